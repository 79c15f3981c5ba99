/*
 * Wraps the views of the notification_view_content layout so callers reach its message text, icon,
 * progress indicator and two constraint containers through typed fields. Unlike the other bindings
 * here, inflate always adds the layout into the given parent and then binds against that parent,
 * so getRoot returns the caller's ViewGroup rather than a new view. bind does the lookups in a
 * fixed order and stops at the first view it cannot find.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalvavel.concepts.R;

public final class NotificationViewContentBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view bind received; every child is searched for
   * under this view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ConstraintLayout notificationContainer;

  @NonNull
  public final ConstraintLayout notificationFrame;

  @NonNull
  public final ImageView notificationIcon;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  private NotificationViewContentBinding(@NonNull View rootView,
      @NonNull TextView messageTextView, @NonNull ConstraintLayout notificationContainer,
      @NonNull ConstraintLayout notificationFrame, @NonNull ImageView notificationIcon,
      @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.messageTextView = messageTextView;
    this.notificationContainer = notificationContainer;
    this.notificationFrame = notificationFrame;
    this.notificationIcon = notificationIcon;
    this.progressIndicator = progressIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check runs before inflating, so a null parent fails with the message "parent" and
    // nothing is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent at once; its return value is not
    // used because bind is given parent itself.
    inflater.inflate(R.layout.notification_view_content, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationViewContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block with id still set to that view's resource. If
    // notificationFrame is absent, messageTextView and notificationContainer were already found,
    // the last two views are never searched, and the message names notificationFrame.
    missingId: {
      id = R.id.messageTextView;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      ConstraintLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.notificationFrame;
      ConstraintLayout notificationFrame = ViewBindings.findChildViewById(rootView, id);
      if (notificationFrame == null) {
        break missingId;
      }

      id = R.id.notificationIcon;
      ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new NotificationViewContentBinding(rootView, messageTextView, notificationContainer,
          notificationFrame, notificationIcon, progressIndicator);
    }
    // getResourceName turns the int id back into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
