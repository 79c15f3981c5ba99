/*
 * Declares the single hook through which a StartFragment instance receives its dependencies.
 */
package com.dalvavel.concepts;

public interface StartFragment_GeneratedInjector {
  void injectStartFragment(StartFragment startFragment);
}
