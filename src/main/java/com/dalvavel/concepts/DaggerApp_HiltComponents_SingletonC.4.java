package com.dalvavel.concepts;
import android.app.ActivityManager;
import com.google.common.collect.ImmutableSet;
import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.AccountsViewModel;
import com.dalvavel.concepts.accounts.CouponRepository;
import com.dalvavel.concepts.accounts.NewsletterSignUpState;
import com.dalvavel.concepts.accounts.UserAccountStatus;
import com.dalvavel.concepts.analytics.AppAnalytics;
import com.dalvavel.concepts.analytics.Logs;
import com.dalvavel.concepts.analytics.UsageAnalytics;
import com.dalvavel.concepts.backup.BackupDeviceInfo;
import com.dalvavel.concepts.backup.BackupLog;
import com.dalvavel.concepts.backup.BackupService;
import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.brushes.AssetsBrushPackLoader;
import com.dalvavel.concepts.common.UserRating;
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
import com.dalvavel.concepts.di.EncryptionModule;
import com.dalvavel.concepts.di.LocalModule;
import com.dalvavel.concepts.di.QualityModule;
import com.dalvavel.concepts.di.StartupModule;
import com.dalvavel.concepts.di.UserModule;
import com.dalvavel.concepts.di.WorkerModule_ProvideWorkerConfigurationFactory;
import com.dalvavel.concepts.document.AppDocumentFileSource;
import com.dalvavel.concepts.features.noop.NoMLSegmentation;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.Migrations;
import com.dalvavel.concepts.gallery.effects.BlurBackground;
import com.dalvavel.concepts.gallery.model.ContentGrouping;
import com.dalvavel.concepts.google.GoogleAccountWrapper;
import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.importsupport.ImportFileCopy;
import com.dalvavel.concepts.importsupport.MediaImportController;
import com.dalvavel.concepts.interstitial.model.InterstitialRules;
import com.dalvavel.concepts.prefs.UserPreferencesValue;
import com.dalvavel.concepts.prefs.UserValueStore;
import com.dalvavel.concepts.reengagement.ReengagementStateModel;
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel;
import com.dalvavel.concepts.reversetrial.ReverseTrial;
import com.dalvavel.concepts.storage.InstanceCache;
import com.dalvavel.concepts.storage.db.GalleryBackupDb;
import com.dalvavel.concepts.storage.model.GalleryId;
import com.dalvavel.concepts.store.Bytebot;
import com.dalvavel.concepts.store.Caching;
import com.dalvavel.concepts.store.ChinaAlipayHandler;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.stylus.AppStylusManager;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.HelpShiftUserSupport;
import com.dalvavel.concepts.support.LaunchStartup;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.OnboardingStoreViewModel;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import java.util.List;
import java.util.Set;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;

import okhttp3.OkHttpClient;

public final class DaggerApp_HiltComponents_SingletonC {

  /**
   * The single application-wide component. Each binding field holds a provider wrapped by
   * DoubleCheck, so the first get() builds the instance and every later get(), from any thread,
   * returns that same instance.
   */
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * These fields start null and are filled only by the initialize methods below. Each must be
     * assigned before anything calls get() on a provider that can reach it.
     */
    Provider<AppDocumentFileSource> appDocumentFileSourceProvider;

    Provider<FileTypeChecker> fileTypeCheckerProvider;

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

    Provider<UserValueStore> provideEncryptedPrefsProvider;

    Provider<Flow<NewsletterSignUpState>> provideEngineAccountEmailStateProvider;

    Provider<GalleryBackupDb> provideGalleryBackupDbProvider;

    Provider<ContentGrouping> provideGalleryContentGroupingProvider;

    Provider<GalleryRepository> provideGalleryRepositoryProvider;

    Provider<GoogleAccountWrapper> provideGoogleAuthProvider;

    Provider<OkHttpClient> provideHttpClientProvider;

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

    Provider<PurchaseReminderStateModel> providePurchaseReminderStateModelProvider;

    Provider<ReengagementStateModel> provideReengagementStateModelProvider;

    Provider<ReverseTrial> provideReverseTrialProvider;

    Provider<StoreContentConfiguration> provideStoreContentConfigurationProvider;

    Provider<StoreSubscriptionSource> provideStoreSubscriptionSourceProvider;

    /**
     * Keyed by GalleryId. Because it sits behind a DoubleCheck provider, one cache instance serves
     * the whole app.
     */
    Provider<InstanceCache<GalleryId, GalleryRepository.Thumbnail>> provideThumbnailCacheProvider;

