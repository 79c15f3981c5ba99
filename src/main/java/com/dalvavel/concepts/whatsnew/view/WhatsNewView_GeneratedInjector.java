/*
 * Declares the call that fills the injected members of a WhatsNewView.
 */
package com.dalvavel.concepts.whatsnew.view;

public interface WhatsNewView_GeneratedInjector {
  void injectWhatsNewView(WhatsNewView whatsNewView);
}
