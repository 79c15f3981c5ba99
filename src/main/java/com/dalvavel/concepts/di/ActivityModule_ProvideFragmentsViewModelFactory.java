/*
 * Builds a FragmentsViewModel for Dagger from Analytics, ConceptsLinks and a BackupViewModel,
 * using the ActivityModule instance the factory holds. get reads the three providers in that
 * order. It passes the values to the static provideFragmentsViewModel, which calls the module and
 * checks for null.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.backup.BackupViewModel;
import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.support.ConceptsLinks;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideFragmentsViewModelFactory implements Factory<FragmentsViewModel> {
  private final ActivityModule module;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ConceptsLinks> conceptsLinksProvider;

  /**
   * Supplies the BackupViewModel that this view model depends on; it reaches the module as the
   * backupModel argument.
   */
  private final Provider<BackupViewModel> backupViewModelProvider;

  private ActivityModule_ProvideFragmentsViewModelFactory(ActivityModule module,
      Provider<Analytics> analyticsProvider, Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<BackupViewModel> backupViewModelProvider) {
    this.module = module;
    this.analyticsProvider = analyticsProvider;
    this.conceptsLinksProvider = conceptsLinksProvider;
    this.backupViewModelProvider = backupViewModelProvider;
  }

  @Override
  public FragmentsViewModel get() {
    // Every get asks each provider again and calls the module again; nothing is held between
    // calls.
    return provideFragmentsViewModel(module, analyticsProvider.get(), conceptsLinksProvider.get(), backupViewModelProvider.get());
  }

  public static ActivityModule_ProvideFragmentsViewModelFactory create(ActivityModule module,
      Provider<Analytics> analyticsProvider, Provider<ConceptsLinks> conceptsLinksProvider,
      Provider<BackupViewModel> backupViewModelProvider) {
    return new ActivityModule_ProvideFragmentsViewModelFactory(module, analyticsProvider, conceptsLinksProvider, backupViewModelProvider);
  }

  public static FragmentsViewModel provideFragmentsViewModel(ActivityModule instance,
      Analytics analytics, ConceptsLinks conceptsLinks, BackupViewModel backupModel) {
    // Throws NullPointerException if the module returns null, so the graph never receives a null
    // FragmentsViewModel.
    return Preconditions.checkNotNullFromProvides(instance.provideFragmentsViewModel(analytics, conceptsLinks, backupModel));
  }
}
