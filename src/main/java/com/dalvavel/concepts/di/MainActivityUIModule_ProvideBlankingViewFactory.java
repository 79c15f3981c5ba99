/*
 * Creates the BlankingView from a Context and a BlurBackground through the MainActivityUIModule
 * singleton. The Context is read before the blur background, and a null view from the module is
 * rejected with an exception. Each get() reads both providers and calls the module again.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.gallery.effects.BlurBackground;
import com.dalvavel.concepts.view.BlankingView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainActivityUIModule_ProvideBlankingViewFactory implements Factory<BlankingView> {
  private final Provider<Context> contextProvider;

  private final Provider<BlurBackground> blurBackgroundProvider;

  public MainActivityUIModule_ProvideBlankingViewFactory(Provider<Context> contextProvider,
      Provider<BlurBackground> blurBackgroundProvider) {
    this.contextProvider = contextProvider;
    this.blurBackgroundProvider = blurBackgroundProvider;
  }

  @Override
  public BlankingView get() {
    // If the Context provider throws, the blur background is never requested.
    return provideBlankingView(contextProvider.get(), blurBackgroundProvider.get());
  }

  public static MainActivityUIModule_ProvideBlankingViewFactory create(
      Provider<Context> contextProvider, Provider<BlurBackground> blurBackgroundProvider) {
    return new MainActivityUIModule_ProvideBlankingViewFactory(contextProvider, blurBackgroundProvider);
  }

  public static BlankingView provideBlankingView(Context context,
      BlurBackground blurBackground) {
    // Callable directly with a Context and blur background already in hand. The null check still
    // applies.
    return Preconditions.checkNotNullFromProvides(MainActivityUIModule.INSTANCE.provideBlankingView(context, blurBackground));
  }
}
