/*
 * Lets a dependency component inject the members of a ReengagementDialogFragment.
 */
package com.dalvavel.concepts.reengagement;

public interface ReengagementDialogFragment_GeneratedInjector {
  void injectReengagementDialogFragment(ReengagementDialogFragment reengagementDialogFragment);
}
