/*
 * Wraps the up-navigation layout, whose only tracked child is a text view. The inflate overloads
 * create the layout and pass the root to bind, which finds that child or throws an exception
 * naming its id. The root is cast to ConstraintLayout when the binding is built.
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

public final class GalleryFolderUpNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is non-null in every binding, because bind throws instead of constructing a binding
   * when the view is absent.
   */
  @NonNull
  public final TextView folderUp;

  private GalleryFolderUpNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView folderUp) {
    this.rootView = rootView;
    this.folderUp = folderUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFolderUpNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFolderUpNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment waits for the explicit addView
    // call.
    View root = inflater.inflate(R.layout.gallery_folder_up_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFolderUpNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With a single lookup, a break here can only mean folderUp is missing, so id always holds
    // R.id.folderUp at the throw.
    missingId: {
      id = R.id.folderUp;
      TextView folderUp = ViewBindings.findChildViewById(rootView, id);
      if (folderUp == null) {
        break missingId;
      }

      // The cast happens only after the child lookup succeeds, so a wrong root type is reported as
      // ClassCastException, not as a missing view.
      return new GalleryFolderUpNavigationBinding((ConstraintLayout) rootView, folderUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
