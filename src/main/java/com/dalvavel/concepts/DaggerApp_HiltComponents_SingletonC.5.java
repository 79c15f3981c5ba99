package com.dalvavel.concepts;
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel;
import com.dalvavel.concepts.analytics.Logs;
import com.dalvavel.concepts.common.utility.FileTypeChecker;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountRepoFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountSignedInFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountStateFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideAccountsViewModelFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideCouponRepoFactory;
import com.dalvavel.concepts.di.AccountsModule_ProvideEngineAccountEmailStateFactory;
import com.dalvavel.concepts.di.AppInChinaApiModule_ProvidesAppInChinaApiFactory;
import com.dalvavel.concepts.di.AppInChinaApiModule_ProvidesPurchasesStorageFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppApplicationFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppClipboardFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppDeveloperFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppDeviceFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppDisplayFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppNetworkFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppPlatformFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppPreferencesFactory;
import com.dalvavel.concepts.di.AppModule_ProvideAppViewModelFactory;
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
import com.dalvavel.concepts.di.AppModule_ProvideStoreSubscriptionSourceFactory;
import com.dalvavel.concepts.di.AppModule_ProvideVersioningFactory;
import com.dalvavel.concepts.di.AppModule_ProvidesConceptsLinksFactory;
import com.dalvavel.concepts.di.AppModule_ProvidesWebsiteUrlFactory;
import com.dalvavel.concepts.di.BackupModule;
import com.dalvavel.concepts.di.BackupProviderModule_ProvidesBackupFactory;
import com.dalvavel.concepts.di.BrushesModule_ProvideAssetsBrushPackLoaderFactory;
import com.dalvavel.concepts.di.BrushesModule_ProvideBrushPacksFactory;
import com.dalvavel.concepts.di.CachingModule_ProvideCachingFactory;
import com.dalvavel.concepts.di.CoroutineModule_ProvideApplicationScopeFactory;
import com.dalvavel.concepts.di.EncryptionModule_ProvideEncryptedPrefsFactory;
import com.dalvavel.concepts.di.EngineModule_ProvideAppStylusManagerFactory;
import com.dalvavel.concepts.di.EngineModule_ProvideNativeEngineFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryContentGroupingFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryDefaultNamesFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryIdDbFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryIdMappingFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideGalleryRepositoryFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideMinDiskRequiredPreferenceFactory;
import com.dalvavel.concepts.di.GalleryModule_ProvideTrashAutoDeleteMinDateFactory;
import com.dalvavel.concepts.di.GoogleAuthModule_ProvideGoogleAuthFactory;
import com.dalvavel.concepts.di.LocalModule_ProvideRootFolderFactory;
import com.dalvavel.concepts.di.MigrationsModule_ProvideMigrationsFactory;
import com.dalvavel.concepts.di.PathIdGeneratorModule_ProvideRandomGeneratorFactory;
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
import com.dalvavel.concepts.di.StartupModule_ProvideLastDrawingFactory;
import com.dalvavel.concepts.di.StartupModule_ProvideLaunchStartupFactory;
import com.dalvavel.concepts.di.StartupModule_ProvideStartupFactory;
import com.dalvavel.concepts.di.StartupModule_ProvideWhatsNewVersionFactory;
import com.dalvavel.concepts.di.StorageModule_ProvideDrawingFileStorageFactory;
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
import com.dalvavel.concepts.di.UpgradesModule_ProvideUpgradesFactory;
import com.dalvavel.concepts.di.UserModule_ProvideUserIdFactory;
import com.dalvavel.concepts.document.AppDocumentFileSource;
import com.dalvavel.concepts.features.noop.NoMLSegmentation;
import com.dalvavel.concepts.gallery.GalleryIdMapper;
import com.dalvavel.concepts.support.HelpShiftUserSupport;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

/**
 * Holds the singleton-level object graph for the app. Every binding in it is built from the
 * application context and the module instances this component holds.
 */
