/*
 * Declares the single method the Hilt component uses to inject a ReverseTrialStartView.
 */
package com.dalvavel.concepts.reversetrial;

public interface ReverseTrialStartView_GeneratedInjector {
  void injectReverseTrialStartView(ReverseTrialStartView reverseTrialStartView);
}
