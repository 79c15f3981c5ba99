/*
 * Binds the change_password_dialog layout, which has a LinearLayout root holding title and
 * description text. It also holds old and new password fields with their TextInputLayout wrappers,
 * plus a buttons row with cancel and submit text views. The inflate overloads inflate the layout
 * unattached, may add it to a parent, and then call bind. bind finds the children by id in field
 * order and throws a NullPointerException naming the first id it cannot find. centerContainer is
 * never looked up, because it is the root view itself.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvavel.concepts.R;

public final class ChangePasswordDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView cancelChangePasswordButton;

  /**
   * Refers to the same object as rootView, the layout's root, rather than to a separate child
   * view.
   */
  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final TextView changePasswordSubmit;

  @NonNull
  public final TextInputEditText newPasswordField;

  @NonNull
  public final TextInputLayout newPasswordFieldLayout;

  @NonNull
  public final TextInputEditText oldPasswordField;

  @NonNull
  public final TextInputLayout oldPasswordFieldLayout;

  @NonNull
  public final TextView passwordDescription;

  @NonNull
  public final TextView title;

  private ChangePasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttons, @NonNull TextView cancelChangePasswordButton,
      @NonNull LinearLayout centerContainer, @NonNull TextView changePasswordSubmit,
      @NonNull TextInputEditText newPasswordField,
      @NonNull TextInputLayout newPasswordFieldLayout,
      @NonNull TextInputEditText oldPasswordField,
      @NonNull TextInputLayout oldPasswordFieldLayout, @NonNull TextView passwordDescription,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cancelChangePasswordButton = cancelChangePasswordButton;
    this.centerContainer = centerContainer;
    this.changePasswordSubmit = changePasswordSubmit;
    this.newPasswordField = newPasswordField;
    this.newPasswordFieldLayout = newPasswordFieldLayout;
    this.oldPasswordField = oldPasswordField;
    this.oldPasswordFieldLayout = oldPasswordFieldLayout;
    this.passwordDescription = passwordDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the dialog content is created detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own LinearLayout; attaching here would
    // return the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.change_password_dialog, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangePasswordDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The first null lookup exits this block with id naming the missing view. For example, if
    // newPasswordFieldLayout is absent, the earlier lookups succeed, the break leaves id as
    // R.id.newPasswordFieldLayout, and the old-password, description and title lookups are
    // skipped.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelChangePasswordButton;
      TextView cancelChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangePasswordButton == null) {
        break missingId;
      }

      // The root is reused here instead of being searched for, and id is left unchanged because no
      // lookup happens. The cast runs before the later lookups, so a root that is not a
      // LinearLayout throws a ClassCastException here before any missing child can be reported.
      LinearLayout centerContainer = (LinearLayout) rootView;

      id = R.id.changePasswordSubmit;
      TextView changePasswordSubmit = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordSubmit == null) {
        break missingId;
      }

      id = R.id.newPasswordField;
      TextInputEditText newPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordField == null) {
        break missingId;
      }

      id = R.id.newPasswordFieldLayout;
      TextInputLayout newPasswordFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordFieldLayout == null) {
        break missingId;
      }

      id = R.id.oldPasswordField;
      TextInputEditText oldPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordField == null) {
        break missingId;
      }

      id = R.id.oldPasswordFieldLayout;
      TextInputLayout oldPasswordFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (oldPasswordFieldLayout == null) {
        break missingId;
      }

      id = R.id.passwordDescription;
      TextView passwordDescription = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and centerContainer are the same object, so the binding holds the root under two
      // fields.
      return new ChangePasswordDialogBinding((LinearLayout) rootView, buttons,
          cancelChangePasswordButton, centerContainer, changePasswordSubmit, newPasswordField,
          newPasswordFieldLayout, oldPasswordField, oldPasswordFieldLayout, passwordDescription,
          title);
    }
    // Converts the failed id into its resource name so the exception message identifies which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
