/*
 * Supplies the website URL string from AppModule with no dependencies, via a single lazily created
 * factory that create() returns every time.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesWebsiteUrlFactory implements Factory<String> {
  @Override
  public String get() {
    return providesWebsiteUrl();
  }

  public static AppModule_ProvidesWebsiteUrlFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String providesWebsiteUrl() {
    // A null URL from the module raises NullPointerException here instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesWebsiteUrl());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvidesWebsiteUrlFactory INSTANCE = new AppModule_ProvidesWebsiteUrlFactory();
  }
}
