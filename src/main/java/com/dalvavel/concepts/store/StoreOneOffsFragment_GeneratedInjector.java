/*
 * Declares one method for injecting members into a given StoreOneOffsFragment.
 */
package com.dalvavel.concepts.store;

public interface StoreOneOffsFragment_GeneratedInjector {
  void injectStoreOneOffsFragment(StoreOneOffsFragment storeOneOffsFragment);

}
