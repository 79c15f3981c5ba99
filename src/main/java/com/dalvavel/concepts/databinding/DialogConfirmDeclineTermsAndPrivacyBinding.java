/*
 * Wraps the dialog_confirm_decline_terms_and_privacy layout, rooted in a ConstraintLayout, and
 * exposes its seven named child views as final fields: two buttons, one plain divider View and
 * four TextViews. inflate creates the view tree and passes it to bind. bind resolves every child
 * before constructing the binding, so a missing id ends in a NullPointerException naming that
 * resource instead of producing a partly filled object.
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

public final class DialogConfirmDeclineTermsAndPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button acceptButton;

  /**
   * Held as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View centerDivider;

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

  private DialogConfirmDeclineTermsAndPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button acceptButton, @NonNull View centerDivider, @NonNull Button declineButton,
      @NonNull TextView links, @NonNull TextView message, @NonNull TextView permissions,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.centerDivider = centerDivider;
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
  public static DialogConfirmDeclineTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a non-null parent is required, since addView is called on it.
   * Inflation itself never attaches, so the returned binding's root is the layout root, not the
   * parent.
   */
  @NonNull
  public static DialogConfirmDeclineTermsAndPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_decline_terms_and_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDeclineTermsAndPrivacyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one, so after a break it names the
    // view that was absent. If acceptButton and centerDivider resolve but declineButton does not,
    // the exception reports the declineButton id.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.centerDivider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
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

      // The cast requires a ConstraintLayout root; any other root type raises ClassCastException
      // at this point.
      return new DialogConfirmDeclineTermsAndPrivacyBinding((ConstraintLayout) rootView, acceptButton,
          centerDivider, declineButton, links, message, permissions, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
