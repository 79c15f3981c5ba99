/*
 * The interface a view's component is cast to when injecting a NewsletterSignupOverlay.
 */
package com.dalvavel.concepts.dialog;

public interface NewsletterSignupOverlay_GeneratedInjector {
  void injectNewsletterSignupOverlay(NewsletterSignupOverlay newsletterSignupOverlay);
}