    /**
     * This String binding and providesWebsiteUrlProvider share a type and are told apart only by
     * field and id. Swapping their ids would hand one string to the other's consumers.
     */
    Provider<String> provideTrashAutoDeleteMinDateProvider;

    Provider<Trials> provideTrialsProvider;

    Provider<UsageAnalytics> provideUsageAnalyticsProvider;

    Provider<UserRating> provideUserRatingProvider;

    Provider<BackupService> providesBackupProvider;

    Provider<ConceptsLinks> providesConceptsLinksProvider;

    Provider<String> providesWebsiteUrlProvider;

    /**
     * Self-reference handed to every SwitchingProvider and child builder so they can reach the
     * other bindings of this component.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Each line wraps a SwitchingProvider in DoubleCheck.provider, which holds off construction
     * until the first get() and then caches the result. Nothing is built while these assignments
     * run.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
      // The number passed to SwitchingProvider is the binding key, not a position. Ids must stay
      // unique, because reusing one would make two fields return the same object.
      this.provideGalleryContentGroupingProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 27));
      this.provideThumbnailCacheProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 28));
      this.provideMinDiskRequiredPreferenceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 29));
      this.provideTrashAutoDeleteMinDateProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 30));
      this.provideGalleryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 9));
      this.provideMigrationsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 2));
      this.noMLSegmentationProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 31));
      this.provideLaunchStartupProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 32));
      // Id 34 is assigned before id 33 here, as 44 is before 43 further down. Assignment order
      // within a batch does not have to follow the ids.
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
      this.provideAppPlatformProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 38));
      this.appDocumentFileSourceProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 51));
    }

    /**
     * Continues the same pattern. A new binding needs both a field and an id that no batch already
     * uses.
     */
    @SuppressWarnings("unchecked")
    private void initialize3(final ApplicationContextModule applicationContextModuleParam,
        final EncryptionModule encryptionModuleParam, final LocalModule localModuleParam,
        final QualityModule qualityModuleParam, final StartupModule startupModuleParam,
        final UserModule userModuleParam) {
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
      this.provideApplicationScopeProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 65));
      this.provideEncryptedPrefsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 64));
      this.provideGoogleAuthProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 66));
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
      this.providesStoreProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 80));
      this.provideBytebotFlowProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 86));
      this.provideCachingProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 87));
      this.provideTrialsProvider = DoubleCheck.provider(new SwitchingProvider(singletonCImpl, 88));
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

    /**
     * Ids in this batch run from 100 to 112. Any binding added after them needs an id distinct
     * from every earlier batch.
     */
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
    }

    /**
     * Field injection for the Application object. All the work is delegated to injectApp2.
     */
    @Override
    public void injectApp(App app) {
      injectApp2(app);
    }

    /**
     * Returns an empty set, so this Hilt option is left unset and Hilt falls back to its default
     * fragment-context behaviour.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // ImmutableSet.of() gives an immutable empty set, so callers cannot add to it.
      return ImmutableSet.<Boolean>of();
    }

    /**
     * Returns a fresh builder on every call. Each retained component built from it shares this one
     * singleton component as its parent.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Returns a fresh builder on every call. Every service component built from it shares this
     * singleton component.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Each get() here may be the first one for its binding. If so, calling injectApp is where that
     * singleton is created, and later requests get the cached instance. The same App instance that
     * was passed in is returned.
     */
    private App injectApp2(App instance) {
      // User prefs and versioning are injected before migrations and the gallery repository.
      // Reordering these lines changes which singletons are constructed first on a cold start.
      App_MembersInjector.injectUserPrefs(instance, provideSharedPrefsProvider.get());
      App_MembersInjector.injectVersioning(instance, provideVersioningProvider.get());
      App_MembersInjector.injectMigrations(instance, provideMigrationsProvider.get());
      App_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      App_MembersInjector.injectMlSegmentation(instance, noMLSegmentationProvider.get());
      App_MembersInjector.injectGalleryRepository(instance, provideGalleryRepositoryProvider.get());
      // The worker configuration comes from a static module method called directly, with no
      // DoubleCheck in front. This component therefore does not cache it.
      App_MembersInjector.injectWorkerConfig(instance, WorkerModule_ProvideWorkerConfigurationFactory.provideWorkerConfiguration());
      return instance;
    }

    /**
     * Routes get() for many bindings through one class. The id picks which binding to build, and
     * the held component supplies that binding's dependencies.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * The binding key. It is fixed at construction and never changes, so a given instance always
       * builds the same binding.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }
    }
  }
}
