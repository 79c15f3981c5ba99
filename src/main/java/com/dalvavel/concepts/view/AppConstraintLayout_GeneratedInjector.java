/*
 * Declares the one call that injects the members of an AppConstraintLayout.
 */
package com.dalvavel.concepts.view;

public interface AppConstraintLayout_GeneratedInjector {
  void injectAppConstraintLayout(AppConstraintLayout appConstraintLayout);
}
