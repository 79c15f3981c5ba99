/*
 * Lets a Dagger component fill a QuestionnaireOverlay's injected members.
 */
package com.dalvavel.concepts.dialog;

public interface QuestionnaireOverlay_GeneratedInjector {
  void injectQuestionnaireOverlay(QuestionnaireOverlay questionnaireOverlay);
}
