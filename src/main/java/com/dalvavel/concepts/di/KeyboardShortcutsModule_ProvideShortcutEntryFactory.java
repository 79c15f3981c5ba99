/*
 * Produces the ShortcutEntry binding by passing a formatter from its provider to the
 * KeyboardShortcutsModule singleton. The keyboard-shortcuts view-model factory takes a
 * ShortcutEntry, so this binding sits between the formatter and that view model.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;
import com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class KeyboardShortcutsModule_ProvideShortcutEntryFactory implements Factory<ShortcutEntry> {
  private final Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider;

  public KeyboardShortcutsModule_ProvideShortcutEntryFactory(
      Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider) {
    this.keyboardShortcutsFormatterProvider = keyboardShortcutsFormatterProvider;
  }

  @Override
  public ShortcutEntry get() {
    // The formatter is read anew on each call and the module method runs again, since the result
    // is not stored.
    return provideShortcutEntry(keyboardShortcutsFormatterProvider.get());
  }

  public static KeyboardShortcutsModule_ProvideShortcutEntryFactory create(
      Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider) {
    return new KeyboardShortcutsModule_ProvideShortcutEntryFactory(keyboardShortcutsFormatterProvider);
  }

  public static ShortcutEntry provideShortcutEntry(
      KeyboardShortcutsFormatter keyboardShortcutsFormatter) {
    // A null result from the module becomes an exception here, so get() never returns null.
    return Preconditions.checkNotNullFromProvides(KeyboardShortcutsModule.INSTANCE.provideShortcutEntry(keyboardShortcutsFormatter));
  }
}
