/*
 * Lets a Dagger component fill a SettingsOverlayView's injected members.
 */
package com.dalvavel.concepts.dialog;

public interface SettingsOverlayView_GeneratedInjector {
  void injectSettingsOverlayView(SettingsOverlayView settingsOverlayView);
}
