/*
 * Declares the single method the Hilt component uses to inject a ReverseTrialEndView.
 */
package com.dalvavel.concepts.reversetrial;

public interface ReverseTrialEndView_GeneratedInjector {
  void injectReverseTrialEndView(ReverseTrialEndView reverseTrialEndView);
}
