/*
 * Lets a Dagger component fill an AppOverlayView's injected members.
 */
package com.dalvavel.concepts.dialog;

public interface AppOverlayView_GeneratedInjector {
  void injectAppOverlayView(AppOverlayView appOverlayView);
}
