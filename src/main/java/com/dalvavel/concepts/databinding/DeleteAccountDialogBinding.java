/*
 * Binds the delete_account_dialog layout, a LinearLayout root holding a title, a confirmation
 * message and an EditText. It also holds a buttons row with cancel and delete text views. The
 * inflate overloads inflate the layout unattached, may add it to a parent, and then call bind.
 * bind finds the children by id in field order and reuses the root as centerContainer. It throws a
 * NullPointerException naming the first id not found.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class DeleteAccountDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView cancelDeleteAccountButton;

  /**
   * Refers to the same LinearLayout as rootView, not to a separate child.
   */
  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final TextView confirmMessage;

  @NonNull
  public final EditText confirmText;

  @NonNull
  public final TextView deleteAccountConfirm;

  @NonNull
  public final TextView title;

  private DeleteAccountDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout buttons,
      @NonNull TextView cancelDeleteAccountButton, @NonNull LinearLayout centerContainer,
      @NonNull TextView confirmMessage, @NonNull EditText confirmText,
      @NonNull TextView deleteAccountConfirm, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.cancelDeleteAccountButton = cancelDeleteAccountButton;
    this.centerContainer = centerContainer;
    this.confirmMessage = confirmMessage;
    this.confirmText = confirmText;
    this.deleteAccountConfirm = deleteAccountConfirm;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the dialog content is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own LinearLayout, which the casts in bind
    // rely on.
    View root = inflater.inflate(R.layout.delete_account_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups stop at the first null. For example, if confirmText is missing, id is
    // R.id.confirmText at the break, and deleteAccountConfirm and title are never looked up.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelDeleteAccountButton;
      TextView cancelDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelDeleteAccountButton == null) {
        break missingId;
      }

      // The root is reused here without a lookup, so id is not changed. The cast comes before the
      // remaining lookups, so a root of another type throws a ClassCastException before any later
      // missing view is reported.
      LinearLayout centerContainer = (LinearLayout) rootView;

      id = R.id.confirmMessage;
      TextView confirmMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmMessage == null) {
        break missingId;
      }

      id = R.id.confirmText;
      EditText confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.deleteAccountConfirm;
      TextView deleteAccountConfirm = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountConfirm == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is stored both as rootView and as centerContainer.
      return new DeleteAccountDialogBinding((LinearLayout) rootView, buttons,
          cancelDeleteAccountButton, centerContainer, confirmMessage, confirmText,
          deleteAccountConfirm, title);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
