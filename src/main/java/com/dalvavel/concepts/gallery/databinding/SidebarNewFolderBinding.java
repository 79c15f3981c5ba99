/*
 * Binds the sidebar new-folder entry layout to typed fields. These are the highlight and pressed
 * views, the label text and the newIcon image. inflate loads the layout resource and passes its
 * root to bind. bind resolves every child by ID and fails with the first missing one, so a
 * returned binding has all four fields set.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.view.SquareImageView;

public final class SidebarNewFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View highlight;

  @NonNull
  public final TextView label;

  @NonNull
  public final SquareImageView newIcon;

  @NonNull
  public final View pressed;

  private SidebarNewFolderBinding(@NonNull ConstraintLayout rootView, @NonNull View highlight,
      @NonNull TextView label, @NonNull SquareImageView newIcon, @NonNull View pressed) {
    this.rootView = rootView;
    this.highlight = highlight;
    this.label = label;
    this.newIcon = newIcon;
    this.pressed = pressed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidebarNewFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params are applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarNewFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params. The
    // addView below then does the attaching only when asked.
    View root = inflater.inflate(R.layout.sidebar_new_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarNewFolderBinding bind(@NonNull View rootView) {
    int id;
    // IDs are tried in field order, and id keeps the one being checked. For example, if newIcon is
    // absent after highlight and label are found, the exception reports newIcon.
    missingId: {
      id = R.id.highlight;
      View highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.newIcon;
      SquareImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.pressed;
      View pressed = ViewBindings.findChildViewById(rootView, id);
      if (pressed == null) {
        break missingId;
      }

      // bind requires the layout root to be a ConstraintLayout, or this cast throws.
      return new SidebarNewFolderBinding((ConstraintLayout) rootView, highlight, label, newIcon,
          pressed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
