/*
 * Declares one method for injecting members into a given StoreDialogFragment.
 */
package com.dalvavel.concepts.store;

public interface StoreDialogFragment_GeneratedInjector {
  void injectStoreDialogFragment(StoreDialogFragment storeDialogFragment);

}
