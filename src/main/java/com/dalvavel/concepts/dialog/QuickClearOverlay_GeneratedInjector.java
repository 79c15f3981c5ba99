/*
 * Lets a Dagger component fill a QuickClearOverlay's injected members.
 */
package com.dalvavel.concepts.dialog;

public interface QuickClearOverlay_GeneratedInjector {
  void injectQuickClearOverlay(QuickClearOverlay quickClearOverlay);
}
