/*
 * Produces AppApplication from an ActivityManager.MemoryInfo through AppModule. Each factory holds
 * the MemoryInfo provider given to create(), and every get() pulls a MemoryInfo from it and passes
 * it to the module, which is called again each time.
 */
package com.dalvavel.concepts.di;

import android.app.ActivityManager;

import com.dalvavel.concepts.core.AppApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAppApplicationFactory implements Factory<AppApplication> {
  private final Provider<ActivityManager.MemoryInfo> memoryInfoProvider;

  private AppModule_ProvideAppApplicationFactory(
      Provider<ActivityManager.MemoryInfo> memoryInfoProvider) {
    this.memoryInfoProvider = memoryInfoProvider;
  }

  @Override
  public AppApplication get() {
    return provideAppApplication(memoryInfoProvider.get());
  }

  public static AppModule_ProvideAppApplicationFactory create(
      Provider<ActivityManager.MemoryInfo> memoryInfoProvider) {
    return new AppModule_ProvideAppApplicationFactory(memoryInfoProvider);
  }

  /**
   * Static entry point for callers that already hold a MemoryInfo; a null module result raises
   * NullPointerException.
   */
  public static AppApplication provideAppApplication(ActivityManager.MemoryInfo info) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppApplication(info));
  }
}
