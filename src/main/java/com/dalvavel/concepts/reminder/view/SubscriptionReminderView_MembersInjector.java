/*
 * Populates a SubscriptionReminderView's view model, colors, analytics and store subscription
 * source fields from four Dagger providers. injectMembers takes one value from each provider and
 * passes it to the matching static setter, which assigns the view's field directly, so those
 * fields must be visible from this package. The static setters can also be used on their own to
 * assign a single field with a value already in hand.
 */
package com.dalvavel.concepts.reminder.view;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SubscriptionReminderView_MembersInjector implements MembersInjector<SubscriptionReminderView> {
  private final Provider<SubscriptionReminderViewModel> viewModelProvider;

  private final Provider<ColorStates> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public SubscriptionReminderView_MembersInjector(
      Provider<SubscriptionReminderViewModel> viewModelProvider, Provider<ColorStates> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider) {
    this.viewModelProvider = viewModelProvider;
    this.colorsProvider = colorsProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeSubscriptionSourceProvider = storeSubscriptionSourceProvider;
  }

  public static MembersInjector<SubscriptionReminderView> create(
      Provider<SubscriptionReminderViewModel> viewModelProvider, Provider<ColorStates> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider) {
    return new SubscriptionReminderView_MembersInjector(viewModelProvider, colorsProvider, analyticsProvider, storeSubscriptionSourceProvider);
  }

  @Override
  public void injectMembers(SubscriptionReminderView instance) {
    // Fields are set in this order: view model, colors, analytics, then subscription source. If a
    // provider throws, the fields after it stay unset.
    injectViewModel(instance, viewModelProvider.get());
    injectColors(instance, colorsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreSubscriptionSource(instance, storeSubscriptionSourceProvider.get());
  }

  /**
   * Assigns the argument with no null check, so passing null sets the view's view model field to
   * null.
   */
  public static void injectViewModel(SubscriptionReminderView instance,
      SubscriptionReminderViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectColors(SubscriptionReminderView instance, ColorStates colors) {
    instance.colors = colors;
  }

  public static void injectAnalytics(SubscriptionReminderView instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreSubscriptionSource(SubscriptionReminderView instance,
      StoreSubscriptionSource storeSubscriptionSource) {
    instance.storeSubscriptionSource = storeSubscriptionSource;
  }
}
