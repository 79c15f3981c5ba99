/*
 * Builds AppViewModel from a Context, an Engine and a Startup through AppModule. create() stores
 * the three providers in a new factory, and each get() resolves them in the order Context, Engine,
 * Startup and passes them to the module.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.Engine;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.viewmodel.AppViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAppViewModelFactory implements Factory<AppViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<Engine> engineProvider;

  private final Provider<Startup> startupProvider;

  private AppModule_ProvideAppViewModelFactory(Provider<Context> contextProvider,
      Provider<Engine> engineProvider, Provider<Startup> startupProvider) {
    this.contextProvider = contextProvider;
    this.engineProvider = engineProvider;
    this.startupProvider = startupProvider;
  }

  @Override
  public AppViewModel get() {
    // A provider that throws stops the later ones from being queried, and the module is then not
    // called. The view model is not cached here, so each get() returns whatever the module
    // produces for freshly resolved inputs.
    return provideAppViewModel(contextProvider.get(), engineProvider.get(), startupProvider.get());
  }

  public static AppModule_ProvideAppViewModelFactory create(Provider<Context> contextProvider,
      Provider<Engine> engineProvider, Provider<Startup> startupProvider) {
    return new AppModule_ProvideAppViewModelFactory(contextProvider, engineProvider, startupProvider);
  }

  public static AppViewModel provideAppViewModel(Context context, Engine engine, Startup startup) {
    // A null view model from the module surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppViewModel(context, engine, startup));
  }
}
