/*
 * Declares the one call that injects the members of a DialogAccount.
 */
package com.dalvavel.concepts.view;

public interface DialogAccount_GeneratedInjector {
  void injectDialogAccount(DialogAccount dialogAccount);
}
