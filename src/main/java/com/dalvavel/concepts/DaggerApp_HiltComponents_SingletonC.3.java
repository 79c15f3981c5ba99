package com.dalvavel.concepts;
import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.view.View;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.accounts.NewsletterSignUpState;
import com.dalvavel.concepts.accounts.UserAccountStatus;
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel;
import com.dalvavel.concepts.analytics.AppAnalytics;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.analytics.Logs;
import com.dalvavel.concepts.analytics.UsageAnalytics;
import com.dalvavel.concepts.backup.BackupDeviceInfo;
import com.dalvavel.concepts.backup.BackupLog;
import com.dalvavel.concepts.backup.BackupService;
import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.brushes.AssetsBrushPackLoader;
import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.common.model.BrushPack;
import com.dalvavel.concepts.common.model.Trials;
import com.dalvavel.concepts.common.utility.FileTypeChecker;
import com.dalvavel.concepts.controller.ImportController;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.core.AppApplication;
import com.dalvavel.concepts.core.AppClipboard;
import com.dalvavel.concepts.core.AppDeveloper;
import com.dalvavel.concepts.core.AppDevice;
import com.dalvavel.concepts.core.AppDiagnostics;
import com.dalvavel.concepts.core.AppDisplay;
import com.dalvavel.concepts.core.AppNetwork;
import com.dalvavel.concepts.core.AppPlatform;
import com.dalvavel.concepts.core.AppPreferences;
import com.dalvavel.concepts.core.NativeEngine;
import com.dalvavel.concepts.device.PowerSaveMode;
import com.dalvavel.concepts.di.EncryptionModule;
import com.dalvavel.concepts.di.LocalModule;
import com.dalvavel.concepts.di.QualityModule;
import com.dalvavel.concepts.di.StartupModule;
import com.dalvavel.concepts.di.StorageModule_ProvideGallerySideBarSectionStateFactory;
import com.dalvavel.concepts.di.UserModule;
import com.dalvavel.concepts.document.AppDocumentFileSource;
import com.dalvavel.concepts.features.noop.NoMLSegmentation;
import com.dalvavel.concepts.gallery.GalleryDefaultNames;
import com.dalvavel.concepts.gallery.GalleryIdMapper;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.Migrations;
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics;
import com.dalvavel.concepts.gallery.effects.BlurBackground;
import com.dalvavel.concepts.gallery.model.ContentGrouping;
import com.dalvavel.concepts.google.GoogleAccountWrapper;
import com.dalvavel.concepts.help.OnboardingAccountScreen;
import com.dalvavel.concepts.images.AssetsImageLoader;
import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.importsupport.ImportFileCopy;
import com.dalvavel.concepts.importsupport.MediaImportController;
import com.dalvavel.concepts.interstitial.model.InterstitialRules;
import com.dalvavel.concepts.objects.AgeChecker;
import com.dalvavel.concepts.prefs.SharedPrefs;
import com.dalvavel.concepts.prefs.UserPreferencesValue;
import com.dalvavel.concepts.prefs.UserValueStore;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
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
import com.dalvavel.concepts.store.PurchasesStorage;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.WechatProduction;
import com.dalvavel.concepts.store.appinchina.AppInChinaApi;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.store.model.StoreViewModel;
import com.dalvavel.concepts.stylus.AppStylusManager;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.HelpShiftUserSupport;
import com.dalvavel.concepts.support.LaunchStartup;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.support.StartupRules;
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.utility.DateGetter;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;
import com.dalvavel.concepts.viewmodel.SidePanelWidth;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.OkHttpClient;

public final class DaggerApp_HiltComponents_SingletonC {

  /**
   * Created only through ViewCBuilder.build(), which guarantees a non-null view.
   */
  private static final class ViewCImpl extends App_HiltComponents.ViewC {

    // The view component holds no state of its own.
    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
    }

