/*
 * Wraps the dialog_about layout, whose root view is itself a DialogAbout, in a ViewBinding.
 * inflate builds the view tree, attaches it to a parent only when asked, and passes it to bind,
 * which casts the root and stores it.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogAbout;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final DialogAbout rootView;

  /**
   * Holds the same object as rootView, because bind passes the one root view for both constructor
   * arguments.
   */
  @NonNull
  public final DialogAbout dialogAbout;

  private DialogAboutBinding(@NonNull DialogAbout rootView, @NonNull DialogAbout dialogAbout) {
    this.rootView = rootView;
    this.dialogAbout = dialogAbout;
  }

  @Override
  @NonNull
  public DialogAbout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching, and the attach is done below only on request. A null parent with attachToParent
    // true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a DialogAbout, for example a view inflated
    // from a different layout.
    DialogAbout dialogAbout = (DialogAbout) rootView;

    return new DialogAboutBinding((DialogAbout) rootView, dialogAbout);
  }
}
