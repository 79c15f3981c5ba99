/*
 * Declares the one call that injects the members of a DialogAbout.
 */
package com.dalvavel.concepts.view;

public interface DialogAbout_GeneratedInjector {
  void injectDialogAbout(DialogAbout dialogAbout);
}
