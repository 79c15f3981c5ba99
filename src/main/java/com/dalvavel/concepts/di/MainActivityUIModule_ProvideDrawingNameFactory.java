/*
 * Exposes the drawing name as a StateFlow<String> taken from a HeaderBar through the
 * MainActivityUIModule singleton. Resolving the name therefore always resolves a HeaderBar first.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.view.HeaderBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class MainActivityUIModule_ProvideDrawingNameFactory implements Factory<StateFlow<String>> {
  private final Provider<HeaderBar> headerBarProvider;

  public MainActivityUIModule_ProvideDrawingNameFactory(Provider<HeaderBar> headerBarProvider) {
    this.headerBarProvider = headerBarProvider;
  }

  @Override
  public StateFlow<String> get() {
    // Each call asks the HeaderBar provider again and asks the module for the flow again.
    return provideDrawingName(headerBarProvider.get());
  }

  public static MainActivityUIModule_ProvideDrawingNameFactory create(
      Provider<HeaderBar> headerBarProvider) {
    return new MainActivityUIModule_ProvideDrawingNameFactory(headerBarProvider);
  }

  public static StateFlow<String> provideDrawingName(HeaderBar headerBar) {
    // A null flow from the module causes an exception rather than a null injection.
    return Preconditions.checkNotNullFromProvides(MainActivityUIModule.INSTANCE.provideDrawingName(headerBar));
  }
}
