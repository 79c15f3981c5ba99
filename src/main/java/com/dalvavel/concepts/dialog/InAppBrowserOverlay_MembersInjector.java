/*
 * Writes three dependencies into an InAppBrowserOverlay: color states, link data held in
 * ConceptsLinks, and a Connectivity object. The constructor or create keeps one provider for each
 * of them. injectMembers pulls a value from each provider in turn and assigns it through a static
 * setter. Each setter writes a single non-private field directly, so it can also be used alone
 * when the value is already available.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InAppBrowserOverlay_MembersInjector implements MembersInjector<InAppBrowserOverlay> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  // Provides the Connectivity object that becomes the overlay's connectivity field.
  private final Provider<Connectivity> connectivityProvider;

  public InAppBrowserOverlay_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<Connectivity> connectivityProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.connectivityProvider = connectivityProvider;
  }

  public static MembersInjector<InAppBrowserOverlay> create(
      Provider<ColorStates> colorStatesProvider, Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<Connectivity> connectivityProvider) {
    return new InAppBrowserOverlay_MembersInjector(colorStatesProvider, conceptsLinksProvider, connectivityProvider);
  }

  @Override
  public void injectMembers(InAppBrowserOverlay instance) {
    // Each get runs on every injection, so a provider may hand back a new object or a shared one
    // depending on how it was built.
    injectColorStates(instance, colorStatesProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
  }

  public static void injectColorStates(InAppBrowserOverlay instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectConceptsLinks(InAppBrowserOverlay instance,
      ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  // Like the other two setters, this replaces the previous field value and does not check for
  // null.
  public static void injectConnectivity(InAppBrowserOverlay instance, Connectivity connectivity) {
    instance.connectivity = connectivity;
  }
}
