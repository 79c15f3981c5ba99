/*
 * Builds and wires the app's object graph as a tree of components. Builder makes one
 * SingletonCImpl, which hands out builders for ActivityRetainedCImpl and ServiceCImpl. Each
 * retained component builds ActivityCImpl instances, and each of those builds FragmentCImpl,
 * ViewCImpl and ViewModelCImpl; a FragmentCImpl in turn builds ViewWithFragmentCImpl. Every
 * component keeps references to its ancestors and reads their provider fields directly, and it
 * resolves its own bindings through a nested SwitchingProvider whose integer id picks a switch
 * case. Constructors only create providers; objects are built on the first get() and, where a
 * DoubleCheck wrapper is used, cached for the life of the component that owns the field. Inject
 * methods then pass those objects to MembersInjector helpers one field at a time, in the order
 * written.
 */
package com.dalvavel.concepts;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import com.dalvavel.concepts.account.dialog.AccountAlertDialogs;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.accounts.EngineAccountState;
import com.dalvavel.concepts.accounts.NewsletterSignUpState;
import com.dalvavel.concepts.accounts.QuestionnaireViewModel;
import com.dalvavel.concepts.accounts.UserAccountStatus;
import com.dalvavel.concepts.accounts.view.AccountSignUpView;
import com.dalvavel.concepts.accounts.view.AccountSignUpView_MembersInjector;
import com.dalvavel.concepts.accounts.view.AccountSignedOutView;
import com.dalvavel.concepts.accounts.view.AccountSignedOutView_MembersInjector;
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel;
import com.dalvavel.concepts.analytics.AppAnalytics;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.analytics.Logs;
import com.dalvavel.concepts.analytics.UsageAnalytics;
import com.dalvavel.concepts.backup.BackupDeviceInfo;
import com.dalvavel.concepts.backup.BackupLog;
import com.dalvavel.concepts.backup.BackupService;
import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.backup.BackupWorker;
import com.dalvavel.concepts.backup.BackupWorker_AssistedFactory;
import com.dalvavel.concepts.brushes.AssetsBrushPackLoader;
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay;
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay_MembersInjector;
import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.common.model.BrushPack;
import com.dalvavel.concepts.common.utility.FileTypeChecker;
import com.dalvavel.concepts.common.utility.ImmersiveBehavior;
import com.dalvavel.concepts.controller.AirActionShortcuts;
import com.dalvavel.concepts.controller.ImportController;
import com.dalvavel.concepts.controller.OverlayPositioning;
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView;
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView_MembersInjector;
import com.dalvavel.concepts.controls.LayoutDataPersistence;
import com.dalvavel.concepts.controls.MoveableOverlay;
import com.dalvavel.concepts.controls.ObjectsOverlayView;
import com.dalvavel.concepts.controls.StoreOverlayView;
import com.dalvavel.concepts.controls.StoreOverlayView_MembersInjector;
import com.dalvavel.concepts.controls.view.ToolWheelAnimation;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.AppApplication;
import com.dalvavel.concepts.core.AppClipboard;
import com.dalvavel.concepts.core.AppDeveloper;
import com.dalvavel.concepts.core.AppDevice;
import com.dalvavel.concepts.core.AppDiagnostics;
import com.dalvavel.concepts.core.AppDisplay;
import com.dalvavel.concepts.core.AppDisplayWindow;
import com.dalvavel.concepts.core.AppNetwork;
import com.dalvavel.concepts.core.AppPlatform;
import com.dalvavel.concepts.core.AppPreferences;
import com.dalvavel.concepts.core.Canvas;
import com.dalvavel.concepts.core.CanvasController;
import com.dalvavel.concepts.core.NativeEngine;
import com.dalvavel.concepts.core.ui.CanvasElements;
import com.dalvavel.concepts.device.PowerSaveMode;
import com.dalvavel.concepts.devmode.NoOpDevMode;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountRepoFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountSignedInFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountStateFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountsViewModelFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideCouponRepoFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideEngineAccountEmailStateFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideEngineAccountStateFactory;
import com.dalvavel.concepts.di.ActivityModule;
import com.dalvavel.concepts.di.ActivityModule_ProvideAccountAlertDialogsFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideActivityFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideAirActionsFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideAlertDialogsFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideCanvasViewModelFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideColorStatesFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideFragmentsViewModelFactory;
import com.dalvavel.concepts.di.ActivityModule_ProvideMiniStoreFactory;
import com.dalvavel.concepts.di.AgeCheckerModule;
import com.dalvavel.concepts.di.AppInChinaApiModule_ProvidesAppInChinaApiFactory;
import com.dalvavel.concepts.di.AppInChinaApiModule_ProvidesPurchasesStorageFactory;
import com.dalvavel.concepts.di.AppModule;
import com.dalvavel.concepts.di.AppModule_ProvideAppApplicationFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppClipboardFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppDeveloperFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppDeviceFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppDisplayFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppNetworkFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppPlatformFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppPreferencesFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppViewModelFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAssetsImageLoaderFactory;
import com.dalvavel.concepts.di.AppModule_ProvideBackupDeviceInfoFactory;
import com.dalvavel.concepts.di.AppModule_ProvideBlurBackgroundFactory;
import com.dalvavel.concepts.di.AppModule_ProvideBytebotFlowFactory;
import com.dalvavel.concepts.di.AppModule_ProvideClipboardAdapterFactory;
import com.dalvavel.concepts.di.AppModule_ProvideConnectionAvailabilityFactory;
import com.dalvavel.concepts.di.AppModule_ProvideConnectivityFactory;
import com.dalvavel.concepts.di.AppModule_ProvideDefaultGsonFactory;
import com.dalvavel.concepts.di.AppModule_ProvideHttpClientFactory;
import com.dalvavel.concepts.di.AppModule_ProvideImageFreeUsageFactory;
import com.dalvavel.concepts.di.AppModule_ProvideImportControllerFactory;
import com.dalvavel.concepts.di.AppModule_ProvideImportExportSetupFactory;
import com.dalvavel.concepts.di.AppModule_ProvideImportFileCopyFactory;
import com.dalvavel.concepts.di.AppModule_ProvideIntentProcessingFactory;
import com.dalvavel.concepts.di.AppModule_ProvideMediaImportControllerFactory;
import com.dalvavel.concepts.di.AppModule_ProvideMemoryInfoFactory;
import com.dalvavel.concepts.di.AppModule_ProvidePaletteFactory;
import com.dalvavel.concepts.di.AppModule_ProvidePowerSaveModeFactory;
import com.dalvavel.concepts.di.AppModule_ProvideStoreSubscriptionSourceFactory;
import com.dalvavel.concepts.di.AppModule_ProvideVersioningFactory;
import com.dalvavel.concepts.di.AppModule_ProvidesConceptsLinksFactory;
import com.dalvavel.concepts.di.AppModule_ProvidesWebsiteUrlFactory;
import com.dalvavel.concepts.di.BackupModule;
import com.dalvavel.concepts.di.BackupProviderModule_ProvidesBackupFactory;
import com.dalvavel.concepts.di.BrushesModule_ProvideAssetsBrushPackLoaderFactory;
import com.dalvavel.concepts.di.BrushesModule_ProvideBrushPacksFactory;
import com.dalvavel.concepts.di.BrushesModule_ProvideToolIconsFactory;
import com.dalvavel.concepts.di.BytebotModule_ProvidesBytebotFactory;
import com.dalvavel.concepts.di.CachingModule_ProvideCachingFactory;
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
import com.dalvavel.concepts.di.CoroutineModule_ProvideApplicationScopeFactory;
import com.dalvavel.concepts.di.EncryptionModule;
import com.dalvavel.concepts.di.EncryptionModule_ProvideEncryptedPrefsFactory;
import com.dalvavel.concepts.di.EngineModule_ProvideAppStylusManagerFactory;
import com.dalvavel.concepts.di.EngineModule_ProvideNativeEngineFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideDateGetterFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryContentGroupingFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryDefaultNamesFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryIdDbFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryIdMappingFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryRepositoryFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideIODispatcherFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideMinDiskRequiredPreferenceFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideSidePanelWidthFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideTrashAutoDeleteMinDateFactory;
import com.dalvavel.concepts.di.GoogleAuthModule_ProvideGoogleAuthFactory;
import com.dalvavel.concepts.di.HapticsModule_ProvideHapticsFactory;
import com.dalvavel.concepts.di.InterstitialModule;
import com.dalvavel.concepts.di.InterstitialModule_ProvideInterstitialViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideNewsletterViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReengagementViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReminderViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReverseTrialAnalyticsFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReverseTrialEndViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideReverseTrialStartViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideSubscriptionReminderViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ProvideWhatsNewViewModelFactory;
import com.dalvavel.concepts.di.InterstitialModule_ReengagementAnalyticsFactory;
import com.dalvavel.concepts.di.KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory;
import com.dalvavel.concepts.di.KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory;
import com.dalvavel.concepts.di.KeyboardShortcutsModule_ProvideShortcutEntryFactory;
import com.dalvavel.concepts.di.LocalModule;
import com.dalvavel.concepts.di.LocalModule_ProvideRootFolderFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideBlankingViewFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideDrawingNameFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideHeaderBarFactory;
import com.dalvavel.concepts.di.MainActivityUIModule_ProvideImmersivenessFactory;
import com.dalvavel.concepts.di.MigrationsModule_ProvideMigrationsFactory;
import com.dalvavel.concepts.di.NoOpAccelerometer;
import com.dalvavel.concepts.di.ObjectsModule_ProvideObjectsRepositoryFactory;
import com.dalvavel.concepts.di.OverlayModule;
import com.dalvavel.concepts.di.OverlayModule_ProvideOverlayPositioningFactory;
import com.dalvavel.concepts.di.OverlayModule_ProvideOverlaySizingFactory;
import com.dalvavel.concepts.di.OverlayModule_ProvideOverlaysViewModelFactory;
import com.dalvavel.concepts.di.PathIdGeneratorModule_ProvideRandomGeneratorFactory;
import com.dalvavel.concepts.di.QualityModule;
import com.dalvavel.concepts.di.QualityModule_ProvideAnalyticsFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideAppAnalyticsFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideAppDiagnosticsFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideBugsnagFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideBugsnagStateRecorderFactory;
import com.dalvavel.concepts.di.QualityModule_ProvidePurchaseReminderStateModelFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideReengagementStateModelFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideUsageAnalyticsFactory;
import com.dalvavel.concepts.di.QualityModule_ProvideUserRatingFactory;
import com.dalvavel.concepts.di.RegionModule_ProvidesLocaleFactory;
import com.dalvavel.concepts.di.RulesModule_ProvideInterstitialRulesFactory;
import com.dalvavel.concepts.di.RulesModule_ProvideStartupRulesFactory;
import com.dalvavel.concepts.di.SnakeCaseGson;
import com.dalvavel.concepts.di.StartupModule;
import com.dalvavel.concepts.di.StartupModule_ProvideLastDrawingFactory;
import com.dalvavel.concepts.di.StartupModule_ProvideLaunchStartupFactory;
import com.dalvavel.concepts.di.StartupModule_ProvideStartupFactory;
import com.dalvavel.concepts.di.StartupModule_ProvideWhatsNewVersionFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideDrawingFileStorageFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideGallerySideBarSectionStateFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideLocalPrivateFileSystemFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideLocalPublicFileSystemFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideSharedPrefsFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideSortingGroupingDbFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideThumbnailCacheFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideTrashFileNameMappingFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideTrashFileSystemFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideZipMetadataLoaderFactory;
import com.dalvavel.concepts.di.StoreModule_ProvideAlipayHandlerProductionFactory;
import com.dalvavel.concepts.di.StoreModule_ProvideStoreContentConfigurationFactory;
import com.dalvavel.concepts.di.StoreModule_ProvideWechatProductionFactory;
import com.dalvavel.concepts.di.StoreModule_ProvidesStoreFactory;
import com.dalvavel.concepts.di.TrialsModule;
import com.dalvavel.concepts.di.TrialsModule_ProvideTrialsFactory;
import com.dalvavel.concepts.di.UpgradesModule_ProvideOnboardingStoreViewModelFactory;
import com.dalvavel.concepts.di.UpgradesModule_ProvideSubscriptionsConfigFactory;
import com.dalvavel.concepts.di.UpgradesModule_ProvideUpgradesFactory;
import com.dalvavel.concepts.di.UpgradesModule_ProvidesStoreViewModelFactory;
import com.dalvavel.concepts.di.UserModule;
import com.dalvavel.concepts.di.UserModule_ProvideUserIdFactory;
import com.dalvavel.concepts.di.VendorStylusModule_ProvidesVendorStylusFactory;
import com.dalvavel.concepts.di.WorkerModule_ProvideWorkerConfigurationFactory;
import com.dalvavel.concepts.di.XRModule;
import com.dalvavel.concepts.di.XRModule_ProvideXrFeatureFactory;
import com.dalvavel.concepts.dialog.AccountSignInDialog;
import com.dalvavel.concepts.dialog.AccountSignInDialog_MembersInjector;
import com.dalvavel.concepts.dialog.AlertDialogs;
import com.dalvavel.concepts.dialog.AppOverlayView;
import com.dalvavel.concepts.dialog.AppOverlayView_MembersInjector;
import com.dalvavel.concepts.dialog.DModeDialog;
import com.dalvavel.concepts.dialog.DModeDialog_MembersInjector;
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay;
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.InAppBrowserOverlay;
import com.dalvavel.concepts.dialog.InAppBrowserOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.NewsletterSignupOverlay;
import com.dalvavel.concepts.dialog.NewsletterSignupOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.OverlaySizing;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.dialog.QuestionnaireOverlay;
import com.dalvavel.concepts.dialog.QuestionnaireOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.QuickClearOverlay;
import com.dalvavel.concepts.dialog.QuickClearOverlay_MembersInjector;
import com.dalvavel.concepts.dialog.SettingsOverlayView;
import com.dalvavel.concepts.dialog.SettingsOverlayView_MembersInjector;
import com.dalvavel.concepts.document.AppDocumentFileSource;
import com.dalvavel.concepts.features.noop.NoMLSegmentation;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.gallery.GalleryDefaultNames;
import com.dalvavel.concepts.gallery.GalleryIdMapper;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.Migrations;
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics;
import com.dalvavel.concepts.gallery.effects.BlurBackground;
import com.dalvavel.concepts.gallery.model.ContentGrouping;
import com.dalvavel.concepts.gallery.view.GalleryMainPane;
import com.dalvavel.concepts.gallery.view.GalleryMainPane_MembersInjector;
import com.dalvavel.concepts.gallery.view.ModalActionsView;
import com.dalvavel.concepts.gallery.view.ModalActionsView_MembersInjector;
import com.dalvavel.concepts.gallery.view.SearchResultsPanel;
import com.dalvavel.concepts.gallery.view.SearchResultsPanel_MembersInjector;
import com.dalvavel.concepts.google.GoogleAccountWrapper;
import com.dalvavel.concepts.haptics.StylusHaptics;
import com.dalvavel.concepts.help.OnboardingAccountScreen;
import com.dalvavel.concepts.help.OnboardingFragment;
import com.dalvavel.concepts.help.OnboardingFragment_MembersInjector;
import com.dalvavel.concepts.images.AssetsImageLoader;
import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.importsupport.ImportFileCopy;
import com.dalvavel.concepts.importsupport.MediaImportController;
import com.dalvavel.concepts.interstitial.InterstitialViewModel;
import com.dalvavel.concepts.interstitial.model.InterstitialRules;
import com.dalvavel.concepts.interstitial.model.Trials;
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel;
import com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry;
import com.dalvavel.concepts.layers.view.LayersView;
import com.dalvavel.concepts.ml.MLSettingsEventListener;
import com.dalvavel.concepts.ml.MLSettingsEventListener_Factory;
import com.dalvavel.concepts.ml.MLSettingsEventListener_MembersInjector;
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment;
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment_MembersInjector;
import com.dalvavel.concepts.newsletter.NewsletterSignUpViewModel;
import com.dalvavel.concepts.newsletter.NewsletterSignupView;
import com.dalvavel.concepts.newsletter.NewsletterSignupView_MembersInjector;
import com.dalvavel.concepts.objects.AgeChecker;
import com.dalvavel.concepts.objects.ObjectsViewModel;
import com.dalvavel.concepts.objects.api.PexelsApi;
import com.dalvavel.concepts.objects.data.ObjectsRepository;
import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence;
import com.dalvavel.concepts.overlays.ExportViewModel;
import com.dalvavel.concepts.pdf.PdfPickerOverlay;
import com.dalvavel.concepts.pdf.PdfPickerOverlay_MembersInjector;
import com.dalvavel.concepts.precision.PrecisionMenuView;
import com.dalvavel.concepts.prefs.SharedPrefs;
import com.dalvavel.concepts.prefs.UserPreferencesValue;
import com.dalvavel.concepts.prefs.UserValueStore;
import com.dalvavel.concepts.privacy.ShowTermsPrivacy;
import com.dalvavel.concepts.reengagement.ReengagementAnalytics;
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment;
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment_MembersInjector;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reengagement.ReengagementViewModel;
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment;
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment_MembersInjector;
import com.dalvavel.concepts.reminder.SubscriptionReminderDialogFragment;
import com.dalvavel.concepts.reminder.SubscriptionReminderDialogFragment_MembersInjector;
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel;
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel;
import com.dalvavel.concepts.reminder.view.PurchaseReminderView;
import com.dalvavel.concepts.reminder.view.PurchaseReminderView_MembersInjector;
import com.dalvavel.concepts.reminder.view.SubscriptionReminderView;
import com.dalvavel.concepts.reminder.view.SubscriptionReminderView_MembersInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
import com.dalvavel.concepts.reversetrial.ReverseTrialAnalytics;
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment;
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment_MembersInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndView;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndView_MembersInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartView;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartView_MembersInjector;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView_MembersInjector;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel_Factory;
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel_MembersInjector;
import com.dalvavel.concepts.storage.DrawingFileStorage;
import com.dalvavel.concepts.storage.GallerySortingGroupingDb;
import com.dalvavel.concepts.storage.InstanceCache;
import com.dalvavel.concepts.storage.SidePanelDao;
import com.dalvavel.concepts.storage.Versioning;
import com.dalvavel.concepts.storage.ZipMetadataLoader;
import com.dalvavel.concepts.storage.db.GalleryBackupDb;
import com.dalvavel.concepts.storage.db.GalleryIdMappingDao;
import com.dalvavel.concepts.storage.db.GalleryIdMappingDb;
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem;
import com.dalvavel.concepts.storage.filesystem.IdGenerator;
import com.dalvavel.concepts.storage.filesystem.LocalDiskSpaceChecker;
import com.dalvavel.concepts.storage.filesystem.TrashFileNameMapping;
import com.dalvavel.concepts.storage.model.GalleryId;
import com.dalvavel.concepts.storage.model.LastDrawing;
import com.dalvavel.concepts.storage.model.RootFolder;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.Caching;
import com.dalvavel.concepts.store.ChinaAlipayHandler;
import com.dalvavel.concepts.store.HideAppUpdateChecker;
import com.dalvavel.concepts.store.MiniStore;
import com.dalvavel.concepts.store.OnboardingStoreSubscriptionsFragment;
import com.dalvavel.concepts.store.OnboardingStoreSubscriptionsFragment_MembersInjector;
import com.dalvavel.concepts.store.PurchasesStorage;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.StoreDialogFragment;
import com.dalvavel.concepts.store.StoreDialogFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreFreeFragment;
import com.dalvavel.concepts.store.StoreFreeFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreOneOffsFragment;
import com.dalvavel.concepts.store.StoreOneOffsFragment_MembersInjector;
import com.dalvavel.concepts.store.StoreSubscriptionsFragment;
import com.dalvavel.concepts.store.StoreSubscriptionsFragment_MembersInjector;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.WechatProduction;
import com.dalvavel.concepts.store.appinchina.AppInChinaApi;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.store.model.StoreViewModel;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView_MembersInjector;
import com.dalvavel.concepts.stylus.AppStylusManager;
import com.dalvavel.concepts.stylus.VendorStylii;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.HelpShiftUserSupport;
import com.dalvavel.concepts.support.LaunchStartup;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.support.StartupRules;
import com.dalvavel.concepts.toolwheel.ToolControlsState;
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView;
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView;
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning;
import com.dalvavel.concepts.toolwheel.view.SelectedColorView;
import com.dalvavel.concepts.toolwheel.view.ToolBarView;
import com.dalvavel.concepts.toolwheel.view.ToolWheelView;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.utility.DateGetter;
import com.dalvavel.concepts.view.AppConstraintLayout;
import com.dalvavel.concepts.view.AppConstraintLayout_MembersInjector;
import com.dalvavel.concepts.view.BlankingView;
import com.dalvavel.concepts.view.CollapsableSection;
import com.dalvavel.concepts.view.CollapsableSection_MembersInjector;
import com.dalvavel.concepts.view.DialogAbout;
import com.dalvavel.concepts.view.DialogAbout_MembersInjector;
import com.dalvavel.concepts.view.DialogAccount;
import com.dalvavel.concepts.view.DialogAccount_MembersInjector;
import com.dalvavel.concepts.view.DialogBackup;
import com.dalvavel.concepts.view.DialogBackup_MembersInjector;
import com.dalvavel.concepts.view.DialogHelp;
import com.dalvavel.concepts.view.DialogHelp_MembersInjector;
import com.dalvavel.concepts.view.DialogInteraction;
import com.dalvavel.concepts.view.DialogInteraction_MembersInjector;
import com.dalvavel.concepts.view.DialogWorkspace;
import com.dalvavel.concepts.view.DialogWorkspace_MembersInjector;
import com.dalvavel.concepts.view.ExportBackgroundView;
import com.dalvavel.concepts.view.ExportBackgroundView_MembersInjector;
import com.dalvavel.concepts.view.ExportFormatView;
import com.dalvavel.concepts.view.ExportFormatView_MembersInjector;
import com.dalvavel.concepts.view.ExportPaperView;
import com.dalvavel.concepts.view.ExportPaperView_MembersInjector;
import com.dalvavel.concepts.view.ExportRegionView;
import com.dalvavel.concepts.view.ExportRegionView_MembersInjector;
import com.dalvavel.concepts.view.GesturesSettingsView;
import com.dalvavel.concepts.view.GesturesSettingsView_MembersInjector;
import com.dalvavel.concepts.view.HeaderBar;
import com.dalvavel.concepts.view.KeyboardSettingsView;
import com.dalvavel.concepts.view.KeyboardSettingsView_MembersInjector;
import com.dalvavel.concepts.view.KeyboardShortcutsView;
import com.dalvavel.concepts.view.KeyboardShortcutsView_MembersInjector;
import com.dalvavel.concepts.view.SettingsOptionView;
import com.dalvavel.concepts.view.SettingsOptionView_MembersInjector;
import com.dalvavel.concepts.view.StylusSettingsView;
import com.dalvavel.concepts.view.StylusSettingsView_MembersInjector;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;
import com.dalvavel.concepts.viewmodel.ControlsViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;
import com.dalvavel.concepts.viewmodel.GalleryViewModel;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;
import com.dalvavel.concepts.viewmodel.SidePanelWidth;
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment;
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment_MembersInjector;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;
import com.dalvavel.concepts.whatsnew.view.WhatsNewView;
import com.dalvavel.concepts.whatsnew.view.WhatsNewView_MembersInjector;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import okhttp3.OkHttpClient;

