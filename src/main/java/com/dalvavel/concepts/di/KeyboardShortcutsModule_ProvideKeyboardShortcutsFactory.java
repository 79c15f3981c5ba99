/*
 * Produces a KeyboardShortcutsFormatter from the Android Context by calling the
 * KeyboardShortcutsModule singleton, so this factory holds no module reference.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory implements Factory<KeyboardShortcutsFormatter> {
  private final Provider<Context> contextProvider;

  public KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeyboardShortcutsFormatter get() {
    // Each call reads the Context provider again and calls the module method again, because
    // nothing is cached here.
    return provideKeyboardShortcuts(contextProvider.get());
  }

  public static KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory create(
      Provider<Context> contextProvider) {
    return new KeyboardShortcutsModule_ProvideKeyboardShortcutsFactory(contextProvider);
  }

  public static KeyboardShortcutsFormatter provideKeyboardShortcuts(Context context) {
    // If the module returns null, checkNotNullFromProvides throws instead of letting a null
    // formatter be injected.
    return Preconditions.checkNotNullFromProvides(KeyboardShortcutsModule.INSTANCE.provideKeyboardShortcuts(context));
  }
}
