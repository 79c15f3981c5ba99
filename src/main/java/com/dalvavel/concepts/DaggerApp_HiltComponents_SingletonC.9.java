package com.dalvavel.concepts;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.common.collect.ImmutableMap;
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs;
import com.dalvavel.concepts.accounts.QuestionnaireViewModel;
import com.dalvavel.concepts.common.utility.ImmersiveBehavior;
import com.dalvavel.concepts.controller.AirActionShortcuts;
import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.devmode.NoOpDevMode;
import com.dalvavel.concepts.di.ActivityModule;
import com.dalvavel.concepts.di.InterstitialModule;
import com.dalvavel.concepts.di.InterstitialModule_ProvideInterstitialViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideNewsletterViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReengagementViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReminderViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReverseTrialAnalyticsFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReverseTrialEndViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReverseTrialStartViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideWhatsNewViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ReengagementAnalyticsFactory;
import com.dalvavel.concepts.di.OverlayModule;
import com.dalvavel.concepts.di.XRModule;
import com.dalvavel.concepts.dialog.AlertDialogs;
import com.dalvavel.concepts.dialog.OverlaySizing;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel;
import com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry;
import com.dalvavel.concepts.ml.MLSettingsEventListener;
import com.dalvavel.concepts.privacy.ShowTermsPrivacy;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.stylus.VendorStylii;
import com.dalvavel.concepts.view.BlankingView;
import com.dalvavel.concepts.view.HeaderBar;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;
import kotlinx.coroutines.flow.StateFlow;

