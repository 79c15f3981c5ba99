/*
 * Declares one method for injecting members into a given StoreFreeFragment.
 */
package com.dalvavel.concepts.store;

public interface StoreFreeFragment_GeneratedInjector {
  void injectStoreFreeFragment(StoreFreeFragment storeFreeFragment);

}
