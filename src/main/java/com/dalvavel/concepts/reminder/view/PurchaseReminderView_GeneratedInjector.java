/*
 * Lets a dependency component inject the members of a PurchaseReminderView.
 */
package com.dalvavel.concepts.reminder.view;

public interface PurchaseReminderView_GeneratedInjector {
  void injectPurchaseReminderView(PurchaseReminderView purchaseReminderView);
}
