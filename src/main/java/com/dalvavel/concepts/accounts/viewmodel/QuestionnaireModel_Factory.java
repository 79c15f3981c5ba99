/*
 * Hands out QuestionnaireModel instances through one shared, stateless factory, and each get()
 * call builds a new model.
 */
package com.dalvavel.concepts.accounts.viewmodel;

import dagger.internal.Factory;

public final class QuestionnaireModel_Factory implements Factory<QuestionnaireModel> {
  @Override
  public QuestionnaireModel get() {
    return newInstance();
  }

  public static QuestionnaireModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static QuestionnaireModel newInstance() {
    return new QuestionnaireModel();
  }

  /**
   * The holder class is first loaded when create() reads INSTANCE, so the single factory is built
   * on first use, with the JVM's class-initialization locking.
   */
  private static final class InstanceHolder {
    static final QuestionnaireModel_Factory INSTANCE = new QuestionnaireModel_Factory();
  }
}
