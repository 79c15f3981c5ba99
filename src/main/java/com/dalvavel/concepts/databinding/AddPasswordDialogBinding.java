/*
 * Binds the add_password_dialog layout: seven children found by id, plus the LinearLayout root,
 * which doubles as centerContainer. Either inflate overload creates the root, detached or added to
 * a parent, and passes it to bind. bind searches the children in a fixed order, and the first id
 * not found ends it with a NullPointerException naming that id. Otherwise the private constructor
 * stores every reference, and none changes afterwards.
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

public final class AddPasswordDialogBinding implements ViewBinding {
  /**
   * Same object as centerContainer; both come from the one root passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addPasswordSubmit;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final TextView cancelAddPasswordButton;

  @NonNull
  public final LinearLayout centerContainer;

  /**
   * Found by its own id; bind does not check whether it sits inside newPasswordFieldLayout.
   */
  @NonNull
  public final TextInputEditText newPasswordField;

  @NonNull
  public final TextInputLayout newPasswordFieldLayout;

  @NonNull
  public final TextView passwordDescription;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, after each of the seven lookups has returned non-null, so no argument is
   * checked here.
   */
  private AddPasswordDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addPasswordSubmit, @NonNull LinearLayout buttons,
      @NonNull TextView cancelAddPasswordButton, @NonNull LinearLayout centerContainer,
      @NonNull TextInputEditText newPasswordField,
      @NonNull TextInputLayout newPasswordFieldLayout, @NonNull TextView passwordDescription,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addPasswordSubmit = addPasswordSubmit;
    this.buttons = buttons;
    this.cancelAddPasswordButton = cancelAddPasswordButton;
    this.centerContainer = centerContainer;
    this.newPasswordField = newPasswordField;
    this.newPasswordFieldLayout = newPasswordFieldLayout;
    this.passwordDescription = passwordDescription;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPasswordDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout parameters from a container, and
    // the caller must place it in a dialog or view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPasswordDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater size the root for parent;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.add_password_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a lookup fails, parent keeps the half-bound
    // view.
    return bind(root);
  }

  @NonNull
  public static AddPasswordDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run in field order, so with both addPasswordSubmit and title missing,
      // addPasswordSubmit is named.
      id = R.id.addPasswordSubmit;
      TextView addPasswordSubmit = ViewBindings.findChildViewById(rootView, id);
      if (addPasswordSubmit == null) {
        break missingId;
      }

      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.cancelAddPasswordButton;
      TextView cancelAddPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAddPasswordButton == null) {
        break missingId;
      }

      // This cast sits between lookups: it runs after three successful searches, so a missing
      // addPasswordSubmit, buttons or cancelAddPasswordButton is reported before a root of the
      // wrong type, which throws ClassCastException here.
      LinearLayout centerContainer = (LinearLayout) rootView;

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

      id = R.id.passwordDescription;
      TextView passwordDescription = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescription == null) {
        break missingId;
      }

      // title is the last lookup, so it can be named only when all six views before it were found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The second cast is on the same object as the first and cannot fail once execution reaches
      // here.
      return new AddPasswordDialogBinding((LinearLayout) rootView, addPasswordSubmit, buttons,
          cancelAddPasswordButton, centerContainer, newPasswordField, newPasswordFieldLayout,
          passwordDescription, title);
    }
    // The resource name here is the only clue to which view is absent, because the exception
    // carries no other detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
