/*
 * Declares the one method that injects dependencies into a SubscriptionReminderView.
 */
package com.dalvavel.concepts.reminder.view;

public interface SubscriptionReminderView_GeneratedInjector {
  void injectSubscriptionReminderView(SubscriptionReminderView subscriptionReminderView);
}
