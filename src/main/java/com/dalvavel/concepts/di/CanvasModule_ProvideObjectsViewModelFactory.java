/*
 * Wires an ObjectsViewModel from twelve dependencies: a context, the objects repository, color
 * states, upgrades, overlays, persisted UI state, account and connectivity flows, analytics, user
 * preferences, an age checker and the store content configuration. The constructor only stores
 * providers. get() resolves all twelve in declared order and passes them to the static
 * provideObjectsViewModel, which calls CanvasModule.INSTANCE.provideObjectsViewModel and
 * null-checks the result. Because get() builds anew each time, any sharing of one view model has
 * to come from a scope outside this factory.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.accounts.UserAccountStatus;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.dialog.OverlaysViewModel;
import com.dalvavel.concepts.objects.AgeChecker;
import com.dalvavel.concepts.objects.ObjectsViewModel;
import com.dalvavel.concepts.objects.data.ObjectsRepository;
import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

/**
 * Stateless apart from its final provider fields, so one factory can serve any number of get()
 * calls.
 */
public final class CanvasModule_ProvideObjectsViewModelFactory implements Factory<ObjectsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<ObjectsRepository> objectsRepositoryProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<OverlaysViewModel> overlaysViewModelProvider;

  private final Provider<ObjectsUIStatePersistence> objectsUIStatePersistenceProvider;

  /**
   * Delivers a Flow rather than a current status, so account changes can reach the view model
   * after it is built.
   */
  private final Provider<Flow<UserAccountStatus>> accountStateFlowProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * Connectivity arrives as a flow of ConnectionAvailability values rather than as a single check
   * made at construction.
   */
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectionAvailabilityProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<AgeChecker> ageCheckerProvider;

  private final Provider<StoreContentConfiguration> storeContentConfigurationProvider;

  /**
   * Private, so instances come only from create(), which takes the same twelve providers in the
   * same order.
   */
  private CanvasModule_ProvideObjectsViewModelFactory(Provider<Context> contextProvider,
      Provider<ObjectsRepository> objectsRepositoryProvider,
      Provider<ColorStates> colorStatesProvider, Provider<Upgrades> upgradesProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<ObjectsUIStatePersistence> objectsUIStatePersistenceProvider,
      Provider<Flow<UserAccountStatus>> accountStateFlowProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectionAvailabilityProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<AgeChecker> ageCheckerProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    this.contextProvider = contextProvider;
    this.objectsRepositoryProvider = objectsRepositoryProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.upgradesProvider = upgradesProvider;
    this.overlaysViewModelProvider = overlaysViewModelProvider;
    this.objectsUIStatePersistenceProvider = objectsUIStatePersistenceProvider;
    this.accountStateFlowProvider = accountStateFlowProvider;
    this.analyticsProvider = analyticsProvider;
    this.connectionAvailabilityProvider = connectionAvailabilityProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.ageCheckerProvider = ageCheckerProvider;
    this.storeContentConfigurationProvider = storeContentConfigurationProvider;
  }

  @Override
  public ObjectsViewModel get() {
    // All twelve providers are invoked left to right on each call. A provider that throws stops
    // the build before the module method runs, and the providers after it are never called.
    return provideObjectsViewModel(contextProvider.get(), objectsRepositoryProvider.get(), colorStatesProvider.get(), upgradesProvider.get(), overlaysViewModelProvider.get(), objectsUIStatePersistenceProvider.get(), accountStateFlowProvider.get(), analyticsProvider.get(), connectionAvailabilityProvider.get(), userPreferencesProvider.get(), ageCheckerProvider.get(), storeContentConfigurationProvider.get());
  }

  /**
   * Each provider is stored as given, and none is called until get() runs.
   */
  public static CanvasModule_ProvideObjectsViewModelFactory create(Provider<Context> contextProvider,
      Provider<ObjectsRepository> objectsRepositoryProvider,
      Provider<ColorStates> colorStatesProvider, Provider<Upgrades> upgradesProvider,
      Provider<OverlaysViewModel> overlaysViewModelProvider,
      Provider<ObjectsUIStatePersistence> objectsUIStatePersistenceProvider,
      Provider<Flow<UserAccountStatus>> accountStateFlowProvider,
      Provider<Analytics> analyticsProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectionAvailabilityProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<AgeChecker> ageCheckerProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    return new CanvasModule_ProvideObjectsViewModelFactory(contextProvider, objectsRepositoryProvider, colorStatesProvider, upgradesProvider, overlaysViewModelProvider, objectsUIStatePersistenceProvider, accountStateFlowProvider, analyticsProvider, connectionAvailabilityProvider, userPreferencesProvider, ageCheckerProvider, storeContentConfigurationProvider);
  }

  /**
   * Parameter order mirrors the module method, and a null return makes checkNotNullFromProvides
   * throw NullPointerException instead of handing out a missing view model.
   */
  public static ObjectsViewModel provideObjectsViewModel(Context context,
      ObjectsRepository objectsRepository, ColorStates colorStates, Upgrades upgrades,
      OverlaysViewModel overlaysViewModel, ObjectsUIStatePersistence objectsUIStatePersistence,
      Flow<UserAccountStatus> accountStateFlow, Analytics analytics,
      Flow<Connectivity.ConnectionAvailability> connectionAvailabilityFlow, UserPreferences userPreferences,
      AgeChecker ageChecker, StoreContentConfiguration storeContentConfiguration) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideObjectsViewModel(context, objectsRepository, colorStates, upgrades, overlaysViewModel, objectsUIStatePersistence, accountStateFlow, analytics, connectionAvailabilityFlow, userPreferences, ageChecker, storeContentConfiguration));
  }
}
