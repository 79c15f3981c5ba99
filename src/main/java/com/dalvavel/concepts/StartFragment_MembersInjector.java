/*
 * Fills the four dependency fields of a StartFragment by direct assignment rather than through its
 * constructor. create stores one provider per field. Each injectMembers call asks every provider
 * for a value and hands it to the matching static setter, which writes straight into the
 * fragment's field. The static setters can also be called on their own to set a single field.
 */
package com.dalvavel.concepts;

import com.dalvavel.concepts.support.Startup;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class StartFragment_MembersInjector implements MembersInjector<StartFragment> {
  private final Provider<FragmentsViewModel> viewModelProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<Startup> startupProvider;

  private final Provider<IntentProcessing> intentProcessingProvider;

  /**
   * Private so that instances come only from create.
   */
  private StartFragment_MembersInjector(Provider<FragmentsViewModel> viewModelProvider,
      Provider<AppViewModel> appViewModelProvider, Provider<Startup> startupProvider,
      Provider<IntentProcessing> intentProcessingProvider) {
    this.viewModelProvider = viewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.startupProvider = startupProvider;
    this.intentProcessingProvider = intentProcessingProvider;
  }

  @Override
  public void injectMembers(StartFragment instance) {
    // Fields are set in a fixed order, viewModel first and intentProcessing last. get() is called
    // again on every injection, so whether fragments share instances depends entirely on the
    // providers.
    injectViewModel(instance, viewModelProvider.get());
    injectAppViewModel(instance, appViewModelProvider.get());
    injectStartup(instance, startupProvider.get());
    injectIntentProcessing(instance, intentProcessingProvider.get());
  }

  public static MembersInjector<StartFragment> create(
      Provider<FragmentsViewModel> viewModelProvider,
      Provider<AppViewModel> appViewModelProvider, Provider<Startup> startupProvider,
      Provider<IntentProcessing> intentProcessingProvider) {
    return new StartFragment_MembersInjector(viewModelProvider, appViewModelProvider, startupProvider, intentProcessingProvider);
  }

  public static void injectViewModel(StartFragment instance, FragmentsViewModel viewModel) {
    // The field is written directly from another class, so it cannot be private in StartFragment
    // and must stay visible within this package.
    instance.viewModel = viewModel;
  }

  public static void injectAppViewModel(StartFragment instance, AppViewModel appViewModel) {
    instance.appViewModel = appViewModel;
  }

  public static void injectStartup(StartFragment instance, Startup startup) {
    instance.startup = startup;
  }

  public static void injectIntentProcessing(StartFragment instance,
      IntentProcessing intentProcessing) {
    instance.intentProcessing = intentProcessing;
  }
}