public final class DaggerApp_HiltComponents_SingletonC {
  /**
   * The nested provider reads all of its dependencies through this instance's provider fields. One
   * component instance must therefore back every SwitchingProvider it creates.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Self-reference so the nested provider reaches the component's fields in the same way from
     * any scope.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One class serves every binding, chosen by id, instead of one provider class per binding.
     * Constructing it builds nothing; a binding and its dependencies are created only when
     * requested.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Fixed for the provider's life and selects the switch case. The id must match T, because
       * the result is cast unchecked. A mismatch is not caught here; it fails with
       * ClassCastException where the caller uses the value.
       */
      private final int id;

      // Builds the binding for ids 0..99
      @SuppressWarnings("unchecked")
      private T get0() {
        // Case numbers do not set build order. Requesting one binding builds its dependencies
        // recursively at that moment. For example, asking for Logs (35) builds the native engine
        // (37), which needs AppDocumentFileSource (51), which needs the gallery repository (9) and
        // its three file systems. A dependency chain that led back to a binding still being built
        // would recurse without end.
        switch (id) {
          case 0:
          // Root of most of the graph: versioning, startup, user id, trials and the
          // preference-backed models all take this object. It gets the application context rather
          // than an activity, so long-lived bindings keep no activity alive.
          return (T) StorageModule_ProvideSharedPrefsFactory.provideSharedPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 1:
          // Takes preferences through the provider field, so it receives whatever that provider
          // returns (the same object on every call if that provider caches).
          return (T) AppModule_ProvideVersioningFactory.provideVersioning(singletonCImpl.provideSharedPrefsProvider.get());
          case 2:
          // Migrations need drawing storage and the gallery repository. Building them therefore
          // pulls in most of the storage stack (cases 5 to 30) and, through the state recorder
          // (11), the startup rules (14).
          return (T) MigrationsModule_ProvideMigrationsFactory.provideMigrations(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideLastDrawingProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideGalleryDefaultNamesProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideDrawingFileStorageProvider.get(), singletonCImpl.provideGalleryRepositoryProvider.get());
          case 3:
          // startupModule is an instance held by the component, so any state it keeps is shared by
          // cases 3, 13, 15, 16 and 32.
          return (T) StartupModule_ProvideLastDrawingFactory.provideLastDrawing(singletonCImpl.startupModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 4:
          return (T) GalleryModule_ProvideGalleryDefaultNamesFactory.provideGalleryDefaultNames(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 5:
          return (T) StorageModule_ProvideDrawingFileStorageFactory.provideDrawingFileStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideRootFolderProvider.get(), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get());
          case 6:
          return (T) LocalModule_ProvideRootFolderFactory.provideRootFolder(singletonCImpl.localModule);
          case 7:
          return (T) AppModule_ProvideDefaultGsonFactory.provideDefaultGson();
          case 8:
          return (T) StorageModule_ProvideZipMetadataLoaderFactory.provideZipMetadataLoader(singletonCImpl.provideDefaultGsonProvider.get());
          case 9:
          // Eleven positional arguments that must follow the factory's parameter order. Reordering
          // the factory's parameters requires the same change here.
          return (T) GalleryModule_ProvideGalleryRepositoryFactory.provideGalleryRepository(singletonCImpl.provideLocalPrivateFileSystemProvider.get(), singletonCImpl.provideLocalPublicFileSystemProvider.get(), singletonCImpl.provideTrashFileSystemProvider.get(), singletonCImpl.galleryIdMapperProvider.get(), singletonCImpl.provideGalleryContentGroupingProvider.get(), singletonCImpl.provideThumbnailCacheProvider.get(), singletonCImpl.provideTrashFileNameMappingProvider.get(), singletonCImpl.provideMinDiskRequiredPreferenceProvider.get(), singletonCImpl.provideGalleryDefaultNamesProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideTrashAutoDeleteMinDateProvider.get());
          case 10:
          // The private, public (19) and trash (20) file systems draw Gson, the metadata loader,
          // the state recorder and the disk-space checker from the same fields. They therefore
          // receive whatever instances those fields return.
          return (T) StorageModule_ProvideLocalPrivateFileSystemFactory.provideLocalPrivateFileSystem(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideLocalDiskSpaceCheckerPublicProvider.get());
          case 11:
          // The recorder wraps the binding from case 12, which needs startup (13) and the user id
          // (17). Any storage binding that takes the recorder therefore also builds the startup
          // rules and reads preferences.
          return (T) QualityModule_ProvideBugsnagStateRecorderFactory.provideBugsnagStateRecorder(singletonCImpl.qualityModule, singletonCImpl.provideBugsnagProvider.get());
          case 12:
          // This binding needs startup, which needs startup rules, which need last drawing,
          // versioning, the what's-new version and the reverse-trial flag. All of those are built
          // before it.
          return (T) QualityModule_ProvideBugsnagFactory.provideBugsnag(singletonCImpl.qualityModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideStartupProvider.get(), singletonCImpl.provideUserIdProvider.get());
          case 13:
          return (T) StartupModule_ProvideStartupFactory.provideStartup(singletonCImpl.startupModule, singletonCImpl.provideStartupRulesProvider.get());
          case 14:
          return (T) RulesModule_ProvideStartupRulesFactory.provideStartupRules(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideLastDrawingProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideWhatsNewVersionProvider.get(), singletonCImpl.provideHasReverseTrialProvider.get());
          case 15:
          return (T) StartupModule_ProvideWhatsNewVersionFactory.provideWhatsNewVersion(singletonCImpl.startupModule);
          case 16:
          // Boxed because Provider<T> must return an object. The locale is read when this case
          // runs, so the flag reflects the device locale at first request. Startup rules (14) and
          // reverse trial (70) both take it through the same field.
          return (T) Boolean.valueOf(singletonCImpl.startupModule.provideHasReverseTrial(RegionModule_ProvidesLocaleFactory.providesLocale()));
          case 17:
          return (T) UserModule_ProvideUserIdFactory.provideUserId(singletonCImpl.userModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 18:
          return (T) StorageModule_ProvideLocalDiskSpaceCheckerPublicFactory.provideLocalDiskSpaceCheckerPublic(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 19:
          return (T) StorageModule_ProvideLocalPublicFileSystemFactory.provideLocalPublicFileSystem(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideLocalDiskSpaceCheckerPublicProvider.get());
          case 20:
          return (T) StorageModule_ProvideTrashFileSystemFactory.provideTrashFileSystem(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideTrashFileNameMappingProvider.get(), singletonCImpl.provideDefaultGsonProvider.get(), singletonCImpl.provideZipMetadataLoaderProvider.get(), singletonCImpl.provideBugsnagStateRecorderProvider.get(), singletonCImpl.provideLocalDiskSpaceCheckerPublicProvider.get());
          case 21:
          // Trash name mapping and content grouping (27) share the sorting/grouping database (22).
          // Trash mapping and the gallery id mapper (24) share the random generator (23).
          return (T) StorageModule_ProvideTrashFileNameMappingFactory.provideTrashFileNameMapping(singletonCImpl.provideSortingGroupingDbProvider.get(), singletonCImpl.provideRandomGeneratorProvider.get());
          case 22:
          return (T) StorageModule_ProvideSortingGroupingDbFactory.provideSortingGroupingDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 23:
          return (T) PathIdGeneratorModule_ProvideRandomGeneratorFactory.provideRandomGenerator();
          case 24:
          // Built through its constructor directly rather than a module method. Its id mapping
          // comes from a separate database (26), not the sorting/grouping one.
          return (T) new GalleryIdMapper(singletonCImpl.provideGalleryIdMappingProvider.get(), singletonCImpl.provideRandomGeneratorProvider.get());
          case 25:
          return (T) GalleryModule_ProvideGalleryIdMappingFactory.provideGalleryIdMapping(singletonCImpl.provideGalleryIdDbProvider.get());
          case 26:
          return (T) GalleryModule_ProvideGalleryIdDbFactory.provideGalleryIdDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 27:
          return (T) GalleryModule_ProvideGalleryContentGroupingFactory.provideGalleryContentGrouping(singletonCImpl.provideSortingGroupingDbProvider.get());
          case 28:
          return (T) StorageModule_ProvideThumbnailCacheFactory.provideThumbnailCache();
          case 29:
          return (T) GalleryModule_ProvideMinDiskRequiredPreferenceFactory.provideMinDiskRequiredPreference(singletonCImpl.provideSharedPrefsProvider.get());
          case 30:
          return (T) GalleryModule_ProvideTrashAutoDeleteMinDateFactory.provideTrashAutoDeleteMinDate(singletonCImpl.provideSharedPrefsProvider.get());
          case 31:
          return (T) new NoMLSegmentation();
          case 32:
          return (T) StartupModule_ProvideLaunchStartupFactory.provideLaunchStartup(singletonCImpl.startupModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 33:
          return (T) AppModule_ProvidesConceptsLinksFactory.providesConceptsLinks(singletonCImpl.providesWebsiteUrlProvider.get());
          case 34:
          return (T) AppModule_ProvidesWebsiteUrlFactory.providesWebsiteUrl();
          case 35:
          // The locale is read here at call time rather than through a provider field. Each Logs
          // instance built therefore takes the locale current at that moment.
          return (T) new Logs(singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.provideUserIdProvider.get(), RegionModule_ProvidesLocaleFactory.providesLocale(), singletonCImpl.provideNativeEngineProvider.get());
          case 36:
          return (T) QualityModule_ProvideUserRatingFactory.provideUserRating(singletonCImpl.qualityModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get());
          case 37:
          // The engine needs the platform (38), which gathers clipboard, diagnostics, network,
          // display, device, application, developer, preferences and the case 12 binding. It also
          // needs AppDocumentFileSource, so creating the engine depends on the gallery repository.
          return (T) EngineModule_ProvideNativeEngineFactory.provideNativeEngine(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppPlatformProvider.get(), singletonCImpl.appDocumentFileSourceProvider.get());
          case 38:
          return (T) AppModule_ProvideAppPlatformFactory.provideAppPlatform(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppClipboardProvider.get(), singletonCImpl.provideAppDiagnosticsProvider.get(), singletonCImpl.provideAppNetworkProvider.get(), singletonCImpl.provideAppDisplayProvider.get(), singletonCImpl.provideAppDeviceProvider.get(), singletonCImpl.provideAppApplicationProvider.get(), singletonCImpl.provideAppDeveloperProvider.get(), singletonCImpl.provideAppPreferencesProvider.get(), singletonCImpl.provideBugsnagProvider.get());
          case 39:
          return (T) AppModule_ProvideAppClipboardFactory.provideAppClipboard(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideClipboardAdapterProvider.get());
          case 40:
          // The clipboard adapter and media import (54) share the file-copy binding from case 41.
          // The import/export setup (99) uses the same field.
          return (T) AppModule_ProvideClipboardAdapterFactory.provideClipboardAdapter(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImportFileCopyProvider.get());
          case 41:
          return (T) AppModule_ProvideImportFileCopyFactory.provideImportFileCopy(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 42:
          return (T) QualityModule_ProvideAppDiagnosticsFactory.provideAppDiagnostics(singletonCImpl.qualityModule);
          case 43:
          return (T) AppModule_ProvideAppNetworkFactory.provideAppNetwork(singletonCImpl.provideHttpClientProvider.get());
          case 44:
          return (T) AppModule_ProvideHttpClientFactory.provideHttpClient();
          case 45:
          return (T) AppModule_ProvideAppDisplayFactory.provideAppDisplay(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 46:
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
          return (T) new AppDocumentFileSource(singletonCImpl.provideGalleryRepositoryProvider.get());
          case 52:
          return (T) AppModule_ProvideIntentProcessingFactory.provideIntentProcessing(singletonCImpl.provideImportControllerProvider.get());
          case 53:
          // The import controller needs the app view model (56), which itself needs the native
          // engine and startup. Intent processing (52) therefore builds the engine before it can
          // be used.
          return (T) AppModule_ProvideImportControllerFactory.provideImportController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideMediaImportControllerProvider.get(), singletonCImpl.provideAppViewModelProvider.get(), singletonCImpl.provideImageFreeUsageProvider.get());
          case 54:
          return (T) AppModule_ProvideMediaImportControllerFactory.provideMediaImportController(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideAppClipboardProvider.get(), singletonCImpl.fileTypeCheckerProvider.get(), singletonCImpl.provideHttpClientProvider.get(), singletonCImpl.provideImportFileCopyProvider.get());
          case 55:
          // File type checking goes through the native engine, so the media import controller (54)
          // also builds it.
          return (T) new FileTypeChecker(singletonCImpl.provideNativeEngineProvider.get());
          case 56:
          return (T) AppModule_ProvideAppViewModelFactory.provideAppViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.provideStartupProvider.get());
          case 57:
          return (T) AppModule_ProvideImageFreeUsageFactory.provideImageFreeUsage(singletonCImpl.provideSharedPrefsProvider.get());
          case 58:
          return (T) QualityModule_ProvideReengagementStateModelFactory.provideReengagementStateModel(singletonCImpl.qualityModule, singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideUserRatingProvider.get());
          case 59:
          return (T) AppModule_ProvideStoreSubscriptionSourceFactory.provideStoreSubscriptionSource(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 60:
          return (T) QualityModule_ProvideAnalyticsFactory.provideAnalytics(singletonCImpl.qualityModule, singletonCImpl.provideNativeEngineProvider.get());
          case 61:
          return (T) AccountsModule_ProvideEngineAccountEmailStateFactory.provideEngineAccountEmailState(singletonCImpl.provideAccountRepoProvider.get());
          case 62:
          // The account repository is shared by email state (61), upgrades (79), the accounts view
          // model (94) and account state (97), all through the same field. It also builds the
          // encrypted preferences and analytics (60), and analytics needs the engine.
          return (T) AccountsModule_ProvideAccountRepoFactory.provideAccountRepo(singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.helpShiftUserSupportProvider.get(), singletonCImpl.provideEncryptedPrefsProvider.get(), singletonCImpl.provideGoogleAuthProvider.get(), singletonCImpl.provideAnalyticsProvider.get());
          case 63:
          return (T) new HelpShiftUserSupport(singletonCImpl.provideUserIdProvider.get());
          case 64:
          // Takes the application-wide coroutine scope from case 65, not a scope supplied by a
          // caller.
          return (T) EncryptionModule_ProvideEncryptedPrefsFactory.provideEncryptedPrefs(singletonCImpl.encryptionModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideApplicationScopeProvider.get());
          case 65:
          return (T) CoroutineModule_ProvideApplicationScopeFactory.provideApplicationScope();
          case 66:
          return (T) GoogleAuthModule_ProvideGoogleAuthFactory.provideGoogleAuth();
          case 67:
          return (T) QualityModule_ProvideUsageAnalyticsFactory.provideUsageAnalytics(singletonCImpl.qualityModule, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.provideAnalyticsProvider.get());
          case 68:
          return (T) RulesModule_ProvideInterstitialRulesFactory.provideInterstitialRules(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideUserRatingProvider.get(), singletonCImpl.provideWhatsNewVersionProvider.get(), singletonCImpl.providePurchaseReminderStateModelProvider.get(), singletonCImpl.provideReengagementStateModelProvider.get(), singletonCImpl.provideReverseTrialProvider.get());
          case 69:
          return (T) QualityModule_ProvidePurchaseReminderStateModelFactory.providePurchaseReminderStateModel(singletonCImpl.qualityModule, singletonCImpl.provideSharedPrefsProvider.get());
          case 70:
          // Called on the module's INSTANCE object with no factory class, as are the backup
          // bindings in 72, 74 and 75.
          return (T) TrialsModule.INSTANCE.provideReverseTrial(singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideVersioningProvider.get(), singletonCImpl.provideHasReverseTrialProvider.get());
          case 71:
          return (T) AppModule_ProvideConnectivityFactory.provideConnectivity();
          case 72:
          // The backup view model takes the backup log (74), which needs its own database (75).
          // That database is separate from the gallery id and sorting/grouping databases.
          return (T) BackupModule.INSTANCE.provideBackupViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.providesBackupProvider.get(), singletonCImpl.provideSharedPrefsProvider.get(), singletonCImpl.provideConnectivityProvider.get(), singletonCImpl.provideGalleryRepositoryProvider.get(), singletonCImpl.provideBackupLogProvider.get(), singletonCImpl.provideBackupDeviceInfoProvider.get());
          case 73:
          return (T) BackupProviderModule_ProvidesBackupFactory.providesBackup();
          case 74:
          return (T) BackupModule.INSTANCE.provideBackupLog(singletonCImpl.provideGalleryBackupDbProvider.get());
          case 75:
          return (T) BackupModule.INSTANCE.provideGalleryBackupDb(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 76:
          return (T) AppModule_ProvideBackupDeviceInfoFactory.provideBackupDeviceInfo(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 77:
          return (T) UpgradesModule_ProvideOnboardingStoreViewModelFactory.provideOnboardingStoreViewModel(singletonCImpl.provideCouponRepoProvider.get(), singletonCImpl.provideUpgradesProvider.get(), singletonCImpl.provideBrushPacksProvider.get(), singletonCImpl.provideConnectionAvailabilityProvider.get(), singletonCImpl.provideStoreContentConfigurationProvider.get());
          case 78:
          return (T) AccountsModule_ProvideCouponRepoFactory.provideCouponRepo(singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.provideSharedPrefsProvider.get());
          case 79:
          // Upgrades pulls in the store (80) with its five bindings, plus accounts, coupons,
          // caching and trials. Building the onboarding store view model (77) therefore builds all
          // of them.
          return (T) UpgradesModule_ProvideUpgradesFactory.provideUpgrades(singletonCImpl.providesStoreProvider.get(), singletonCImpl.provideAccountRepoProvider.get(), singletonCImpl.provideCouponRepoProvider.get(), singletonCImpl.provideBytebotFlowProvider.get(), singletonCImpl.provideCachingProvider.get(), singletonCImpl.provideTrialsProvider.get());
          case 80:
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
          // Trials reuse the reengagement model (58) and reverse-trial (70) fields that the
          // interstitial rules (68) also take.
          return (T) TrialsModule_ProvideTrialsFactory.provideTrials(singletonCImpl.provideReengagementStateModelProvider.get(), singletonCImpl.provideReverseTrialProvider.get());
          case 89:
          return (T) BrushesModule_ProvideBrushPacksFactory.provideBrushPacks(singletonCImpl.provideAssetsBrushPackLoaderProvider.get());
          case 90:
          return (T) BrushesModule_ProvideAssetsBrushPackLoaderFactory.provideAssetsBrushPackLoader(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideDefaultGsonProvider.get());
          case 91:
          return (T) AppModule_ProvideConnectionAvailabilityFactory.provideConnectionAvailability(singletonCImpl.provideConnectivityProvider.get());
          case 92:
          return (T) StoreModule_ProvideStoreContentConfigurationFactory.provideStoreContentConfiguration();
          case 93:
          return (T) AppModule_ProvideBlurBackgroundFactory.provideBlurBackground(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));
          case 94:
          return (T) AccountsModule_ProvideAccountsViewModelFactory.provideAccountsViewModel(singletonCImpl.provideAccountRepoProvider.get(), singletonCImpl.questionnaireModelProvider.get());
          case 95:
          return (T) new QuestionnaireModel();
          case 96:
          // Signed-in state derives from account state (97), which derives from the account
          // repository (62). Building it creates the whole account chain.
          return (T) AccountsModule_ProvideAccountSignedInFactory.provideAccountSignedIn(singletonCImpl.provideAccountStateProvider.get());
          case 97:
          return (T) AccountsModule_ProvideAccountStateFactory.provideAccountState(singletonCImpl.provideAccountRepoProvider.get());
          case 98:
          return (T) EngineModule_ProvideAppStylusManagerFactory.provideAppStylusManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideNativeEngineProvider.get(), singletonCImpl.provideAppPreferencesProvider.get());
          case 99:
          return (T) AppModule_ProvideImportExportSetupFactory.provideImportExportSetup(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideImportFileCopyProvider.get(), singletonCImpl.provideAnalyticsProvider.get());
          // An id outside 0..99 means a provider was constructed with no matching case. Throwing
          // here stops a null from being returned as a typed value.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
