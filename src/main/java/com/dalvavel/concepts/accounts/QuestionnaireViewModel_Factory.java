/*
 * Builds a new QuestionnaireViewModel on each get call, taking its QuestionnaireModel from the
 * stored provider at that moment. newInstance does only the construction, for callers that already
 * hold a model.
 */
package com.dalvavel.concepts.accounts;

import com.dalvavel.concepts.accounts.viewmodel.QuestionnaireModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class QuestionnaireViewModel_Factory implements Factory<QuestionnaireViewModel> {
  private final Provider<QuestionnaireModel> questionnaireModelProvider;

  private QuestionnaireViewModel_Factory(Provider<QuestionnaireModel> questionnaireModelProvider) {
    this.questionnaireModelProvider = questionnaireModelProvider;
  }

  @Override
  public QuestionnaireViewModel get() {
    // The provider is read on every call rather than once in create, so each view model gets
    // whatever model the provider yields at that time.
    return newInstance(questionnaireModelProvider.get());
  }

  public static QuestionnaireViewModel_Factory create(
      Provider<QuestionnaireModel> questionnaireModelProvider) {
    return new QuestionnaireViewModel_Factory(questionnaireModelProvider);
  }

  public static QuestionnaireViewModel newInstance(QuestionnaireModel questionnaireModel) {
    return new QuestionnaireViewModel(questionnaireModel);
  }
}