/**
 * Holder for the singleton component. The private constructor blocks instances, so the only way in
 * is builder().
 *
 * Holds the view-level injection code for one activity. Each method takes values from three
 * lifetimes: singletonCImpl for the whole application, activityRetainedCImpl for objects that
 * outlive activity recreation, and activityCImpl for the current activity only.
 *
 * Holds the singleton-level object graph for the app. Every binding in it is built from the
 * application context and the module instances this component holds.
 *
 * Holds the component implementations for the application, service and fragment scopes. Each
 * nested component keeps a link to the components above it.
 *
 * Holds the component implementations that back Hilt injection; FragmentCImpl below is the one
 * that fills in fragments and dialog fragments.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  private DaggerApp_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call. Builders share nothing, so two builds from two builders
   * give two unrelated graphs, each with its own cached preferences, engine, repositories and view
   * models.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Component for a view that lives inside a fragment. It stores references to its four ancestor
   * components, the fragment one included, so anything it resolves comes from the scope that owns
   * that object and never from a copy.
   */
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Reached only from ViewWithFragmentCBuilder.build(), after that builder has rejected a
     * missing view. The parents are stored exactly as the builder captured them, so this component
     * always sits under the fragment whose component created the builder.
     */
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
   * Collects the one runtime input, a View, on top of the parent chain fixed when
   * FragmentCImpl.viewWithFragmentComponentBuilder() created it. The builder may be reused; each
   * build() reads whatever view was set last.
   */
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private View view;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Private, so only code in the outer class can create it, and the four parents passed in
     * always form one consistent chain from the application down to the fragment.
     */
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
      // A null view fails here at once with NullPointerException, so the error points at the call
      // that supplied it; calling view() again replaces the earlier view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // If view() was never called this throws IllegalStateException naming the View class, so a
      // component never exists without its view.
      Preconditions.checkBuilderRequirement(view, View.class);
      // Every build() returns a fresh component. It keeps no provider fields of its own, so
      // components built from one builder differ only in the view they were given.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Component used when a view model is created. It is built by ViewModelCBuilder from a
   * SavedStateHandle and a ViewModelLifecycle and exposes its bindings through the provider map
   * returned below; GalleryViewModel is the one binding it defines.
   */
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final ViewModelCImpl viewModelCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A plain SwitchingProvider without a DoubleCheck wrapper, so every get() calls the
     * GalleryViewModel constructor again. Keeping one instance per screen is left to whatever
     * stores the view model once it is created.
     */
    Provider<GalleryViewModel> galleryViewModelProvider;

    ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      // Runs after both parent fields are assigned. Called before them, it would hand a null
      // singleton reference to the SwitchingProvider, and the first get() would throw
      // NullPointerException.
      initialize(savedStateHandleParam, viewModelLifecycleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Id 0 selects the only case in this component's SwitchingProvider.
      this.galleryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      // The map is rebuilt on every call. Its keys are class-name strings, and LazyClassKeyMap
      // answers a lookup by Class by comparing that class's name, so a request for
      // GalleryViewModel finds this provider. The raw Provider cast bridges a provider typed for
      // GalleryViewModel into a map whose values are providers of ViewModel.
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(ImmutableMap.<String, javax.inject.Provider<ViewModel>>of(GalleryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) galleryViewModelProvider)));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      // Always an empty map: no view model here is registered for assisted creation, so lookups in
      // it find nothing and creation goes through the provider map above.
      return ImmutableMap.<Class<?>, Object>of();
    }

    /**
     * Same id-switch scheme as the other components' SwitchingProviders, with ids numbered on
     * their own. Only id 0 has a case; any other id reaches the default and throws AssertionError.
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
          // All thirteen arguments are read at construction. Eleven come from DoubleCheck-wrapped
          // singleton providers, so every GalleryViewModel built here shares one repository, one
          // preferences object, one analytics object and one IO dispatcher. The debounce time and
          // the public-files flag are boxed from primitives by cases 110 and 111, so longValue()
          // and booleanValue() never meet null. sidePanelDao() is a plain method rather than a
          // cached provider, so each new view model triggers a fresh call to its factory.
          return (T$) new GalleryViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonCImpl.applicationContextModule), singletonCImpl.provideGalleryRepositoryProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideSidePanelWidthProvider.get(), singletonCImpl.sidePanelDao(), singletonCImpl.provideBackupViewModelProvider.get(), singletonCImpl.provideImportExportSetupProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.gallerySearchAnalyticsProvider.get(), singletonCImpl.provideDateGetterProvider.get(), singletonCImpl.provideDebounceTimeProvider.get().longValue(), singletonCImpl.providePublicFilesAccessEnabledProvider.get().booleanValue(), singletonCImpl.provideIODispatcherProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Collects the two runtime inputs of a ViewModelCImpl over a parent chain of singleton and
   * retained components. ActivityCImpl creates a new builder on each
   * getViewModelComponentBuilder() and getHiltInternalFactoryFactory() call, so inputs set for one
   * view model cannot carry over to another.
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
      // Null is rejected at once with NullPointerException; a second call replaces the handle set
      // by the first.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Same rule as savedStateHandle(): null fails immediately, and a later call overwrites an
      // earlier one.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // Both inputs are required. The handle is checked first, so when both are missing the
      // IllegalStateException names SavedStateHandle rather than ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * Component for views attached directly to an activity. Every activityCImpl value injected below
   * comes from the activity component this was built with, so the injected activity and its state
   * are those of the hosting activity.
   *
   * View-level injection helpers that fill in dependencies on views, using the singleton,
   * activity-retained and activity components.
   *
   * Created only through ViewCBuilder.build(), which guarantees a non-null view.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final ViewCImpl viewCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Stores only the three parent references. Nothing is cached in this component, so two
     * ViewCImpl instances under one activity hand their views the very same activity-level
     * objects, such as one ColorStates and one CanvasViewModel.
     */
    ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Each public inject method forwards to a private helper named with a trailing 2. The helpers
     * return the instance they filled, but the public overrides drop that value, so callers see
     * only the effect on the view's fields.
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

    @Override
    public void injectSubscriptionReminderView(SubscriptionReminderView arg0) {
      injectSubscriptionReminderView2(arg0);
    }

    @Override
    public void injectNewsletterSignupOverlay(NewsletterSignupOverlay arg0) {
      injectNewsletterSignupOverlay2(arg0);
    }

    /**
     * ColorStates is activity-scoped (activity case 11): the first view in an activity to ask for
     * it causes it to be built from the activity and its ActivityModule, and every later view in
     * that activity gets the same object.
     */
    private AccountSignUpView injectAccountSignUpView2(AccountSignUpView instance) {
      AccountSignUpView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private AccountSignedOutView injectAccountSignedOutView2(AccountSignedOutView instance) {
      // The terms/privacy listener is constructed directly around the stored activity (activity
      // case 21) and then cached, so every view in one activity that takes it shares one listener
      // tied to that activity.
      AccountSignedOutView_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      return instance;
    }

    private BrushesGalleryOverlay injectBrushesGalleryOverlay2(BrushesGalleryOverlay instance) {
      // Mixes lifetimes: the image loader, brush packs, connectivity and subscriptions config are
      // application-wide, while ColorStates belongs to the activity. Brush packs (id 89) need the
      // asset loader (id 90), which needs default Gson (id 7), so the first overlay injected when
      // none of these exist builds all three.
      BrushesGalleryOverlay_MembersInjector.injectImageLoader(instance, singletonCImpl.provideAssetsImageLoaderProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectBrushPacks(instance, singletonCImpl.provideBrushPacksProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      BrushesGalleryOverlay_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      // The subscriptions config (id 106) is derived from the store (id 80), whose first get()
      // builds ids 81 to 85 and analytics behind id 83, so injecting this overlay can be what
      // creates the whole store chain.
      BrushesGalleryOverlay_MembersInjector.injectSubscriptionsConfig(instance, singletonCImpl.provideSubscriptionsConfigProvider.get());
      return instance;
    }

    private GalleryOverlaysContainerView injectGalleryOverlaysContainerView2(GalleryOverlaysContainerView instance) {
      // Only ColorStates is injected, the activity's single cached instance.
      GalleryOverlaysContainerView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    /**
     * Fields are filled in the order written. Upgrades (id 79) is the heaviest argument here: its
     * first get() builds the store, the account repository, the coupon repository, the bytebot
     * flow, caching and trials.
     */
    private StoreOverlayView injectStoreOverlayView2(StoreOverlayView instance) {
      StoreOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      StoreOverlayView_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      // The activity arrives through activity case 22, which hands the stored Activity to
      // ActivityModule.provideActivity and caches the result typed as AppCompatActivity, so this
      // view and every other taker in the activity get one object.
      StoreOverlayView_MembersInjector.injectActivity(instance, activityCImpl.provideActivityProvider.get());
      StoreOverlayView_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StoreOverlayView_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      StoreOverlayView_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      return instance;
    }

    private AppOverlayView injectAppOverlayView2(AppOverlayView instance) {
      // The bytebot flow (id 86) is one MutableStateFlow for the whole application; this view,
      // DialogWorkspace, OnboardingFragment, CanvasFragment, MainActivity and the upgrades object
      // all hold that same flow object.
      AppOverlayView_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      AppOverlayView_MembersInjector.injectBackupService(instance, singletonCImpl.providesBackupProvider.get());
      AppOverlayView_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      AppOverlayView_MembersInjector.injectPalette(instance, singletonCImpl.providePaletteProvider.get());
      AppOverlayView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AppOverlayView_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      // The account repository (id 62) is built from the native engine, user support (63),
      // encrypted preferences (64), the auth wrapper (66) and analytics (60); encrypted
      // preferences in turn need the application coroutine scope (65).
      AppOverlayView_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      AppOverlayView_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      AppOverlayView_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      // The accounts view model is an application-wide singleton (id 94), so the same object goes
      // to this view, DialogAccount, GalleryFragment, AccountSignInDialog, MainActivity and the
      // account alert dialogs, and it is not rebuilt when the activity is.
      AppOverlayView_MembersInjector.injectAccountViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      AppOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      AppOverlayView_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      return instance;
    }

    private FirstTimeSetupOverlay injectFirstTimeSetupOverlay2(FirstTimeSetupOverlay instance) {
      // CanvasViewModel comes from activity case 14, so every view and fragment of one activity
      // share it, while a new activity component builds a new one.
      FirstTimeSetupOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      FirstTimeSetupOverlay_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      FirstTimeSetupOverlay_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      FirstTimeSetupOverlay_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      return instance;
    }

    private InAppBrowserOverlay injectInAppBrowserOverlay2(InAppBrowserOverlay instance) {
      // Connectivity (id 71) is a single object; the connection-availability flow (id 91) given to
      // other views is built from this same object.
      InAppBrowserOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      InAppBrowserOverlay_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      InAppBrowserOverlay_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      return instance;
    }

    @Override
    public void injectMoveableOverlay(MoveableOverlay moveableOverlay) {
    }

    @Override
    public void injectObjectsOverlayView(ObjectsOverlayView objectsOverlayView) {
    }

    private QuestionnaireOverlay injectQuestionnaireOverlay2(QuestionnaireOverlay instance) {
      // The questionnaire view model is retained-scoped (retained case 11) and wraps the singleton
      // QuestionnaireModel (id 95), which the accounts view model (id 94) also holds, so both see
      // one model object.
      QuestionnaireOverlay_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      QuestionnaireOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      QuestionnaireOverlay_MembersInjector.injectQuestionnaireViewModel(instance, activityRetainedCImpl.questionnaireViewModelProvider.get());
      return instance;
    }

    private QuickClearOverlay injectQuickClearOverlay2(QuickClearOverlay instance) {
      QuickClearOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private SettingsOverlayView injectSettingsOverlayView2(SettingsOverlayView instance) {
      // Seven dependencies from two scopes: preferences, the app view model, the palette and
      // analytics are application-wide, while the fragments view model, the canvas view model and
      // ColorStates are rebuilt with each activity component.
      SettingsOverlayView_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      SettingsOverlayView_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      SettingsOverlayView_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      SettingsOverlayView_MembersInjector.injectPalette(instance, singletonCImpl.providePaletteProvider.get());
      SettingsOverlayView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SettingsOverlayView_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      SettingsOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private GalleryMainPane injectGalleryMainPane2(GalleryMainPane instance) {
      // The gallery repository (id 9) is one object shared with migrations, the document file
      // source inside the native engine, GalleryViewModel, GalleryFragment and CanvasFragment, so
      // all of them act on a single repository.
      GalleryMainPane_MembersInjector.injectGalleryRepo(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      return instance;
    }

    private ModalActionsView injectModalActionsView2(ModalActionsView instance) {
      // The clipboard adapter (id 40) is also the one wrapped by the platform clipboard (id 39),
      // so this view and the engine's platform share one adapter.
      ModalActionsView_MembersInjector.injectClipboardAdapter(instance, singletonCImpl.provideClipboardAdapterProvider.get());
      return instance;
    }

    private SearchResultsPanel injectSearchResultsPanel2(SearchResultsPanel instance) {
      // Same repository object that GalleryMainPane receives.
      SearchResultsPanel_MembersInjector.injectGalleryRepo(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      return instance;
    }

    private NewsletterSignupView injectNewsletterSignupView2(NewsletterSignupView instance) {
      // The newsletter view model comes from retained case 3, the same cached object retained case
      // 1 passes into the reengagement view model, so this view and the reengagement screens share
      // one newsletter object per retained component.
      NewsletterSignupView_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      NewsletterSignupView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      NewsletterSignupView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideNewsletterViewModelProvider.get());
      NewsletterSignupView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      return instance;
    }

    private PdfPickerOverlay injectPdfPickerOverlay2(PdfPickerOverlay instance) {
      // Only the activity's CanvasViewModel is injected.
      PdfPickerOverlay_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      return instance;
    }

    private PurchaseReminderView injectPurchaseReminderView2(PurchaseReminderView instance) {
      // The reminder view model (retained case 10) is built from upgrades, the subscription source
      // and the store content configuration. The view also receives the subscription source
      // directly; because id 59 is cached, it is the object the view model already holds.
      PurchaseReminderView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideReminderViewModelProvider.get());
      PurchaseReminderView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      PurchaseReminderView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      PurchaseReminderView_MembersInjector.injectStoreSubscriptionSource(instance, singletonCImpl.provideStoreSubscriptionSourceProvider.get());
      return instance;
    }

    private ReverseTrialEndView injectReverseTrialEndView2(ReverseTrialEndView instance) {
      // The end-of-trial view model from retained case 6, built from the subscription source (59).
      ReverseTrialEndView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      ReverseTrialEndView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ReverseTrialStartView injectReverseTrialStartView2(ReverseTrialStartView instance) {
      // The start view gets retained case 5, built from the account email-state flow (id 61), a
      // different input from the end view's subscription source.
      ReverseTrialStartView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      ReverseTrialStartView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private AcceptShareOverlayView injectAcceptShareOverlayView2(AcceptShareOverlayView instance) {
      // The view model comes from activity case 15, which member-injects it before caching, so its
      // ColorStates, signed-in flow and subscriber flow are already set when this view receives
      // it.
      AcceptShareOverlayView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      AcceptShareOverlayView_MembersInjector.injectViewModel(instance, activityCImpl.acceptShareViewModelProvider.get());
      return instance;
    }

    private ParallaxBackgroundView injectParallaxBackgroundView2(ParallaxBackgroundView instance) {
      // A new NoOpAccelerometer is created for every injection; no provider caches it, so two
      // parallax views never share one.
      ParallaxBackgroundView_MembersInjector.injectAccelerometer(instance, new NoOpAccelerometer());
      return instance;
    }

    private AppConstraintLayout injectAppConstraintLayout2(AppConstraintLayout instance) {
      // Overlay positioning (activity case 8) is built from overlay sizing (case 9), both through
      // the activity's OverlayModule, so this layout, MainActivity, CanvasFragment and
      // GalleryFragment share one positioning object.
      AppConstraintLayout_MembersInjector.injectOverlayPositioning(instance, activityCImpl.provideOverlayPositioningProvider.get());
      AppConstraintLayout_MembersInjector.injectOverlaysViewModel(instance, activityCImpl.provideOverlaysViewModelProvider.get());
      AppConstraintLayout_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      // The header bar (activity case 4) is the same cached object from which the drawing-name
      // flow (case 20) is derived, and that flow is what the export view model receives.
      AppConstraintLayout_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      return instance;
    }

    private CollapsableSection injectCollapsableSection2(CollapsableSection instance) {
      // Only the activity's ColorStates.
      CollapsableSection_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private DialogAbout injectDialogAbout2(DialogAbout instance) {
      // HideAppUpdateChecker is built anew on each injection, not cached. Dev mode comes from
      // retained case 7, a NoOpDevMode shared by every taker in that retained component, so the
      // same object survives activity recreation.
      DialogAbout_MembersInjector.injectAppUpdateChecker(instance, new HideAppUpdateChecker());
      DialogAbout_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      DialogAbout_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      DialogAbout_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      DialogAbout_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      DialogAbout_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      DialogAbout_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      DialogAbout_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      DialogAbout_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      DialogAbout_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      // The connectivity flow is the singleton Flow from id 91. The website URL (id 34) is the
      // same cached string the links object (id 33) was built from, so the URL and the links
      // always come from one value.
      DialogAbout_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      DialogAbout_MembersInjector.injectWebsiteUrl(instance, singletonCImpl.providesWebsiteUrlProvider.get());
      return instance;
    }

    private DialogAccount injectDialogAccount2(DialogAccount instance) {
      DialogAccount_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      DialogAccount_MembersInjector.injectViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      DialogAccount_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      DialogAccount_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      // The Activity is read straight from the component field with no provider in between, so it
      // is the exact object passed to ActivityCBuilder.activity().
      DialogAccount_MembersInjector.injectActivity(instance, activityCImpl.activity);
      return instance;
    }

    private DialogBackup injectDialogBackup2(DialogBackup instance) {
      // The native engine (id 37) is a large singleton: its first get() builds the platform (id
      // 38) with its clipboard, diagnostics, network, display, device, application, developer and
      // preferences parts, plus the document file source (id 51), which needs the gallery
      // repository.
      DialogBackup_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      DialogBackup_MembersInjector.injectBackupViewModel(instance, singletonCImpl.provideBackupViewModelProvider.get());
      DialogBackup_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      DialogBackup_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      // The ML settings listener (activity case 23) is created with the activity, then given user
      // support, then cached for that activity.
      DialogBackup_MembersInjector.injectMlSettingsEventListener(instance, activityCImpl.mLSettingsEventListenerProvider.get());
      DialogBackup_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      DialogBackup_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      return instance;
    }

    private DialogHelp injectDialogHelp2(DialogHelp instance) {
      DialogHelp_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      // Startup (id 13) comes from startup rules (id 14), which are built from preferences, last
      // drawing, versioning, the what's-new version and the reverse-trial flag.
      DialogHelp_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      DialogHelp_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      DialogHelp_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      DialogHelp_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      // Logs (id 35) needs user rating, the user id, the locale and the native engine, so this
      // injection may be what first creates the engine and everything behind it.
      DialogHelp_MembersInjector.injectLogs(instance, singletonCImpl.logsProvider.get());
      DialogHelp_MembersInjector.injectConnectivityFlow(instance, singletonCImpl.provideConnectionAvailabilityProvider.get());
      return instance;
    }

    private DialogInteraction injectDialogInteraction2(DialogInteraction instance) {
      DialogInteraction_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      // The view model here is the activity's CanvasViewModel, the same object the settings,
      // first-time-setup, stylus and workspace views get.
      DialogInteraction_MembersInjector.injectViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      return instance;
    }

    private DialogWorkspace injectDialogWorkspace2(DialogWorkspace instance) {
      // Tool icons (id 101) are a map from BrushId to Bitmap built from the brush packs (id 89),
      // so the brush-pack assets are loaded before the icons exist.
      DialogWorkspace_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      DialogWorkspace_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      DialogWorkspace_MembersInjector.injectViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      DialogWorkspace_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      DialogWorkspace_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      return instance;
    }

    private ExportBackgroundView injectExportBackgroundView2(ExportBackgroundView instance) {
      // The four export views each take only ColorStates, the activity's single cached instance.
      ExportBackgroundView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ExportFormatView injectExportFormatView2(ExportFormatView instance) {
      ExportFormatView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ExportPaperView injectExportPaperView2(ExportPaperView instance) {
      ExportPaperView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private ExportRegionView injectExportRegionView2(ExportRegionView instance) {
      ExportRegionView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private GesturesSettingsView injectGesturesSettingsView2(GesturesSettingsView instance) {
      // The settings views take the activity's FragmentsViewModel (activity case 3), built from
      // analytics, the links object and the singleton backup view model.
      GesturesSettingsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      GesturesSettingsView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      // The state recorder (id 11) wraps id 12, whose first get() builds the startup chain (ids 13
      // to 16) and the user id (id 17).
      GesturesSettingsView_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      GesturesSettingsView_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      return instance;
    }

    private KeyboardSettingsView injectKeyboardSettingsView2(KeyboardSettingsView instance) {
      KeyboardSettingsView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      KeyboardSettingsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      KeyboardSettingsView_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      KeyboardSettingsView_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      return instance;
    }

    private KeyboardShortcutsView injectKeyboardShortcutsView2(KeyboardShortcutsView instance) {
      KeyboardShortcutsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      // The formatter (activity case 18) is one cached object: the shortcut entry (case 17) and
      // the shortcuts view model (case 16) were built with it too, so this view and both of them
      // use one formatter.
      KeyboardShortcutsView_MembersInjector.injectKeyboardShortcutsFormatter(instance, activityCImpl.provideKeyboardShortcutsProvider.get());
      KeyboardShortcutsView_MembersInjector.injectViewModel(instance, activityCImpl.provideKeyboardShortcutsViewModelProvider.get());
      return instance;
    }

    private SettingsOptionView injectSettingsOptionView2(SettingsOptionView instance) {
      SettingsOptionView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private StylusSettingsView injectStylusSettingsView2(StylusSettingsView instance) {
      // Vendor stylus support (activity case 13) is built from the activity and the stylus manager
      // (id 98); this view also gets id 98 directly, the same manager.
      StylusSettingsView_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      StylusSettingsView_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      StylusSettingsView_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      StylusSettingsView_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StylusSettingsView_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      StylusSettingsView_MembersInjector.injectAppStylusManager(instance, singletonCImpl.provideAppStylusManagerProvider.get());
      StylusSettingsView_MembersInjector.injectVendorStylii(instance, activityCImpl.providesVendorStylusProvider.get());
      return instance;
    }

    private SubscriptionReminderView injectSubscriptionReminderView2(
        SubscriptionReminderView instance) {
      // The subscription reminder view model comes from retained case 12, built from upgrades and
      // the subscription source; the subscription source given below is that same cached object.
      SubscriptionReminderView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideSubscriptionReminderViewModelProvider.get());
      SubscriptionReminderView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      SubscriptionReminderView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      SubscriptionReminderView_MembersInjector.injectStoreSubscriptionSource(instance, singletonCImpl.provideStoreSubscriptionSourceProvider.get());
      return instance;
    }

    private NewsletterSignupOverlay injectNewsletterSignupOverlay2(
        NewsletterSignupOverlay instance) {
      // Unlike NewsletterSignupView, this overlay takes an account-state flow directly instead of
      // a view model: id 114, one of three flows derived from the account repository, the others
      // being ids 61 and 97.
      NewsletterSignupOverlay_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      NewsletterSignupOverlay_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      NewsletterSignupOverlay_MembersInjector.injectAccountStateFlow(instance, singletonCImpl.provideEngineAccountStateProvider.get());
      return instance;
    }

    private WhatsNewView injectWhatsNewView2(WhatsNewView instance) {
      // The what's-new view model from retained case 9, built from five singletons including
      // upgrades and the what's-new version.
      WhatsNewView_MembersInjector.injectViewModel(instance, activityRetainedCImpl.provideWhatsNewViewModelProvider.get());
      WhatsNewView_MembersInjector.injectColors(instance, activityCImpl.provideColorStatesProvider.get());
      WhatsNewView_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      WhatsNewView_MembersInjector.injectStoreSubscriptionSource(instance, singletonCImpl.provideStoreSubscriptionSourceProvider.get());
      return instance;
    }

    @Override
    public void injectOnboardingAccountScreen(OnboardingAccountScreen arg0) {
    }
  }

  /**
   * Created fresh by ActivityCImpl.viewComponentBuilder() on each call, bound to that activity's
   * component and its parents.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Null fails at once with NullPointerException; a later call replaces the view.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Building without a view throws IllegalStateException.
      Preconditions.checkBuilderRequirement(view, View.class);
      // A new ViewCImpl per build; since it caches nothing, each one hands out the same
      // activity-level objects as any other built under the same activity.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Application-wide component. Every binding is held in a provider field, so nothing is built
   * until the first get() call.
   *
   * The single application-wide component. Each binding field holds a provider wrapped by
   * DoubleCheck, so the first get() builds the instance and every later get(), from any thread,
   * returns that same instance.
   *
   * The nested provider reads all of its dependencies through this instance's provider fields. One
   * component instance must therefore back every SwitchingProvider it creates.
   *
   * Application-wide component. Its providers are shared by every service and fragment component
   * built from it.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Supplies the application Context and Application. Cases that need a Context call its factory
     * when they run, but each such case runs once per component because its result is cached.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Read by cases 3, 13, 15, 16 and 32. Cases 3, 13, 15 and 32 pass it to a module factory,
     * while case 16 calls provideHasReverseTrial on it directly.
     */
    private final StartupModule startupModule;

    /**
     * Read only by case 6, which turns it into the root folder given to drawing file storage (case
     * 5).
     */
    private final LocalModule localModule;

    /**
     * Read by cases 11, 12, 36, 42, 58, 60, 67, 69 and 83: the state recorder, rating,
     * diagnostics, analytics and state-model bindings.
     */
    private final QualityModule qualityModule;

    /**
     * Read only by case 17, which derives the user id from it and the preferences.
     */
    private final UserModule userModule;

    /**
     * Read only by case 64, the encrypted preferences.
     */
    private final EncryptionModule encryptionModule;

    /**
     * Self-reference handed to every SwitchingProvider, so each provider can reach this
     * component's other fields when it is asked for a value.
     *
     * Self-reference handed to every SwitchingProvider and child builder so they can reach the
     * other bindings of this component.
     *
     * Self-reference so the nested provider reaches the component's fields in the same way from
     * any scope.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Depends on nothing but the Context (case 0), so building it never pulls in another binding;
     * many other cases read it.
     */
    Provider<SharedPrefs> provideSharedPrefsProvider;

    Provider<Versioning> provideVersioningProvider;

    Provider<LastDrawing> provideLastDrawingProvider;

    Provider<GalleryDefaultNames> provideGalleryDefaultNamesProvider;

    Provider<RootFolder> provideRootFolderProvider;

    Provider<Gson> provideDefaultGsonProvider;

    Provider<ZipMetadataLoader> provideZipMetadataLoaderProvider;

    Provider<DrawingFileStorage> provideDrawingFileStorageProvider;

    Provider<WhatsNew> provideWhatsNewVersionProvider;

    /**
     * Read by startup rules (id 14) and reverse trial (id 70); both get the one cached Boolean.
     */
    Provider<Boolean> provideHasReverseTrialProvider;

    Provider<StartupRules> provideStartupRulesProvider;

    Provider<Startup> provideStartupProvider;

    /**
     * The user id from case 17. Case 12, user support (63), device (46) and logs (35) all read it,
     * so it is built before any of them.
     */
    Provider<String> provideUserIdProvider;

    Provider<BugsnagImplementation> provideBugsnagProvider;

    Provider<BugsnagStateRecorder> provideBugsnagStateRecorderProvider;

    Provider<LocalDiskSpaceChecker> provideLocalDiskSpaceCheckerPublicProvider;

    /**
     * The private, public and trash file systems (ids 10, 19, 20) share the DrawingFileSystem
     * type, so the compiler cannot tell them apart; only the argument order in case 9 keeps each
     * in its role.
     */
    Provider<DrawingFileSystem> provideLocalPrivateFileSystemProvider;

    Provider<DrawingFileSystem> provideLocalPublicFileSystemProvider;

    Provider<GallerySortingGroupingDb> provideSortingGroupingDbProvider;

    Provider<IdGenerator> provideRandomGeneratorProvider;

    Provider<TrashFileNameMapping> provideTrashFileNameMappingProvider;

    Provider<DrawingFileSystem> provideTrashFileSystemProvider;

    Provider<GalleryIdMappingDb> provideGalleryIdDbProvider;

    Provider<GalleryIdMappingDao> provideGalleryIdMappingProvider;

    Provider<GalleryIdMapper> galleryIdMapperProvider;

    Provider<AppDocumentFileSource> appDocumentFileSourceProvider;

    Provider<FileTypeChecker> fileTypeCheckerProvider;

    Provider<GallerySearchAnalytics> gallerySearchAnalyticsProvider;

    Provider<HelpShiftUserSupport> helpShiftUserSupportProvider;

    Provider<Logs> logsProvider;

    Provider<NoMLSegmentation> noMLSegmentationProvider;

    Provider<AccountRepository> provideAccountRepoProvider;

    /**
     * Signed-in state as a Flow of Boolean (case 96), derived from the account state flow (case
     * 97).
     */
    Provider<Flow<Boolean>> provideAccountSignedInProvider;

    Provider<Flow<UserAccountStatus>> provideAccountStateProvider;

    Provider<AccountsViewModel> provideAccountsViewModelProvider;

    Provider<ChinaAlipayHandler> provideAlipayHandlerProductionProvider;

    Provider<Analytics> provideAnalyticsProvider;

    Provider<AppAnalytics> provideAppAnalyticsProvider;

    Provider<AppApplication> provideAppApplicationProvider;

    Provider<AppClipboard> provideAppClipboardProvider;

    Provider<AppDeveloper> provideAppDeveloperProvider;

    Provider<AppDevice> provideAppDeviceProvider;

    Provider<AppDiagnostics> provideAppDiagnosticsProvider;

    Provider<AppDisplay> provideAppDisplayProvider;

    Provider<AppNetwork> provideAppNetworkProvider;

    Provider<AppPlatform> provideAppPlatformProvider;

    Provider<AppPreferences> provideAppPreferencesProvider;

    Provider<AppStylusManager> provideAppStylusManagerProvider;

    Provider<AppViewModel> provideAppViewModelProvider;

    Provider<CoroutineScope> provideApplicationScopeProvider;

    Provider<AssetsBrushPackLoader> provideAssetsBrushPackLoaderProvider;

    Provider<AssetsImageLoader> provideAssetsImageLoaderProvider;

    Provider<BackupDeviceInfo> provideBackupDeviceInfoProvider;

    Provider<BackupLog> provideBackupLogProvider;

    Provider<BackupViewModel> provideBackupViewModelProvider;

    Provider<BlurBackground> provideBlurBackgroundProvider;

    Provider<List<BrushPack>> provideBrushPacksProvider;

    /**
     * One MutableStateFlow for the whole application (case 86); every holder shares the same state
     * object.
     */
    Provider<MutableStateFlow<Bytebot.BytebotState>> provideBytebotFlowProvider;

    Provider<Caching> provideCachingProvider;

    Provider<ClipboardAdapter> provideClipboardAdapterProvider;

    Provider<Flow<Connectivity.ConnectionAvailability>> provideConnectionAvailabilityProvider;

    Provider<Connectivity> provideConnectivityProvider;

    Provider<CouponRepository> provideCouponRepoProvider;

    Provider<DateGetter> provideDateGetterProvider;

    /**
     * Boxed long from case 110; GalleryViewModel unboxes it.
     */
    Provider<Long> provideDebounceTimeProvider;

    Provider<UserValueStore> provideEncryptedPrefsProvider;

    Provider<Flow<NewsletterSignUpState>> provideEngineAccountEmailStateProvider;

    Provider<GalleryBackupDb> provideGalleryBackupDbProvider;

    Provider<ContentGrouping> provideGalleryContentGroupingProvider;

    Provider<GalleryRepository> provideGalleryRepositoryProvider;

    Provider<GoogleAccountWrapper> provideGoogleAuthProvider;

    Provider<OkHttpClient> provideHttpClientProvider;

    Provider<CoroutineDispatcher> provideIODispatcherProvider;

    /**
     * The only singleton-level field wrapped in SingleCheck rather than DoubleCheck.
     */
    Provider<BackupWorker_AssistedFactory> backupWorker_AssistedFactoryProvider;

    Provider<Flow<EngineAccountState>> provideEngineAccountStateProvider;

    Provider<ImageFreeUsage> provideImageFreeUsageProvider;

    Provider<ImportController> provideImportControllerProvider;

    Provider<ImportExport> provideImportExportSetupProvider;

    Provider<ImportFileCopy> provideImportFileCopyProvider;

    Provider<IntentProcessing> provideIntentProcessingProvider;

    Provider<InterstitialRules> provideInterstitialRulesProvider;

    Provider<LaunchStartup> provideLaunchStartupProvider;

    Provider<MediaImportController> provideMediaImportControllerProvider;

    Provider<ActivityManager.MemoryInfo> provideMemoryInfoProvider;

    Provider<Migrations> provideMigrationsProvider;

    Provider<UserPreferencesValue<Integer>> provideMinDiskRequiredPreferenceProvider;

    Provider<NativeEngine> provideNativeEngineProvider;

    Provider<OnboardingStoreViewModel> provideOnboardingStoreViewModelProvider;

    Provider<PaletteColors> providePaletteProvider;

    Provider<PowerSaveMode> providePowerSaveModeProvider;

    /**
     * Boxed flag from case 111; GalleryViewModel unboxes it.
     */
    Provider<Boolean> providePublicFilesAccessEnabledProvider;

    Provider<PurchaseReminderStateModel> providePurchaseReminderStateModelProvider;

    Provider<ReengagementStateModel> provideReengagementStateModelProvider;

    Provider<ReverseTrial> provideReverseTrialProvider;

    Provider<SidePanelWidth> provideSidePanelWidthProvider;

    Provider<StoreContentConfiguration> provideStoreContentConfigurationProvider;

    Provider<StoreSubscriptionSource> provideStoreSubscriptionSourceProvider;

    Provider<Store.SubscriptionsConfig> provideSubscriptionsConfigProvider;

    /**
     * One cache keyed by GalleryId, given only to the gallery repository (case 9).
     */
    Provider<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> provideThumbnailCacheProvider;

    /**
     * Map from BrushId to Bitmap (case 101), shared by every view and fragment that takes tool
     * icons.
     */
    Provider<Map<BrushId, Bitmap>> provideToolIconsProvider;

    /**
     * Read from preferences once (case 30) and then fixed for the life of this component.
     */
    Provider<String> provideTrashAutoDeleteMinDateProvider;

    Provider<Trials> provideTrialsProvider;

    Provider<Upgrades> provideUpgradesProvider;

    Provider<UsageAnalytics> provideUsageAnalyticsProvider;

    Provider<UserRating> provideUserRatingProvider;

    Provider<WechatProduction> provideWechatProductionProvider;

    Provider<AgeChecker> providesAgeCheckerProvider;

    Provider<AppInChinaApi> providesAppInChinaApiProvider;

    Provider<BackupService> providesBackupProvider;

    Provider<ConceptsLinks> providesConceptsLinksProvider;

    Provider<PurchasesStorage> providesPurchasesStorageProvider;

    Provider<Store> providesStoreProvider;

    Provider<StoreViewModel> providesStoreViewModelProvider;

    Provider<String> providesWebsiteUrlProvider;

    Provider<QuestionnaireModel> questionnaireModelProvider;

    SingletonCImpl(ApplicationContextModule applicationContextModuleParam,
        EncryptionModule encryptionModuleParam, LocalModule localModuleParam,
        QualityModule qualityModuleParam, StartupModule startupModuleParam,
        UserModule userModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      this.startupModule = startupModuleParam;
      this.localModule = localModuleParam;
      this.qualityModule = qualityModuleParam;
      this.userModule = userModuleParam;
      this.encryptionModule = encryptionModuleParam;
      // The five initialize methods together assign the provider fields before the constructor
      // returns, so no caller can reach an unassigned field. None of them calls get(), so the
      // order among them, and among the lines inside each, has no effect on what gets built.
      initialize(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize2(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize3(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize4(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize5(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
    }

    @SuppressWarnings("unchecked")
    Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf() {
      // Keyed by BackupWorker's fully qualified class name as a string, the only worker listed; a
      // class name missing from this map gets no assisted factory from it. The raw Provider cast
      // lets the field typed for BackupWorker_AssistedFactory sit in a map whose values are typed
      // by wildcard.
      return ImmutableMap.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>of("com.dalvavel.concepts.backup.BackupWorker", ((Provider) backupWorker_AssistedFactoryProvider));
    }

    /**
     * Not cached here: each call asks the factory module for a factory. The map holds one entry per
     * worker class name, each a provider of that worker's assisted factory.
     */
    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    SidePanelDao sidePanelDao() {
      // Not backed by a provider field, so each call runs the factory again; the sorting/grouping
      // database it passes is the cached id 22, the same one trash name mapping (21) and content
      // grouping (27) use.
      return StorageModule_ProvideGallerySideBarSectionStateFactory.provideGallerySideBarSectionState(provideSortingGroupingDbProvider.get());
    }

    // Each provider is memoized and resolved by its id in SwitchingProvider.
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      // No get() is called anywhere in these methods, which is why a case may depend on a field
      // assigned later: case 2 reads the gallery repository, yet field 9 is only assigned in
      // initialize2.
      this.provideSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefs>(singletonCImpl, 0));
      this.provideVersioningProvider = DoubleCheck.provider(new SwitchingProvider<Versioning>(singletonCImpl, 1));
      this.provideLastDrawingProvider = DoubleCheck.provider(new SwitchingProvider<LastDrawing>(singletonCImpl, 3));
      this.provideGalleryDefaultNamesProvider = DoubleCheck.provider(new SwitchingProvider<GalleryDefaultNames>(singletonCImpl, 4));
      this.provideRootFolderProvider = DoubleCheck.provider(new SwitchingProvider<RootFolder>(singletonCImpl, 6));
      this.provideDefaultGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 7));
      this.provideZipMetadataLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ZipMetadataLoader>(singletonCImpl, 8));
      // Id 5 is wrapped after ids 6, 7 and 8, the three it reads besides the Context; that follows
      // dependency order, but nothing would change if it did not.
      this.provideDrawingFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileStorage>(singletonCImpl, 5));
      this.provideWhatsNewVersionProvider = DoubleCheck.provider(new SwitchingProvider<WhatsNew>(singletonCImpl, 15));
      this.provideHasReverseTrialProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 16));
      this.provideStartupRulesProvider = DoubleCheck.provider(new SwitchingProvider<StartupRules>(singletonCImpl, 14));
      this.provideStartupProvider = DoubleCheck.provider(new SwitchingProvider<Startup>(singletonCImpl, 13));
      this.provideUserIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 17));
      // Id 12 is assigned before id 11, which reads it; the recorder only touches field 12 when
      // its own get() runs.
      this.provideBugsnagProvider = DoubleCheck.provider(new SwitchingProvider<BugsnagImplementation>(singletonCImpl, 12));
      this.provideBugsnagStateRecorderProvider = DoubleCheck.provider(new SwitchingProvider<BugsnagStateRecorder>(singletonCImpl, 11));
      this.provideLocalDiskSpaceCheckerPublicProvider = DoubleCheck.provider(new SwitchingProvider<LocalDiskSpaceChecker>(singletonCImpl, 18));
      this.provideLocalPrivateFileSystemProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileSystem>(singletonCImpl, 10));
      this.provideLocalPublicFileSystemProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileSystem>(singletonCImpl, 19));
      this.provideSortingGroupingDbProvider = DoubleCheck.provider(new SwitchingProvider<GallerySortingGroupingDb>(singletonCImpl, 22));
      this.provideRandomGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<IdGenerator>(singletonCImpl, 23));
      this.provideTrashFileNameMappingProvider = DoubleCheck.provider(new SwitchingProvider<TrashFileNameMapping>(singletonCImpl, 21));
      this.provideTrashFileSystemProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileSystem>(singletonCImpl, 20));
      this.provideGalleryIdDbProvider = DoubleCheck.provider(new SwitchingProvider<GalleryIdMappingDb>(singletonCImpl, 26));
      this.provideGalleryIdMappingProvider = DoubleCheck.provider(new SwitchingProvider<GalleryIdMappingDao>(singletonCImpl, 25));
      this.galleryIdMapperProvider = DoubleCheck.provider(new SwitchingProvider<GalleryIdMapper>(singletonCImpl, 24));
    }

    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      // Raw SwitchingProvider with no type argument, unlike initialize(). The field's declared
      // type is then the only statement of what id 27 must produce; the compiler no longer checks
      // the pairing.
      this.provideGalleryContentGroupingProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 27));
      this.provideThumbnailCacheProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
      this.provideMinDiskRequiredPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 29));
      this.provideTrashAutoDeleteMinDateProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 30));
      // When first built, the gallery repository (id 9) reads eleven other fields: ids 10, 19, 20,
      // 24, 27, 28, 21, 29, 4, 11 and 30, in that order.
      this.provideGalleryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 9));
      this.provideMigrationsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
      this.noMLSegmentationProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 31));
      this.provideLaunchStartupProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 32));
      this.providesWebsiteUrlProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 34));
      this.providesConceptsLinksProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 33));
      this.provideUserRatingProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 36));
      this.provideImportFileCopyProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 41));
      this.provideClipboardAdapterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 40));
      this.provideAppClipboardProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 39));
      this.provideAppDiagnosticsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 42));
      this.provideHttpClientProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 44));
      this.provideAppNetworkProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 43));
      this.provideAppDisplayProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 45));
      this.provideMemoryInfoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 47));
      this.provideAppDeviceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 46));
      this.provideAppApplicationProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 48));
      this.provideAppDeveloperProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 49));
      this.provideAppPreferencesProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 50));
      // The platform (id 38) reads ids 39, 42, 43, 45, 46, 48, 49, 50 and 12, all wrapped above or
      // in initialize().
      this.provideAppPlatformProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 38));
      this.appDocumentFileSourceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 51));
    }

    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      // The engine (id 37) reads the platform (38) and the document source (51), both assigned in
      // initialize2.
      this.provideNativeEngineProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 37));
      this.logsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 35));
      this.fileTypeCheckerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 55));
      this.provideMediaImportControllerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 54));
      this.provideAppViewModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 56));
      this.provideImageFreeUsageProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 57));
      this.provideImportControllerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 53));
      this.provideIntentProcessingProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 52));
      this.provideReengagementStateModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 58));
      this.provideStoreSubscriptionSourceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 59));
      this.provideAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 60));
      this.helpShiftUserSupportProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 63));
      // The application coroutine scope (65) has no inputs; it is the one scope handed to
      // encrypted preferences (64).
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 65));
      this.provideEncryptedPrefsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 64));
      this.provideGoogleAuthProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 66));
      // Account repository (62) is read by ids 61, 79, 94, 97, 103 and 114 and by many injection
      // sites.
      this.provideAccountRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 62));
      this.provideEngineAccountEmailStateProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 61));
      this.provideUsageAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 67));
      this.providePurchaseReminderStateModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 69));
      this.provideReverseTrialProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 70));
      this.provideInterstitialRulesProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 68));
      this.provideConnectivityProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 71));
      this.providesBackupProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 73));
      this.provideGalleryBackupDbProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 75));
      this.provideBackupLogProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 74));
    }

    @SuppressWarnings("unchecked")
    private void initialize4(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      this.provideBackupDeviceInfoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 76));
      this.provideBackupViewModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 72));
      this.provideCouponRepoProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 78));
      this.providesAppInChinaApiProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 81));
      this.provideAlipayHandlerProductionProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 82));
      this.provideAppAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 83));
      this.provideWechatProductionProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 84));
      this.providesPurchasesStorageProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 85));
      // The store (80) reads ids 81 to 85, all assigned just above it.
      this.providesStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 80));
      this.provideBytebotFlowProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 86));
      this.provideCachingProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 87));
      this.provideTrialsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 88));
      // Upgrades (79) reads the store (80), account repository (62), coupon repository (78),
      // bytebot flow (86), caching (87) and trials (88).
      this.provideUpgradesProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 79));
      this.provideAssetsBrushPackLoaderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 90));
      this.provideBrushPacksProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 89));
      this.provideConnectionAvailabilityProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 91));
      this.provideStoreContentConfigurationProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 92));
      this.provideOnboardingStoreViewModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 77));
      this.provideBlurBackgroundProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 93));
      this.questionnaireModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 95));
      this.provideAccountsViewModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 94));
      this.provideAccountStateProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 97));
      this.provideAccountSignedInProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 96));
      this.provideAppStylusManagerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 98));
      this.provideImportExportSetupProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 99));
    }

    @SuppressWarnings("unchecked")
    private void initialize5(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      this.providePowerSaveModeProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 100));
      this.provideToolIconsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 101));
      this.providePaletteProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 102));
      this.providesStoreViewModelProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 103));
      this.providesAgeCheckerProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 104));
      this.provideAssetsImageLoaderProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 105));
      this.provideSubscriptionsConfigProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 106));
      this.provideSidePanelWidthProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 107));
      this.gallerySearchAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 108));
      this.provideDateGetterProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 109));
      this.provideDebounceTimeProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 110));
      this.providePublicFilesAccessEnabledProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 111));
      this.provideIODispatcherProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 112));
      // SingleCheck caches the first result as DoubleCheck does, but takes no lock. The factory it
      // holds reads the backup view model from its DoubleCheck provider on each create(), so every
      // BackupWorker it makes shares one view model.
      this.backupWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<BackupWorker_AssistedFactory>(singletonCImpl, 113));
      this.provideEngineAccountStateProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 114));
    }

    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Nothing contributes to this set, so every call returns an empty one.
      return ImmutableSet.<Boolean>of();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // A new builder per call, bound to this component; each retained component built from it
      // gets its own InterstitialModule and its own cached retained-level objects.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // A new builder per call; services built from it see only this singleton component.
      return new ServiceCBuilder(singletonCImpl);
    }

    private App injectApp2(App instance) {
      // Fields are filled in the order written. Preferences and versioning come first; migrations
      // (id 2) then builds every singleton from id 0 to id 30, since its inputs reach drawing
      // storage, the gallery repository with all its parts, and the startup chain behind the state
      // recorder.
      App_MembersInjector.injectUserPrefs(instance, provideSharedPrefsProvider.get());
      App_MembersInjector.injectVersioning(instance, provideVersioningProvider.get());
      App_MembersInjector.injectMigrations(instance, provideMigrationsProvider.get());
      // The worker factory given here and the one wrapped into the worker configuration below come
      // from two separate hiltWorkerFactory() calls, each with a freshly built map; both maps hold
      // the same cached assisted-factory provider, so they resolve BackupWorker the same way.
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      App_MembersInjector.injectMlSegmentation(instance, noMLSegmentationProvider.get());
      // The cached id 9, the same repository object migrations received above.
      App_MembersInjector.injectGalleryRepository(instance, provideGalleryRepositoryProvider.get());
      App_MembersInjector.injectWorkerConfig(instance, WorkerModule_ProvideWorkerConfigurationFactory.provideWorkerConfiguration(hiltWorkerFactory()));
      return instance;
    }

    /**
     * Routes get() for many bindings through one class. The id picks which binding to build, and
     * the held component supplies that binding's dependencies.
     *
     * One class serves every binding, chosen by id, instead of one provider class per binding.
     * Constructing it builds nothing; a binding and its dependencies are created only when
     * requested.
     *
     * One provider class serves many bindings, picked by the integer id given at construction. An
     * id with no matching case makes get() throw AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * The binding key. It is fixed at construction and never changes, so a given instance always
       * builds the same binding.
       *
       * Fixed for the provider's life and selects the switch case. The id must match T, because
       * the result is cast unchecked. A mismatch is not caught here; it fails with
       * ClassCastException where the caller uses the value.
       */
      private final int id;

      /**
       * Stores the component and the id only; no binding is resolved and nothing is cached here,
       * so caching comes solely from the DoubleCheck or SingleCheck wrapper placed around it.
       */
      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      // Builds the binding for ids 0..99
      @SuppressWarnings("unchecked")
      private T get0() {
        switch (id) {
          case 0:
          return (T) StorageModule_ProvideSharedPrefsFactory.provideSharedPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 1:
          // Versioning reads the cached preferences, so building it first builds case 0 if that
          // has not happened.
          return (T) AppModule_ProvideVersioningFactory.provideVersioning(singletonCImpl.provideSharedPrefsProvider.get());
          case 2:
          // Reads both drawing file storage (5) and the gallery repository (9). They are built by
          // separate factories, but their inputs overlap in default Gson (7) and the zip metadata
          // loader (8), so both hold those same objects.
          return (T) MigrationsModule_ProvideMigrationsFactory.provideMigrations(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLastDrawingProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideGalleryDefaultNamesProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideDrawingFileStorageProvider.get(), singletonCImpl.provideGalleryRepositoryProvider.get());
          case 3:
          // Last drawing comes from the startup module and preferences; migrations (2), startup
          // rules (14) and GalleryFragment all receive this cached object.
          return (T) StartupModule_ProvideLastDrawingFactory.provideLastDrawing(singletonCImpl.startupModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 4:
          return (T) GalleryModule_ProvideGalleryDefaultNamesFactory.provideGalleryDefaultNames(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 5:
          // Drawing storage combines the Context, the root folder from the local module (6),
          // default Gson (7) and the zip metadata loader (8), which itself wraps the same Gson.
          return (T) StorageModule_ProvideDrawingFileStorageFactory.provideDrawingFileStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRootFolderProvider.get(), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get());
          case 6:
          // Depends on the Builder's LocalModule only: a LocalModule passed to the Builder decides
          // the root folder, otherwise the default one does.
          return (T) LocalModule_ProvideRootFolderFactory.provideRootFolder(singletonCImpl.localModule);
          case 7:
          // One Gson object with no inputs, shared by the zip metadata loader, the three file
          // systems, drawing storage, the brush-pack loader, fragment layout persistence,
          // CanvasFragment and MainActivity.
          return (T) AppModule_ProvideDefaultGsonFactory.provideDefaultGson();
          case 8:
          return (T) StorageModule_ProvideZipMetadataLoaderFactory.provideZipMetadataLoader(singletonCImpl.provideDefaultGsonProvider.get());
          case 9:
          // Eleven inputs. The three DrawingFileSystem arguments come first, private then public
          // then trash; since they share a type, swapping them would still compile yet hand each
          // role the wrong file system.
          return (T) GalleryModule_ProvideGalleryRepositoryFactory.provideGalleryRepository(singletonCImpl.provideLocalPrivateFileSystemProvider.get(), singletonCImpl.provideLocalPublicFileSystemProvider.get(), singletonCImpl.provideTrashFileSystemProvider.get(), singletonCImpl.galleryIdMapperProvider.get(), singletonCImpl.provideGalleryContentGroupingProvider.get(), singletonCImpl.provideThumbnailCacheProvider.get(), singletonCImpl.provideTrashFileNameMappingProvider.get(), singletonCImpl.provideMinDiskRequiredPreferenceProvider.get(), singletonCImpl.provideGalleryDefaultNamesProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideTrashAutoDeleteMinDateProvider.get());
          case 10:
          // Private (case 10) and public (case 19) file systems take identical inputs, including
          // the public disk-space checker (18); only the factory method differs.
          return (T) StorageModule_ProvideLocalPrivateFileSystemFactory.provideLocalPrivateFileSystem(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideLocalDiskSpaceCheckerPublicProvider.get());
          case 11:
          // The recorder wraps the object from case 12; the gallery repository, all three file
          // systems, several settings views and the main fragments and activity read it.
          return (T) QualityModule_ProvideBugsnagStateRecorderFactory.provideBugsnagStateRecorder(singletonCImpl.qualityModule, singletonCImpl.provideBugsnagProvider.get());
          case 12:
          // Needs startup (13) and the user id (17). Through 13 it reaches startup rules (14),
          // last drawing (3), versioning (1), the what's-new version (15) and the reverse-trial
          // flag (16); since the file systems and the platform (38) also read this chain, it is
          // always built before any file system or the engine.
          return (T) QualityModule_ProvideBugsnagFactory.provideBugsnag(singletonCImpl.qualityModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideStartupProvider.get(), singletonCImpl.provideUserIdProvider.get());
          case 13:
          // Startup is built from the startup module and the rules (14) alone.
          return (T) StartupModule_ProvideStartupFactory.provideStartup(singletonCImpl.startupModule, singletonCImpl.provideStartupRulesProvider.get());
          case 14:
          // Five inputs, all cached singletons: preferences, last drawing, versioning, the
          // what's-new version and the boxed reverse-trial flag.
          return (T) RulesModule_ProvideStartupRulesFactory.provideStartupRules(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideLastDrawingProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideWhatsNewVersionProvider.get(), singletonCImpl.provideHasReverseTrialProvider.get());
          case 15:
          return (T) StartupModule_ProvideWhatsNewVersionFactory.provideWhatsNewVersion(singletonCImpl.startupModule);
          case 16:
          // The locale is read from the region factory at first get and passed to the startup
          // module; the primitive result is boxed to fit the generic provider and then cached, so
          // a later locale change does not alter it.
          return (T) Boolean.valueOf(singletonCImpl.startupModule.provideHasReverseTrial(RegionModule_ProvidesLocaleFactory.providesLocale()));
          case 17:
          // User id from the user module and preferences; cached, so every reader in the component
          // sees one string.
          return (T) UserModule_ProvideUserIdFactory.provideUserId(singletonCImpl.userModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 18:
          // Disk-space checker from the Context alone; all three file systems share it.
          return (T) StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory.provideLocalDiskSpaceCheckerPublic(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 19:
          return (T) StorageModule_ProvideLocalPublicFileSystemFactory.provideLocalPublicFileSystem(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideLocalDiskSpaceCheckerPublicProvider.get());
          case 20:
          // The trash file system adds the trash name mapping (21) to the inputs the other two
          // file systems take.
          return (T) StorageModule_ProvideTrashFileSystemFactory.provideTrashFileSystem(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTrashFileNameMappingProvider.get(), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideLocalDiskSpaceCheckerPublicProvider.get());
          case 21:
          // Reads the sorting/grouping database (22) and the random id generator (23), the same
          // generator the gallery id mapper (24) receives.
          return (T) StorageModule_ProvideTrashFileNameMappingFactory.provideTrashFileNameMapping(singletonCImpl.provideSortingGroupingDbProvider.get(), singletonCImpl.provideRandomGeneratorProvider.get());
          case 22:
          return (T) StorageModule_ProvideSortingGroupingDbFactory.provideSortingGroupingDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 23:
          // No inputs; the one generator is shared by trash name mapping and the gallery id
          // mapper.
          return (T) PathIdGeneratorModule_ProvideRandomGeneratorFactory.provideRandomGenerator();
          case 24:
          // Constructed with new rather than a module factory; reads the id mapping DAO (25),
          // which reads the id database (26).
          return (T) new GalleryIdMapper(singletonCImpl.provideGalleryIdMappingProvider.get(), singletonCImpl.provideRandomGeneratorProvider.get());
          case 25:
          return (T) GalleryModule_ProvideGalleryIdMappingFactory.provideGalleryIdMapping(singletonCImpl.provideGalleryIdDbProvider.get());
          case 26:
          return (T) GalleryModule_ProvideGalleryIdDbFactory.provideGalleryIdDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 27:
          // Content grouping and trash name mapping read the same sorting/grouping database (22),
          // and so does every sidePanelDao() call.
          return (T) GalleryModule_ProvideGalleryContentGroupingFactory.provideGalleryContentGrouping(singletonCImpl.provideSortingGroupingDbProvider.get());
          case 28:
          // No inputs; one thumbnail cache for the whole component.
          return (T) StorageModule_ProvideThumbnailCacheFactory.provideThumbnailCache();
          case 29:
          return (T) GalleryModule_ProvideMinDiskRequiredPreferenceFactory.provideMinDiskRequiredPreference(singletonCImpl.provideSharedPrefsProvider.get());
          case 30:
          // Read from preferences once, at first get; the cached string then stays fixed.
          return (T) GalleryModule_ProvideTrashAutoDeleteMinDateFactory.provideTrashAutoDeleteMinDate(singletonCImpl.provideSharedPrefsProvider.get());
          case 31:
          // Built with new and no inputs; the App receives it as its segmentation object.
          return (T) new NoMLSegmentation();
          case 32:
          // Launch startup from the startup module and preferences, given to LaunchActivity and
          // MainActivity.
          return (T) StartupModule_ProvideLaunchStartupFactory.provideLaunchStartup(singletonCImpl.startupModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 33:
          // The links object is built from the cached website URL string (34).
          return (T) AppModule_ProvidesConceptsLinksFactory.providesConceptsLinks(singletonCImpl.providesWebsiteUrlProvider.get());
          case 34:
          return (T) AppModule_ProvidesWebsiteUrlFactory.providesWebsiteUrl();
          case 35:
          // Constructed directly from four inputs: user rating (36), the user id (17), the current
          // locale and the native engine (37); reaching the engine means this case can build the
          // whole engine graph.
          return (T) new Logs(singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.provideUserIdProvider.get(), RegionModule_ProvidesLocaleFactory.providesLocale(), singletonCImpl.provideNativeEngineProvider.get());
          case 36:
          return (T) QualityModule_ProvideUserRatingFactory.provideUserRating(singletonCImpl.qualityModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get());
          case 37:
          // The engine reads the platform (38) and the document file source (51). Because 51 wraps
          // the gallery repository, the engine is only ever constructed after the repository
          // exists.
          return (T) EngineModule_ProvideNativeEngineFactory.provideNativeEngine(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppPlatformProvider.get(), singletonCImpl.appDocumentFileSourceProvider.get());
          case 38:
          // Ten arguments: the Context, eight parts (ids 39, 42, 43, 45, 46, 48, 49, 50) and id
          // 12.
          return (T) AppModule_ProvideAppPlatformFactory.provideAppPlatform(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppClipboardProvider.get(), singletonCImpl.provideAppDiagnosticsProvider.get(), singletonCImpl.provideAppNetworkProvider.get(), singletonCImpl.provideAppDisplayProvider.get(), singletonCImpl.provideAppDeviceProvider.get(), singletonCImpl.provideAppApplicationProvider.get(), singletonCImpl.provideAppDeveloperProvider.get(), singletonCImpl.provideAppPreferencesProvider.get(), singletonCImpl.provideBugsnagProvider.get());
          case 39:
          // The clipboard wraps the adapter (40); ModalActionsView, CanvasFragment and
          // MainActivity receive that same adapter.
          return (T) AppModule_ProvideAppClipboardFactory.provideAppClipboard(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideClipboardAdapterProvider.get());
          case 40:
          // The adapter reads the import file copy (41) and image free usage (57), both also used
          // by the import chain (cases 53, 54 and 99), so clipboard and import share them.
          return (T) AppModule_ProvideClipboardAdapterFactory.provideClipboardAdapter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImportFileCopyProvider.get(), singletonCImpl.provideImageFreeUsageProvider.get());
          case 41:
          return (T) AppModule_ProvideImportFileCopyFactory.provideImportFileCopy(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 42:
          return (T) QualityModule_ProvideAppDiagnosticsFactory.provideAppDiagnostics(singletonCImpl.qualityModule);
          case 43:
          // Network wraps the single HTTP client (44), which the media import controller (54) also
          // receives.
          return (T) AppModule_ProvideAppNetworkFactory.provideAppNetwork(singletonCImpl.provideHttpClientProvider.get());
          case 44:
          // No inputs; one OkHttpClient for the component.
          return (T) AppModule_ProvideHttpClientFactory.provideHttpClient();
          case 45:
          return (T) AppModule_ProvideAppDisplayFactory.provideAppDisplay(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 46:
          // Device reads the user id (17) and the memory info (47); the application wrapper (48)
          // holds the same MemoryInfo object.
          return (T) AppModule_ProvideAppDeviceFactory.provideAppDevice(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideUserIdProvider.get(), singletonCImpl.provideMemoryInfoProvider.get());
          case 47:
          return (T) AppModule_ProvideMemoryInfoFactory.provideMemoryInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 48:
          return (T) AppModule_ProvideAppApplicationFactory.provideAppApplication(singletonCImpl.provideMemoryInfoProvider.get());
          case 49:
          return (T) AppModule_ProvideAppDeveloperFactory.provideAppDeveloper();
          case 50:
          return (T) AppModule_ProvideAppPreferencesFactory.provideAppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 51:
          // Built with new from the gallery repository alone.
          return (T) new AppDocumentFileSource(singletonCImpl.provideGalleryRepositoryProvider.get());
          case 52:
          // Intent processing wraps the import controller (53), which GalleryFragment,
          // CanvasFragment and MainActivity also receive directly.
          return (T) AppModule_ProvideIntentProcessingFactory.provideIntentProcessing(singletonCImpl.provideImportControllerProvider.get());
          case 53:
          // The import controller reads media import (54), the app view model (56) and image free
          // usage (57), plus the Context.
          return (T) AppModule_ProvideImportControllerFactory.provideImportController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMediaImportControllerProvider.get(), singletonCImpl.provideAppViewModelProvider.get(), singletonCImpl.provideImageFreeUsageProvider.get());
          case 54:
          // Media import reads the clipboard (39), file type checker (55), HTTP client (44) and
          // import file copy (41). The file type checker needs the engine, so this case builds the
          // engine if nothing has yet.
          return (T) AppModule_ProvideMediaImportControllerFactory.provideMediaImportController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppClipboardProvider.get(), singletonCImpl.fileTypeCheckerProvider.get(), singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideImportFileCopyProvider.get());
          case 55:
          // Constructed directly around the native engine.
          return (T) new FileTypeChecker(singletonCImpl.provideNativeEngineProvider.get());
          case 56:
          // This AppViewModel is application-wide: built once from the engine (37) and startup
          // (13) and shared by every activity, fragment and view that takes it.
          return (T) AppModule_ProvideAppViewModelFactory.provideAppViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.provideStartupProvider.get());
          case 57:
          return (T) AppModule_ProvideImageFreeUsageFactory.provideImageFreeUsage(singletonCImpl.provideSharedPrefsProvider.get());
          case 58:
          // Reengagement state reads preferences and user rating; MainActivity, interstitial rules
          // (68) and trials (88) all get this one object.
          return (T) QualityModule_ProvideReengagementStateModelFactory.provideReengagementStateModel(singletonCImpl.qualityModule, singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideUserRatingProvider.get());
          case 59:
          return (T) AppModule_ProvideStoreSubscriptionSourceFactory.provideStoreSubscriptionSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 60:
          // Analytics reads the native engine, so any binding that takes analytics also forces the
          // engine to exist first.
          return (T) QualityModule_ProvideAnalyticsFactory.provideAnalytics(singletonCImpl.qualityModule, singletonCImpl.provideNativeEngineProvider.get());
          case 61:
          return (T) AccountsModule_ProvideEngineAccountEmailStateFactory.provideEngineAccountEmailState(singletonCImpl.provideAccountRepoProvider.get());
          case 62:
          // Five inputs: the engine, user support (63), encrypted preferences (64), the auth
          // wrapper (66) and analytics (60).
          return (T) AccountsModule_ProvideAccountRepoFactory.provideAccountRepo(singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.helpShiftUserSupportProvider.get(), singletonCImpl.provideEncryptedPrefsProvider.get(), singletonCImpl.provideGoogleAuthProvider.get(), singletonCImpl.provideAnalyticsProvider.get());
          case 63:
          return (T) new HelpShiftUserSupport(singletonCImpl.provideUserIdProvider.get());
          case 64:
          // Encrypted preferences take the encryption module, the Context, plain preferences and
          // the application scope (65).
          return (T) EncryptionModule_ProvideEncryptedPrefsFactory.provideEncryptedPrefs(singletonCImpl.encryptionModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());
          case 65:
          return (T) CoroutineModule_ProvideApplicationScopeFactory.provideApplicationScope();
          case 66:
          return (T) GoogleAuthModule_ProvideGoogleAuthFactory.provideGoogleAuth();
          case 67:
          return (T) QualityModule_ProvideUsageAnalyticsFactory.provideUsageAnalytics(singletonCImpl.qualityModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.provideAnalyticsProvider.get());
          case 68:
          // Seven inputs; the purchase reminder state (69), reengagement state (58) and reverse
          // trial (70) are the same cached objects other bindings receive.
          return (T) RulesModule_ProvideInterstitialRulesFactory.provideInterstitialRules(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.provideWhatsNewVersionProvider.get(), singletonCImpl.providePurchaseReminderStateModelProvider.get(), singletonCImpl.provideReengagementStateModelProvider.get(), singletonCImpl.provideReverseTrialProvider.get());
          case 69:
          return (T) QualityModule_ProvidePurchaseReminderStateModelFactory.providePurchaseReminderStateModel(singletonCImpl.qualityModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 70:
          // Called on the module's INSTANCE field rather than a static factory, as cases 72, 74,
          // 75, 104, 110 and 111 also do; it reads preferences, versioning and the boxed
          // reverse-trial flag.
          return (T) TrialsModule.INSTANCE.provideReverseTrial(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideHasReverseTrialProvider.get());
          case 71:
          return (T) AppModule_ProvideConnectivityFactory.provideConnectivity();
          case 72:
          // Seven inputs, including the backup service (73), backup log (74) and device info (76).
          // The BackupWorker factory (113), DialogBackup, FragmentsViewModel, GalleryViewModel,
          // GalleryFragment and MainActivity all receive this one object.
          return (T) BackupModule.INSTANCE.provideBackupViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesBackupProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideConnectivityProvider.get(), singletonCImpl.provideGalleryRepositoryProvider.get(), singletonCImpl.provideBackupLogProvider.get(), singletonCImpl.provideBackupDeviceInfoProvider.get());
          case 73:
          return (T) BackupProviderModule_ProvidesBackupFactory.providesBackup();
          case 74:
          // Backup log over the backup database (75).
          return (T) BackupModule.INSTANCE.provideBackupLog(singletonCImpl.provideGalleryBackupDbProvider.get());
          case 75:
          return (T) BackupModule.INSTANCE.provideGalleryBackupDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 76:
          return (T) AppModule_ProvideBackupDeviceInfoFactory.provideBackupDeviceInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 77:
          // Five inputs; the StoreFree, StoreOneOffs, StoreSubscriptions and
          // OnboardingStoreSubscriptions fragments and MainActivity all receive this single view
          // model.
          return (T) UpgradesModule_ProvideOnboardingStoreViewModelFactory.provideOnboardingStoreViewModel(singletonCImpl.provideCouponRepoProvider.get(), singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideBrushPacksProvider.get(), singletonCImpl.provideConnectionAvailabilityProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());
          case 78:
          return (T) AccountsModule_ProvideCouponRepoFactory.provideCouponRepo(singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.provideSharedPrefsProvider.get());
          case 79:
          // Six inputs; upgrades is then read by the what's-new, reminder and
          // subscription-reminder view models, the store and onboarding store view models, the
          // mini store and the objects view model.
          return (T) UpgradesModule_ProvideUpgradesFactory.provideUpgrades(singletonCImpl.providesStoreProvider.get(), singletonCImpl.provideAccountRepoProvider.get(), singletonCImpl.provideCouponRepoProvider.get(), singletonCImpl.provideBytebotFlowProvider.get(), singletonCImpl.provideCachingProvider.get(), singletonCImpl.provideTrialsProvider.get());
          case 80:
          // Five inputs, ids 81 to 85; all but 83 come from the Context or from no input at all,
          // while 83 wraps analytics and preferences.
          return (T) StoreModule_ProvidesStoreFactory.providesStore(singletonCImpl.providesAppInChinaApiProvider.get(), singletonCImpl.provideAlipayHandlerProductionProvider.get(), singletonCImpl.provideAppAnalyticsProvider.get(), singletonCImpl.provideWechatProductionProvider.get(), singletonCImpl.providesPurchasesStorageProvider.get());
          case 81:
          return (T) AppInChinaApiModule_ProvidesAppInChinaApiFactory.providesAppInChinaApi();
          case 82:
          return (T) StoreModule_ProvideAlipayHandlerProductionFactory.provideAlipayHandlerProduction();
          case 83:
          return (T) QualityModule_ProvideAppAnalyticsFactory.provideAppAnalytics(singletonCImpl.qualityModule, singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideSharedPrefsProvider.get());
          case 84:
          return (T) StoreModule_ProvideWechatProductionFactory.provideWechatProduction(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 85:
          return (T) AppInChinaApiModule_ProvidesPurchasesStorageFactory.providesPurchasesStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 86:
          return (T) AppModule_ProvideBytebotFlowFactory.provideBytebotFlow();
          case 87:
          return (T) CachingModule_ProvideCachingFactory.provideCaching(singletonCImpl.provideSharedPrefsProvider.get());
          case 88:
          // Trials read the reengagement state (58) and reverse trial (70).
          return (T) TrialsModule_ProvideTrialsFactory.provideTrials(singletonCImpl.provideReengagementStateModelProvider.get(), singletonCImpl.provideReverseTrialProvider.get());
          case 89:
          // Brush packs come from the asset loader (90); this list feeds the tool icons (101), the
          // onboarding store view model (77) and several views.
          return (T) BrushesModule_ProvideBrushPacksFactory.provideBrushPacks(singletonCImpl.provideAssetsBrushPackLoaderProvider.get());
          case 90:
          return (T) BrushesModule_ProvideAssetsBrushPackLoaderFactory.provideAssetsBrushPackLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultGsonProvider.get());
          case 91:
          // A Flow derived from the single Connectivity (71).
          return (T) AppModule_ProvideConnectionAvailabilityFactory.provideConnectionAvailability(singletonCImpl.provideConnectivityProvider.get());
          case 92:
          return (T) StoreModule_ProvideStoreContentConfigurationFactory.provideStoreContentConfiguration();
          case 93:
          return (T) AppModule_ProvideBlurBackgroundFactory.provideBlurBackground(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 94:
          // Reads the account repository (62) and the questionnaire model (95).
          return (T) AccountsModule_ProvideAccountsViewModelFactory.provideAccountsViewModel(singletonCImpl.provideAccountRepoProvider.get(), singletonCImpl.questionnaireModelProvider.get());
          case 95:
          // Built with new and no inputs; retained case 11 wraps this same object in
          // QuestionnaireViewModel.
          return (T) new QuestionnaireModel();
          case 96:
          // Signed-in flow derived from the account state flow (97), which comes from the
          // repository.
          return (T) AccountsModule_ProvideAccountSignedInFactory.provideAccountSignedIn(singletonCImpl.provideAccountStateProvider.get());
          case 97:
          return (T) AccountsModule_ProvideAccountStateFactory.provideAccountState(singletonCImpl.provideAccountRepoProvider.get());
          case 98:
          // Stylus manager from the Context, engine and app preferences (50); vendor stylus
          // support (activity case 13) is built on top of it.
          return (T) EngineModule_ProvideAppStylusManagerFactory.provideAppStylusManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.provideAppPreferencesProvider.get());
          case 99:
          // Import/export setup reads the Context, import file copy (41) and analytics.
          return (T) AppModule_ProvideImportExportSetupFactory.provideImportExportSetup(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImportFileCopyProvider.get(), singletonCImpl.provideAnalyticsProvider.get());
          default: throw new AssertionError(id);
        }
      }

      /**
       * Handles ids 100 to 114. The cast to T is unchecked, so the provider's declared type must
       * match what its id's case builds, or a ClassCastException surfaces at the caller.
       */
      @SuppressWarnings("unchecked")
      private T get1() {
        switch (id) {
          case 100:
          // Power-save mode from the Context alone; only MainActivity receives it.
          return (T) AppModule_ProvidePowerSaveModeFactory.providePowerSaveMode(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 101:
          // Tool icons need the brush packs (89), so they are built after the packs, their asset
          // loader and default Gson.
          return (T) BrushesModule_ProvideToolIconsFactory.provideToolIcons(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideBrushPacksProvider.get());

          case 102:
          return (T) AppModule_ProvidePaletteFactory.providePalette();

          case 103:
          // Eight inputs, all singletons; CanvasFragment and StoreDialogFragment share this one
          // object.
          return (T) UpgradesModule_ProvidesStoreViewModelFactory.providesStoreViewModel(singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideConnectivityProvider.get(), singletonCImpl.provideAccountRepoProvider.get(), singletonCImpl.provideCouponRepoProvider.get(), singletonCImpl.provideTrialsProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 104:
          // Called on the module's INSTANCE with no inputs; only the objects view model reads it.
          return (T) AgeCheckerModule.INSTANCE.providesAgeChecker();

          case 105:
          return (T) AppModule_ProvideAssetsImageLoaderFactory.provideAssetsImageLoader();

          case 106:
          // Derived from the store (80) alone.
          return (T) UpgradesModule_ProvideSubscriptionsConfigFactory.provideSubscriptionsConfig(singletonCImpl.providesStoreProvider.get());

          case 107:
          // Side panel width from the Context; only GalleryViewModel reads it.
          return (T) GalleryModule_ProvideSidePanelWidthFactory.provideSidePanelWidth(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 108:
          // Constructed directly around analytics (60).
          return (T) new GallerySearchAnalytics(singletonCImpl.provideAnalyticsProvider.get());

          case 109:
          return (T) GalleryModule_ProvideDateGetterFactory.provideDateGetter();

          case 110:
          // provideDebounceTime() returns a primitive long; Long.valueOf boxes it for the generic
          // provider and GalleryViewModel unboxes it with longValue(). Since the box is never
          // null, that unboxing cannot throw.
          return (T) Long.valueOf(AppModule.INSTANCE.provideDebounceTime());

          case 111:
          // Same boxing as case 110, for a boolean read back with booleanValue().
          return (T) Boolean.valueOf(AppModule.INSTANCE.providePublicFilesAccessEnabled());

          case 112:
          // One dispatcher, given to GalleryViewModel.
          return (T) GalleryModule_ProvideIODispatcherFactory.provideIODispatcher();

          case 113:
          // An anonymous factory: each create() call constructs a new BackupWorker from the
          // Context and WorkerParameters supplied by its caller, adding only the singleton backup
          // view model from this graph; the factory itself keeps no other state.
          return (T) new BackupWorker_AssistedFactory() {
            @Override
            public BackupWorker create(Context appContext, WorkerParameters workParams) {
              return new BackupWorker(appContext, workParams, singletonCImpl.provideBackupViewModelProvider.get());
            }
          };

          case 114:
          // Third flow from the account repository, next to ids 61 and 97; NewsletterSignupOverlay
          // takes it.
          return (T) AccountsModule_ProvideEngineAccountStateFactory.provideEngineAccountState(singletonCImpl.provideAccountRepoProvider.get());

          // Catches ids 115 to 199, which pass the group check in get() but have no case.
          default: throw new AssertionError(id);
        }
      }

      // Ids are grouped by hundreds: 0-99 go to get0(), 100-199 to get1().
      @Override
      public T get() {
        // Integer division picks the helper: id 57 gives group 0 and reaches get0(); id 113 gives
        // group 1 and reaches get1(); id 250 gives group 2 and throws here. A negative id such as
        // -5 divides to 0 in Java, reaches get0(), and throws from its default.
        int group = id / 100;
        if (group != 0) {
          if (group != 1) {
            throw new AssertionError(id);
          }
          return get1();
        }
        return get0();
      }
    }
  }

  /**
   * Holds only its singleton parent, so any binding a service reaches comes from the
   * application-wide graph; no service-level objects are cached.
   */
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final ServiceCImpl serviceCImpl = this;

    private final SingletonCImpl singletonCImpl;

    ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }
  }

  /**
   * Handed out by SingletonCImpl.serviceComponentBuilder(), one builder per call.
   */
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null fails at once with NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Building without a service throws IllegalStateException.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Per-fragment component. Bindings wrapped in DoubleCheck below are created at most once per
   * instance of this component.
   *
   * Fragment-level component. Each inject method pulls dependencies from three parents
   * (singletonCImpl, activityRetainedCImpl, activityCImpl) and from the provider fields declared
   * here. Which holder a provider sits in shows where its binding is declared. Whether get() hands
   * back a shared object or a new one is decided by that binding, not by this class.
   *
   * Fragment-level component holding its parent activity, retained and singleton components.
   * Lookups go up to them for bindings it does not own.
   */
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    /**
     * Field initializers run before the constructor body, so this is already set when initialize()
     * passes it to the providers.
     *
     * Refers to this same instance. It is handed to SwitchingProvider so fragment-level bindings
     * resolve through this component.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * A new module per fragment component, created in FragmentCBuilder.build(); only fragment case
     * 20 reads it.
     */
    private final CanvasApisModule canvasApisModule;

    /**
     * Fragment-level provider fields: each FragmentCImpl holds its own set, so values are cached
     * per fragment component, not per activity.
     */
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
      this.canvasApisModule = canvasApisModuleParam;
      // Runs after all four parent fields are set, so the providers it creates receive non-null
      // parents.
      initialize(canvasApisModuleParam, fragmentParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final CanvasApisModule canvasApisModuleParam,
        final Fragment fragmentParam) {
      // Each FragmentCImpl asks these factories on its own, so two fragment components in one
      // activity never share a cached canvas, controller or tool view, while activity- and
      // application-level values stay shared.
      this.provideDisplayWindowProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 0));
      this.provideCanvasProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 1));
      this.provideCanvasControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 3));
      this.provideToolControlsStateProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, 4));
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

    /**
     * Same forwarding pattern as ViewCImpl: the private helper fills the fragment and returns it,
     * and the override drops that return.
     */
    @Override
    public void injectCanvasFragment(CanvasFragment canvasFragment) {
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
    public void injectSubscriptionReminderDialogFragment(
        SubscriptionReminderDialogFragment subscriptionReminderDialogFragment) {
      injectSubscriptionReminderDialogFragment2(subscriptionReminderDialogFragment);
    }

    @Override
    public void injectDModeDialog(DModeDialog dModeDialog) {
      injectDModeDialog2(dModeDialog);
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
      // Delegates to the activity component, so a fragment and its activity use the same
      // view-model keys, and the ViewModelCBuilder made there is bound to the same retained
      // component.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // The new builder captures this fragment component, so views built from it sit under this
      // fragment and its cached bindings.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private CanvasFragment injectCanvasFragment2(CanvasFragment instance) {
      // Sixty-six fields from all four scopes. The display window (fragment case 0) is the first
      // fragment value; the canvas (case 1) needs the native engine, so this injection can build
      // the engine and the storage graph if nothing before it has.
      CanvasFragment_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      CanvasFragment_MembersInjector.injectDisplayWindow(instance, provideDisplayWindowProvider.get());
      CanvasFragment_MembersInjector.injectDisplay(instance, singletonCImpl.provideAppDisplayProvider.get());
      CanvasFragment_MembersInjector.injectCanvas(instance, provideCanvasProvider.get());
      // Controls view model (case 2) combines this fragment's controller (3) and tool state (4)
      // with the activity's CanvasViewModel and XR feature; the controller injected below is the
      // same cached object.
      CanvasFragment_MembersInjector.injectControlsViewModel(instance, provideControlsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      // Layout persistence (case 5) reads both Gson objects, the singleton default (7) and this
      // fragment's snake-case one (6), and the same controller.
      CanvasFragment_MembersInjector.injectLayoutDataPersistence(instance, provideLayoutDataPersistenceProvider.get());
      CanvasFragment_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      CanvasFragment_MembersInjector.injectAppDeveloper(instance, singletonCImpl.provideAppDeveloperProvider.get());
      CanvasFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      // The tool icons go into this fragment twice, here and through injectIcons below; both
      // receive the cached map from id 101.
      CanvasFragment_MembersInjector.injectToolIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      CanvasFragment_MembersInjector.injectBrushPacks(instance, singletonCImpl.provideBrushPacksProvider.get());
      CanvasFragment_MembersInjector.injectPalette(instance, singletonCImpl.providePaletteProvider.get());
      CanvasFragment_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      CanvasFragment_MembersInjector.injectUserRating(instance, singletonCImpl.provideUserRatingProvider.get());
      CanvasFragment_MembersInjector.injectStartupBehavior(instance, singletonCImpl.provideStartupProvider.get());
      CanvasFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      CanvasFragment_MembersInjector.injectImportController(instance, singletonCImpl.provideImportControllerProvider.get());
      CanvasFragment_MembersInjector.injectAppClipboard(instance, singletonCImpl.provideAppClipboardProvider.get());
      CanvasFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      CanvasFragment_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      CanvasFragment_MembersInjector.injectOverlaysViewModel(instance, activityCImpl.provideOverlaysViewModelProvider.get());
      CanvasFragment_MembersInjector.injectAcceptShareViewModel(instance, activityCImpl.acceptShareViewModelProvider.get());
      CanvasFragment_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReverseTrialStartViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReverseTrialEndViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      CanvasFragment_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      CanvasFragment_MembersInjector.injectInterstitialViewModel(instance, activityRetainedCImpl.provideInterstitialViewModelProvider.get());
      CanvasFragment_MembersInjector.injectBlankingView(instance, activityCImpl.provideBlankingViewProvider.get());
      CanvasFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      CanvasFragment_MembersInjector.injectStylusHaptics(instance, provideHapticsProvider.get());
      CanvasFragment_MembersInjector.injectCanvasController(instance, provideCanvasControllerProvider.get());
      // Canvas elements (case 8) wrap this fragment's canvas (1), and the objects repository (19)
      // is built on these same elements.
      CanvasFragment_MembersInjector.injectCanvasElements(instance, provideCanvasElementsProvider.get());
      CanvasFragment_MembersInjector.injectStylusManager(instance, singletonCImpl.provideAppStylusManagerProvider.get());
      // ToolBarView (case 9) is built with the activity as its Context but cached per fragment.
      CanvasFragment_MembersInjector.injectToolBarView(instance, provideToolBarViewProvider.get());
      CanvasFragment_MembersInjector.injectStoreViewModel(instance, singletonCImpl.providesStoreViewModelProvider.get());
      CanvasFragment_MembersInjector.injectClipboardAdapter(instance, singletonCImpl.provideClipboardAdapterProvider.get());
      CanvasFragment_MembersInjector.injectWhatsNewViewModel(instance, activityRetainedCImpl.provideWhatsNewViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      CanvasFragment_MembersInjector.injectReminderViewModel(instance, activityRetainedCImpl.provideReminderViewModelProvider.get());
      CanvasFragment_MembersInjector.injectMiniStore(instance, activityCImpl.provideMiniStoreProvider.get());
      // Layers, precision, tool wheel animation, color wheel, tool wheel and options positioning
      // are fragment-cached views made with the activity as Context. The animation (12) holds the
      // same tool wheel (13) and selected-color view (16) the wheel holds, and the wheel's presets
      // view (14) holds the options positioning (15).
      CanvasFragment_MembersInjector.injectLayersView(instance, provideLayersViewProvider.get());
      CanvasFragment_MembersInjector.injectPrecisionView(instance, providePrecisionViewProvider.get());
      CanvasFragment_MembersInjector.injectToolWheelAnimation(instance, provideToolWheelAnimationProvider.get());
      CanvasFragment_MembersInjector.injectColorWheelView(instance, provideColorWheelViewProvider.get());
      CanvasFragment_MembersInjector.injectToolWheelView(instance, provideToolWheelViewProvider.get());
      CanvasFragment_MembersInjector.injectOptionsPositioning(instance, provideOptionsPositioningProvider.get());
      CanvasFragment_MembersInjector.injectGalleryRepository(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      CanvasFragment_MembersInjector.injectImportExport(instance, singletonCImpl.provideImportExportSetupProvider.get());
      CanvasFragment_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      CanvasFragment_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      CanvasFragment_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      CanvasFragment_MembersInjector.injectKeyboardShortcutsViewModel(instance, activityCImpl.provideKeyboardShortcutsViewModelProvider.get());
      CanvasFragment_MembersInjector.injectOverlayPositioning(instance, activityCImpl.provideOverlayPositioningProvider.get());
      CanvasFragment_MembersInjector.injectAlertDialogs(instance, activityCImpl.provideAlertDialogsProvider.get());
      CanvasFragment_MembersInjector.injectAccountAlertDialogs(instance, activityCImpl.provideAccountAlertDialogsProvider.get());
      // The objects view model (case 18) has twelve inputs mixing the activity, its ColorStates
      // and OverlaysViewModel, this fragment's objects repository and UI state persistence, and
      // singleton values.
      CanvasFragment_MembersInjector.injectObjectsViewModel(instance, provideObjectsViewModelProvider.get());
      // The export view model (case 22) reads the activity's drawing-name flow, derived from the
      // same header bar injected above.
      CanvasFragment_MembersInjector.injectExportViewModel(instance, provideExportViewModelProvider.get());
      CanvasFragment_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      CanvasFragment_MembersInjector.injectAirActionShortcuts(instance, activityCImpl.provideAirActionsProvider.get());
      CanvasFragment_MembersInjector.injectBlurBackground(instance, singletonCImpl.provideBlurBackgroundProvider.get());
      CanvasFragment_MembersInjector.injectGson(instance, singletonCImpl.provideDefaultGsonProvider.get());
      CanvasFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      CanvasFragment_MembersInjector.injectIcons(instance, singletonCImpl.provideToolIconsProvider.get());
      // The XR feature is activity-scoped (activity case 5), the same object the header bar,
      // immersiveness, overlays view model and canvas view model were built with.
      CanvasFragment_MembersInjector.injectXrFeature(instance, activityCImpl.provideXrFeatureProvider.get());
      return instance;
    }

    private GalleryFragment injectGalleryFragment2(GalleryFragment instance) {
      // Thirty-seven fields. Preferences go in twice, as userPrefs and userPreferences, and both
      // receive the cached id 0.
      GalleryFragment_MembersInjector.injectAccountsViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      GalleryFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      GalleryFragment_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      GalleryFragment_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      GalleryFragment_MembersInjector.injectBlurBackground(instance, singletonCImpl.provideBlurBackgroundProvider.get());
      GalleryFragment_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      GalleryFragment_MembersInjector.injectHeaderBar(instance, activityCImpl.provideHeaderBarProvider.get());
      GalleryFragment_MembersInjector.injectLastDrawing(instance, singletonCImpl.provideLastDrawingProvider.get());
      GalleryFragment_MembersInjector.injectBlankingView(instance, activityCImpl.provideBlankingViewProvider.get());
      GalleryFragment_MembersInjector.injectAppDeveloper(instance, singletonCImpl.provideAppDeveloperProvider.get());
      GalleryFragment_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      GalleryFragment_MembersInjector.injectCanvasViewModel(instance, activityCImpl.provideCanvasViewModelProvider.get());
      // The interstitial view model comes from retained case 4, built from interstitial rules
      // (68).
      GalleryFragment_MembersInjector.injectInterstitialViewModel(instance, activityRetainedCImpl.provideInterstitialViewModelProvider.get());
      GalleryFragment_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      GalleryFragment_MembersInjector.injectImportController(instance, singletonCImpl.provideImportControllerProvider.get());
      GalleryFragment_MembersInjector.injectWhatsNewViewModel(instance, activityRetainedCImpl.provideWhatsNewViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReverseTrialStartViewModel(instance, activityRetainedCImpl.provideReverseTrialStartViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReverseTrialEndViewModel(instance, activityRetainedCImpl.provideReverseTrialEndViewModelProvider.get());
      GalleryFragment_MembersInjector.injectReminderViewModel(instance, activityRetainedCImpl.provideReminderViewModelProvider.get());
      GalleryFragment_MembersInjector.injectMiniStore(instance, activityCImpl.provideMiniStoreProvider.get());
      GalleryFragment_MembersInjector.injectEngine(instance, singletonCImpl.provideNativeEngineProvider.get());
      GalleryFragment_MembersInjector.injectUserPrefs(instance, singletonCImpl.provideSharedPrefsProvider.get());
      GalleryFragment_MembersInjector.injectAccountAlertDialogs(instance, activityCImpl.provideAccountAlertDialogsProvider.get());
      GalleryFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      GalleryFragment_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      GalleryFragment_MembersInjector.injectGalleryRepo(instance, singletonCImpl.provideGalleryRepositoryProvider.get());
      GalleryFragment_MembersInjector.injectAccountRepo(instance, singletonCImpl.provideAccountRepoProvider.get());
      GalleryFragment_MembersInjector.injectUserRating(instance, singletonCImpl.provideUserRatingProvider.get());
      GalleryFragment_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      GalleryFragment_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      GalleryFragment_MembersInjector.injectOverlayPositioning(instance, activityCImpl.provideOverlayPositioningProvider.get());
      GalleryFragment_MembersInjector.injectAcceptShareViewModel(instance, activityCImpl.acceptShareViewModelProvider.get());
      GalleryFragment_MembersInjector.injectOverlaysViewModel(instance, activityCImpl.provideOverlaysViewModelProvider.get());
      GalleryFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      GalleryFragment_MembersInjector.injectBackupViewModel(instance, singletonCImpl.provideBackupViewModelProvider.get());
      GalleryFragment_MembersInjector.injectDevMode(instance, activityRetainedCImpl.noOpDevModeProvider.get());
      return instance;
    }

    private StartFragment injectStartFragment2(StartFragment instance) {
      // Intent processing (52) wraps the import controller (53), so this injection can build the
      // import chain: media import, the app view model and image free usage.
      StartFragment_MembersInjector.injectViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StartFragment_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      StartFragment_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      StartFragment_MembersInjector.injectIntentProcessing(instance, singletonCImpl.provideIntentProcessingProvider.get());
      return instance;
    }

    private AccountSignInDialog injectAccountSignInDialog2(AccountSignInDialog instance) {
      // Eight fields; the account alert dialogs (activity case 19) were built with the same
      // accounts view model this dialog receives.
      AccountSignInDialog_MembersInjector.injectAppViewModel(instance, singletonCImpl.provideAppViewModelProvider.get());
      AccountSignInDialog_MembersInjector.injectAccountAlertDialogs(instance, activityCImpl.provideAccountAlertDialogsProvider.get());
      AccountSignInDialog_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      AccountSignInDialog_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      AccountSignInDialog_MembersInjector.injectAccountRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      AccountSignInDialog_MembersInjector.injectAccountViewModel(instance, singletonCImpl.provideAccountsViewModelProvider.get());
      AccountSignInDialog_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      AccountSignInDialog_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      return instance;
    }

    private OnboardingFragment injectOnboardingFragment2(OnboardingFragment instance) {
      // Six fields, all from the singleton component except the activity's terms/privacy listener.
      OnboardingFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      OnboardingFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      OnboardingFragment_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      OnboardingFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      OnboardingFragment_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      OnboardingFragment_MembersInjector.injectBugsnagStateRecorder(instance, singletonCImpl.provideBugsnagStateRecorderProvider.get());
      return instance;
    }

    private NewsletterDialogFragment injectNewsletterDialogFragment2(
        NewsletterDialogFragment instance) {
      // The newsletter view model is the retained object shared with the reengagement view model.
      NewsletterDialogFragment_MembersInjector.injectNewsletterSignUpViewModel(instance, activityRetainedCImpl.provideNewsletterViewModelProvider.get());
      NewsletterDialogFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      NewsletterDialogFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      return instance;
    }

    private ReengagementDialogFragment injectReengagementDialogFragment2(
        ReengagementDialogFragment instance) {
      // Gets the reengagement and newsletter view models separately; within one retained component
      // the newsletter one is the very instance the reengagement one was built with.
      ReengagementDialogFragment_MembersInjector.injectReengagementViewModel(instance, activityRetainedCImpl.provideReengagementViewModelProvider.get());
      ReengagementDialogFragment_MembersInjector.injectNewsletterSignUpViewModel(instance, activityRetainedCImpl.provideNewsletterViewModelProvider.get());
      ReengagementDialogFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      ReengagementDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      ReengagementDialogFragment_MembersInjector.injectColorStates(instance, activityCImpl.provideColorStatesProvider.get());
      ReengagementDialogFragment_MembersInjector.injectAccountsRepository(instance, singletonCImpl.provideAccountRepoProvider.get());
      ReengagementDialogFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      return instance;
    }

    private PurchaseReminderDialogFragment injectPurchaseReminderDialogFragment2(
        PurchaseReminderDialogFragment instance) {
      // Upgrades is itself built from the store, so the store given here is the one inside
      // upgrades.
      PurchaseReminderDialogFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      PurchaseReminderDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    private SubscriptionReminderDialogFragment injectSubscriptionReminderDialogFragment2(
        SubscriptionReminderDialogFragment instance) {
      SubscriptionReminderDialogFragment_MembersInjector.injectStore(instance, singletonCImpl.providesStoreProvider.get());
      SubscriptionReminderDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    private DModeDialog injectDModeDialog2(DModeDialog instance) {
      // The what's-new version (15) and the minimum-disk preference value (29) are the objects
      // startup rules and the gallery repository already hold.
      DModeDialog_MembersInjector.injectUserRating(instance, singletonCImpl.provideUserRatingProvider.get());
      DModeDialog_MembersInjector.injectUserPreferences(instance, singletonCImpl.provideSharedPrefsProvider.get());
      DModeDialog_MembersInjector.injectWhatsNew(instance, singletonCImpl.provideWhatsNewVersionProvider.get());
      DModeDialog_MembersInjector.injectMinDiskSize(instance, singletonCImpl.provideMinDiskRequiredPreferenceProvider.get());
      return instance;
    }

    private ReverseTrialDialogFragment injectReverseTrialDialogFragment2(
        ReverseTrialDialogFragment instance) {
      ReverseTrialDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    private OnboardingStoreSubscriptionsFragment injectOnboardingStoreSubscriptionsFragment2(
        OnboardingStoreSubscriptionsFragment instance) {
      // The onboarding store view model (77) is the singleton also given to the three store tab
      // fragments and MainActivity.
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectViewModel(instance, singletonCImpl.provideOnboardingStoreViewModelProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectBrushPacks(instance, singletonCImpl.provideBrushPacksProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectConnectivity(instance, singletonCImpl.provideConnectivityProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectTermsPrivacyListener(instance, activityCImpl.showTermsPrivacyProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
      OnboardingStoreSubscriptionsFragment_MembersInjector.injectStartup(instance, singletonCImpl.provideStartupProvider.get());
      return instance;
    }

    private StoreDialogFragment injectStoreDialogFragment2(StoreDialogFragment instance) {
      StoreDialogFragment_MembersInjector.injectFragmentsViewModel(instance, activityCImpl.provideFragmentsViewModelProvider.get());
      StoreDialogFragment_MembersInjector.injectConceptsLinks(instance, singletonCImpl.providesConceptsLinksProvider.get());
      // The store view model (103) is the singleton CanvasFragment also receives.
      StoreDialogFragment_MembersInjector.injectViewModel(instance, singletonCImpl.providesStoreViewModelProvider.get());
      StoreDialogFragment_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      StoreDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    private StoreFreeFragment injectStoreFreeFragment2(StoreFreeFragment instance) {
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
      // Only upgrades, the singleton from id 79.
      WhatsNewDialogFragment_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      return instance;
    }

    /**
     * Four parent references let each case read from whichever scope owns a dependency; ids 0 to
     * 22 are local to this class.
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

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0:
          // Display window from the application Context, not the activity; cached per fragment.
          return (T) CanvasModule_ProvideDisplayWindowFactory.provideDisplayWindow(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 1:
          // Canvas from the singleton engine and this fragment's display window.
          return (T) CanvasModule_ProvideCanvasFactory.provideCanvas(singletonCImpl.provideNativeEngineProvider.get(), fragmentCImpl.provideDisplayWindowProvider.get());

          case 2:
          return (T) CanvasModule_ProvideControlsViewModelFactory.provideControlsViewModel(fragmentCImpl.provideCanvasControllerProvider.get(), fragmentCImpl.provideToolControlsStateProvider.get(), activityCImpl.provideCanvasViewModelProvider.get(), activityCImpl.provideXrFeatureProvider.get());

          case 3:
          // Controller around this fragment's canvas.
          return (T) CanvasModule_ProvideCanvasControllerFactory.provideCanvasController(fragmentCImpl.provideCanvasProvider.get());

          case 4:
          // No inputs; one tool-controls state per fragment.
          return (T) CanvasModule_ProvideToolControlsStateFactory.provideToolControlsState();

          case 5:
          // Two Gson objects: the application default (7) and this fragment's snake-case one (6).
          return (T) CanvasModule_ProvideLayoutDataPersistenceFactory.provideLayoutDataPersistence(singletonCImpl.provideDefaultGsonProvider.get(), fragmentCImpl.provideSnakeCaseGsonProvider.get(), fragmentCImpl.provideCanvasControllerProvider.get());

          case 6:
          // No inputs; a separate snake-case Gson per fragment component.
          return (T) CanvasModule_ProvideSnakeCaseGsonFactory.provideSnakeCaseGson();

          case 7:
          // Haptics from the application Context, cached per fragment.
          return (T) HapticsModule_ProvideHapticsFactory.provideHaptics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 8:
          // Canvas elements around this fragment's canvas.
          return (T) CanvasModule_ProvideCanvasElementsFactory.provideCanvasElements(fragmentCImpl.provideCanvasProvider.get());

          case 9:
          // Toolbar from the activity and the singleton tool icons.
          return (T) CanvasFragmentUIModule_ProvideToolBarViewFactory.provideToolBarView(activityCImpl.activity, singletonCImpl.provideToolIconsProvider.get());

          case 10:
          return (T) CanvasFragmentUIModule_ProvideLayersViewFactory.provideLayersView(activityCImpl.activity);

          case 11:
          return (T) CanvasFragmentUIModule_ProvidePrecisionViewFactory.providePrecisionView(activityCImpl.activity);

          case 12:
          // Animation over the tool wheel (13) and the selected-color view (16).
          return (T) CanvasFragmentUIModule_ProvideToolWheelAnimationFactory.provideToolWheelAnimation(fragmentCImpl.provideToolWheelViewProvider.get(), fragmentCImpl.provideSelectedColorViewProvider.get());

          case 13:
          // The tool wheel reads the activity, tool icons, presets view (14) and selected-color
          // view (16).
          return (T) CanvasFragmentUIModule_ProvideToolWheelViewFactory.provideToolWheelView(activityCImpl.activity, singletonCImpl.provideToolIconsProvider.get(), fragmentCImpl.provideToolWheelBrushPresetsViewProvider.get(), fragmentCImpl.provideSelectedColorViewProvider.get());

          case 14:
          // The presets view reads the activity and options positioning (15).
          return (T) CanvasFragmentUIModule_ProvideToolWheelBrushPresetsViewFactory.provideToolWheelBrushPresetsView(activityCImpl.activity, fragmentCImpl.provideOptionsPositioningProvider.get());

          case 15:
          return (T) CanvasFragmentUIModule_ProvideOptionsPositioningFactory.provideOptionsPositioning(activityCImpl.activity);

          case 16:
          return (T) CanvasFragmentUIModule_ProvideSelectedColorViewFactory.provideSelectedColorView(activityCImpl.activity);

          case 17:
          // Color wheel from the activity and the singleton palette.
          return (T) CanvasFragmentUIModule_ProvideColorWheelViewFactory.provideColorWheelView(activityCImpl.activity, singletonCImpl.providePaletteProvider.get());

          case 18:
          // Twelve inputs; the raw activity is passed next to its ColorStates and
          // OverlaysViewModel.
          return (T) CanvasModule_ProvideObjectsViewModelFactory.provideObjectsViewModel(activityCImpl.activity, fragmentCImpl.provideObjectsRepositoryProvider.get(), activityCImpl.provideColorStatesProvider.get(), singletonCImpl.provideUpgradesProvider.get(), activityCImpl.provideOverlaysViewModelProvider.get(), fragmentCImpl.provideObjectsUIStatePersistenceProvider.get(), singletonCImpl.provideAccountStateProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideConnectionAvailabilityProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.providesAgeCheckerProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 19:
          // The repository reads the application Context, canvas elements (8) and the API object
          // (20).
          return (T) ObjectsModule_ProvideObjectsRepositoryFactory.provideObjectsRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), fragmentCImpl.provideCanvasElementsProvider.get(), fragmentCImpl.providePexelsApiProvider.get());

          case 20:
          // Reads this fragment's own CanvasApisModule, created fresh in FragmentCBuilder.build().
          return (T) CanvasApisModule_ProvidePexelsApiFactory.providePexelsApi(fragmentCImpl.canvasApisModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21:
          // UI state persistence over the preferences.
          return (T) CanvasModule_ProvideObjectsUIStatePersistenceFactory.provideObjectsUIStatePersistence(singletonCImpl.provideSharedPrefsProvider.get());

          case 22:
          // Six inputs, ending with the raw activity.
          return (T) CanvasModule_ProvideExportViewModelFactory.provideExportViewModel(activityCImpl.provideFragmentsViewModelProvider.get(), singletonCImpl.provideAppViewModelProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), activityCImpl.provideDrawingNameProvider.get(), singletonCImpl.provideImportExportSetupProvider.get(), activityCImpl.activity);

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Handed out by ActivityCImpl.fragmentComponentBuilder(), bound to that activity and its
   * parents.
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
      // Null fails at once with NullPointerException.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Building without a fragment throws IllegalStateException.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // A new CanvasApisModule is made for each build, so that module is never shared between
      // fragment components.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, new CanvasApisModule(), fragment);
    }
  }

  /**
   * The only entry point for the graph: set any modules to replace, then call build(). The
   * application context module is the one input with no default.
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
      // Null fails at once; later calls overwrite earlier ones, and setter order does not matter.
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
      // A missing application context module fails here with IllegalStateException before any
      // default is made.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // Each other module falls back to its no-argument constructor, and the default is stored in
      // the builder, so a second build() from the same builder reuses those same module objects.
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
      // Returns a new SingletonCImpl; none of its providers has built anything yet.
      return new SingletonCImpl(applicationContextModule, encryptionModule, localModule, qualityModule, startupModule, userModule);
    }
  }

  /**
   * Component for state that outlives a single activity instance; each ActivityCImpl built from it
   * reads retained-level objects through its activityRetainedCImpl reference.
   */
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Shared by DialogAbout, CanvasFragment, GalleryFragment and MainActivity within one retained
     * component.
     */
    Provider<NoOpDevMode> noOpDevModeProvider;

    Provider<PurchaseReminderViewModel> provideReminderViewModelProvider;

    Provider<SubscriptionReminderViewModel> provideSubscriptionReminderViewModelProvider;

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

    /**
     * A new InterstitialModule per retained component; ten of the thirteen cases read it.
     */
    private final InterstitialModule interstitialModule;

    ActivityRetainedCImpl(SingletonCImpl singletonCImpl, InterstitialModule interstitialModule,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;
      this.interstitialModule = interstitialModule;

      // Runs after the parent and module are stored, so its providers see both.
      initialize(interstitialModule, savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final InterstitialModule interstitialModule,
        final SavedStateHandleHolder savedStateHandleHolderParam) {
      // Assignment order does not follow ids: 7 comes first and 0 last, which is harmless because
      // no get() runs here.
      this.noOpDevModeProvider = DoubleCheck.provider(new SwitchingProvider<NoOpDevMode>(singletonCImpl, activityRetainedCImpl, 7));
      this.provideReminderViewModelProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseReminderViewModel>(singletonCImpl, activityRetainedCImpl, 10));
      this.provideSubscriptionReminderViewModelProvider = DoubleCheck.provider(new SwitchingProvider<SubscriptionReminderViewModel>(singletonCImpl, activityRetainedCImpl, 12));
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
      // A new activity builder per call, bound to this retained component.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Cached by DoubleCheck, so every call returns the lifecycle made on first access.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Ids here are numbered separately from the fragment-level SwitchingProvider. Id 3 in this
     * component is the newsletter view model, while id 3 in the fragment component is the canvas
     * controller.
     *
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
        switch (id) {
          case 0:
          // No inputs.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          case 1:
          // Reads the subscription source, reengagement analytics (2), the newsletter view model
          // (3) and preferences.
          return (T) InterstitialModule_ProvideReengagementViewModelFactory.provideReengagementViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideStoreSubscriptionSourceProvider.get(), activityRetainedCImpl.reengagementAnalyticsProvider.get(), activityRetainedCImpl.provideNewsletterViewModelProvider.get(), singletonCImpl.provideSharedPrefsProvider.get());

          case 2:
          // Analytics wrapper around the singleton analytics.
          return (T) InterstitialModule_ReengagementAnalyticsFactory.reengagementAnalytics(activityRetainedCImpl.interstitialModule, singletonCImpl.provideAnalyticsProvider.get());

          case 3:
          // Newsletter view model from the account email-state flow (61).
          return (T) InterstitialModule_ProvideNewsletterViewModelFactory.provideNewsletterViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideEngineAccountEmailStateProvider.get());

          case 4:
          // Interstitial view model from interstitial rules (68).
          return (T) InterstitialModule_ProvideInterstitialViewModelFactory.provideInterstitialViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideInterstitialRulesProvider.get());

          case 5:
          // Same email-state flow as case 3.
          return (T) InterstitialModule_ProvideReverseTrialStartViewModelFactory.provideReverseTrialStartViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideEngineAccountEmailStateProvider.get());

          case 6:
          // From the subscription source (59).
          return (T) InterstitialModule_ProvideReverseTrialEndViewModelFactory.provideReverseTrialEndViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideStoreSubscriptionSourceProvider.get());

          case 7: // com.dalvavel.concepts.devmode.NoOpDevMode
          // Built with new and no inputs.
          return (T) new NoOpDevMode();

          case 8:
          // Analytics wrapper given to MainActivity.
          return (T) InterstitialModule_ProvideReverseTrialAnalyticsFactory.provideReverseTrialAnalytics(activityRetainedCImpl.interstitialModule, singletonCImpl.provideAnalyticsProvider.get());

          case 9:
          // Five singleton inputs.
          return (T) InterstitialModule_ProvideWhatsNewViewModelFactory.provideWhatsNewViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideWhatsNewVersionProvider.get(), singletonCImpl.provideConnectivityProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 10:
          // Three singleton inputs.
          return (T) InterstitialModule_ProvideReminderViewModelFactory.provideReminderViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());

          case 11: // com.dalvavel.concepts.accounts.QuestionnaireViewModel
          // Wraps the singleton QuestionnaireModel.
          return (T) new QuestionnaireViewModel(singletonCImpl.questionnaireModelProvider.get());

          case 12:
          // Upgrades and subscription source.
          return (T) InterstitialModule_ProvideSubscriptionReminderViewModelFactory.provideSubscriptionReminderViewModel(activityRetainedCImpl.interstitialModule, singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideStoreSubscriptionSourceProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Handed out by SingletonCImpl.retainedComponentBuilder().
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
      // Null fails at once with NullPointerException.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // Building without the holder throws IllegalStateException.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      // A new InterstitialModule per build, so retained components never share it.
      return new ActivityRetainedCImpl(singletonCImpl, new InterstitialModule(), savedStateHandleHolder);
    }
  }

  /**
   * Activity-level component: one instance per Activity, holding that Activity and the modules
   * passed in by its builder.
   *
   * Per-activity component. Objects cached here live as long as this instance; singleton-level and
   * retained-level objects are reached through the two parent references instead.
   */
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final ActivityCImpl activityCImpl = this;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * A new ActivityModule per activity component; cases 0, 2, 3, 11, 12, 14, 19 and 22 read it.
     */
    private final ActivityModule activityModule;

    /**
     * The Activity given to the builder, read directly by many cases and by DialogAccount.
     */
    private final Activity activity;

    /**
     * Read only by case 5.
     */
    private final XRModule xRModule;

    /**
     * Read by cases 8, 9 and 10.
     */
    private final OverlayModule overlayModule;

    Provider<AlertDialogs> provideAlertDialogsProvider;

    Provider<Bytebot> providesBytebotProvider;

    Provider<FragmentsViewModel> provideFragmentsViewModelProvider;

    Provider<MiniStore> provideMiniStoreProvider;

    /**
     * The XR feature (case 5) is read by cases 4, 7, 10 and 14 and by fragment case 2.
     */
    Provider<XRFeature> provideXrFeatureProvider;

    Provider<HeaderBar> provideHeaderBarProvider;

    Provider<BlankingView> provideBlankingViewProvider;

    Provider<ImmersiveBehavior> provideImmersivenessProvider;

    Provider<OverlaySizing> provideOverlaySizingProvider;

    Provider<OverlayPositioning> provideOverlayPositioningProvider;

    Provider<OverlaysViewModel> provideOverlaysViewModelProvider;

    /**
     * One ColorStates per activity component.
     */
    Provider<ColorStates> provideColorStatesProvider;

    Provider<AirActionShortcuts> provideAirActionsProvider;

    Provider<VendorStylii> providesVendorStylusProvider;

    Provider<CanvasViewModel> provideCanvasViewModelProvider;

    Provider<AcceptShareViewModel> acceptShareViewModelProvider;

    Provider<KeyboardShortcutsViewModel> provideKeyboardShortcutsViewModelProvider;

    Provider<ShortcutEntry> provideShortcutEntryProvider;

    Provider<KeyboardShortcutsFormatter> provideKeyboardShortcutsProvider;

    Provider<AccountAlertDialogs> provideAccountAlertDialogsProvider;

    /**
     * Drawing name as a StateFlow of String (case 20).
     */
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
      // Runs after all parent and module fields are set.
      initialize(activityModuleParam, overlayModuleParam, xRModuleParam, activityParam);

    }

    /**
     * Ids are lookup keys, not positions, which is why they appear out of order (3 before 2, 18
     * before 16). DoubleCheck makes each binding a lazy singleton within this Activity component:
     * built on the first get(), then the same instance is returned. Dropping the wrapper would
     * create a new object on every get().
     *
     * Only creates providers and never calls get(), so nothing is built here. Each provider reads
     * the sibling provider fields it depends on only at get() time, which is why 18 can be
     * assigned after it is referenced by id 17 or why 3 can come after 2. All fields must be
     * assigned before the first get() on any of them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModuleParam,
        final OverlayModule overlayModuleParam, final XRModule xRModuleParam,
        final Activity activityParam) {
      // Nothing is constructed here, so assignment order between these fields does not matter, as
      // long as all are set before the first get().
      // DoubleCheck caches the first result, so each of these bindings yields one instance per
      // activity component. A provider that reaches itself again while still building fails
      // instead of recursing.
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

    /**
     * Same forwarding pattern as the other components.
     */
    @Override
    public void injectLaunchActivity(LaunchActivity launchActivity) {
      injectLaunchActivity2(launchActivity);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Each call builds a new internal factory from a fresh key map and a new ViewModelCBuilder.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // One key, GalleryViewModel's class name; the Boolean value comes from the key module.
      return LazyClassKeyMap.<Boolean>of(ImmutableMap.<String, Boolean>of(GalleryViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GalleryViewModel_HiltModules.KeyModule.provide()));
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // A new builder per call, bound to the singleton and retained parents only.
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // A new builder per call, bound to this activity.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // A new builder per call, bound to this activity.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private LaunchActivity injectLaunchActivity2(LaunchActivity instance) {
      // Only the launch startup (32).
      LaunchActivity_MembersInjector.injectStartup(instance, singletonCImpl.provideLaunchStartupProvider.get());
      return instance;
    }


    private MainActivity injectMainActivity2(MainActivity instance) {
      // Forty-nine fields from all three scopes, filled in the order written.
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
      // A per-activity Bytebot (case 1), alongside the application-wide bytebot flow (86) injected
      // below.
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
      // AppAnalytics (83) rather than the Analytics (60) most targets receive; 83 wraps 60.
      MainActivity_MembersInjector.injectAnalytics(instance, singletonCImpl.provideAppAnalyticsProvider.get());
      MainActivity_MembersInjector.injectUpgrades(instance, singletonCImpl.provideUpgradesProvider.get());
      MainActivity_MembersInjector.injectMiniStore(instance, provideMiniStoreProvider.get());
      MainActivity_MembersInjector.injectBytebotFlow(instance, singletonCImpl.provideBytebotFlowProvider.get());
      MainActivity_MembersInjector.injectGoogleAccount(instance, singletonCImpl.provideGoogleAuthProvider.get());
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
      // Signed-in flow (96), derived from the account state flow.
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
     * Called only by case 15, right after creation, so all three fields are set before the object
     * is cached. The subscriber flow maps each features value: a null subscriber gives false, any
     * non-null one gives true.
     */
    private AcceptShareViewModel injectAcceptShareViewModel(AcceptShareViewModel instance) {
      AcceptShareViewModel_MembersInjector.injectColorStates(instance, provideColorStatesProvider.get());
      AcceptShareViewModel_MembersInjector.injectSignedInFlow(instance, singletonCImpl.provideAccountSignedInProvider.get());
      // Subscribed as the rest of the app reads it (ObjectsViewModel, PurchaseStateCollector): the store's features name a subscriber.
      AcceptShareViewModel_MembersInjector.injectSubscriberFlow(instance, FlowKt.map(singletonCImpl.provideUpgradesProvider.get().getFeaturesFlow(), (results, continuation) -> results.getSubscriber() != null));
      return instance;
    }

    /**
     * Called only by case 23, right after creation, before caching.
     */
    private MLSettingsEventListener injectMLSettingsEventListener(
        MLSettingsEventListener instance) {
      MLSettingsEventListener_MembersInjector.injectUserSupport(instance, singletonCImpl.helpShiftUserSupportProvider.get());
      return instance;
    }

    /**
     * Ids 0 to 23 are local to this class; any other id throws AssertionError.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ActivityCImpl activityCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.activityCImpl = activityCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.dalvavel.concepts.dialog.AlertDialogs
          // Alert dialogs from the module and activity.
          return (T) ActivityModule_ProvideAlertDialogsFactory.provideAlertDialogs(activityCImpl.activityModule, activityCImpl.activity);

          case 1: // com.dalvavel.concepts.store.Bytebot
          // No inputs; one per activity.
          return (T) BytebotModule_ProvidesBytebotFactory.providesBytebot();

          case 2: // com.dalvavel.concepts.store.MiniStore
          // The mini store reads the fragments view model (case 3), which is resolved lazily.
          return (T) ActivityModule_ProvideMiniStoreFactory.provideMiniStore(activityCImpl.activityModule, singletonCImpl.provideUpgradesProvider.get(), activityCImpl.provideFragmentsViewModelProvider.get(), singletonCImpl.providesConceptsLinksProvider.get(), singletonCImpl.helpShiftUserSupportProvider.get());

          case 3: // com.dalvavel.concepts.viewmodel.FragmentsViewModel
          // Reads analytics, links and the backup view model.
          return (T) ActivityModule_ProvideFragmentsViewModelFactory.provideFragmentsViewModel(activityCImpl.activityModule, singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.providesConceptsLinksProvider.get(), singletonCImpl.provideBackupViewModelProvider.get());

          case 4: // com.dalvavel.concepts.view.HeaderBar
          // Header bar from the activity and XR feature.
          return (T) MainActivityUIModule_ProvideHeaderBarFactory.provideHeaderBar(activityCImpl.activity, activityCImpl.provideXrFeatureProvider.get());

          case 5: // com.dalvavel.concepts.features.xr.XRFeature
          // Reads only the XR module.
          return (T) XRModule_ProvideXrFeatureFactory.provideXrFeature(activityCImpl.xRModule);

          case 6: // com.dalvavel.concepts.view.BlankingView
          // Blanking view from the activity and blur background (93).
          return (T) MainActivityUIModule_ProvideBlankingViewFactory.provideBlankingView(activityCImpl.activity, singletonCImpl.provideBlurBackgroundProvider.get());

          case 7: // com.dalvavel.concepts.common.utility.ImmersiveBehavior
          // Immersiveness from the activity and XR feature.
          return (T) MainActivityUIModule_ProvideImmersivenessFactory.provideImmersiveness(activityCImpl.activity, activityCImpl.provideXrFeatureProvider.get());

          case 8: // com.dalvavel.concepts.controller.OverlayPositioning
          // Positioning built on sizing (case 9).
          return (T) OverlayModule_ProvideOverlayPositioningFactory.provideOverlayPositioning(activityCImpl.overlayModule, activityCImpl.provideOverlaySizingProvider.get());

          case 9: // com.dalvavel.concepts.dialog.OverlaySizing
          // Sizing from the activity.
          return (T) OverlayModule_ProvideOverlaySizingFactory.provideOverlaySizing(activityCImpl.overlayModule, activityCImpl.activity);

          case 10: // com.dalvavel.concepts.dialog.OverlaysViewModel
          // Reads analytics, XR feature and account repository.
          return (T) OverlayModule_ProvideOverlaysViewModelFactory.provideOverlaysViewModel(activityCImpl.overlayModule, singletonCImpl.provideAnalyticsProvider.get(), activityCImpl.provideXrFeatureProvider.get(), singletonCImpl.provideAccountRepoProvider.get());

          case 11: // com.dalvavel.concepts.view.extensions.ColorStates
          // ColorStates from the module and activity.
          return (T) ActivityModule_ProvideColorStatesFactory.provideColorStates(activityCImpl.activityModule, activityCImpl.activity);

          case 12: // com.dalvavel.concepts.controller.AirActionShortcuts
          // Reads only the module.
          return (T) ActivityModule_ProvideAirActionsFactory.provideAirActions(activityCImpl.activityModule);

          case 13: // com.dalvavel.concepts.stylus.VendorStylii
          // Vendor stylus from the activity and stylus manager.
          return (T) VendorStylusModule_ProvidesVendorStylusFactory.providesVendorStylus(activityCImpl.activity, singletonCImpl.provideAppStylusManagerProvider.get());

          case 14:
          // Eight inputs, including the activity.
          return (T) ActivityModule_ProvideCanvasViewModelFactory.provideCanvasViewModel(activityCImpl.activityModule, activityCImpl.activity, singletonCImpl.provideGalleryRepositoryProvider.get(), singletonCImpl.provideAnalyticsProvider.get(), singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.helpShiftUserSupportProvider.get(), activityCImpl.provideXrFeatureProvider.get(), singletonCImpl.provideConnectionAvailabilityProvider.get());

          case 15: // com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
          // Factory instance, then member injection.
          return (T) activityCImpl.injectAcceptShareViewModel(AcceptShareViewModel_Factory.newInstance());

          case 16:
          // Reads the entry (17) and formatter (18).
          return (T) KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory.provideKeyboardShortcutsViewModel(activityCImpl.provideShortcutEntryProvider.get(), activityCImpl.provideKeyboardShortcutsProvider.get());

          case 17: // com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry
          // Entry built on the formatter.
          return (T) KeyboardShortcutsModule_ProvideShortcutEntryFactory.provideShortcutEntry(activityCImpl.provideKeyboardShortcutsProvider.get());

          case 18: // com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter
          // Formatter from the activity.
          return (T) KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory.provideKeyboardShortcuts(activityCImpl.activity);

          case 19:
          // Reads the accounts view model.
          return (T) ActivityModule_ProvideAccountAlertDialogsFactory.provideAccountAlertDialogs(activityCImpl.activityModule, activityCImpl.activity, singletonCImpl.provideAccountsViewModelProvider.get());

          case 20:
          // Derived from the header bar (4).
          return (T) MainActivityUIModule_ProvideDrawingNameFactory.provideDrawingName(activityCImpl.provideHeaderBarProvider.get());

          case 21: // com.dalvavel.concepts.privacy.ShowTermsPrivacy
          // Built with new around the activity.
          return (T) new ShowTermsPrivacy(activityCImpl.activity);

          case 22:
          // Activity passed through the module.
          return (T) ActivityModule_ProvideActivityFactory.provideActivity(activityCImpl.activityModule, activityCImpl.activity);

          case 23: // com.dalvavel.concepts.ml.MLSettingsEventListener
          // Listener from the activity, then injected.
          return (T) activityCImpl.injectMLSettingsEventListener(MLSettingsEventListener_Factory.newInstance(activityCImpl.activity));

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Handed out by ActivityRetainedCImpl.activityComponentBuilder().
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
      // Null fails at once with NullPointerException.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Building without an activity throws IllegalStateException.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Three new modules per build, so activity components never share them.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, new ActivityModule(), new OverlayModule(), new XRModule(), activity);
    }
  }
}
