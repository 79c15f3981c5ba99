/*
 * Binds the icon and label of the gallery_actions_item_view layout to typed fields. inflate
 * inflates the layout, optionally attaches it, and hands the root to bind, which requires both
 * children and a ConstraintLayout root.
 */
package com.dalvavel.concepts.databinding;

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

import com.dalvavel.concepts.R;

public final class GalleryActionsItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelView;

  private GalleryActionsItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryActionsItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryActionsItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the item root itself; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.gallery_actions_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryActionsItemViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing icon breaks out before labelView is looked up, so only the first absent view is
    // named.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout throws a ClassCastException.
      return new GalleryActionsItemViewBinding((ConstraintLayout) rootView, icon, labelView);
    }
    // id still holds whichever lookup failed, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
