/*
 * Gives typed access to a settings option row: a ConstraintLayout root with title, description,
 * icon and lock views. Both inflate overloads funnel into bind, which returns a binding holding
 * every view or throws naming the first one missing.
 */
package com.dalvavel.concepts.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.R;

public final class SettingsOptionViewContentBinding implements ViewBinding {
  private final @NonNull ConstraintLayout rootView;

  public final @NonNull TextView descriptionView;

  public final @NonNull ImageView iconView;

  public final @NonNull ImageView lockedView;

  /**
   * Always the same view as the root, assigned in bind without a lookup.
   */
  public final @NonNull ConstraintLayout settingsOption;

  public final @NonNull TextView titleView;

  private SettingsOptionViewContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView descriptionView,
      @NonNull ImageView iconView,
      @NonNull ImageView lockedView,
      @NonNull ConstraintLayout settingsOption,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.iconView = iconView;
    this.lockedView = lockedView;
    this.settingsOption = settingsOption;
    this.titleView = titleView;
  }

  @Override
  public @NonNull ConstraintLayout getRoot() {
    return rootView;
  }

  public static @NonNull SettingsOptionViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull SettingsOptionViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so bind receives its root; addView follows only when
    // attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.settings_option_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull SettingsOptionViewContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run descriptionView, iconView, lockedView, titleView; the first null leaves the
    // block with id naming it.
    missingId: {
      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.lockedView;
      ImageView lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }

      // settingsOption is the root itself, cast here before titleView is checked, so a root that
      // is not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout settingsOption = (ConstraintLayout) rootView;

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new SettingsOptionViewContentBinding((ConstraintLayout) rootView, descriptionView, iconView, lockedView, settingsOption, titleView);
    }
    // Example: with iconView absent, id still holds R.id.iconView, so the message names iconView
    // and lockedView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
