/*
 * Builds DeviceAccelerometer instances from a Context provider. get pulls a Context on every call
 * and hands it to newInstance, which runs the constructor. create only wraps the provider, and
 * newInstance can be used directly when a Context is already at hand.
 */
package com.dalvavel.concepts.sensors;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeviceAccelerometer_Factory implements Factory<DeviceAccelerometer> {
  private final Provider<Context> contextProvider;

  private DeviceAccelerometer_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceAccelerometer get() {
    return newInstance(contextProvider.get());
  }

  public static DeviceAccelerometer_Factory create(Provider<Context> contextProvider) {
    return new DeviceAccelerometer_Factory(contextProvider);
  }

  public static DeviceAccelerometer newInstance(Context context) {
    return new DeviceAccelerometer(context);
  }
}
