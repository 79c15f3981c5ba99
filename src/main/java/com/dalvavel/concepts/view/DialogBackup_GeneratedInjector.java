/*
 * Declares the one call a component uses to fill a DialogBackup's injected fields.
 */
package com.dalvavel.concepts.view;

public interface DialogBackup_GeneratedInjector {
  void injectDialogBackup(DialogBackup dialogBackup);
}
