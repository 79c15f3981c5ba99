/*
 * Declares the contract for filling an App's dependencies; SingletonC in App_HiltComponents
 * implements it.
 */
package com.dalvavel.concepts;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