    /**
     * Injection here leaves the screen unchanged: this component sets no members on it.
     */
    @Override
    public void injectOnboardingAccountScreen(OnboardingAccountScreen arg0) {
    }
  }

  /**
   * Collects the view and the three enclosing components needed to build a view component.
   */
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Stays null until view() is called. build() rejects a builder where it was never set.
     */
    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException on a null view, so a bad argument
     * fails here rather than later in build().
     */
    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException, naming View, if view() was never
     * called. Calling view() twice keeps the last value.
     */
    @Override
    public App_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Application-wide component. Every binding is held in a provider field, so nothing is built
   * until the first get() call.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    private final ApplicationContextModule applicationContextModule;

    private final StartupModule startupModule;

    private final LocalModule localModule;

    private final QualityModule qualityModule;

    private final UserModule userModule;

    private final EncryptionModule encryptionModule;

    /**
     * Self-reference handed to every SwitchingProvider, so each provider can reach this
     * component's other fields when it is asked for a value.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Fields are assigned in the initialize methods rather than in the constructor, so they cannot
     * be final. Reading one before its initialize step has run yields null.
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

    Provider<Boolean> provideHasReverseTrialProvider;

    Provider<StartupRules> provideStartupRulesProvider;

    Provider<Startup> provideStartupProvider;

    Provider<String> provideUserIdProvider;

    Provider<BugsnagImplementation> provideBugsnagProvider;

    Provider<BugsnagStateRecorder> provideBugsnagStateRecorderProvider;

    Provider<LocalDiskSpaceChecker> provideLocalDiskSpaceCheckerPublicProvider;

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

    Provider<MutableStateFlow<Bytebot.BytebotState>> provideBytebotFlowProvider;

    Provider<Caching> provideCachingProvider;

    Provider<ClipboardAdapter> provideClipboardAdapterProvider;

    Provider<Flow<Connectivity.ConnectionAvailability>> provideConnectionAvailabilityProvider;

    Provider<Connectivity> provideConnectivityProvider;

    Provider<CouponRepository> provideCouponRepoProvider;

    Provider<DateGetter> provideDateGetterProvider;

    Provider<Long> provideDebounceTimeProvider;

    Provider<UserValueStore> provideEncryptedPrefsProvider;

    Provider<Flow<NewsletterSignUpState>> provideEngineAccountEmailStateProvider;

    Provider<GalleryBackupDb> provideGalleryBackupDbProvider;

    Provider<ContentGrouping> provideGalleryContentGroupingProvider;

    Provider<GalleryRepository> provideGalleryRepositoryProvider;

    Provider<GoogleAccountWrapper> provideGoogleAuthProvider;

    Provider<OkHttpClient> provideHttpClientProvider;

    Provider<CoroutineDispatcher> provideIODispatcherProvider;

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

    Provider<Boolean> providePublicFilesAccessEnabledProvider;

    Provider<PurchaseReminderStateModel> providePurchaseReminderStateModelProvider;

    Provider<ReengagementStateModel> provideReengagementStateModelProvider;

    Provider<ReverseTrial> provideReverseTrialProvider;

    Provider<SidePanelWidth> provideSidePanelWidthProvider;

    Provider<StoreContentConfiguration> provideStoreContentConfigurationProvider;

    Provider<StoreSubscriptionSource> provideStoreSubscriptionSourceProvider;

    Provider<Store.SubscriptionsConfig> provideSubscriptionsConfigProvider;

    Provider<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> provideThumbnailCacheProvider;

    Provider<Map<BrushId, Bitmap>> provideToolIconsProvider;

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

    /**
     * Takes every module instance explicitly and stores them before any initialize step runs. The
     * provider fields stay null until initialize through initialize5 finish, so this object must
     * not be used mid-construction.
     */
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
      // The five initialize steps run in this fixed order, all before the constructor returns.
      // Splitting them only keeps each method small; none of them calls get().
      initialize(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize2(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize3(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize4(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
      initialize5(applicationContextModuleParam, encryptionModuleParam, localModuleParam, qualityModuleParam, startupModuleParam, userModuleParam);
    }

    /**
     * Not cached here: each call asks the factory module for a factory. The empty map means no
     * worker bindings are registered with it.
     */
    HiltWorkerFactory hiltWorkerFactory() {
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(ImmutableMap.of());
    }

    /**
     * Not memoized itself, but the database comes from the memoized
     * provideSortingGroupingDbProvider. Every DAO returned here therefore shares one database
     * instance. It must only be called after initialize has assigned that field.
     */
    SidePanelDao sidePanelDao() {
      return StorageModule_ProvideGallerySideBarSectionStateFactory.provideGallerySideBarSectionState(provideSortingGroupingDbProvider.get());
    }

    // Each provider is memoized and resolved by its id in SwitchingProvider.
    private void initialize(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      // DoubleCheck.provider memoizes. The first get() creates the value and every later get() on
      // this field returns the same instance, so each binding here is a singleton for the life of
      // this component.
      this.provideSharedPrefsProvider = DoubleCheck.provider(new SwitchingProvider<SharedPrefs>(singletonCImpl, 0));
      this.provideVersioningProvider = DoubleCheck.provider(new SwitchingProvider<Versioning>(singletonCImpl, 1));
      this.provideLastDrawingProvider = DoubleCheck.provider(new SwitchingProvider<LastDrawing>(singletonCImpl, 3));
      this.provideGalleryDefaultNamesProvider = DoubleCheck.provider(new SwitchingProvider<GalleryDefaultNames>(singletonCImpl, 4));
      this.provideRootFolderProvider = DoubleCheck.provider(new SwitchingProvider<RootFolder>(singletonCImpl, 6));
      this.provideDefaultGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 7));
      this.provideZipMetadataLoaderProvider = DoubleCheck.provider(new SwitchingProvider<ZipMetadataLoader>(singletonCImpl, 8));
      // The integer picks the binding inside SwitchingProvider, not the position of the line. For
      // example, DrawingFileStorage uses 5 although it is assigned after 8. When reordering lines,
      // keep each field paired with its own number.
      this.provideDrawingFileStorageProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileStorage>(singletonCImpl, 5));
      this.provideWhatsNewVersionProvider = DoubleCheck.provider(new SwitchingProvider<WhatsNew>(singletonCImpl, 15));
      this.provideHasReverseTrialProvider = DoubleCheck.provider(new SwitchingProvider<Boolean>(singletonCImpl, 16));
      this.provideStartupRulesProvider = DoubleCheck.provider(new SwitchingProvider<StartupRules>(singletonCImpl, 14));
      this.provideStartupProvider = DoubleCheck.provider(new SwitchingProvider<Startup>(singletonCImpl, 13));
      // Like provideTrashAutoDeleteMinDateProvider and providesWebsiteUrlProvider, this is a
      // Provider<String>. The type alone cannot tell them apart, so each must keep its own field
      // and id.
      this.provideUserIdProvider = DoubleCheck.provider(new SwitchingProvider<String>(singletonCImpl, 17));
      this.provideBugsnagProvider = DoubleCheck.provider(new SwitchingProvider<BugsnagImplementation>(singletonCImpl, 12));
      this.provideBugsnagStateRecorderProvider = DoubleCheck.provider(new SwitchingProvider<BugsnagStateRecorder>(singletonCImpl, 11));
      this.provideLocalDiskSpaceCheckerPublicProvider = DoubleCheck.provider(new SwitchingProvider<LocalDiskSpaceChecker>(singletonCImpl, 18));
      // Three fields share the DrawingFileSystem type: local private (10), local public (19) and
      // trash (20). Only the field and its id tell them apart, so swapping them would compile but
      // point code at a different store.
      this.provideLocalPrivateFileSystemProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileSystem>(singletonCImpl, 10));
      this.provideLocalPublicFileSystemProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileSystem>(singletonCImpl, 19));
      this.provideSortingGroupingDbProvider = DoubleCheck.provider(new SwitchingProvider<GallerySortingGroupingDb>(singletonCImpl, 22));
      this.provideRandomGeneratorProvider = DoubleCheck.provider(new SwitchingProvider<IdGenerator>(singletonCImpl, 23));
      this.provideTrashFileNameMappingProvider = DoubleCheck.provider(new SwitchingProvider<TrashFileNameMapping>(singletonCImpl, 21));
      // The trash file system (20) is assigned after the name mapping (21) and the random
      // generator (23). Assignment only wraps a provider, so this order does not decide which
      // object is built first.
      this.provideTrashFileSystemProvider = DoubleCheck.provider(new SwitchingProvider<DrawingFileSystem>(singletonCImpl, 20));
      this.provideGalleryIdDbProvider = DoubleCheck.provider(new SwitchingProvider<GalleryIdMappingDb>(singletonCImpl, 26));
      this.provideGalleryIdMappingProvider = DoubleCheck.provider(new SwitchingProvider<GalleryIdMappingDao>(singletonCImpl, 25));
      // The mapper (24) comes after the mapping DAO (25) and its database (26) in the same way.
      // All three are memoized, so there is at most one of each.
      this.galleryIdMapperProvider = DoubleCheck.provider(new SwitchingProvider<GalleryIdMapper>(singletonCImpl, 24));
    }
  }
}
