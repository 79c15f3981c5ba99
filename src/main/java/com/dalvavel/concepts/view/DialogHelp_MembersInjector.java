/*
 * Fills the dependency fields of a DialogHelp by taking one value from each of seven Dagger
 * providers and writing it straight into the matching field. A component gets the injector through
 * create and then calls injectMembers on each DialogHelp. The static inject methods do the single
 * assignments and can also be called on their own. The injector holds only the providers, so one
 * injector can serve many DialogHelp objects.
 */
package com.dalvavel.concepts.view;

import com.dalvavel.concepts.analytics.Logs;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DialogHelp_MembersInjector implements MembersInjector<DialogHelp> {
  // Providers are kept rather than values, so every injectMembers call asks them again; whether
  // that gives a new or a shared object depends on how the binding is scoped.
  private final Provider<HeaderBar> headerBarProvider;

  private final Provider<Startup> startupProvider;

  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Logs> logsProvider;

  // The flow object itself is assigned rather than a current connectivity value, so nothing is
  // collected during injection.
  private final Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider;

  private DialogHelp_MembersInjector(Provider<HeaderBar> headerBarProvider,
      Provider<Startup> startupProvider, Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logs> logsProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider) {
    this.headerBarProvider = headerBarProvider;
    this.startupProvider = startupProvider;
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.logsProvider = logsProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
  }

  @Override
  public void injectMembers(DialogHelp instance) {
    injectHeaderBar(instance, headerBarProvider.get());
    injectStartup(instance, startupProvider.get());
    injectFragmentsViewModel(instance, fragmentsViewModelProvider.get());
    injectConceptsLinks(instance, conceptsLinksProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectLogs(instance, logsProvider.get());
    injectConnectivityFlow(instance, connectivityFlowProvider.get());
  }

  // Stores the providers without calling any of them, so no dependency is built until
  // injectMembers runs.
  public static MembersInjector<DialogHelp> create(Provider<HeaderBar> headerBarProvider,
      Provider<Startup> startupProvider, Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<Logs> logsProvider,
      Provider<Flow<Connectivity.ConnectionAvailability>> connectivityFlowProvider) {
    return new DialogHelp_MembersInjector(headerBarProvider, startupProvider, fragmentsViewModelProvider, conceptsLinksProvider, userPreferencesProvider, logsProvider, connectivityFlowProvider);
  }

  // A plain field write with no null check, so a null headerBar is stored as is; every inject
  // method here works the same way and needs the field to be visible from this package.
  public static void injectHeaderBar(DialogHelp instance, HeaderBar headerBar) {
    instance.headerBar = headerBar;
  }

  public static void injectStartup(DialogHelp instance, Startup startup) {
    instance.startup = startup;
  }

  public static void injectFragmentsViewModel(DialogHelp instance,
      FragmentsViewModel fragmentsViewModel) {
    instance.fragmentsViewModel = fragmentsViewModel;
  }

  public static void injectConceptsLinks(DialogHelp instance, ConceptsLinks conceptsLinks) {
    instance.conceptsLinks = conceptsLinks;
  }

  public static void injectUserPreferences(DialogHelp instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectLogs(DialogHelp instance, Logs logs) {
    instance.logs = logs;
  }

  public static void injectConnectivityFlow(DialogHelp instance,
      Flow<Connectivity.ConnectionAvailability> connectivityFlow) {
    instance.connectivityFlow = connectivityFlow;
  }
}
