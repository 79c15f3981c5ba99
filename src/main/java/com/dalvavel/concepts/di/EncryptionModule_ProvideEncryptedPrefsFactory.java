/*
 * Produces the UserValueStore by calling provideEncryptedPrefs on a given EncryptionModule
 * instance with a Context, UserPreferences and a CoroutineScope. Here the module is an object
 * passed in at creation rather than a static INSTANCE, and that same module instance is reused on
 * every get().
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.prefs.UserValueStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class EncryptionModule_ProvideEncryptedPrefsFactory implements Factory<UserValueStore> {
  /**
   * Not a provider: it is fixed at creation and must be non-null, because get() calls a method on
   * it.
   */
  private final EncryptionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private EncryptionModule_ProvideEncryptedPrefsFactory(EncryptionModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public UserValueStore get() {
    return provideEncryptedPrefs(module, contextProvider.get(), userPrefsProvider.get(), scopeProvider.get());
  }

  public static EncryptionModule_ProvideEncryptedPrefsFactory create(EncryptionModule module,
      Provider<Context> contextProvider, Provider<UserPreferences> userPrefsProvider,
      Provider<CoroutineScope> scopeProvider) {
    return new EncryptionModule_ProvideEncryptedPrefsFactory(module, contextProvider, userPrefsProvider, scopeProvider);
  }

  /**
   * Dispatches to the passed module instance, and a null result is rejected with
   * NullPointerException.
   */
  public static UserValueStore provideEncryptedPrefs(EncryptionModule instance, Context context,
      UserPreferences userPrefs, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.provideEncryptedPrefs(context, userPrefs, scope));
  }
}
