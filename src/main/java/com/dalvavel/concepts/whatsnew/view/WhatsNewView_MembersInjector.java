/*
 * Fills the four dependency fields of a WhatsNewView (view model, color states, analytics and
 * store subscription source) from Providers held by the injector. create wraps the four providers
 * in a new injector. injectMembers then calls get on each provider in a fixed order and hands each
 * value to its matching static setter, which assigns the instance field directly. The static
 * setters also let callers set a single field on its own.
 */
package com.dalvavel.concepts.whatsnew.view;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.whatsnew.model.WhatsNewViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WhatsNewView_MembersInjector implements MembersInjector<WhatsNewView> {
  private final Provider<WhatsNewViewModel> viewModelProvider;

  private final Provider<ColorStates> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider;

  /**
   * Private, so instances come only from create.
   */
  private WhatsNewView_MembersInjector(Provider<WhatsNewViewModel> viewModelProvider,
      Provider<ColorStates> colorsProvider, Provider<Analytics> analyticsProvider,
      Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider) {
    this.viewModelProvider = viewModelProvider;
    this.colorsProvider = colorsProvider;
    this.analyticsProvider = analyticsProvider;
    this.storeSubscriptionSourceProvider = storeSubscriptionSourceProvider;
  }

  /**
   * Calls get on every provider on each call, so whether two views share an object depends on how
   * each provider is scoped, not on this class.
   */
  @Override
  public void injectMembers(WhatsNewView instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectColors(instance, colorsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectStoreSubscriptionSource(instance, storeSubscriptionSourceProvider.get());
  }

  public static MembersInjector<WhatsNewView> create(
      Provider<WhatsNewViewModel> viewModelProvider, Provider<ColorStates> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<StoreSubscriptionSource> storeSubscriptionSourceProvider) {
    return new WhatsNewView_MembersInjector(viewModelProvider, colorsProvider, analyticsProvider, storeSubscriptionSourceProvider);
  }

  public static void injectViewModel(WhatsNewView instance, WhatsNewViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectColors(WhatsNewView instance, ColorStates colors) {
    instance.colors = colors;
  }

  public static void injectAnalytics(WhatsNewView instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectStoreSubscriptionSource(WhatsNewView instance,
      StoreSubscriptionSource storeSubscriptionSource) {
    instance.storeSubscriptionSource = storeSubscriptionSource;
  }
}
