/*
 * Declares the one call that injects the members of a ParallaxBackgroundView.
 */
package com.dalvavel.concepts.store.view;

public interface ParallaxBackgroundView_GeneratedInjector {
  void injectParallaxBackgroundView(ParallaxBackgroundView parallaxBackgroundView);
}
