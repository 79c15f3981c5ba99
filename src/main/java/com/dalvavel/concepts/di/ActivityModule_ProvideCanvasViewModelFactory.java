/*
 * Builds a CanvasViewModel for Dagger from seven dependencies and the stored ActivityModule. Each
 * get call pulls one value from every provider, in the order context, gallery repository,
 * analytics, user rating, user support, XR feature, connection availability. It passes them to the
 * static provideCanvasViewModel, which calls the module instance and rejects a null result. Code
 * that already holds every dependency can therefore use that method without a factory.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.gallery.GalleryRepository;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.viewmodel.CanvasViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class ActivityModule_ProvideCanvasViewModelFactory implements Factory<CanvasViewModel> {
  /**
   * The module instance is the one passed to create, not a global singleton.
   */
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private final Provider<GalleryRepository> galleryRepositoryProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserRating> userRatingProvider;

  private final Provider<UserSupport> userSupportProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  /**
   * Yields a Flow of connection availability; the flow is passed along as an object and is not
   * collected by this class.
   */
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectionAvailabilityProvider;

  /**
   * Only create reaches this constructor; the eight arguments are stored as given, without null
   * checks.
   */
  private ActivityModule_ProvideCanvasViewModelFactory(ActivityModule module,
      Provider<Context> contextProvider, Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<UserRating> userRatingProvider,
      Provider<UserSupport> userSupportProvider, Provider<XRFeature> xrFeatureProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectionAvailabilityProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.galleryRepositoryProvider = galleryRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
    this.userRatingProvider = userRatingProvider;
    this.userSupportProvider = userSupportProvider;
    this.xrFeatureProvider = xrFeatureProvider;
    this.connectionAvailabilityProvider = connectionAvailabilityProvider;
  }

  @Override
  public CanvasViewModel get() {
    // No result is cached, so each get asks the module for a view model again, and every provider
    // is read once per call.
    return provideCanvasViewModel(module, contextProvider.get(), galleryRepositoryProvider.get(), analyticsProvider.get(), userRatingProvider.get(), userSupportProvider.get(), xrFeatureProvider.get(), connectionAvailabilityProvider.get());
  }

  public static ActivityModule_ProvideCanvasViewModelFactory create(ActivityModule module,
      Provider<Context> contextProvider, Provider<GalleryRepository> galleryRepositoryProvider,
      Provider<Analytics> analyticsProvider, Provider<UserRating> userRatingProvider,
      Provider<UserSupport> userSupportProvider, Provider<XRFeature> xrFeatureProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectionAvailabilityProvider) {
    return new ActivityModule_ProvideCanvasViewModelFactory(module, contextProvider, galleryRepositoryProvider, analyticsProvider, userRatingProvider, userSupportProvider, xrFeatureProvider, connectionAvailabilityProvider);
  }

  public static CanvasViewModel provideCanvasViewModel(ActivityModule instance, Context context,
      GalleryRepository galleryRepo, Analytics analytics, UserRating userRating,
      UserSupport userSupport, XRFeature xrFeature,
      Flow<Connectivity.ConnectionAvailability> connectionAvailability) {
    // Throws NullPointerException if the module's provideCanvasViewModel returns null. The
    // galleryRepo parameter is the value taken from galleryRepositoryProvider.
    return Preconditions.checkNotNullFromProvides(instance.provideCanvasViewModel(context, galleryRepo, analytics, userRating, userSupport, xrFeature, connectionAvailability));
  }
}
