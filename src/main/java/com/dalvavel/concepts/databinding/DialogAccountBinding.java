/*
 * Wraps the dialog_account layout, whose root view is itself a DialogAccount. inflate produces the
 * tree and attaches it to a parent only on request, and bind casts the root and keeps it.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.DialogAccount;

public final class DialogAccountBinding implements ViewBinding {
  @NonNull
  private final DialogAccount rootView;

  /**
   * Holds the same object as rootView, because bind passes one view for both arguments.
   */
  @NonNull
  public final DialogAccount dialogAccount;

  private DialogAccountBinding(@NonNull DialogAccount rootView,
      @NonNull DialogAccount dialogAccount) {
    this.rootView = rootView;
    this.dialogAccount = dialogAccount;
  }

  @Override
  @NonNull
  public DialogAccount getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching while parent, if given, supplies layout params. With
    // attachToParent true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view passed in is not a DialogAccount, for example a root
    // from another layout.
    DialogAccount dialogAccount = (DialogAccount) rootView;

    return new DialogAccountBinding((DialogAccount) rootView, dialogAccount);
  }
}
