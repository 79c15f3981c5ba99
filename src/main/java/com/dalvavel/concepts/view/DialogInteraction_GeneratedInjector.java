/*
 * Declares the one call a component uses to fill a DialogInteraction's injected fields.
 */
package com.dalvavel.concepts.view;

public interface DialogInteraction_GeneratedInjector {
  void injectDialogInteraction(DialogInteraction dialogInteraction);
}
