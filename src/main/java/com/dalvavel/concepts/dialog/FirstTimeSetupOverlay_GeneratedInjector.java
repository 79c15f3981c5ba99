/*
 * Lets a Dagger component fill a FirstTimeSetupOverlay's injected members.
 */
package com.dalvavel.concepts.dialog;

public interface FirstTimeSetupOverlay_GeneratedInjector {
  void injectFirstTimeSetupOverlay(FirstTimeSetupOverlay firstTimeSetupOverlay);
}
