/*
 * Supplies a MutableStateFlow of Bytebot.BytebotState from AppModule, through one shared factory
 * that needs no inputs.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.Bytebot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class AppModule_ProvideBytebotFlowFactory implements Factory<MutableStateFlow<Bytebot.BytebotState>> {
  @Override
  public MutableStateFlow<Bytebot.BytebotState> get() {
    // Each call asks the module again, so consumers share one flow only if the module returns the
    // same instance every time.
    return provideBytebotFlow();
  }

  public static AppModule_ProvideBytebotFlowFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MutableStateFlow<Bytebot.BytebotState> provideBytebotFlow() {
    // A null flow from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideBytebotFlow());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideBytebotFlowFactory INSTANCE = new AppModule_ProvideBytebotFlowFactory();
  }
}
