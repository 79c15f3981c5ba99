/*
 * Provides ObjectsUIStatePersistence, which CanvasModule.INSTANCE.provideObjectsUIStatePersistence
 * builds from UserPreferences.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence;
import com.dalvavel.concepts.prefs.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasModule_ProvideObjectsUIStatePersistenceFactory implements Factory<ObjectsUIStatePersistence> {
  /**
   * Queried on every get(), so the factory holds no UserPreferences itself and sees whatever the
   * provider currently supplies.
   */
  private final Provider<UserPreferences> userPreferencesProvider;

  private CanvasModule_ProvideObjectsUIStatePersistenceFactory(
      Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ObjectsUIStatePersistence get() {
    return provideObjectsUIStatePersistence(userPreferencesProvider.get());
  }

  public static CanvasModule_ProvideObjectsUIStatePersistenceFactory create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new CanvasModule_ProvideObjectsUIStatePersistenceFactory(userPreferencesProvider);
  }

  /**
   * Usable without a provider when a UserPreferences is already in hand, and it rejects a null
   * module result with NullPointerException.
   */
  public static ObjectsUIStatePersistence provideObjectsUIStatePersistence(
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideObjectsUIStatePersistence(userPreferences));
  }
}
