/*
 * Declares the single method the Hilt component uses to inject a ReverseTrialDialogFragment.
 */
package com.dalvavel.concepts.reversetrial;

public interface ReverseTrialDialogFragment_GeneratedInjector {
  void injectReverseTrialDialogFragment(ReverseTrialDialogFragment reverseTrialDialogFragment);
}
