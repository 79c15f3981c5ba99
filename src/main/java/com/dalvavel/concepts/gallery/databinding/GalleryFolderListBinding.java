/*
 * Binds the folder list row layout to typed view fields. The inflate overloads inflate the layout
 * and hand its root to bind. bind casts the root for the center container, then looks up the other
 * five children in order. If any of them is absent, bind throws an exception naming the first
 * missing id instead of returning a partly filled binding. The private constructor is the only
 * place the fields are set.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.FolderCollageView;

public final class GalleryFolderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This refers to the same object as rootView, since bind takes it from the root rather than from
   * a child search.
   */
  @NonNull
  public final ConstraintLayout centerContainer;

  @NonNull
  public final FolderCollageView imageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final LinearLayout textContainer;

  @NonNull
  public final FrameLayout thumbnailContainer;

  @NonNull
  public final TextView titleTextView;

  private GalleryFolderListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout centerContainer, @NonNull FolderCollageView imageView,
      @NonNull TextView subtitleTextView, @NonNull LinearLayout textContainer,
      @NonNull FrameLayout thumbnailContainer, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.centerContainer = centerContainer;
    this.imageView = imageView;
    this.subtitleTextView = subtitleTextView;
    this.textContainer = textContainer;
    this.thumbnailContainer = thumbnailContainer;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is always inflated unattached, with parent supplying only its layout params. It is
   * added to parent afterwards only when attachToParent is true, so the returned binding is the
   * same either way.
   */
  @NonNull
  public static GalleryFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFolderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block exits early through break with id holding the failing resource. Only a full pass
    // reaches the return statement.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when every child exists.
      ConstraintLayout centerContainer = (ConstraintLayout) rootView;

      id = R.id.imageView;
      FolderCollageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.thumbnailContainer;
      FrameLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailContainer == null) {
        break missingId;
      }

      // titleTextView is checked last, so when both it and imageView are missing, the message
      // names imageView.
      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new GalleryFolderListBinding((ConstraintLayout) rootView, centerContainer, imageView,
          subtitleTextView, textContainer, thumbnailContainer, titleTextView);
    }
    // Converts the int id into its resource name so the NullPointerException message identifies
    // the layout entry instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
