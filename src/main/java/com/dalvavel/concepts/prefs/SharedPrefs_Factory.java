package com.dalvavel.concepts.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedPrefs_Factory implements Factory<SharedPrefs> {
  private final Provider<Context> contextProvider;

  private final Provider<String> filenameProvider;

  private final Provider<SharedPreferences> prefsProvider;

  private SharedPrefs_Factory(Provider<Context> contextProvider,
      Provider<String> filenameProvider, Provider<SharedPreferences> prefsProvider) {
    this.contextProvider = contextProvider;
    this.filenameProvider = filenameProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public SharedPrefs get() {
    return newInstance(contextProvider.get(), filenameProvider.get(), prefsProvider.get());
  }

  public static SharedPrefs_Factory create(Provider<Context> contextProvider,
      Provider<String> filenameProvider, Provider<SharedPreferences> prefsProvider) {
    return new SharedPrefs_Factory(contextProvider, filenameProvider, prefsProvider);
  }

  public static SharedPrefs newInstance(Context context, String filename,
      SharedPreferences prefs) {
    return new SharedPrefs(context, filename, prefs);
  }
}
