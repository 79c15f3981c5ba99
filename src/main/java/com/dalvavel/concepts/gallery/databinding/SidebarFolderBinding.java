/*
 * Binds the sidebar folder row layout to typed fields. These are the highlight and pressed overlay
 * views, the projectName text field and the projectThumbnail image. inflate loads the layout and
 * passes its root to bind, which looks up each child by ID and builds the holder. If any child is
 * missing, bind throws rather than returning a partly filled binding.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.GalleryTextField;
import com.dalvavel.concepts.view.RoundedSquareImageView;

public final class SidebarFolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View highlight;

  @NonNull
  public final View pressed;

  @NonNull
  public final GalleryTextField projectName;

  @NonNull
  public final RoundedSquareImageView projectThumbnail;

  private SidebarFolderBinding(@NonNull ConstraintLayout rootView, @NonNull View highlight,
      @NonNull View pressed, @NonNull GalleryTextField projectName,
      @NonNull RoundedSquareImageView projectThumbnail) {
    this.rootView = rootView;
    this.highlight = highlight;
    this.pressed = pressed;
    this.projectName = projectName;
    this.projectThumbnail = projectThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidebarFolderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to the explicit addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sidebar_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarFolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss, and id then still holds that ID for
    // the message. For example, if highlight and pressed exist but projectName does not, the
    // exception names projectName and projectThumbnail is never searched.
    missingId: {
      id = R.id.highlight;
      View highlight = ViewBindings.findChildViewById(rootView, id);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.pressed;
      View pressed = ViewBindings.findChildViewById(rootView, id);
      if (pressed == null) {
        break missingId;
      }

      id = R.id.projectName;
      GalleryTextField projectName = ViewBindings.findChildViewById(rootView, id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.projectThumbnail;
      RoundedSquareImageView projectThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (projectThumbnail == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast fails with a ClassCastException.
      return new SidebarFolderBinding((ConstraintLayout) rootView, highlight, pressed, projectName,
          projectThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
