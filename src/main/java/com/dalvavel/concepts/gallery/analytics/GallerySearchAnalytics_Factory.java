/*
 * Supplies GallerySearchAnalytics for Dagger: create stores an Analytics provider, and each get
 * call takes an Analytics from it and hands it to newInstance, which calls the constructor.
 */
package com.dalvavel.concepts.gallery.analytics;

import com.dalvavel.concepts.core.Analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GallerySearchAnalytics_Factory implements Factory<GallerySearchAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  private GallerySearchAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GallerySearchAnalytics get() {
    return newInstance(analyticsProvider.get());
  }

  public static GallerySearchAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new GallerySearchAnalytics_Factory(analyticsProvider);
  }

  /**
   * Builds the object from an Analytics already in hand, with no provider involved.
   */
  public static GallerySearchAnalytics newInstance(Analytics analytics) {
    return new GallerySearchAnalytics(analytics);
  }
}
