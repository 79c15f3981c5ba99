/*
 * Declares the injection entry point a component offers for a DialogWorkspace.
 */
package com.dalvavel.concepts.view;

public interface DialogWorkspace_GeneratedInjector {
  void injectDialogWorkspace(DialogWorkspace view);
}
