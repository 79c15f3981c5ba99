/*
 * A one-method interface whose implementer receives a KeyboardShortcutsView and returns nothing.
 */
package com.dalvavel.concepts.view;

public interface KeyboardShortcutsView_GeneratedInjector {
  void injectKeyboardShortcutsView(KeyboardShortcutsView keyboardShortcutsView);
}
