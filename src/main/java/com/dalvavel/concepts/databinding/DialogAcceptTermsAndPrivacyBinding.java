/*
 * Binds the dialog_accept_terms_and_privacy layout, a ConstraintLayout root with eight required
 * children: two Buttons, five TextViews and one plain View. inflate builds the tree and can add it
 * to a parent before passing it to bind. bind finds each child by id and fails on the first one
 * missing, so any binding it returns has every field set.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class DialogAcceptTermsAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final View centerDivider;

  @NonNull
  public final TextView dataUsage;

  @NonNull
  public final Button declineButton;

  @NonNull
  public final TextView links;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView permissions;

  @NonNull
  public final TextView title;

  /**
   * Private, so the only way to build one is through bind after all eight lookups have succeeded.
   */
  private DialogAcceptTermsAndPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptButton, @NonNull View centerDivider, @NonNull TextView dataUsage,
      @NonNull Button declineButton, @NonNull TextView links, @NonNull TextView message,
      @NonNull TextView permissions, @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.centerDivider = centerDivider;
    this.dataUsage = dataUsage;
    this.declineButton = declineButton;
    this.links = links;
    this.message = message;
    this.permissions = permissions;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAcceptTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAcceptTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent supplying layout params only. The attach below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_accept_terms_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAcceptTermsAndPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each null lookup breaks to the throw below with id naming the view that was not found. The
    // order of lookups decides which view is reported when several are absent.
    missingId: {
      id = R.id.acceptButton;
      // The generic lookup result is cast to Button on assignment, so a non-Button view with this
      // id throws ClassCastException.
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.centerDivider;
      // Declared as plain View, so any view class under this id is accepted; only its absence
      // fails.
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.dataUsage;
      TextView dataUsage = ViewBindings.findChildViewById(rootView, id);
      if (dataUsage == null) {
        break missingId;
      }

      id = R.id.declineButton;
      Button declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.links;
      TextView links = ViewBindings.findChildViewById(rootView, id);
      if (links == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.permissions;
      TextView permissions = ViewBindings.findChildViewById(rootView, id);
      if (permissions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The cast runs only after every child was found, so a
      // wrong root class fails here with ClassCastException.
      return new DialogAcceptTermsAndPrivacyBinding((ConstraintLayout) rootView, acceptButton,
          centerDivider, dataUsage, declineButton, links, message, permissions, title);
    }
    // Runs only after a break. The message names the first missing view in lookup order, for
    // example the declineButton resource name when acceptButton, centerDivider and dataUsage were
    // all found.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
