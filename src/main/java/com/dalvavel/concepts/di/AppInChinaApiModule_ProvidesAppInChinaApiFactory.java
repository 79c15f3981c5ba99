/*
 * Supplies the AppInChinaApi from the AppInChinaApiModule singleton. The factory needs no inputs,
 * so one shared instance serves all callers, and each get() asks the module again.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.appinchina.AppInChinaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppInChinaApiModule_ProvidesAppInChinaApiFactory implements Factory<AppInChinaApi> {
  @Override
  public AppInChinaApi get() {
    return providesAppInChinaApi();
  }

  public static AppInChinaApiModule_ProvidesAppInChinaApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppInChinaApi providesAppInChinaApi() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so callers
    // never receive a null API from this path.
    return Preconditions.checkNotNullFromProvides(AppInChinaApiModule.INSTANCE.providesAppInChinaApi());
  }

  private static final class InstanceHolder {
    static final AppInChinaApiModule_ProvidesAppInChinaApiFactory INSTANCE = new AppInChinaApiModule_ProvidesAppInChinaApiFactory();
  }
}
