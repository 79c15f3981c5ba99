/*
 * Supplies the StoreContentConfiguration, which takes no inputs. The stateless factory is shared
 * through a lazily initialized holder, and get() delegates to the StoreModule singleton.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.StoreContentConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreModule_ProvideStoreContentConfigurationFactory
    implements Factory<StoreContentConfiguration> {
  @Override
  public StoreContentConfiguration get() {
    return provideStoreContentConfiguration();
  }

  public static StoreModule_ProvideStoreContentConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * checkNotNullFromProvides turns a null configuration from the module into a
   * NullPointerException.
   */
  public static StoreContentConfiguration provideStoreContentConfiguration() {
    return Preconditions.checkNotNullFromProvides(
        StoreModule.INSTANCE.provideStoreContentConfiguration());
  }

  private static final class InstanceHolder {
    static final StoreModule_ProvideStoreContentConfigurationFactory INSTANCE =
        new StoreModule_ProvideStoreContentConfigurationFactory();
  }
}
