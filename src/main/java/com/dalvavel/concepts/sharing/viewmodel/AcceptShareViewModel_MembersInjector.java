/*
 * Fills the colorStates, signedInFlow and subscriberFlow fields of an existing
 * AcceptShareViewModel by direct assignment, which needs those fields to be visible from this
 * package. injectMembers reads each of the three providers once per call and forwards the values
 * to static setters. The factory in this package calls those same setters right after building a
 * bare instance.
 */
package com.dalvavel.concepts.sharing.viewmodel;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

public final class AcceptShareViewModel_MembersInjector implements MembersInjector<AcceptShareViewModel> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<Flow<Boolean>> signedInFlowProvider;

  private final Provider<Flow<Boolean>> subscriberFlowProvider;

  private AcceptShareViewModel_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<Flow<Boolean>> signedInFlowProvider, Provider<Flow<Boolean>> subscriberFlowProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.signedInFlowProvider = signedInFlowProvider;
    this.subscriberFlowProvider = subscriberFlowProvider;
  }

  public static MembersInjector<AcceptShareViewModel> create(
      Provider<ColorStates> colorStatesProvider, Provider<Flow<Boolean>> signedInFlowProvider,
      Provider<Flow<Boolean>> subscriberFlowProvider) {
    return new AcceptShareViewModel_MembersInjector(colorStatesProvider, signedInFlowProvider, subscriberFlowProvider);
  }

  @Override
  public void injectMembers(AcceptShareViewModel instance) {
    // Fields are set in declaration order, so if a provider throws, the fields assigned before it
    // stay set and the rest keep their earlier values.
    injectColorStates(instance, colorStatesProvider.get());
    injectSignedInFlow(instance, signedInFlowProvider.get());
    injectSubscriberFlow(instance, subscriberFlowProvider.get());
  }

  /**
   * Each static setter overwrites its field unconditionally, with null as well.
   */
  public static void injectColorStates(AcceptShareViewModel instance,
      ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectSignedInFlow(AcceptShareViewModel instance, Flow<Boolean> signedInFlow) {
    instance.signedInFlow = signedInFlow;
  }

  public static void injectSubscriberFlow(AcceptShareViewModel instance,
      Flow<Boolean> subscriberFlow) {
    instance.subscriberFlow = subscriberFlow;
  }
}
