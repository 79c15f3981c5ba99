/*
 * Writes four fields of a PurchaseReminderView from four providers: its view model, colors,
 * analytics and store subscription source. create stores the providers. injectMembers fetches one
 * value from each provider and passes it to the matching static inject method in a fixed order,
 * and each method is a plain field assignment.
 */
package com.dalvavel.concepts.reminder.view;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchaseReminderView_MembersInjector implements MembersInjector<PurchaseReminderView> {
  // Each field holds a provider rather than a value, so each injectMembers call gets a value that
  // may be new or shared, depending on how the provider is bound.
  private final Provider<PurchaseReminderViewModel> viewModelProvider;

  // Feeds the field named colors, not colorStates.
  private final Provider<ColorStates> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider;

  private PurchaseReminderView_MembersInjector(
      Provider<PurchaseReminderViewModel> viewModelProvider, Provider<ColorStates> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider) {
    this.viewModelProvider = viewModelProvider;
    this.colorsProvider = colorsProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeSubscriptionSourceProvider = storeSubscriptionSourceProvider;
  }

  // Calling this again on the same view re-reads every provider and can replace all four fields.
  @Override
  public void injectMembers(PurchaseReminderView instance) {
    // If one get() throws, the fields assigned before it keep their new values and the rest stay
    // as they were.
    injectViewModel(instance, viewModelProvider.get());
    injectColors(instance, colorsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreSubscriptionSource(instance, storeSubscriptionSourceProvider.get());
  }

  // The argument order must match the constructor: view model, colors, analytics, then store
  // subscription source.
  public static MembersInjector<PurchaseReminderView> create(
      Provider<PurchaseReminderViewModel> viewModelProvider, Provider<ColorStates> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider) {
    return new PurchaseReminderView_MembersInjector(viewModelProvider, colorsProvider, analyticsProvider, storeSubscriptionSourceProvider);
  }

  // Records the fully qualified field that this method assigns.
  @InjectedFieldSignature("com.dalvavel.concepts.reminder.view.PurchaseReminderView.viewModel")
  public static void injectViewModel(PurchaseReminderView instance,
      PurchaseReminderViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reminder.view.PurchaseReminderView.colors")
  public static void injectColors(PurchaseReminderView instance, ColorStates colors) {
    // Plain assignment with no null check.
    instance.colors = colors;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reminder.view.PurchaseReminderView.analytics")
  public static void injectAnalytics(PurchaseReminderView instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reminder.view.PurchaseReminderView.storeSubscriptionSource")
  public static void injectStoreSubscriptionSource(PurchaseReminderView instance,
      StoreSubscriptionSource storeSubscriptionSource) {
    // Final step of injectMembers; after it, all four fields hold provider values.
    instance.storeSubscriptionSource = storeSubscriptionSource;
  }
}
