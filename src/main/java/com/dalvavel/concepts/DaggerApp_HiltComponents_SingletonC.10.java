package com.dalvavel.concepts;

import android.app.Activity;
import com.dalvavel.concepts.common.utility.ImmersiveBehavior;
import com.dalvavel.concepts.controller.AirActionShortcuts;
import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.di.ActivityModule;
import com.dalvavel.concepts.di.ActivityModule_ProvideAccountAlertDialogsFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideActivityFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideAirActionsFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideAlertDialogsFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideCanvasViewModelFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideColorStatesFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideFragmentsViewModelFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideMiniStoreFactory;
import com.dalvavel.concepts.di.BytebotModule_ProvidesBytebotFactory;
import com.dalvavel.concepts.di.KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory;
import com.dalvavel.concepts.di.KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory;
import com.dalvavel.concepts.di.KeyboardShortcutsModule_ProvideShortcutEntryFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideBlankingViewFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideDrawingNameFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideHeaderBarFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideImmersivenessFactory;
import com.dalvavel.concepts.di.OverlayModule;
import com.dalvavel.concepts.di.OverlayModule_ProvideOverlayPositioningFactory;
import com.dalvavel.concepts.di.OverlayModule_ProvideOverlaySizingFactory;
import com.dalvavel.concepts.di.OverlayModule_ProvideOverlaysViewModelFactory;
import com.dalvavel.concepts.di.VendorStylusModule_ProvidesVendorStylusFactory;
import com.dalvavel.concepts.di.XRModule;
import com.dalvavel.concepts.di.XRModule_ProvideXrFeatureFactory;
import com.dalvavel.concepts.dialog.AlertDialogs;
import com.dalvavel.concepts.dialog.OverlaySizing;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;
import com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry;
import com.dalvavel.concepts.ml.MLSettingsEventListener;
import com.dalvavel.concepts.ml.MLSettingsEventListener_Factory;
import com.dalvavel.concepts.ml.MLSettingsEventListener_MembersInjector;
import com.dalvavel.concepts.privacy.ShowTermsPrivacy;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel_Factory;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel_MembersInjector;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.stylus.VendorStylii;
import com.dalvavel.concepts.view.BlankingView;
import com.dalvavel.concepts.view.HeaderBar;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerApp_HiltComponents_SingletonC {

  /**
   * Per-activity component. Objects cached here live as long as this instance; singleton-level and
   * retained-level objects are reached through the two parent references instead.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final SingletonCImpl singletonCImpl;

    /**
     * Self-reference set by the field initializer before the constructor body runs, so the
     * providers built in initialize() already hold a non-null component.
     */
    private final ActivityCImpl activityCImpl = this;

    private final ActivityModule activityModule;

    private final Activity activity;

    private final XRModule xRModule;

    private final OverlayModule overlayModule;

    Provider<AlertDialogs> provideAlertDialogsProvider;

    Provider<Bytebot> providesBytebotProvider;

    Provider<MiniStore> provideMiniStoreProvider;

    Provider<FragmentsViewModel> provideFragmentsViewModelProvider;

    Provider<HeaderBar> provideHeaderBarProvider;

    Provider<XRFeature> provideXrFeatureProvider;

    Provider<BlankingView> provideBlankingViewProvider;

    Provider<ImmersiveBehavior> provideImmersivenessProvider;

    Provider<OverlayPositioning> provideOverlayPositioningProvider;

    Provider<OverlaySizing> provideOverlaySizingProvider;

    Provider<OverlaysViewModel> provideOverlaysViewModelProvider;

    Provider<ColorStates> provideColorStatesProvider;

    Provider<AirActionShortcuts> provideAirActionsProvider;

    Provider<VendorStylii> providesVendorStylusProvider;

    Provider<KeyboardShortcutsFormatter> provideKeyboardShortcutsProvider;

    Provider<ShortcutEntry> provideShortcutEntryProvider;

    /**
     * All module and activity fields are assigned before initialize() so any provider that runs
     * later finds them set.
     */
    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityModule activityModuleParam,
        OverlayModule overlayModuleParam, XRModule xRModuleParam, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityModule = activityModuleParam;
      this.activity = activityParam;
      this.overlayModule = overlayModuleParam;
      this.xRModule = xRModuleParam;

      initialize(activityModuleParam, overlayModuleParam, xRModuleParam, activityParam);

    }

    /**
     * Only creates providers and never calls get(), so nothing is built here. Each provider reads
     * the sibling provider fields it depends on only at get() time, which is why 18 can be
     * assigned after it is referenced by id 17 or why 3 can come after 2. All fields must be
     * assigned before the first get() on any of them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModuleParam,
        final OverlayModule overlayModuleParam, final XRModule xRModuleParam,
        final Activity activityParam) {
      // DoubleCheck caches the first result, so each of these bindings yields one instance per
      // activity component. A provider that reaches itself again while still building fails
      // instead of recursing.
      this.provideAlertDialogsProvider = DoubleCheck.provider(new SwitchingProvider<AlertDialogs>(singletonCImpl, activityRetainedCImpl, activityCImpl, 0));
      this.providesBytebotProvider = DoubleCheck.provider(new SwitchingProvider<Bytebot>(singletonCImpl, activityRetainedCImpl, activityCImpl, 1));
      this.provideMiniStoreProvider = DoubleCheck.provider(new SwitchingProvider<MiniStore>(singletonCImpl, activityRetainedCImpl, activityCImpl, 2));
      this.provideFragmentsViewModelProvider = DoubleCheck.provider(new SwitchingProvider<FragmentsViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 3));
      this.provideHeaderBarProvider = DoubleCheck.provider(new SwitchingProvider<HeaderBar>(singletonCImpl, activityRetainedCImpl, activityCImpl, 4));
      this.provideXrFeatureProvider = DoubleCheck.provider(new SwitchingProvider<XRFeature>(singletonCImpl, activityRetainedCImpl, activityCImpl, 5));
      this.provideBlankingViewProvider = DoubleCheck.provider(new SwitchingProvider<BlankingView>(singletonCImpl, activityRetainedCImpl, activityCImpl, 6));
      this.provideImmersivenessProvider = DoubleCheck.provider(new SwitchingProvider<ImmersiveBehavior>(singletonCImpl, activityRetainedCImpl, activityCImpl, 7));
      this.provideOverlayPositioningProvider = DoubleCheck.provider(new SwitchingProvider<OverlayPositioning>(singletonCImpl, activityRetainedCImpl, activityCImpl, 8));
      this.provideOverlaySizingProvider = DoubleCheck.provider(new SwitchingProvider<OverlaySizing>(singletonCImpl, activityRetainedCImpl, activityCImpl, 9));
      this.provideOverlaysViewModelProvider = DoubleCheck.provider(new SwitchingProvider<OverlaysViewModel>(singletonCImpl, activityRetainedCImpl, activityCImpl, 10));
      this.provideColorStatesProvider = DoubleCheck.provider(new SwitchingProvider<ColorStates>(singletonCImpl, activityRetainedCImpl, activityCImpl, 11));
      this.provideAirActionsProvider = DoubleCheck.provider(new SwitchingProvider<AirActionShortcuts>(singletonCImpl, activityRetainedCImpl, activityCImpl, 12));
      this.providesVendorStylusProvider = DoubleCheck.provider(new SwitchingProvider<VendorStylii>(singletonCImpl, activityRetainedCImpl, activityCImpl, 13));
      // Ids are not in field order: KeyboardShortcutsFormatter is id 18 and ShortcutEntry is id
      // 17. Each id must match the switch case that returns this field's type.
      this.provideKeyboardShortcutsProvider = DoubleCheck.provider(new SwitchingProvider<KeyboardShortcutsFormatter>(singletonCImpl, activityRetainedCImpl, activityCImpl, 18));
      this.provideShortcutEntryProvider = DoubleCheck.provider(new SwitchingProvider<ShortcutEntry>(singletonCImpl, activityRetainedCImpl, activityCImpl, 17));
    }

    /**
     * Each get() may build the object on first use, so injecting here constructs the
     * activity-level graph, such as header bar, overlays and stylus support, during injection.
     * Values from singletonCImpl are shared with other activities. Values from
     * activityRetainedCImpl come from the parent component, not this one.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      MainActivity_MembersInjector.injectAlertDialogs(instance, provideAlertDialogsProvider.get());
      MainActivity_MembersInjector.injectLogs(instance, singletonCImpl.logsProvider.get());
      MainActivity_MembersInjector.injectIntentProcessing(instance, singletonCImpl.provideIntentProcessingProvider.get());
      MainActivity_MembersInjector.injectReengagementStateModel(instance, singletonCImpl.provideReengagementStateModelProvider.get());
      MainActivity_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      MainActivity_MembersInjector.injectUsageAnalytics(instance, singletonCImpl.provideUsageAnalyticsProvider.get());
      MainActivity_MembersInjector.injectInterstitialViewModel(instance, activityRetainedCImpl.provideInterstitialViewModelProvider.get());
      MainActivity_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      MainActivity_MembersInjector.injectPlatform(instance, singletonCImpl.provideAppPlatformProvider.get());
      MainActivity_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      MainActivity_MembersInjector.injectImportController(instance, singletonCImpl.provideImportControllerProvider.get());
      MainActivity_MembersInjector.injectBytebot(instance, providesBytebotProvider.get());
      MainActivity_MembersInjector.injectBackupViewModel(instance, singletonCImpl.provideBackupViewModelProvider.get());
      MainActivity_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      MainActivity_MembersInjector.injectReverseTrialStartViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      MainActivity_MembersInjector.injectReverseTrialEndViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      MainActivity_MembersInjector.injectOnboardingStoreViewModel(instance, singletonCImpl.provideOnboardingStoreViewModelProvider.get());
      MainActivity_MembersInjector.injectGson(instance, singletonCImpl.provideDefaultGsonProvider.get());
      MainActivity_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      MainActivity_MembersInjector.injectLaunchStartup(instance, singletonCImpl.provideLaunchStartupProvider.get());
      MainActivity_MembersInjector.injectStartupBehavior(instance, singletonCImpl.provideStartupProvider.get());
      MainActivity_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      MainActivity_MembersInjector.injectUserRating(instance, singletonCImpl.provideUserRatingProvider.get());
      MainActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAppAnalyticsProvider.get());
      MainActivity_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      MainActivity_MembersInjector.injectMiniStore(instance, provideMiniStoreProvider.get());
      MainActivity_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      MainActivity_MembersInjector.injectGoogleAccount(instance, singletonCImpl.provideGoogleAuthProvider.get());
      // HeaderBar, BlankingView, ImmersiveBehavior and OverlaysViewModel each pull the same cached
      // XRFeature, so the activity and these objects see one instance.
      MainActivity_MembersInjector.injectHeaderBar(instance, provideHeaderBarProvider.get());
      MainActivity_MembersInjector.injectBlankingView(instance, provideBlankingViewProvider.get());
      MainActivity_MembersInjector.injectImmersiveness(instance, provideImmersivenessProvider.get());
      MainActivity_MembersInjector.injectFragmentsViewModel(instance, provideFragmentsViewModelProvider.get());
      MainActivity_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      MainActivity_MembersInjector.injectOverlayPositioning(instance, provideOverlayPositioningProvider.get());
      MainActivity_MembersInjector.injectOverlaysViewModel(instance, provideOverlaysViewModelProvider.get());
      MainActivity_MembersInjector.injectColorStates(instance, provideColorStatesProvider.get());
      MainActivity_MembersInjector.injectAirActions(instance, provideAirActionsProvider.get());
      MainActivity_MembersInjector.injectAccountsViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      MainActivity_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      MainActivity_MembersInjector.injectSignedInFlow(instance, singletonCImpl.provideAccountSignedInProvider.get());
      MainActivity_MembersInjector.injectClipboardAdapter(instance, singletonCImpl.provideClipboardAdapterProvider.get());
      MainActivity_MembersInjector.injectVendorStylii(instance, providesVendorStylusProvider.get());
      MainActivity_MembersInjector.injectImportExport(instance, singletonCImpl.provideImportExportSetupProvider.get());
      MainActivity_MembersInjector.injectXrFeature(instance, provideXrFeatureProvider.get());
      MainActivity_MembersInjector.injectPowerSaveMode(instance, singletonCImpl.providePowerSaveModeProvider.get());
      MainActivity_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      MainActivity_MembersInjector.injectReverseTrialAnalytics(instance, activityRetainedCImpl.provideReverseTrialAnalyticsProvider.get());
      MainActivity_MembersInjector.injectReverseTrial(instance, singletonCImpl.provideReverseTrialProvider.get());
      return instance;
    }

    /**
     * ColorStates is the instance cached in this activity component, not a new one per view model.
     */
    private AcceptShareViewModel injectAcceptShareViewModel(AcceptShareViewModel instance) {
      AcceptShareViewModel_MembersInjector.injectColorStates(instance, provideColorStatesProvider.get());
      AcceptShareViewModel_MembersInjector.injectSignedInFlow(instance, singletonCImpl.provideAccountSignedInProvider.get());
      AcceptShareViewModel_MembersInjector.injectSubscriberFlow(instance, singletonCImpl.provideAccountSignedInProvider.get());
      return instance;
    }

    private MLSettingsEventListener injectMLSettingsEventListener(
        MLSettingsEventListener instance) {
      MLSettingsEventListener_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      return instance;
    }

    /**
     * One class serves every binding and picks the factory call by id, so adding a binding means a
     * new id, a new case and, if it should be cached, a new DoubleCheck field.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      /**
       * Fixed for life; selects the switch case on every get().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      /**
       * The cast is unchecked. Pairing an id with the wrong T compiles but fails with
       * ClassCastException where the value is used.
       */
      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.dalvavel.concepts.dialog.AlertDialogs
          return (T) ActivityModule_ProvideAlertDialogsFactory.provideAlertDialogs(activityCImpl.activityModule, activityCImpl.activity);

          case 1: // com.dalvavel.concepts.store.Bytebot
          return (T) BytebotModule_ProvidesBytebotFactory.providesBytebot();

          case 2: // com.dalvavel.concepts.store.MiniStore
          // MiniStore depends on FragmentsViewModel from this same component, so both share the
          // cached FragmentsViewModel instance.
          return (T) ActivityModule_ProvideMiniStoreFactory.provideMiniStore(activityCImpl.activityModule, singletonCImpl.provideUpgradesProvider.get(), activityCImpl.provideFragmentsViewModelProvider.get(), singletonCImpl.providesConceptsLinksProvider.get(), singletonCImpl.helpShiftUserSupportProvider.get());

          case 3: // com.dalvavel.concepts.viewmodel.FragmentsViewModel
          return (T) ActivityModule_ProvideFragmentsViewModelFactory.provideFragmentsViewModel(activityCImpl.activityModule, singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.providesConceptsLinksProvider.get(), singletonCImpl.provideBackupViewModelProvider.get());

          case 4: // com.dalvavel.concepts.view.HeaderBar
          return (T) MainActivityUIModule_ProvideHeaderBarFactory.provideHeaderBar(activityCImpl.activity, activityCImpl.provideXrFeatureProvider.get());

          case 5: // com.dalvavel.concepts.features.xr.XRFeature
          return (T) XRModule_ProvideXrFeatureFactory.provideXrFeature(activityCImpl.xRModule);

          case 6: // com.dalvavel.concepts.view.BlankingView
          return (T) MainActivityUIModule_ProvideBlankingViewFactory.provideBlankingView(activityCImpl.activity, singletonCImpl.provideBlurBackgroundProvider.get());

          case 7: // com.dalvavel.concepts.common.utility.ImmersiveBehavior
          return (T) MainActivityUIModule_ProvideImmersivenessFactory.provideImmersiveness(activityCImpl.activity, activityCImpl.provideXrFeatureProvider.get());

          case 8: // com.dalvavel.concepts.controller.OverlayPositioning
          // Positioning is built from the cached OverlaySizing, so both work from one sizing
          // object per activity.
          return (T) OverlayModule_ProvideOverlayPositioningFactory.provideOverlayPositioning(activityCImpl.overlayModule, activityCImpl.provideOverlaySizingProvider.get());

          case 9: // com.dalvavel.concepts.dialog.OverlaySizing
          return (T) OverlayModule_ProvideOverlaySizingFactory.provideOverlaySizing(activityCImpl.overlayModule, activityCImpl.activity);

          case 10: // com.dalvavel.concepts.dialog.OverlaysViewModel
          return (T) OverlayModule_ProvideOverlaysViewModelFactory.provideOverlaysViewModel(activityCImpl.overlayModule, singletonCImpl.provideAnalyticsProvider.get(), activityCImpl.provideXrFeatureProvider.get(), singletonCImpl.provideAccountRepoProvider.get());

          case 11: // com.dalvavel.concepts.view.extensions.ColorStates
          return (T) ActivityModule_ProvideColorStatesFactory.provideColorStates(activityCImpl.activityModule, activityCImpl.activity);

          case 12: // com.dalvavel.concepts.controller.AirActionShortcuts
          return (T) ActivityModule_ProvideAirActionsFactory.provideAirActions(activityCImpl.activityModule);

          case 13: // com.dalvavel.concepts.stylus.VendorStylii
          return (T) VendorStylusModule_ProvidesVendorStylusFactory.providesVendorStylus(activityCImpl.activity, singletonCImpl.provideAppStylusManagerProvider.get());

          // Cases without a DoubleCheck field in initialize() run the factory again on each get()
          // and return a new object every time.
          case 14:
          return (T) ActivityModule_ProvideCanvasViewModelFactory.provideCanvasViewModel(activityCImpl.activityModule, activityCImpl.activity, singletonCImpl.provideGalleryRepositoryProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.helpShiftUserSupportProvider.get(), activityCImpl.provideXrFeatureProvider.get(), singletonCImpl.provideConnectionAvailabilityProvider.get());

          case 15: // com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
          // Built with no arguments, then fields are set through member injection before it is
          // returned.
          return (T) activityCImpl.injectAcceptShareViewModel(AcceptShareViewModel_Factory.newInstance());

          case 16:
          // Depends on ids 17 and 18 through the cached providers, so every view model built here
          // shares one ShortcutEntry and one formatter.
          return (T) KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory.provideKeyboardShortcutsViewModel(activityCImpl.provideShortcutEntryProvider.get(), activityCImpl.provideKeyboardShortcutsProvider.get());

          case 17: // com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry
          return (T) KeyboardShortcutsModule_ProvideShortcutEntryFactory.provideShortcutEntry(activityCImpl.provideKeyboardShortcutsProvider.get());

          case 18: // com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter
          return (T) KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory.provideKeyboardShortcuts(activityCImpl.activity);

          case 19:
          return (T) ActivityModule_ProvideAccountAlertDialogsFactory.provideAccountAlertDialogs(activityCImpl.activityModule, activityCImpl.activity, singletonCImpl.provideAccountsViewModelProvider.get());

          case 20:
          // Reuses the cached HeaderBar, so the value is tied to the header bar already injected
          // into the activity.
          return (T) MainActivityUIModule_ProvideDrawingNameFactory.provideDrawingName(activityCImpl.provideHeaderBarProvider.get());

          case 21: // com.dalvavel.concepts.privacy.ShowTermsPrivacy
          return (T) new ShowTermsPrivacy(activityCImpl.activity);

          case 22:
          return (T) ActivityModule_ProvideActivityFactory.provideActivity(activityCImpl.activityModule, activityCImpl.activity);

          case 23: // com.dalvavel.concepts.ml.MLSettingsEventListener
          // The activity is passed to the constructor; user support is injected into fields
          // afterwards.
          return (T) activityCImpl.injectMLSettingsEventListener(MLSettingsEventListener_Factory.newInstance(activityCImpl.activity));

          // Reached only for an id with no case, which is a wiring error rather than a runtime
          // condition.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the one required input, the Activity, and builds a new component from it together
   * with the parent components it was given.
   */
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // A null activity is rejected here with a NullPointerException rather than surfacing later
      // inside a provider.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity() was never called before build().
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Fresh module instances per build, so no module state is shared between activity
      // components.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new ActivityModule(), new OverlayModule(), new XRModule(), activity);
    }
  }

}
