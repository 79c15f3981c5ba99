/*
 * Supplies the WorkManager Configuration by handing a HiltWorkerFactory to WorkerModule's shared
 * instance, using the same create-then-get pattern as the other module factories.
 * checkNotNullFromProvides turns a null configuration from the module into a NullPointerException.
 */
package com.dalvavel.concepts.di;

import androidx.hilt.work.HiltWorkerFactory;
import androidx.work.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * The worker factory is fetched from its provider on each get(), and the module builds a new
 * configuration around it.
 */
public final class WorkerModule_ProvideWorkerConfigurationFactory implements Factory<Configuration> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private WorkerModule_ProvideWorkerConfigurationFactory(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public Configuration get() {
    return provideWorkerConfiguration(workerFactoryProvider.get());
  }

  public static WorkerModule_ProvideWorkerConfigurationFactory create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new WorkerModule_ProvideWorkerConfigurationFactory(workerFactoryProvider);
  }

  /**
   * Static form that takes the worker factory directly and skips the provider, while keeping the
   * same null check.
   */
  public static Configuration provideWorkerConfiguration(HiltWorkerFactory workerFactory) {
    return Preconditions.checkNotNullFromProvides(WorkerModule.INSTANCE.provideWorkerConfiguration(workerFactory));
  }
}
