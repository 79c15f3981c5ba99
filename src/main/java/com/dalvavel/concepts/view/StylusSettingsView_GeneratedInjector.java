package com.dalvavel.concepts.view;

/**
 * Entry point for Hilt field injection into a View.
 */
public interface StylusSettingsView_GeneratedInjector {
  /**
   * Implemented by the Hilt component; calling it fills StylusSettingsView's seven injected
   * fields.
   */
  void injectStylusSettingsView(StylusSettingsView view);
}
