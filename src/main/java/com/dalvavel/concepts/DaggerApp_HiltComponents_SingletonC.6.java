package com.dalvavel.concepts;
import android.app.Service;
import androidx.fragment.app.Fragment;
import com.dalvavel.concepts.controls.LayoutDataPersistence;
import com.dalvavel.concepts.controls.view.ToolWheelAnimation;
import com.dalvavel.concepts.core.AppDisplayWindow;
import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.CanvasController;
import com.dalvavel.concepts.core.ui.CanvasElements;
import com.dalvavel.concepts.di.AgeCheckerModule;
import com.dalvavel.concepts.di.AppModule;
import com.dalvavel.concepts.di.AppModule_ProvideAssetsImageLoaderFactory;
import com.dalvavel.concepts.di.AppModule_ProvidePaletteFactory;
import com.dalvavel.concepts.di.AppModule_ProvidePowerSaveModeFactory;
import com.dalvavel.concepts.di.BrushesModule_ProvideToolIconsFactory;
import com.dalvavel.concepts.di.CanvasApisModule;
import com.dalvavel.concepts.di.GalleryModule_ProvideDateGetterFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideIODispatcherFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideSidePanelWidthFactory;
import com.dalvavel.concepts.di.SnakeCaseGson;
import com.dalvavel.concepts.di.UpgradesModule_ProvideSubscriptionsConfigFactory;
import com.dalvavel.concepts.di.UpgradesModule_ProvidesStoreViewModelFactory;
import com.dalvavel.concepts.dialog.AccountSignInDialog;
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics;
import com.dalvavel.concepts.haptics.StylusHaptics;
import com.dalvavel.concepts.help.OnboardingFragment;
import com.dalvavel.concepts.layers.view.LayersView;
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment;
import com.dalvavel.concepts.objects.ObjectsViewModel;
import com.dalvavel.concepts.objects.api.PexelsApi;
import com.dalvavel.concepts.objects.data.ObjectsRepository;
import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence;
import com.dalvavel.concepts.overlays.ExportViewModel;
import com.dalvavel.concepts.precision.PrecisionMenuView;
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment;
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment;
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment;
import com.dalvavel.concepts.store.OnboardingStoreSubscriptionsFragment;
import com.dalvavel.concepts.store.StoreDialogFragment;
import com.dalvavel.concepts.store.StoreFreeFragment;
import com.dalvavel.concepts.store.StoreOneOffsFragment;
import com.dalvavel.concepts.store.StoreSubscriptionsFragment;
import com.dalvavel.concepts.toolwheel.ToolControlsState;
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView;
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView;
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning;
import com.dalvavel.concepts.toolwheel.view.SelectedColorView;
import com.dalvavel.concepts.toolwheel.view.ToolBarView;
import com.dalvavel.concepts.toolwheel.view.ToolWheelView;
import com.dalvavel.concepts.viewmodel.ControlsViewModel;
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the component implementations for the application, service and fragment scopes. Each
 * nested component keeps a link to the components above it.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * Application-wide component. Its providers are shared by every service and fragment component
   * built from it.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One provider class serves many bindings, picked by the integer id given at construction. An
     * id with no matching case makes get() throw AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      /**
       * Handles ids 100 to 112. The cast to T is unchecked, so the provider's declared type must
       * match what its id's case builds, or a ClassCastException surfaces at the caller.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        switch (id) {
          case 100:
          return (T) AppModule_ProvidePowerSaveModeFactory.providePowerSaveMode(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 101:
          // Reads provideBrushPacksProvider when this case runs, so that field must already be
          // assigned by then.
          return (T) BrushesModule_ProvideToolIconsFactory.provideToolIcons(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBrushPacksProvider.get());

          case 102:
          return (T) AppModule_ProvidePaletteFactory.providePalette();

          case 103:
          return (T) UpgradesModule_ProvidesStoreViewModelFactory.providesStoreViewModel(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideConnectivityProvider.get(), singletonCImpl.provideAccountRepoProvider.get(), singletonCImpl.provideCouponRepoProvider.get(), singletonCImpl.provideTrialsProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 104:
          return (T) AgeCheckerModule.INSTANCE.providesAgeChecker();

          case 105:
          return (T) AppModule_ProvideAssetsImageLoaderFactory.provideAssetsImageLoader();

          case 106:
          return (T) UpgradesModule_ProvideSubscriptionsConfigFactory.provideSubscriptionsConfig(singletonCImpl.providesStoreProvider.get());

          case 107:
          return (T) GalleryModule_ProvideSidePanelWidthFactory.provideSidePanelWidth(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 108:
          return (T) new GallerySearchAnalytics(singletonCImpl.provideAnalyticsProvider.get());

          case 109:
          return (T) GalleryModule_ProvideDateGetterFactory.provideDateGetter();

          case 110:
          // T must be a reference type, so primitives are boxed here and in the next case.
          // Consumers get Long and Boolean, not long and boolean.
          return (T) Long.valueOf(AppModule.INSTANCE.provideDebounceTime());

          case 111:
          return (T) Boolean.valueOf(AppModule.INSTANCE.providePublicFilesAccessEnabled());

          case 112:
          return (T) GalleryModule_ProvideIODispatcherFactory.provideIODispatcher();

          // Catches ids 113 to 199, which pass the group check in get() but have no case.
          default: throw new AssertionError(id);
        }
      }

      // Ids are grouped by hundreds: 0-99 go to get0(), 100-199 to get1().
      @Override
      public T get() {
        // Integer division, so id 107 gives group 1 and id 12 gives group 0. Java truncates toward
        // zero, so ids -99 to -1 also land in group 0.
        int group = id / 100;
        if (group != 0) {
          if (group != 1) {
            // Rejects ids of 200 and above, and ids below -99.
            throw new AssertionError(id);
          }
          return get1();
        }
        return get0();
      }
    }
  }

  /**
   * Per-service component. Only the link to the application component is kept.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final ServiceCImpl serviceCImpl = this;

    private final SingletonCImpl singletonCImpl;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * service() must be called before build().
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected here, so build() never sees a null that was passed explicitly.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service() was never called on this builder.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-fragment component. Bindings wrapped in DoubleCheck below are created at most once per
   * instance of this component.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    /**
     * Field initializers run before the constructor body, so this is already set when initialize()
     * passes it to the providers.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final CanvasApisModule canvasApisModule;

    Provider<LayoutDataPersistence> provideLayoutDataPersistenceProvider;

    Provider<AppDisplayWindow> provideDisplayWindowProvider;

    Provider<Canvas> provideCanvasProvider;

    Provider<ControlsViewModel> provideControlsViewModelProvider;

    Provider<CanvasController> provideCanvasControllerProvider;

    Provider<ToolControlsState> provideToolControlsStateProvider;

    Provider<SnakeCaseGson> provideSnakeCaseGsonProvider;

    Provider<StylusHaptics> provideHapticsProvider;

    Provider<CanvasElements> provideCanvasElementsProvider;

    Provider<LayersView> provideLayersViewProvider;

    Provider<ToolBarView> provideToolBarViewProvider;

    Provider<PrecisionMenuView> providePrecisionViewProvider;

    Provider<ToolWheelBrushPresetsView> provideToolWheelBrushPresetsViewProvider;

    Provider<OptionsPositioning> provideOptionsPositioningProvider;

    Provider<SelectedColorView> provideSelectedColorViewProvider;

    Provider<ToolWheelView> provideToolWheelViewProvider;

    Provider<ColorWheelView> provideColorWheelViewProvider;

    Provider<ToolWheelAnimation> provideToolWheelAnimationProvider;

    Provider<PexelsApi> providePexelsApiProvider;

    Provider<ObjectsRepository> provideObjectsRepositoryProvider;

    Provider<ObjectsViewModel> provideObjectsViewModelProvider;

    Provider<ObjectsUIStatePersistence> provideObjectsUIStatePersistenceProvider;

    Provider<ExportViewModel> provideExportViewModelProvider;

    FragmentCImpl(
        SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, CanvasApisModule canvasApisModuleParam, Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      // Assigned before initialize() so that nothing reading the module during setup finds it
      // null.
      this.canvasApisModule = canvasApisModuleParam;
      // Every provider field is assigned inside initialize(). None of them may be read before this
      // call returns.
      initialize(canvasApisModuleParam, fragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CanvasApisModule canvasApisModuleParam,
        final Fragment fragmentParam) {
      // DoubleCheck makes the first get() build the value and later calls return that same
      // instance. It locks so that concurrent first calls still yield one instance. Wrapping does
      // not call get(), so nothing is built in this method.
      this.provideDisplayWindowProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
      this.provideCanvasProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 1));
      this.provideCanvasControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 3));
      this.provideToolControlsStateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 4));
      // Ids need not follow assignment order. Each field only needs the id whose case builds its
      // type, for example id 2 for the controls view model.
      this.provideControlsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 2));
      this.provideSnakeCaseGsonProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 6));
      this.provideLayoutDataPersistenceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 5));
      this.provideHapticsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 7));
      this.provideCanvasElementsProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 8));
      this.provideToolBarViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 9));
      this.provideLayersViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 10));
      this.providePrecisionViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 11));
      this.provideOptionsPositioningProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 15));
      this.provideToolWheelBrushPresetsViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 14));
      this.provideSelectedColorViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 16));
      this.provideToolWheelViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 13));
      this.provideToolWheelAnimationProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 12));
      this.provideColorWheelViewProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 17));
      this.providePexelsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 20));
      this.provideObjectsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 19));
      this.provideObjectsUIStatePersistenceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 21));
      this.provideObjectsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 18));
      this.provideExportViewModelProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 22));
    }

    @Override
    public void injectCanvasFragment(CanvasFragment canvasFragment) {
      // Each public inject method forwards to a private method that sets the fragment's injected
      // members.
      injectCanvasFragment2(canvasFragment);
    }

    @Override
    public void injectGalleryFragment(GalleryFragment galleryFragment) {
      injectGalleryFragment2(galleryFragment);
    }

    @Override
    public void injectStartFragment(StartFragment startFragment) {
      injectStartFragment2(startFragment);
    }

    @Override
    public void injectAccountSignInDialog(AccountSignInDialog accountSignInDialog) {
      injectAccountSignInDialog2(accountSignInDialog);
    }

    @Override
    public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
      injectOnboardingFragment2(onboardingFragment);
    }

    @Override
    public void injectNewsletterDialogFragment(NewsletterDialogFragment newsletterDialogFragment) {
      injectNewsletterDialogFragment2(newsletterDialogFragment);
    }

    @Override
    public void injectReengagementDialogFragment(
        ReengagementDialogFragment reengagementDialogFragment) {
      injectReengagementDialogFragment2(reengagementDialogFragment);
    }

    @Override
    public void injectPurchaseReminderDialogFragment(
        PurchaseReminderDialogFragment purchaseReminderDialogFragment) {
      injectPurchaseReminderDialogFragment2(purchaseReminderDialogFragment);
    }

    @Override
    public void injectReverseTrialDialogFragment(
        ReverseTrialDialogFragment reverseTrialDialogFragment) {
      injectReverseTrialDialogFragment2(reverseTrialDialogFragment);
    }

    @Override
    public void injectOnboardingStoreSubscriptionsFragment(
        OnboardingStoreSubscriptionsFragment onboardingStoreSubscriptionsFragment) {
      injectOnboardingStoreSubscriptionsFragment2(onboardingStoreSubscriptionsFragment);
    }

    @Override
    public void injectStoreDialogFragment(StoreDialogFragment storeDialogFragment) {
      injectStoreDialogFragment2(storeDialogFragment);
    }

    @Override
    public void injectStoreFreeFragment(StoreFreeFragment storeFreeFragment) {
      injectStoreFreeFragment2(storeFreeFragment);
    }

    @Override
    public void injectStoreOneOffsFragment(StoreOneOffsFragment storeOneOffsFragment) {
      injectStoreOneOffsFragment2(storeOneOffsFragment);
    }

    @Override
    public void injectStoreSubscriptionsFragment(
        StoreSubscriptionsFragment storeSubscriptionsFragment) {
      injectStoreSubscriptionsFragment2(storeSubscriptionsFragment);
    }

    @Override
    public void injectWhatsNewDialogFragment(WhatsNewDialogFragment whatsNewDialogFragment) {
      injectWhatsNewDialogFragment2(whatsNewDialogFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity component, so fragments get the same view-model factory as their
      // activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Returns a new builder on each call. It carries this fragment component, so views built
      // through it resolve bindings from this fragment's scope.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }
}
