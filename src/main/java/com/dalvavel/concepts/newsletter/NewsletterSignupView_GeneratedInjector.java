/*
 * Lets a component inject the fields of the NewsletterSignupView passed to it.
 */
package com.dalvavel.concepts.newsletter;

public interface NewsletterSignupView_GeneratedInjector {
  void injectNewsletterSignupView(NewsletterSignupView newsletterSignupView);
}
