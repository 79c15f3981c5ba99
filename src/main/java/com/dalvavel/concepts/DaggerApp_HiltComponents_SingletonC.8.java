package com.dalvavel.concepts;

import androidx.fragment.app.Fragment;
import com.dalvavel.concepts.accounts.QuestionnaireViewModel;
import com.dalvavel.concepts.devmode.NoOpDevMode;
import com.dalvavel.concepts.di.CanvasApisModule;
import com.dalvavel.concepts.di.CanvasApisModule_ProvidePexelsApiFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideColorWheelViewFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideLayersViewFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideOptionsPositioningFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvidePrecisionViewFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideSelectedColorViewFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideToolBarViewFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideToolWheelAnimationFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory;
import com.dalvavel.concepts.di.CanvasFragmentUIModule_ProvideToolWheelViewFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideCanvasControllerFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideCanvasElementsFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideCanvasFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideControlsViewModelFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideDisplayWindowFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideExportViewModelFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideLayoutDataPersistenceFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideObjectsUIStatePersistenceFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideObjectsViewModelFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideSnakeCaseGsonFactory;
import com.dalvavel.concepts.di.CanvasModule_ProvideToolControlsStateFactory;
import com.dalvavel.concepts.di.EncryptionModule;
import com.dalvavel.concepts.di.HapticsModule_ProvideHapticsFactory;
import com.dalvavel.concepts.di.InterstitialModule;
import com.dalvavel.concepts.di.LocalModule;
import com.dalvavel.concepts.di.ObjectsModule_ProvideObjectsRepositoryFactory;
import com.dalvavel.concepts.di.QualityModule;
import com.dalvavel.concepts.di.StartupModule;
import com.dalvavel.concepts.di.UserModule;
import com.dalvavel.concepts.interstitial.InterstitialViewModel;
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel;
import com.dalvavel.concepts.reengagement.ReengagementAnalytics;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;
import com.dalvavel.concepts.store.OnboardingStoreSubscriptionsFragment;
import com.dalvavel.concepts.store.OnboardingStoreSubscriptionsFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreDialogFragment;
import com.dalvavel.concepts.store.StoreDialogFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreFreeFragment;
import com.dalvavel.concepts.store.StoreFreeFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreOneOffsFragment;
import com.dalvavel.concepts.store.StoreOneOffsFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreSubscriptionsFragment;
import com.dalvavel.concepts.store.StoreSubscriptionsFragment_MembersInjector;
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment;
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment_MembersInjector;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerApp_HiltComponents_SingletonC {

  /**
   * Fragment-level component holding its parent activity, retained and singleton components.
   * Lookups go up to them for bindings it does not own.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    /**
     * Refers to this same instance. It is handed to SwitchingProvider so fragment-level bindings
     * resolve through this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Fields are assigned from each provider at call time, and the instance is returned to allow
     * chaining.
     */
    private OnboardingStoreSubscriptionsFragment injectOnboardingStoreSubscriptionsFragment2(
        OnboardingStoreSubscriptionsFragment instance) {
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectViewModel(instance, singletonCImpl.provideOnboardingStoreViewModelProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectBrushPacks(instance, singletonCImpl.provideBrushPacksProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      // The terms and privacy listener comes from the activity component. The fragment must
      // therefore be injected through the component of the activity it is attached to.
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      return instance;
    }

    private StoreDialogFragment injectStoreDialogFragment2(StoreDialogFragment instance) {
      // The fragments view model is resolved through the activity component, while the other
      // members come from the singleton component.
      StoreDialogFragment_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StoreDialogFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      StoreDialogFragment_MembersInjector.injectViewModel(instance, singletonCImpl.providesStoreViewModelProvider.get());
      StoreDialogFragment_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      StoreDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    private StoreFreeFragment injectStoreFreeFragment2(StoreFreeFragment instance) {
      // Uses the same provider as the onboarding subscriptions fragment. The store fragments share
      // one view model only if that provider caches.
      StoreFreeFragment_MembersInjector.injectViewModel(instance, singletonCImpl.provideOnboardingStoreViewModelProvider.get());
      return instance;
    }

    private StoreOneOffsFragment injectStoreOneOffsFragment2(StoreOneOffsFragment instance) {
      StoreOneOffsFragment_MembersInjector.injectViewModel(instance, singletonCImpl.provideOnboardingStoreViewModelProvider.get());
      return instance;
    }

    private StoreSubscriptionsFragment injectStoreSubscriptionsFragment2(
        StoreSubscriptionsFragment instance) {
      StoreSubscriptionsFragment_MembersInjector.injectViewModel(instance, singletonCImpl.provideOnboardingStoreViewModelProvider.get());
      return instance;
    }

    private WhatsNewDialogFragment injectWhatsNewDialogFragment2(WhatsNewDialogFragment instance) {
      WhatsNewDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    /**
     * One provider class serves every fragment-level binding by dispatching on id. Cases 0 to 22
     * are valid, and any other id reaches the AssertionError at the end.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final FragmentCImpl fragmentCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ActivityCImpl activityCImpl, FragmentCImpl fragmentCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.fragmentCImpl = fragmentCImpl;
        this.id = id;
      }

      /**
       * The unchecked cast holds only because each id is always paired with the type argument its
       * provider was created with. A mismatched pair fails with ClassCastException at the caller,
       * not in this switch.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          return (T) CanvasModule_ProvideDisplayWindowFactory.provideDisplayWindow(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1:
          return (T) CanvasModule_ProvideCanvasFactory.provideCanvas(singletonCImpl.provideNativeEngineProvider.get(), fragmentCImpl.provideDisplayWindowProvider.get());

          case 2:
          return (T) CanvasModule_ProvideControlsViewModelFactory.provideControlsViewModel(fragmentCImpl.provideCanvasControllerProvider.get(), fragmentCImpl.provideToolControlsStateProvider.get(), activityCImpl.provideCanvasViewModelProvider.get(), activityCImpl.provideXrFeatureProvider.get());

          case 3:
          return (T) CanvasModule_ProvideCanvasControllerFactory.provideCanvasController(fragmentCImpl.provideCanvasProvider.get());

          case 4:
          return (T) CanvasModule_ProvideToolControlsStateFactory.provideToolControlsState();

          case 5:
          return (T) CanvasModule_ProvideLayoutDataPersistenceFactory.provideLayoutDataPersistence(singletonCImpl.provideDefaultGsonProvider.get(), fragmentCImpl.provideSnakeCaseGsonProvider.get(), fragmentCImpl.provideCanvasControllerProvider.get());

          case 6:
          return (T) CanvasModule_ProvideSnakeCaseGsonFactory.provideSnakeCaseGson();

          case 7:
          return (T) HapticsModule_ProvideHapticsFactory.provideHaptics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8:
          return (T) CanvasModule_ProvideCanvasElementsFactory.provideCanvasElements(fragmentCImpl.provideCanvasProvider.get());

          case 9:
          return (T) CanvasFragmentUIModule_ProvideToolBarViewFactory.provideToolBarView(activityCImpl.activity, singletonCImpl.provideToolIconsProvider.get());

          case 10:
          return (T) CanvasFragmentUIModule_ProvideLayersViewFactory.provideLayersView(activityCImpl.activity);

          case 11:
          return (T) CanvasFragmentUIModule_ProvidePrecisionViewFactory.providePrecisionView(activityCImpl.activity);

          case 12:
          return (T) CanvasFragmentUIModule_ProvideToolWheelAnimationFactory.provideToolWheelAnimation(fragmentCImpl.provideToolWheelViewProvider.get(), fragmentCImpl.provideSelectedColorViewProvider.get());

          case 13:
          return (T) CanvasFragmentUIModule_ProvideToolWheelViewFactory.provideToolWheelView(activityCImpl.activity, singletonCImpl.provideToolIconsProvider.get(), fragmentCImpl.provideToolWheelBrushPresetsViewProvider.get(), fragmentCImpl.provideSelectedColorViewProvider.get());

          case 14:
          return (T) CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory.provideToolWheelBrushPresetsView(activityCImpl.activity, fragmentCImpl.provideOptionsPositioningProvider.get());

          case 15:
          return (T) CanvasFragmentUIModule_ProvideOptionsPositioningFactory.provideOptionsPositioning(activityCImpl.activity);

          case 16:
          return (T) CanvasFragmentUIModule_ProvideSelectedColorViewFactory.provideSelectedColorView(activityCImpl.activity);

          case 17:
          return (T) CanvasFragmentUIModule_ProvideColorWheelViewFactory.provideColorWheelView(activityCImpl.activity, singletonCImpl.providePaletteProvider.get());

          case 18:
          return (T) CanvasModule_ProvideObjectsViewModelFactory.provideObjectsViewModel(activityCImpl.activity, fragmentCImpl.provideObjectsRepositoryProvider.get(), activityCImpl.provideColorStatesProvider.get(), singletonCImpl.provideUpgradesProvider.get(), activityCImpl.provideOverlaysViewModelProvider.get(), fragmentCImpl.provideObjectsUIStatePersistenceProvider.get(), singletonCImpl.provideAccountStateProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideConnectionAvailabilityProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.providesAgeCheckerProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 19:
          return (T) ObjectsModule_ProvideObjectsRepositoryFactory.provideObjectsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), fragmentCImpl.provideCanvasElementsProvider.get(), fragmentCImpl.providePexelsApiProvider.get());

          case 20:
          return (T) CanvasApisModule_ProvidePexelsApiFactory.providePexelsApi(fragmentCImpl.canvasApisModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21:
          return (T) CanvasModule_ProvideObjectsUIStatePersistenceFactory.provideObjectsUIStatePersistence(singletonCImpl.provideSharedPrefsProvider.get());

          case 22:
          return (T) CanvasModule_ProvideExportViewModelFactory.provideExportViewModel(activityCImpl.provideFragmentsViewModelProvider.get(), singletonCImpl.provideAppViewModelProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), activityCImpl.provideDrawingNameProvider.get(), singletonCImpl.provideImportExportSetupProvider.get(), activityCImpl.activity);

          // Only reached for an id outside 0 to 22. The AssertionError carries the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds one fragment component per fragment, and the fragment is mandatory.
   */
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment is rejected here with NullPointerException rather than later in build().
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment() was never called, so a component can never be
      // built without its fragment.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A new CanvasApisModule is created for each fragment component, so state held by that
      // module is never shared between fragments.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, new CanvasApisModule(), fragment);
    }
  }

  /**
   * Builder for the application-wide component.
   */
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private EncryptionModule encryptionModule;

    private LocalModule localModule;

    private QualityModule qualityModule;

    private StartupModule startupModule;

    private UserModule userModule;

    private Builder() {
    }

    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // Each setter rejects null immediately, so build() can treat any null field as not set.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public Builder encryptionModule(EncryptionModule encryptionModule) {
      this.encryptionModule = Preconditions.checkNotNull(encryptionModule);
      return this;
    }

    public Builder localModule(LocalModule localModule) {
      this.localModule = Preconditions.checkNotNull(localModule);
      return this;
    }

    public Builder qualityModule(QualityModule qualityModule) {
      this.qualityModule = Preconditions.checkNotNull(qualityModule);
      return this;
    }

    public Builder startupModule(StartupModule startupModule) {
      this.startupModule = Preconditions.checkNotNull(startupModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public App_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Only the application context module is required. Each other module not set on this builder
      // gets a fresh default instance.
      if (encryptionModule == null) {
        this.encryptionModule = new EncryptionModule();
      }
      if (localModule == null) {
        this.localModule = new LocalModule();
      }
      if (qualityModule == null) {
        this.qualityModule = new QualityModule();
      }
      if (startupModule == null) {
        this.startupModule = new StartupModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      return new SingletonCImpl(applicationContextModule, encryptionModule, localModule, qualityModule, startupModule, userModule);
    }
  }

  /**
   * Component for bindings kept across activity recreation. It owns the view models and analytics
   * listed below, each wrapped so it is built once.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * These fields are assigned only in initialize and are left non-final so they can be set after
     * construction.
     */
    Provider<NoOpDevMode> noOpDevModeProvider;

    Provider<PurchaseReminderViewModel> provideReminderViewModelProvider;

    Provider<QuestionnaireViewModel> questionnaireViewModelProvider;

    Provider<ReengagementAnalytics> reengagementAnalyticsProvider;

    Provider<NewsletterSignUpViewModel> provideNewsletterViewModelProvider;

    Provider<ReengagementViewModel> provideReengagementViewModelProvider;

    Provider<InterstitialViewModel> provideInterstitialViewModelProvider;

    Provider<ReverseTrialStartViewModel> provideReverseTrialStartViewModelProvider;

    Provider<ReverseTrialEndViewModel> provideReverseTrialEndViewModelProvider;

    Provider<ReverseTrialAnalytics> provideReverseTrialAnalyticsProvider;

    Provider<WhatsNewViewModel> provideWhatsNewViewModelProvider;

    Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private final SingletonCImpl singletonCImpl;

    private final InterstitialModule interstitialModule;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl, InterstitialModule interstitialModule,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      this.interstitialModule = interstitialModule;

      // This runs only after both fields are assigned, because every provider created in
      // initialize captures singletonCImpl.
      initialize(interstitialModule, savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final InterstitialModule interstitialModule,
        final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck caches the first value returned, so each of these bindings is built at most
      // once per retained component. Assignment order does not matter, since nothing is built
      // until get() is first called.
      this.noOpDevModeProvider = DoubleCheck.provider(new SwitchingProvider<NoOpDevMode>(singletonCImpl, activityRetainedCImpl, 7));
      this.provideReminderViewModelProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseReminderViewModel>(singletonCImpl, activityRetainedCImpl, 10));
      this.questionnaireViewModelProvider = DoubleCheck.provider(new SwitchingProvider<QuestionnaireViewModel>(singletonCImpl, activityRetainedCImpl, 11));
      this.reengagementAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<ReengagementAnalytics>(singletonCImpl, activityRetainedCImpl, 2));
      this.provideNewsletterViewModelProvider = DoubleCheck.provider(new SwitchingProvider<NewsletterSignUpViewModel>(singletonCImpl, activityRetainedCImpl, 3));
      this.provideReengagementViewModelProvider = DoubleCheck.provider(new SwitchingProvider<ReengagementViewModel>(singletonCImpl, activityRetainedCImpl, 1));
      this.provideInterstitialViewModelProvider = DoubleCheck.provider(new SwitchingProvider<InterstitialViewModel>(singletonCImpl, activityRetainedCImpl, 4));
      this.provideReverseTrialStartViewModelProvider = DoubleCheck.provider(new SwitchingProvider<ReverseTrialStartViewModel>(singletonCImpl, activityRetainedCImpl, 5));
      this.provideReverseTrialEndViewModelProvider = DoubleCheck.provider(new SwitchingProvider<ReverseTrialEndViewModel>(singletonCImpl, activityRetainedCImpl, 6));
      this.provideReverseTrialAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<ReverseTrialAnalytics>(singletonCImpl, activityRetainedCImpl, 8));
      this.provideWhatsNewViewModelProvider = DoubleCheck.provider(new SwitchingProvider<WhatsNewViewModel>(singletonCImpl, activityRetainedCImpl, 9));
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // A new activity builder is returned on each call, but every activity component it builds
      // shares this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // The provider is cached, so every call returns the same lifecycle object for this retained
      // component.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Ids here are numbered separately from the fragment-level SwitchingProvider. Id 3 in this
     * component is the newsletter view model, while id 3 in the fragment component is the canvas
     * controller.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;
    }
  }
}
