/*
 * Fills six fields of a StoreOverlayView: its colour states, upgrades, hosting activity, fragments
 * view model, links and user support. create stores one provider per field. injectMembers reads
 * each provider and passes the result to a matching static setter that assigns the package-visible
 * field directly. The setters can also be called one by one to set a single field without the
 * others.
 */
package com.dalvavel.concepts.controls;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.UserSupport;
import com.dalvavel.concepts.view.extensions.ColorStates;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StoreOverlayView_MembersInjector implements MembersInjector<StoreOverlayView> {
  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<UserSupport> userSupportProvider;

  /**
   * Providers are stored unresolved, so no dependency is built until injectMembers runs.
   */
  private StoreOverlayView_MembersInjector(Provider<ColorStates> colorStatesProvider,
      Provider<Upgrades> upgradesProvider, Provider<AppCompatActivity> activityProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<UserSupport> userSupportProvider) {
    this.colorStatesProvider = colorStatesProvider;
    this.upgradesProvider = upgradesProvider;
    this.activityProvider = activityProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.userSupportProvider = userSupportProvider;
  }

  @Override
  public void injectMembers(StoreOverlayView instance) {
    // The fields are set in a fixed order, from colorStates through userSupport. If a provider
    // throws, the fields already set keep their values and the later ones stay untouched.
    injectColorStates(instance, colorStatesProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
    injectActivity(instance, activityProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectUserSupport(instance, userSupportProvider.get());
  }

  public static MembersInjector<StoreOverlayView> create(
      Provider<ColorStates> colorStatesProvider, Provider<Upgrades> upgradesProvider,
      Provider<AppCompatActivity> activityProvider,
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider, Provider<UserSupport> userSupportProvider) {
    return new StoreOverlayView_MembersInjector(colorStatesProvider, upgradesProvider, activityProvider, fragmentsViewModelProvider, conceptsLinksProvider, userSupportProvider);
  }

  public static void injectColorStates(StoreOverlayView instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectUpgrades(StoreOverlayView instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }

  /**
   * Like the other setters, this writes the field with no null check and replaces whatever was
   * there before.
   */
  public static void injectActivity(StoreOverlayView instance, AppCompatActivity activity) {
    instance.activity = activity;
  }

  public static void injectFragmentsViewModel(StoreOverlayView instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  public static void injectConceptsLinks(StoreOverlayView instance,
      ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectUserSupport(StoreOverlayView instance, UserSupport userSupport) {
    instance.userSupport = userSupport;
  }
}
