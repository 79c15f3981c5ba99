/*
 * Wraps an OkHttpClient into AppNetwork through AppModule. create() captures the client provider,
 * and each get() requests a client and passes it to the module.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.core.AppNetwork;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideAppNetworkFactory implements Factory<AppNetwork> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private AppModule_ProvideAppNetworkFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public AppNetwork get() {
    // The client is fetched on every call, so whether every AppNetwork shares one OkHttpClient
    // depends on the provider given to create().
    return provideAppNetwork(okHttpClientProvider.get());
  }

  public static AppModule_ProvideAppNetworkFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new AppModule_ProvideAppNetworkFactory(okHttpClientProvider);
  }

  public static AppNetwork provideAppNetwork(OkHttpClient client) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppNetwork(client));
  }
}
