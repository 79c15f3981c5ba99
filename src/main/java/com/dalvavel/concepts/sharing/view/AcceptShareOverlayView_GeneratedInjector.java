/*
 * Lets a dependency component inject the members of an AcceptShareOverlayView.
 */
package com.dalvavel.concepts.sharing.view;

public interface AcceptShareOverlayView_GeneratedInjector {
  void injectAcceptShareOverlayView(AcceptShareOverlayView acceptShareOverlayView);
}
