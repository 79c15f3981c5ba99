/*
 * Creates the StoreSubscriptionSource from a Context through the AppModule method. The constructor
 * just stores the Context provider, and get() resolves it on demand. The static method adds a
 * non-null check, so a null from the module surfaces as a NullPointerException instead of being
 * injected.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideStoreSubscriptionSourceFactory implements Factory<StoreSubscriptionSource> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideStoreSubscriptionSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreSubscriptionSource get() {
    // A fresh module call is made on every get(); this factory holds no instance.
    return provideStoreSubscriptionSource(contextProvider.get());
  }

  public static AppModule_ProvideStoreSubscriptionSourceFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideStoreSubscriptionSourceFactory(contextProvider);
  }

  public static StoreSubscriptionSource provideStoreSubscriptionSource(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStoreSubscriptionSource(context));
  }
}
