package com.dalvavel.concepts;
import android.view.View;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.dalvavel.concepts.accounts.view.AccountSignUpView;
import com.dalvavel.concepts.accounts.view.AccountSignUpView_MembersInjector;
import com.dalvavel.concepts.accounts.view.AccountSignedOutView;
import com.dalvavel.concepts.accounts.view.AccountSignedOutView_MembersInjector;
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay;
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay_MembersInjector;
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView;
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView_MembersInjector;
import com.dalvavel.concepts.controls.StoreOverlayView;
import com.dalvavel.concepts.controls.StoreOverlayView_MembersInjector;
import com.dalvavel.concepts.dialog.AppOverlayView;
import com.dalvavel.concepts.dialog.AppOverlayView_MembersInjector;
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay;
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.InAppBrowserOverlay;
import com.dalvavel.concepts.dialog.InAppBrowserOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.QuestionnaireOverlay;
import com.dalvavel.concepts.dialog.QuickClearOverlay;
import com.dalvavel.concepts.dialog.SettingsOverlayView;
import com.dalvavel.concepts.gallery.view.GalleryMainPane;
import com.dalvavel.concepts.gallery.view.ModalActionsView;
import com.dalvavel.concepts.gallery.view.SearchResultsPanel;
import com.dalvavel.concepts.newsletter.NewsletterSignupView;
import com.dalvavel.concepts.pdf.PdfPickerOverlay;
import com.dalvavel.concepts.reminder.view.PurchaseReminderView;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndView;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartView;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView;
import com.dalvavel.concepts.view.AppConstraintLayout;
import com.dalvavel.concepts.view.CollapsableSection;
import com.dalvavel.concepts.view.DialogAbout;
import com.dalvavel.concepts.view.DialogAccount;
import com.dalvavel.concepts.view.DialogBackup;
import com.dalvavel.concepts.view.DialogHelp;
import com.dalvavel.concepts.view.DialogInteraction;
import com.dalvavel.concepts.view.DialogWorkspace;
import com.dalvavel.concepts.view.ExportBackgroundView;
import com.dalvavel.concepts.view.ExportFormatView;
import com.dalvavel.concepts.view.ExportPaperView;
import com.dalvavel.concepts.view.ExportRegionView;
import com.dalvavel.concepts.view.GesturesSettingsView;
import com.dalvavel.concepts.view.KeyboardSettingsView;
import com.dalvavel.concepts.view.KeyboardShortcutsView;
import com.dalvavel.concepts.view.SettingsOptionView;
import com.dalvavel.concepts.view.StylusSettingsView;
import com.dalvavel.concepts.viewmodel.GalleryViewModel;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.dalvavel.concepts.whatsnew.view.WhatsNewView;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import java.util.Map;

