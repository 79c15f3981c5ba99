/*
 * Assembles AppDevice from a Context, a String user id and an ActivityManager.MemoryInfo through
 * AppModule. The three providers given to create() are kept in a new factory, and each get()
 * resolves them in that order before calling the module once.
 */
package com.dalvavel.concepts.di;

import android.app.ActivityManager;
import android.content.Context;

import com.dalvavel.concepts.core.AppDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAppDeviceFactory implements Factory<AppDevice> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the user id that becomes the second module argument.
   */
  private final Provider<String> userIdProvider;

  private final Provider<ActivityManager.MemoryInfo> memoryInfoProvider;

  private AppModule_ProvideAppDeviceFactory(Provider<Context> contextProvider,
      Provider<String> userIdProvider,
      Provider<ActivityManager.MemoryInfo> memoryInfoProvider) {
    this.contextProvider = contextProvider;
    this.userIdProvider = userIdProvider;
    this.memoryInfoProvider = memoryInfoProvider;
  }

  @Override
  public AppDevice get() {
    // Arguments are evaluated left to right, so Context, user id and MemoryInfo are requested in
    // that order on every call; if one provider throws, the later ones are not queried.
    return provideAppDevice(contextProvider.get(), userIdProvider.get(), memoryInfoProvider.get());
  }

  public static AppModule_ProvideAppDeviceFactory create(Provider<Context> contextProvider,
      Provider<String> userIdProvider, Provider<ActivityManager.MemoryInfo> memoryInfoProvider) {
    return new AppModule_ProvideAppDeviceFactory(contextProvider, userIdProvider, memoryInfoProvider);
  }

  public static AppDevice provideAppDevice(Context context, String userId, ActivityManager.MemoryInfo info) {
    // A null AppDevice from the module throws NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppDevice(context, userId, info));
  }
}
