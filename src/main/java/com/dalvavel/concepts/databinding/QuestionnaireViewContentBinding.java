/*
 * Binds the questionnaire_view_content layout, a ScrollView root containing a QuestionnaireView,
 * to a typed field. inflate delegates to bind, which looks up the single child ID and builds the
 * instance only if it is found.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.accounts.view.QuestionnaireView;

public final class QuestionnaireViewContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Found among the ScrollView's descendants, never as the root itself, so the layout must nest it
   * under the ScrollView.
   */
  @NonNull
  public final QuestionnaireView questionnaireView;

  private QuestionnaireViewContentBinding(@NonNull ScrollView rootView,
      @NonNull QuestionnaireView questionnaireView) {
    this.rootView = rootView;
    this.questionnaireView = questionnaireView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params, and when attachToParent is true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.questionnaire_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireViewContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.questionnaireView;
      QuestionnaireView questionnaireView = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ScrollView.
      return new QuestionnaireViewContentBinding((ScrollView) rootView, questionnaireView);
    }
    // There is only one lookup, so this message always names the questionnaireView resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
