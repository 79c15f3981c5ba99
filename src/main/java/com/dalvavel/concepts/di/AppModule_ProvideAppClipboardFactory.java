/*
 * Creates AppClipboard from a Context and a ClipboardAdapter through AppModule. create() stores
 * both providers in a new factory, and get() resolves them, Context first because Java evaluates
 * arguments left to right, then hands both to the module.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.AppClipboard;
import com.dalvavel.concepts.importsupport.ClipboardAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAppClipboardFactory implements Factory<AppClipboard> {
  private final Provider<Context> contextProvider;

  private final Provider<ClipboardAdapter> clipboardAdapterProvider;

  private AppModule_ProvideAppClipboardFactory(Provider<Context> contextProvider,
      Provider<ClipboardAdapter> clipboardAdapterProvider) {
    this.contextProvider = contextProvider;
    this.clipboardAdapterProvider = clipboardAdapterProvider;
  }

  @Override
  public AppClipboard get() {
    // Both providers are queried on each call and nothing is cached here, so repeated get() calls
    // yield whatever the module builds for those inputs.
    return provideAppClipboard(contextProvider.get(), clipboardAdapterProvider.get());
  }

  public static AppModule_ProvideAppClipboardFactory create(Provider<Context> contextProvider,
      Provider<ClipboardAdapter> clipboardAdapterProvider) {
    return new AppModule_ProvideAppClipboardFactory(contextProvider, clipboardAdapterProvider);
  }

  public static AppClipboard provideAppClipboard(Context context, ClipboardAdapter adapter) {
    // Direct callers pass the two values the providers would supply; a null clipboard from the
    // module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppClipboard(context, adapter));
  }
}
