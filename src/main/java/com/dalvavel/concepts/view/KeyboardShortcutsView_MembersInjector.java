/*
 * Fills three fields of a KeyboardShortcutsView from Dagger providers: a map from brush id to icon
 * bitmap, a shortcuts formatter and a view model. injectMembers asks each stored provider for a
 * value on every call and passes it to the matching static setter. The static setters can also be
 * called on their own to assign a single field. The constructor is private, so instances come only
 * from create.
 */
package com.dalvavel.concepts.view;

import android.graphics.Bitmap;

import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter;
import com.dalvavel.concepts.keyboardshortcuts.KeyboardShortcutsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Map;

public final class KeyboardShortcutsView_MembersInjector implements MembersInjector<KeyboardShortcutsView> {
  private final Provider<Map<BrushId, Bitmap>> toolIconsProvider;

  private final Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider;

  private final Provider<KeyboardShortcutsViewModel> viewModelProvider;

  private KeyboardShortcutsView_MembersInjector(Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider,
      Provider<KeyboardShortcutsViewModel> viewModelProvider) {
    this.toolIconsProvider = toolIconsProvider;
    this.keyboardShortcutsFormatterProvider = keyboardShortcutsFormatterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public void injectMembers(KeyboardShortcutsView instance) {
    // Fields are assigned in this order: icons, then formatter, then view model. If a provider's
    // get() throws, the fields after it keep whatever value they already had.
    injectToolIcons(instance, toolIconsProvider.get());
    injectKeyboardShortcutsFormatter(instance, keyboardShortcutsFormatterProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static MembersInjector<KeyboardShortcutsView> create(
      Provider<Map<BrushId, Bitmap>> toolIconsProvider,
      Provider<KeyboardShortcutsFormatter> keyboardShortcutsFormatterProvider,
      Provider<KeyboardShortcutsViewModel> viewModelProvider) {
    return new KeyboardShortcutsView_MembersInjector(toolIconsProvider, keyboardShortcutsFormatterProvider, viewModelProvider);
  }

  public static void injectToolIcons(KeyboardShortcutsView instance, Map<BrushId, Bitmap> toolIcons) {
    // Writes the view's field directly, so that field must not be private and must stay visible to
    // this package.
    instance.toolIcons = toolIcons;
  }

  public static void injectKeyboardShortcutsFormatter(KeyboardShortcutsView instance,
      KeyboardShortcutsFormatter keyboardShortcutsFormatter) {
    instance.keyboardShortcutsFormatter = keyboardShortcutsFormatter;
  }

  public static void injectViewModel(KeyboardShortcutsView instance,
      KeyboardShortcutsViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
