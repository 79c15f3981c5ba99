package com.dalvavel.concepts.di;

import com.dalvavel.concepts.accounts.AccountRepository;
import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartViewModel;
import com.dalvavel.concepts.system.RemindUser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ReverseTrialStartViewModel by delegating to the stored module instance. It caches
 * nothing, so every get() calls the module method again.
 */
public final class InterstitialModule_ProvideReverseTrialStartViewModelFactory implements Factory<ReverseTrialStartViewModel> {
  private final InterstitialModule module;

  private final Provider<QuestionnaireModel> questionnaireModelProvider;

  private final Provider<RemindUser> remindUserProvider;

  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The providers are stored without checks. A null provider only fails when get() runs.
   */
  public InterstitialModule_ProvideReverseTrialStartViewModelFactory(InterstitialModule module,
      Provider<QuestionnaireModel> questionnaireModelProvider,
      Provider<RemindUser> remindUserProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.questionnaireModelProvider = questionnaireModelProvider;
    this.remindUserProvider = remindUserProvider;
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ReverseTrialStartViewModel get() {
    // Java evaluates arguments left to right, so the four providers are resolved in this order. If
    // one throws, the later ones are never asked.
    return provideReverseTrialStartViewModel(module, questionnaireModelProvider.get(), remindUserProvider.get(), accountRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static InterstitialModule_ProvideReverseTrialStartViewModelFactory create(
      InterstitialModule module, Provider<QuestionnaireModel> questionnaireModelProvider,
      Provider<RemindUser> remindUserProvider,
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new InterstitialModule_ProvideReverseTrialStartViewModelFactory(module, questionnaireModelProvider, remindUserProvider, accountRepositoryProvider, userPreferencesProvider);
  }

  public static ReverseTrialStartViewModel provideReverseTrialStartViewModel(
      InterstitialModule instance, QuestionnaireModel questionnaireModel, RemindUser remindUser,
      AccountRepository accountRepository, UserPreferences userPreferences) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // a null view model never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.provideReverseTrialStartViewModel(questionnaireModel, remindUser, accountRepository, userPreferences));
  }
}
