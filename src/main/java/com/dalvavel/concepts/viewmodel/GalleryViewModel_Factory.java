/*
 * Builds GalleryViewModel instances for Dagger from thirteen providers. These cover the
 * application, gallery repository, preferences, side panel width and storage, backup,
 * import/export, two analytics objects, a date source, a debounce time, a public-folder flag and
 * an IO coroutine dispatcher. create stores the providers. Each get() reads every provider once
 * and passes the values to newInstance, which calls the GalleryViewModel constructor. Because
 * newInstance is public and static, code that already holds the values can build the view model
 * without any providers.
 */
package com.dalvavel.concepts.viewmodel;

import android.app.Application;

import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.prefs.SharedPrefs;
import com.dalvavel.concepts.storage.SidePanelDao;
import com.dalvavel.concepts.utility.DateGetter;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GalleryRepository> galleryRepoProvider;

  private final Provider<SharedPrefs> userPrefsProvider;

  private final Provider<SidePanelWidth> sidePanelWidthProvider;

  private final Provider<SidePanelDao> sidePanelDaoProvider;

  private final Provider<BackupViewModel> backupViewModelProvider;

  private final Provider<ImportExport> importExportProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<GallerySearchAnalytics> gallerySearchAnalyticsProvider;

  private final Provider<DateGetter> dateGetterProvider;

  /**
   * This value is held boxed as a Long. When get() passes it to newInstance it is unboxed to a
   * long, so a null from this provider throws NullPointerException before any view model is built.
   */
  private final Provider<Long> debounceTimeProvider;

  /**
   * The same unboxing applies here: the Boolean becomes a primitive boolean, and a null value
   * would throw NullPointerException inside get().
   */
  private final Provider<Boolean> publicFolderOptionEnabledProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private GalleryViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GalleryRepository> galleryRepoProvider, Provider<SharedPrefs> userPrefsProvider,
      Provider<SidePanelWidth> sidePanelWidthProvider, Provider<SidePanelDao> sidePanelDaoProvider,
      Provider<BackupViewModel> backupViewModelProvider,
      Provider<ImportExport> importExportProvider, Provider<Analytics> analyticsProvider,
      Provider<GallerySearchAnalytics> gallerySearchAnalyticsProvider,
      Provider<DateGetter> dateGetterProvider, Provider<Long> debounceTimeProvider,
      Provider<Boolean> publicFolderOptionEnabledProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.applicationProvider = applicationProvider;
    this.galleryRepoProvider = galleryRepoProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.sidePanelWidthProvider = sidePanelWidthProvider;
    this.sidePanelDaoProvider = sidePanelDaoProvider;
    this.backupViewModelProvider = backupViewModelProvider;
    this.importExportProvider = importExportProvider;
    this.analyticsProvider = analyticsProvider;
    this.gallerySearchAnalyticsProvider = gallerySearchAnalyticsProvider;
    this.dateGetterProvider = dateGetterProvider;
    this.debounceTimeProvider = debounceTimeProvider;
    this.publicFolderOptionEnabledProvider = publicFolderOptionEnabledProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public GalleryViewModel get() {
    // Each call creates a new GalleryViewModel and calls get() on all thirteen providers, left to
    // right in argument order. Whether objects such as the repository are shared between calls
    // depends on how their providers are scoped.
    return newInstance(applicationProvider.get(), galleryRepoProvider.get(), userPrefsProvider.get(), sidePanelWidthProvider.get(), sidePanelDaoProvider.get(), backupViewModelProvider.get(), importExportProvider.get(), analyticsProvider.get(), gallerySearchAnalyticsProvider.get(), dateGetterProvider.get(), debounceTimeProvider.get(), publicFolderOptionEnabledProvider.get(), ioDispatcherProvider.get());
  }

  public static GalleryViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<GalleryRepository> galleryRepoProvider, Provider<SharedPrefs> userPrefsProvider,
      Provider<SidePanelWidth> sidePanelWidthProvider, Provider<SidePanelDao> sidePanelDaoProvider,
      Provider<BackupViewModel> backupViewModelProvider,
      Provider<ImportExport> importExportProvider, Provider<Analytics> analyticsProvider,
      Provider<GallerySearchAnalytics> gallerySearchAnalyticsProvider,
      Provider<DateGetter> dateGetterProvider, Provider<Long> debounceTimeProvider,
      Provider<Boolean> publicFolderOptionEnabledProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new GalleryViewModel_Factory(applicationProvider, galleryRepoProvider, userPrefsProvider, sidePanelWidthProvider, sidePanelDaoProvider, backupViewModelProvider, importExportProvider, analyticsProvider, gallerySearchAnalyticsProvider, dateGetterProvider, debounceTimeProvider, publicFolderOptionEnabledProvider, ioDispatcherProvider);
  }

  /**
   * debounceTime and publicFolderOptionEnabled are primitives in this signature, so callers must
   * pass real values. This is the point where the boxed provider values from get() are unboxed.
   */
  public static GalleryViewModel newInstance(Application application,
      GalleryRepository galleryRepo, SharedPrefs userPrefs, SidePanelWidth sidePanelWidth,
      SidePanelDao sidePanelDao, BackupViewModel backupViewModel, ImportExport importExport,
      Analytics analytics, GallerySearchAnalytics gallerySearchAnalytics, DateGetter dateGetter,
      long debounceTime, boolean publicFolderOptionEnabled, CoroutineDispatcher ioDispatcher) {
    // The arguments keep the parameter order, so GalleryViewModel's constructor must accept these
    // thirteen types in exactly this sequence.
    return new GalleryViewModel(application, galleryRepo, userPrefs, sidePanelWidth, sidePanelDao, backupViewModel, importExport, analytics, gallerySearchAnalytics, dateGetter, debounceTime, publicFolderOptionEnabled, ioDispatcher);
  }
}
