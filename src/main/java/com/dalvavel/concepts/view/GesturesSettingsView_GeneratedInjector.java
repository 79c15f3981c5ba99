/*
 * Declares the component method that injects a GesturesSettingsView.
 */
package com.dalvavel.concepts.view;

public interface GesturesSettingsView_GeneratedInjector {
  void injectGesturesSettingsView(GesturesSettingsView view);
}
