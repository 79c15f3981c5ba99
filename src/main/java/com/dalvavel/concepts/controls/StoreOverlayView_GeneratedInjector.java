/*
 * Declares the hook that injects dependencies into a StoreOverlayView.
 */
package com.dalvavel.concepts.controls;

public interface StoreOverlayView_GeneratedInjector {

  void injectStoreOverlayView(StoreOverlayView storeOverlayView);
}
