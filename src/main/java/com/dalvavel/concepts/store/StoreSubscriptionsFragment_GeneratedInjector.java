/*
 * Declares one method for injecting members into a given StoreSubscriptionsFragment.
 */
package com.dalvavel.concepts.store;

public interface StoreSubscriptionsFragment_GeneratedInjector {
  void injectStoreSubscriptionsFragment(StoreSubscriptionsFragment storeSubscriptionsFragment);

}
