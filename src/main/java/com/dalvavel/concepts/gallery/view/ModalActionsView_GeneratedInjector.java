/*
 * Lets Hilt_ModalActionsView's component inject a ModalActionsView.
 */
package com.dalvavel.concepts.gallery.view;

public interface ModalActionsView_GeneratedInjector {
  void injectModalActionsView(ModalActionsView modalActionsView);
}
