/*
 * Builds a KeyboardShortcutsViewModel from a ShortcutEntry and a KeyboardShortcutsFormatter, both
 * taken from providers, through the KeyboardShortcutsModule singleton. The formatter comes
 * straight from its own provider and is separate from the one the ShortcutEntry factory used. The
 * two match only if that binding hands out the same instance.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel;
import com.dalvavel.concepts.keyboardshortcuts.ShortcutEntry;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory implements Factory<KeyboardShortcutsViewModel> {
  private final Provider<ShortcutEntry> shortcutEntryProvider;

  private final Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider;

  public KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory(
      Provider<ShortcutEntry> shortcutEntryProvider,
      Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider) {
    this.shortcutEntryProvider = shortcutEntryProvider;
    this.keyboardShortcutsFormatterProvider = keyboardShortcutsFormatterProvider;
  }

  @Override
  public KeyboardShortcutsViewModel get() {
    // The entry is fetched before the formatter. If the entry provider throws, the formatter
    // provider is never called and no view model is built.
    return provideKeyboardShortcutsViewModel(shortcutEntryProvider.get(), keyboardShortcutsFormatterProvider.get());
  }

  public static KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory create(
      Provider<ShortcutEntry> shortcutEntryProvider,
      Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider) {
    return new KeyboardShortcutsModule_ProvideKeyboardShortcutsViewModelFactory(shortcutEntryProvider, keyboardShortcutsFormatterProvider);
  }

  public static KeyboardShortcutsViewModel provideKeyboardShortcutsViewModel(
      ShortcutEntry shortcutEntry, KeyboardShortcutsFormatter keyboardShortcutsFormatter) {
    // Throws rather than returning null when the module gives back null, so code calling get() can
    // rely on a non-null view model.
    return Preconditions.checkNotNullFromProvides(KeyboardShortcutsModule.INSTANCE.provideKeyboardShortcutsViewModel(shortcutEntry, keyboardShortcutsFormatter));
  }
}
