/*
 * Builds AcceptShareViewModel instances for Dagger. get creates the object with its no-argument
 * constructor, then takes a ColorStates and two Flow<Boolean> values from the three providers and
 * passes each to the matching static setter on AcceptShareViewModel_MembersInjector. The providers
 * are fixed when create is called and are asked again on every get, so whether instances share
 * values depends on how those providers are bound.
 */
package com.dalvavel.concepts.sharing.viewmodel;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AcceptShareViewModel_Factory implements Factory<AcceptShareViewModel> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<Flow<Boolean>> signedInFlowProvider;

  private final Provider<Flow<Boolean>> subscriberFlowProvider;

  private AcceptShareViewModel_Factory(Provider<ColorStates> colorStatesProvider,
      Provider<Flow<Boolean>> signedInFlowProvider, Provider<Flow<Boolean>> subscriberFlowProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.signedInFlowProvider = signedInFlowProvider;
    this.subscriberFlowProvider = subscriberFlowProvider;
  }

  @Override
  public AcceptShareViewModel get() {
    // The object is constructed before any field is set, so its constructor cannot rely on these
    // three values.
    AcceptShareViewModel instance = newInstance();
    AcceptShareViewModel_MembersInjector.injectColorStates(instance, colorStatesProvider.get());
    AcceptShareViewModel_MembersInjector.injectSignedInFlow(instance, signedInFlowProvider.get());
    AcceptShareViewModel_MembersInjector.injectSubscriberFlow(instance, subscriberFlowProvider.get());
    return instance;
  }

  public static AcceptShareViewModel_Factory create(Provider<ColorStates> colorStatesProvider,
      Provider<Flow<Boolean>> signedInFlowProvider, Provider<Flow<Boolean>> subscriberFlowProvider) {
    return new AcceptShareViewModel_Factory(colorStatesProvider, signedInFlowProvider, subscriberFlowProvider);
  }

  public static AcceptShareViewModel newInstance() {
    return new AcceptShareViewModel();
  }
}
