/*
 * Dagger factory without dependencies that builds the OkHttpClient through
 * AppModule.provideHttpClient.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  @Override
  public OkHttpClient get() {
    return provideHttpClient();
  }

  public static AppModule_ProvideHttpClientFactory create() {
    // Every create() returns the one factory kept in InstanceHolder, yet each get() still asks the
    // module for a client.
    return InstanceHolder.INSTANCE;
  }

  public static OkHttpClient provideHttpClient() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHttpClient());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideHttpClientFactory INSTANCE = new AppModule_ProvideHttpClientFactory();
  }
}
