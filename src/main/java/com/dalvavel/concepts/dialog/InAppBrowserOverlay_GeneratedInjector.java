/*
 * Lets a Dagger component fill an InAppBrowserOverlay's injected members.
 */
package com.dalvavel.concepts.dialog;

public interface InAppBrowserOverlay_GeneratedInjector {
  void injectInAppBrowserOverlay(InAppBrowserOverlay inAppBrowserOverlay);
}
