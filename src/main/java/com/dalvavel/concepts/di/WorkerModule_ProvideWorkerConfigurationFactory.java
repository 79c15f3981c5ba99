package com.dalvavel.concepts.di;

import androidx.work.Configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory has no dependencies, so one stateless instance is shared by every create() call.
 */
public final class WorkerModule_ProvideWorkerConfigurationFactory implements Factory<Configuration> {
  @Override
  public Configuration get() {
    return provideWorkerConfiguration();
  }

  public static WorkerModule_ProvideWorkerConfigurationFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Configuration provideWorkerConfiguration() {
    return Preconditions.checkNotNullFromProvides(WorkerModule.INSTANCE.provideWorkerConfiguration());
  }

  /**
   * The holder class delays building that instance until create() first runs, and JVM class
   * initialization makes this thread-safe.
   */
  private static final class InstanceHolder {
    static final WorkerModule_ProvideWorkerConfigurationFactory INSTANCE = new WorkerModule_ProvideWorkerConfigurationFactory();
  }
}
