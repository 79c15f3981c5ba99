/*
 * Wraps the dialog_help layout, whose root is itself a DialogHelp view, so the binding does no
 * child lookups and its one public field refers to the same object as getRoot.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogHelp;

public final class DialogHelpBinding implements ViewBinding {
  @NonNull
  private final DialogHelp rootView;

  @NonNull
  public final DialogHelp dialogHelp;

  private DialogHelpBinding(@NonNull DialogHelp rootView, @NonNull DialogHelp dialogHelp) {
    this.rootView = rootView;
    this.dialogHelp = dialogHelp;
  }

  @Override
  @NonNull
  public DialogHelp getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message rootView on null, instead of failing later on
    // the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a DialogHelp; any other type raises ClassCastException, and
    // no id is checked.
    DialogHelp dialogHelp = (DialogHelp) rootView;

    return new DialogHelpBinding((DialogHelp) rootView, dialogHelp);
  }
}
