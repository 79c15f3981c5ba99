/*
 * Binds the rename dialog layout, whose one required child is the label EditText. inflate inflates
 * the layout straight into the given parent and then binds against that parent, so getRoot returns
 * the parent itself.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

/**
 * View binding for the rename dialog layout.
 */
public final class RenameDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText labelField;

  private RenameDialogBinding(@NonNull View rootView, @NonNull EditText labelField) {
    this.rootView = rootView;
    this.labelField = labelField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // its name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent; its return value is ignored
    // and parent is bound directly.
    inflater.inflate(R.layout.rename_dialog, parent);
    return bind(parent);
  }

  @NonNull
  public static RenameDialogBinding bind(@NonNull View rootView) {
    // Searches rootView's descendants; if labelField is absent, the exception names that id.
    EditText labelField = ViewBindings.findChildViewById(rootView, R.id.labelField);
    if (labelField == null) {
      String missingId = rootView.getResources().getResourceName(R.id.labelField);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new RenameDialogBinding(rootView, labelField);
  }
}
