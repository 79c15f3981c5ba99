/*
 * Declares the call that fills a WhatsNewDialogFragment's injected members;
 * Hilt_WhatsNewDialogFragment casts its component to this type.
 */
package com.dalvavel.concepts.whatsnew;

public interface WhatsNewDialogFragment_GeneratedInjector {
  void injectWhatsNewDialogFragment(WhatsNewDialogFragment whatsNewDialogFragment);
}
