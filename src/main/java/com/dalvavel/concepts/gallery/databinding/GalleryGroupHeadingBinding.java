/*
 * Binds a layout whose root view is itself the group heading, so there are no child lookups at
 * all. bind checks the root for null and casts it, and both stored references point to that one
 * view.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.FolderGroupingHeading;

public final class GalleryGroupHeadingBinding implements ViewBinding {
  @NonNull
  private final FolderGroupingHeading rootView;

  /**
   * This is the same instance that getRoot returns.
   */
  @NonNull
  public final FolderGroupingHeading groupHeading;

  private GalleryGroupHeadingBinding(@NonNull FolderGroupingHeading rootView,
      @NonNull FolderGroupingHeading groupHeading) {
    this.rootView = rootView;
    this.groupHeading = groupHeading;
  }

  @Override
  @NonNull
  public FolderGroupingHeading getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryGroupHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryGroupHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached with parent only as the layout-params source, then added to
    // parent when attachToParent asks for it.
    View root = inflater.inflate(R.layout.gallery_group_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryGroupHeadingBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure path apart from the cast: a null root fails here
    // with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This throws ClassCastException if the inflated root is not a FolderGroupingHeading.
    FolderGroupingHeading groupHeading = (FolderGroupingHeading) rootView;

    return new GalleryGroupHeadingBinding((FolderGroupingHeading) rootView, groupHeading);
  }
}
