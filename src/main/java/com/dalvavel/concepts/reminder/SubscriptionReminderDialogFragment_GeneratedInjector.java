/*
 * Declares the one method that injects dependencies into a SubscriptionReminderDialogFragment.
 */
package com.dalvavel.concepts.reminder;

public interface SubscriptionReminderDialogFragment_GeneratedInjector {
  void injectSubscriptionReminderDialogFragment(SubscriptionReminderDialogFragment subscriptionReminderDialogFragment);
}