/**
 * Holder for the singleton component. The private constructor blocks instances, so the only way in
 * is builder().
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Component for views attached under a fragment. It keeps references to all three parent
   * components. The View passed to the constructor is not stored.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  /**
   * Collects the View required by build(). The parent components are fixed when the builder is
   * created.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // checkNotNull in view() already rejects null. This check instead catches a build() called
      // without view() ever being called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component created per ViewModel. It holds the provider behind the Hilt ViewModel map.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final ViewModelCImpl viewModelCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    Provider<GalleryViewModel> galleryViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 must match the GalleryViewModel case in SwitchingProvider.get(). Any other id reaches
      // the AssertionError branch on first use, not here. The viewModelCImpl field passed here is
      // already set, because field initializers run before the constructor body calls
      // initialize().
      this.galleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The map key is the class name string, not the Class object. LazyClassKeyMap matches a
      // looked-up class by its name, so GalleryViewModel is only resolved when it is asked for.
      // The raw Provider cast is needed because Provider<GalleryViewModel> is not a
      // Provider<ViewModel> under Java generics. A new map with this single entry is built on
      // every call.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of(GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryViewModelProvider)));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // No ViewModel here uses assisted injection, so the assisted map is always empty.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * One provider class serves every binding in this component and picks the binding by id. This
     * avoids a separate class per binding. Adding a binding means adding both a case here and an
     * id in initialize().
     */
    private static final class SwitchingProvider<T$> implements Provider<T$> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T$ get() {
        switch (id) {
          case 0: // com.dalvavel.concepts.viewmodel.GalleryViewModel
          // Arguments must stay in the order of the GalleryViewModel constructor. The debounce
          // time and public-files flag are unboxed with longValue() and booleanValue(), so a null
          // from either provider throws NullPointerException here. This provider is not cached:
          // every get() runs this constructor again.
          return (T$) new GalleryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideGalleryRepositoryProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideSidePanelWidthProvider.get(), singletonCImpl.sidePanelDao(), singletonCImpl.provideBackupViewModelProvider.get(), singletonCImpl.provideImportExportSetupProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.gallerySearchAnalyticsProvider.get(), singletonCImpl.provideDateGetterProvider.get(), singletonCImpl.provideDebounceTimeProvider.get().longValue(), singletonCImpl.providePublicFilesAccessEnabledProvider.get().booleanValue(), singletonCImpl.provideIODispatcherProvider.get());

          // Only id 0 is valid. Reaching this line means the id given in initialize() and the
          // cases above no longer match.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builder for ViewModelCImpl. Both savedStateHandle() and viewModelLifecycle() must be called
   * before build().
   */
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Fails at the setter, so a null handle is reported at the call that passed it rather than
      // later in build().
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both inputs are required. When both are missing, the SavedStateHandle failure is reported
      // first because it is checked first.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Component for views attached directly to an activity. Every activityCImpl value injected below
   * comes from the activity component this was built with, so the injected activity and its state
   * are those of the hosting activity.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final ViewCImpl viewCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Each public inject method forwards to a private helper that fills the fields and returns the
     * instance. The returned value is discarded here.
     */
    @Override
    public void injectAccountSignUpView(AccountSignUpView arg0) {
      injectAccountSignUpView2(arg0);
    }

    @Override
    public void injectAccountSignedOutView(AccountSignedOutView arg0) {
      injectAccountSignedOutView2(arg0);
    }

    @Override
    public void injectBrushesGalleryOverlay(BrushesGalleryOverlay arg0) {
      injectBrushesGalleryOverlay2(arg0);
    }

    @Override
    public void injectGalleryOverlaysContainerView(GalleryOverlaysContainerView arg0) {
      injectGalleryOverlaysContainerView2(arg0);
    }

    @Override
    public void injectStoreOverlayView(StoreOverlayView arg0) {
      injectStoreOverlayView2(arg0);
    }

    @Override
    public void injectAppOverlayView(AppOverlayView arg0) {
      injectAppOverlayView2(arg0);
    }

    @Override
    public void injectFirstTimeSetupOverlay(FirstTimeSetupOverlay arg0) {
      injectFirstTimeSetupOverlay2(arg0);
    }

    @Override
    public void injectInAppBrowserOverlay(InAppBrowserOverlay arg0) {
      injectInAppBrowserOverlay2(arg0);
    }

    @Override
    public void injectQuestionnaireOverlay(QuestionnaireOverlay arg0) {
      injectQuestionnaireOverlay2(arg0);
    }

    @Override
    public void injectQuickClearOverlay(QuickClearOverlay arg0) {
      injectQuickClearOverlay2(arg0);
    }

    @Override
    public void injectSettingsOverlayView(SettingsOverlayView arg0) {
      injectSettingsOverlayView2(arg0);
    }

    @Override
    public void injectGalleryMainPane(GalleryMainPane arg0) {
      injectGalleryMainPane2(arg0);
    }

    @Override
    public void injectModalActionsView(ModalActionsView arg0) {
      injectModalActionsView2(arg0);
    }

    @Override
    public void injectSearchResultsPanel(SearchResultsPanel arg0) {
      injectSearchResultsPanel2(arg0);
    }

    @Override
    public void injectNewsletterSignupView(NewsletterSignupView arg0) {
      injectNewsletterSignupView2(arg0);
    }

    @Override
    public void injectPdfPickerOverlay(PdfPickerOverlay arg0) {
      injectPdfPickerOverlay2(arg0);
    }

    @Override
    public void injectPurchaseReminderView(PurchaseReminderView arg0) {
      injectPurchaseReminderView2(arg0);
    }

    @Override
    public void injectReverseTrialEndView(ReverseTrialEndView arg0) {
      injectReverseTrialEndView2(arg0);
    }

    @Override
    public void injectReverseTrialStartView(ReverseTrialStartView arg0) {
      injectReverseTrialStartView2(arg0);
    }

    @Override
    public void injectAcceptShareOverlayView(AcceptShareOverlayView arg0) {
      injectAcceptShareOverlayView2(arg0);
    }

    @Override
    public void injectParallaxBackgroundView(ParallaxBackgroundView arg0) {
      injectParallaxBackgroundView2(arg0);
    }

    @Override
    public void injectAppConstraintLayout(AppConstraintLayout arg0) {
      injectAppConstraintLayout2(arg0);
    }

    @Override
    public void injectCollapsableSection(CollapsableSection arg0) {
      injectCollapsableSection2(arg0);
    }

    @Override
    public void injectDialogAbout(DialogAbout arg0) {
      injectDialogAbout2(arg0);
    }

    @Override
    public void injectDialogAccount(DialogAccount arg0) {
      injectDialogAccount2(arg0);
    }

    @Override
    public void injectDialogBackup(DialogBackup arg0) {
      injectDialogBackup2(arg0);
    }

    @Override
    public void injectDialogHelp(DialogHelp arg0) {
      injectDialogHelp2(arg0);
    }

    @Override
    public void injectDialogInteraction(DialogInteraction arg0) {
      injectDialogInteraction2(arg0);
    }

    @Override
    public void injectDialogWorkspace(DialogWorkspace arg0) {
      injectDialogWorkspace2(arg0);
    }

    @Override
    public void injectExportBackgroundView(ExportBackgroundView arg0) {
      injectExportBackgroundView2(arg0);
    }

    @Override
    public void injectExportFormatView(ExportFormatView arg0) {
      injectExportFormatView2(arg0);
    }

    @Override
    public void injectExportPaperView(ExportPaperView arg0) {
      injectExportPaperView2(arg0);
    }

    @Override
    public void injectExportRegionView(ExportRegionView arg0) {
      injectExportRegionView2(arg0);
    }

    @Override
    public void injectGesturesSettingsView(GesturesSettingsView arg0) {
      injectGesturesSettingsView2(arg0);
    }

    @Override
    public void injectKeyboardSettingsView(KeyboardSettingsView arg0) {
      injectKeyboardSettingsView2(arg0);
    }

    @Override
    public void injectKeyboardShortcutsView(KeyboardShortcutsView arg0) {
      injectKeyboardShortcutsView2(arg0);
    }

    @Override
    public void injectSettingsOptionView(SettingsOptionView arg0) {
      injectSettingsOptionView2(arg0);
    }

    @Override
    public void injectStylusSettingsView(StylusSettingsView arg0) {
      injectStylusSettingsView2(arg0);
    }

    @Override
    public void injectWhatsNewView(WhatsNewView arg0) {
      injectWhatsNewView2(arg0);
    }

    /**
     * Fields are set by the static MembersInjector helpers. Each provider is read once, at
     * injection time, so the view keeps the object it received at that moment.
     */
    private AccountSignUpView injectAccountSignUpView2(AccountSignUpView instance) {
      AccountSignUpView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private AccountSignedOutView injectAccountSignedOutView2(AccountSignedOutView instance) {
      AccountSignedOutView_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      return instance;
    }

    /**
     * Mixes scopes: color states come from the activity component, while the image loader, brush
     * packs, connectivity and subscription config come from the singleton component.
     */
    private BrushesGalleryOverlay injectBrushesGalleryOverlay2(BrushesGalleryOverlay instance) {
      BrushesGalleryOverlay_MembersInjector.injectImageLoader(instance, singletonCImpl.provideAssetsImageLoaderProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectBrushPacks(instance, singletonCImpl.provideBrushPacksProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectSubscriptionsConfig(instance, singletonCImpl.provideSubscriptionsConfigProvider.get());
      return instance;
    }

    private GalleryOverlaysContainerView injectGalleryOverlaysContainerView2(GalleryOverlaysContainerView instance) {
      GalleryOverlaysContainerView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * The activity and fragments view model come from activityCImpl, so they belong to the hosting
     * activity. Upgrades, links and user support come from the singleton component.
     */
    private StoreOverlayView injectStoreOverlayView2(StoreOverlayView instance) {
      StoreOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      StoreOverlayView_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      StoreOverlayView_MembersInjector.injectActivity(instance, activityCImpl.provideActivityProvider.get());
      StoreOverlayView_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StoreOverlayView_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      StoreOverlayView_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      return instance;
    }

    /**
     * Fields are filled in the order listed. The view should not rely on any of them until this
     * method returns.
     */
    private AppOverlayView injectAppOverlayView2(AppOverlayView instance) {
      AppOverlayView_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      AppOverlayView_MembersInjector.injectBackupService(instance, singletonCImpl.providesBackupProvider.get());
      AppOverlayView_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      AppOverlayView_MembersInjector.injectPalette(instance, singletonCImpl.providePaletteProvider.get());
      AppOverlayView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AppOverlayView_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      AppOverlayView_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      AppOverlayView_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      AppOverlayView_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      AppOverlayView_MembersInjector.injectAccountViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      AppOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      // The user preferences here come from the same shared-prefs provider that GalleryViewModel
      // and FirstTimeSetupOverlay use.
      AppOverlayView_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      return instance;
    }

    /**
     * Takes the canvas view model from the activity component and the app view model from the
     * singleton component.
     */
    private FirstTimeSetupOverlay injectFirstTimeSetupOverlay2(FirstTimeSetupOverlay instance) {
      FirstTimeSetupOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      FirstTimeSetupOverlay_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      FirstTimeSetupOverlay_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      FirstTimeSetupOverlay_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      return instance;
    }

    /**
     * The links and connectivity objects come from the same singleton providers that
     * StoreOverlayView and BrushesGalleryOverlay use.
     */
    private InAppBrowserOverlay injectInAppBrowserOverlay2(InAppBrowserOverlay instance) {
      InAppBrowserOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      InAppBrowserOverlay_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      InAppBrowserOverlay_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      return instance;
    }
  }
}
