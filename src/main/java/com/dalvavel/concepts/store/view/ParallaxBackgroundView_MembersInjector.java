/*
 * Fills the accelerometer field of a ParallaxBackgroundView. create wraps a provider, and each
 * injectMembers call asks it for an Accelerometer and assigns the value through the static
 * injectAccelerometer. Callers can also use injectAccelerometer directly when they already have a
 * value.
 */
package com.dalvavel.concepts.store.view;

import com.dalvavel.concepts.sensors.Accelerometer;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ParallaxBackgroundView_MembersInjector implements MembersInjector<ParallaxBackgroundView> {
  private final Provider<Accelerometer> accelerometerProvider;

  private ParallaxBackgroundView_MembersInjector(
      Provider<Accelerometer> accelerometerProvider) {
    this.accelerometerProvider = accelerometerProvider;
  }

  public static MembersInjector<ParallaxBackgroundView> create(
      Provider<Accelerometer> accelerometerProvider) {
    return new ParallaxBackgroundView_MembersInjector(accelerometerProvider);
  }

  @Override
  public void injectMembers(ParallaxBackgroundView instance) {
    // The provider is asked at every injection, so whether views share one Accelerometer depends
    // on that provider's scope.
    injectAccelerometer(instance, accelerometerProvider.get());
  }

  @InjectedFieldSignature("com.dalvavel.concepts.store.view.ParallaxBackgroundView.accelerometer")
  public static void injectAccelerometer(ParallaxBackgroundView instance,
      Accelerometer accelerometer) {
    instance.accelerometer = accelerometer;
  }
}
