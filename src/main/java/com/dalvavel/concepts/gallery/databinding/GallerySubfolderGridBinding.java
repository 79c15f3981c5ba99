/*
 * Gives typed access to the views of the subfolder grid item layout, whose root is a
 * GalleryProjectItemView. The inflate overloads produce the root and call bind. bind finds four
 * children in a fixed order and throws an exception naming the first id that is absent. Only when
 * all four are present does it cast the root and build the binding.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.FolderCollageView;
import com.dalvavel.concepts.gallery.view.GalleryProjectItemView;
import com.dalvavel.concepts.gallery.view.GalleryTextField;

public final class GallerySubfolderGridBinding implements ViewBinding {
  /**
   * Unlike the layouts with a ConstraintLayout root, this root type means getRoot returns the item
   * view directly, without a cast at the call site.
   */
  @NonNull
  private final GalleryProjectItemView rootView;

  @NonNull
  public final FolderCollageView imageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView supportingIcon;

  @NonNull
  public final GalleryTextField titleTextView;

  private GallerySubfolderGridBinding(@NonNull GalleryProjectItemView rootView,
      @NonNull FolderCollageView imageView, @NonNull TextView subtitleTextView,
      @NonNull ImageView supportingIcon, @NonNull GalleryTextField titleTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitleTextView = subtitleTextView;
    this.supportingIcon = supportingIcon;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public GalleryProjectItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySubfolderGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySubfolderGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached, using parent only for layout params, and is
    // added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.gallery_subfolder_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySubfolderGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are tried in the order imageView, subtitleTextView, supportingIcon, titleTextView.
    // For example, if only supportingIcon and titleTextView are missing, the exception names
    // supportingIcon.
    missingId: {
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

      id = R.id.supportingIcon;
      ImageView supportingIcon = ViewBindings.findChildViewById(rootView, id);
      if (supportingIcon == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      GalleryTextField titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast is deferred until all lookups pass, so a missing child is reported before a
      // wrong root type.
      return new GallerySubfolderGridBinding((GalleryProjectItemView) rootView, imageView,
          subtitleTextView, supportingIcon, titleTextView);
    }
    // This point is reached only after a break. The resource name makes the message point at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
