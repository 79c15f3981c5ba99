/*
 * Declares the one call a component uses to fill a DialogHelp's injected fields.
 */
package com.dalvavel.concepts.view;

public interface DialogHelp_GeneratedInjector {
  void injectDialogHelp(DialogHelp dialogHelp);
}
