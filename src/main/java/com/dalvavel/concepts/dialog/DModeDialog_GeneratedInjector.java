/*
 * Hilt_DModeDialog casts its component to this to inject the dialog.
 */
package com.dalvavel.concepts.dialog;

public interface DModeDialog_GeneratedInjector {
  void injectDModeDialog(DModeDialog dModeDialog);
}
