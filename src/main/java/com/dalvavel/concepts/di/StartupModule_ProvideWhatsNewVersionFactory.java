/*
 * Supplies a WhatsNew value to Dagger by asking a StartupModule instance for it. get, create and
 * the static provideWhatsNewVersion all end in that one module call, and a null result makes
 * checkNotNullFromProvides throw instead of passing null on.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.whatsnew.model.WhatsNew;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartupModule_ProvideWhatsNewVersionFactory implements Factory<WhatsNew> {
  private final StartupModule module;

  private StartupModule_ProvideWhatsNewVersionFactory(StartupModule module) {
    this.module = module;
  }

  @Override
  public WhatsNew get() {
    return provideWhatsNewVersion(module);
  }

  public static StartupModule_ProvideWhatsNewVersionFactory create(StartupModule module) {
    return new StartupModule_ProvideWhatsNewVersionFactory(module);
  }

  public static WhatsNew provideWhatsNewVersion(StartupModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWhatsNewVersion());
  }
}
