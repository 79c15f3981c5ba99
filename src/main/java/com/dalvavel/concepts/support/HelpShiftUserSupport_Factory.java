/*
 * Builds HelpShiftUserSupport for dependency injection. The factory keeps a provider of the
 * default device id string, and each get reads a value from it and passes it to the constructor
 * through newInstance.
 */
package com.dalvavel.concepts.support;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HelpShiftUserSupport_Factory implements Factory<HelpShiftUserSupport> {
  private final Provider<String> defaultDeviceIdProvider;

  private HelpShiftUserSupport_Factory(Provider<String> defaultDeviceIdProvider) {
    this.defaultDeviceIdProvider = defaultDeviceIdProvider;
  }

  @Override
  public HelpShiftUserSupport get() {
    // The provider is read at each get rather than at create, so every instance receives the value
    // current at that moment.
    return newInstance(defaultDeviceIdProvider.get());
  }

  public static HelpShiftUserSupport_Factory create(Provider<String> defaultDeviceIdProvider) {
    return new HelpShiftUserSupport_Factory(defaultDeviceIdProvider);
  }

  public static HelpShiftUserSupport newInstance(String defaultDeviceId) {
    return new HelpShiftUserSupport(defaultDeviceId);
  }
}
