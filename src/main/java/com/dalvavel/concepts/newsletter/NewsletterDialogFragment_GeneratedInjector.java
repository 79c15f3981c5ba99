/*
 * Lets a component inject the fields of the NewsletterDialogFragment passed to it.
 */
package com.dalvavel.concepts.newsletter;

public interface NewsletterDialogFragment_GeneratedInjector {
  void injectNewsletterDialogFragment(NewsletterDialogFragment newsletterDialogFragment);
}
