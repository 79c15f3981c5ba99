package com.dalvavel.concepts.view;

/**
 * Entry point for Hilt field injection into a View.
 */
public interface SettingsOptionView_GeneratedInjector {
  /**
   * Implemented by the Hilt component; calling it fills SettingsOptionView's injected fields.
   */
  void injectSettingsOptionView(SettingsOptionView view);
}
