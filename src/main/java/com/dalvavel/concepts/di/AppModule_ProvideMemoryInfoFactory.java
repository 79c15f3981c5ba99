/*
 * Yields an ActivityManager.MemoryInfo, the Android structure that reports available RAM, total
 * RAM and a low-memory flag. It is obtained from the AppModule method given a Context.
 */
package com.dalvavel.concepts.di;

import android.app.ActivityManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideMemoryInfoFactory implements Factory<ActivityManager.MemoryInfo> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideMemoryInfoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ActivityManager.MemoryInfo get() {
    // There is no caching, so every get() asks the module again and each caller receives whatever
    // the module returns at that moment.
    return provideMemoryInfo(contextProvider.get());
  }

  public static AppModule_ProvideMemoryInfoFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideMemoryInfoFactory(contextProvider);
  }

  public static ActivityManager.MemoryInfo provideMemoryInfo(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMemoryInfo(context));
  }
}