public final class DaggerApp_HiltComponents_SingletonC {
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    /**
     * Self-reference kept as a field so that providers can be handed this component the same way
     * as the singleton one.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private final SingletonCImpl singletonCImpl;

    /**
     * Resolves every binding of this component through one class: the id picks the case, so an id
     * must never be reused or renumbered without moving its case too. The unchecked cast means a
     * wrong id is not caught here but surfaces as a ClassCastException where the value is used.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Dependencies are fetched through the component fields at call time, so those providers
        // must already be assigned before any get() runs.
        switch (id) {
          case 0:
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1:
          // Pulls two other bindings of this component first (analytics and newsletter view
          // model), so their ids 2 and 3 must stay valid.
          return (T) InterstitialModule_ProvideReengagementViewModelFactory.provideReengagementViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideStoreSubscriptionSourceProvider.get(), activityRetainedCImpl.reengagementAnalyticsProvider.get(), activityRetainedCImpl.provideNewsletterViewModelProvider.get(), singletonCImpl.provideSharedPrefsProvider.get());

          case 2:
          return (T) InterstitialModule_ReengagementAnalyticsFactory.reengagementAnalytics(activityRetainedCImpl.interstitialModule, singletonCImpl.provideAnalyticsProvider.get());

          case 3:
          return (T) InterstitialModule_ProvideNewsletterViewModelFactory.provideNewsletterViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideEngineAccountEmailStateProvider.get());

          case 4:
          return (T) InterstitialModule_ProvideInterstitialViewModelFactory.provideInterstitialViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideInterstitialRulesProvider.get());

          case 5:
          return (T) InterstitialModule_ProvideReverseTrialStartViewModelFactory.provideReverseTrialStartViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideEngineAccountEmailStateProvider.get());

          case 6:
          return (T) InterstitialModule_ProvideReverseTrialEndViewModelFactory.provideReverseTrialEndViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideStoreSubscriptionSourceProvider.get());

          case 7: // com.dalvavel.concepts.devmode.NoOpDevMode
          return (T) new NoOpDevMode();

          case 8:
          return (T) InterstitialModule_ProvideReverseTrialAnalyticsFactory.provideReverseTrialAnalytics(activityRetainedCImpl.interstitialModule, singletonCImpl.provideAnalyticsProvider.get());

          case 9:
          return (T) InterstitialModule_ProvideWhatsNewViewModelFactory.provideWhatsNewViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideWhatsNewVersionProvider.get(), singletonCImpl.provideConnectivityProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 10:
          return (T) InterstitialModule_ProvideReminderViewModelFactory.provideReminderViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 11: // com.dalvavel.concepts.accounts.QuestionnaireViewModel
          return (T) new QuestionnaireViewModel(singletonCImpl.questionnaireModelProvider.get());

          // Any id without a case is a wiring error, so it fails loudly instead of returning null.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds the activity-retained component; the SavedStateHandleHolder is mandatory.
   */
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder fails here with a NullPointerException rather than later inside a provider.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder() was never called before build().
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // Each built component gets its own fresh InterstitialModule, so module state is never
      // shared between retained components.
      return new ActivityRetainedCImpl(singletonCImpl, new InterstitialModule(), savedStateHandleHolder);
    }
  }

  /**
   * Activity-level component: one instance per Activity, holding that Activity and the modules
   * passed in by its builder.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityModule activityModule;

    private final Activity activity;

    private final XRModule xRModule;

    private final OverlayModule overlayModule;

    Provider<AlertDialogs> provideAlertDialogsProvider;

    Provider<Bytebot> providesBytebotProvider;

    Provider<FragmentsViewModel> provideFragmentsViewModelProvider;

    Provider<MiniStore> provideMiniStoreProvider;

    Provider<XRFeature> provideXrFeatureProvider;

    Provider<HeaderBar> provideHeaderBarProvider;

    Provider<BlankingView> provideBlankingViewProvider;

    Provider<ImmersiveBehavior> provideImmersivenessProvider;

    Provider<OverlaySizing> provideOverlaySizingProvider;

    Provider<OverlayPositioning> provideOverlayPositioningProvider;

    Provider<OverlaysViewModel> provideOverlaysViewModelProvider;

    Provider<ColorStates> provideColorStatesProvider;

    Provider<AirActionShortcuts> provideAirActionsProvider;

    Provider<VendorStylii> providesVendorStylusProvider;

    Provider<CanvasViewModel> provideCanvasViewModelProvider;

    Provider<AcceptShareViewModel> acceptShareViewModelProvider;

    Provider<KeyboardShortcutsViewModel> provideKeyboardShortcutsViewModelProvider;

    Provider<ShortcutEntry> provideShortcutEntryProvider;

    Provider<KeyboardShortcutsFormatter> provideKeyboardShortcutsProvider;

    Provider<AccountAlertDialogs> provideAccountAlertDialogsProvider;

    Provider<StateFlow<String>> provideDrawingNameProvider;

    Provider<ShowTermsPrivacy> showTermsPrivacyProvider;

    Provider<AppCompatActivity> provideActivityProvider;

    Provider<MLSettingsEventListener> mLSettingsEventListenerProvider;

    ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityModule activityModuleParam, OverlayModule overlayModuleParam,
        XRModule xRModuleParam, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityModule = activityModuleParam;
      this.activity = activityParam;
      this.xRModule = xRModuleParam;
      this.overlayModule = overlayModuleParam;
      // Must run last in the constructor: providers read the module and activity fields only when
      // first asked, and those fields have to be set by then.
      initialize(activityModuleParam, overlayModuleParam, xRModuleParam, activityParam);

    }

    /**
     * Ids are lookup keys, not positions, which is why they appear out of order (3 before 2, 18
     * before 16). DoubleCheck makes each binding a lazy singleton within this Activity component:
     * built on the first get(), then the same instance is returned. Dropping the wrapper would
     * create a new object on every get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModuleParam,
        final OverlayModule overlayModuleParam, final XRModule xRModuleParam,
        final Activity activityParam) {
      // Nothing is constructed here, so assignment order between these fields does not matter, as
      // long as all are set before the first get().
      this.provideAlertDialogsProvider = DoubleCheck.provider(new SwitchingProvider<AlertDialogs>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.providesBytebotProvider = DoubleCheck.provider(new SwitchingProvider<Bytebot>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      this.provideFragmentsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<FragmentsViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      this.provideMiniStoreProvider = DoubleCheck.provider(new SwitchingProvider<MiniStore>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.provideXrFeatureProvider = DoubleCheck.provider(new SwitchingProvider<XRFeature>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
      this.provideHeaderBarProvider = DoubleCheck.provider(new SwitchingProvider<HeaderBar>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.provideBlankingViewProvider = DoubleCheck.provider(new SwitchingProvider<BlankingView>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6));
      this.provideImmersivenessProvider = DoubleCheck.provider(new SwitchingProvider<ImmersiveBehavior>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
      this.provideOverlaySizingProvider = DoubleCheck.provider(new SwitchingProvider<OverlaySizing>(singletonCImpl, activityRetainedCImpl, activityCImpl, 9));
      this.provideOverlayPositioningProvider = DoubleCheck.provider(new SwitchingProvider<OverlayPositioning>(singletonCImpl, activityRetainedCImpl, activityCImpl, 8));
      this.provideOverlaysViewModelProvider = DoubleCheck.provider(new SwitchingProvider<OverlaysViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 10));
      this.provideColorStatesProvider = DoubleCheck.provider(new SwitchingProvider<ColorStates>(singletonCImpl, activityRetainedCImpl, activityCImpl, 11));
      this.provideAirActionsProvider = DoubleCheck.provider(new SwitchingProvider<AirActionShortcuts>(singletonCImpl, activityRetainedCImpl, activityCImpl, 12));
      this.providesVendorStylusProvider = DoubleCheck.provider(new SwitchingProvider<VendorStylii>(singletonCImpl, activityRetainedCImpl, activityCImpl, 13));
      this.provideCanvasViewModelProvider = DoubleCheck.provider(new SwitchingProvider<CanvasViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 14));
      this.acceptShareViewModelProvider = DoubleCheck.provider(new SwitchingProvider<AcceptShareViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 15));
      this.provideKeyboardShortcutsProvider = DoubleCheck.provider(new SwitchingProvider<KeyboardShortcutsFormatter>(singletonCImpl, activityRetainedCImpl, activityCImpl, 18));
      this.provideShortcutEntryProvider = DoubleCheck.provider(new SwitchingProvider<ShortcutEntry>(singletonCImpl, activityRetainedCImpl, activityCImpl, 17));
      this.provideKeyboardShortcutsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<KeyboardShortcutsViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 16));
      this.provideAccountAlertDialogsProvider = DoubleCheck.provider(new SwitchingProvider<AccountAlertDialogs>(singletonCImpl, activityRetainedCImpl, activityCImpl, 19));
      this.provideDrawingNameProvider = DoubleCheck.provider(new SwitchingProvider<StateFlow<String>>(singletonCImpl, activityRetainedCImpl, activityCImpl, 20));
      this.showTermsPrivacyProvider = DoubleCheck.provider(new SwitchingProvider<ShowTermsPrivacy>(singletonCImpl, activityRetainedCImpl, activityCImpl, 21));
      this.provideActivityProvider = DoubleCheck.provider(new SwitchingProvider<AppCompatActivity>(singletonCImpl, activityRetainedCImpl, activityCImpl, 22));
      this.mLSettingsEventListenerProvider = DoubleCheck.provider(new SwitchingProvider<MLSettingsEventListener>(singletonCImpl, activityRetainedCImpl, activityCImpl, 23));
    }

    @Override
    public void injectLaunchActivity(LaunchActivity launchActivity) {
      // Delegates to the member-injection helper so that field injection is defined in one place.
      injectLaunchActivity2(launchActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      // Delegates to the member-injection helper for MainActivity.
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new factory and a new ViewModel component builder; nothing is cached
      // between calls.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Keys are class names as strings, resolved by LazyClassKeyMap, so the view model class
      // itself does not have to be loaded to build the map. Only the gallery view model is listed,
      // so only it is treated as a Hilt view model by this map.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>of(GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryViewModel_HiltModules.KeyModule.provide()));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder on every call; the ViewModel component is parented to the retained
      // component, not to this Activity component.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Fragment components hang off this Activity component, so they share its DoubleCheck-cached
      // instances.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // View components also get this Activity component as parent and share its cached instances.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private LaunchActivity injectLaunchActivity2(LaunchActivity instance) {
      // The startup object comes from the singleton component, so every LaunchActivity instance
      // receives whatever that provider returns, not a per-activity object.
      LaunchActivity_MembersInjector.injectStartup(instance, singletonCImpl.provideLaunchStartupProvider.get());
      return instance;
    }

  }
}
