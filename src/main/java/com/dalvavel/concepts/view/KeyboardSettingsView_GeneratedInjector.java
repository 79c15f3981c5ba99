/*
 * Declares the one call a component uses to fill a KeyboardSettingsView's injected fields.
 */
package com.dalvavel.concepts.view;

public interface KeyboardSettingsView_GeneratedInjector {
  void injectKeyboardSettingsView(KeyboardSettingsView keyboardSettingsView);
}
