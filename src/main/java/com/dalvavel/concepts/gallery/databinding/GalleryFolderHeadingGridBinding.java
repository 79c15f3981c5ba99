/*
 * Holds typed references to the views of the grid folder heading layout, so callers look each one
 * up only once. Both inflate overloads create the layout and pass its root to bind. bind resolves
 * each child id in a fixed order and either returns a filled binding or throws an exception naming
 * the first id it could not find. Every field is final and is set only by the private constructor,
 * so a binding always reflects the one view tree it was built from.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.FolderTitleButton;
import com.dalvavel.concepts.gallery.view.GalleryTextField;

public final class GalleryFolderHeadingGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final GalleryTextField descriptionTextView;

  /**
   * This is the same object as the root view, because bind assigns the cast root here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout folderHeading;

  @NonNull
  public final FolderTitleButton groupButton;

  @NonNull
  public final TextView metaDataTextView;

  @NonNull
  public final GalleryTextField projectNameTextView;

  @NonNull
  public final FolderTitleButton sortButton;

  private GalleryFolderHeadingGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier buttonsBarrier, @NonNull GalleryTextField descriptionTextView,
      @NonNull ConstraintLayout folderHeading, @NonNull FolderTitleButton groupButton,
      @NonNull TextView metaDataTextView, @NonNull GalleryTextField projectNameTextView,
      @NonNull FolderTitleButton sortButton) {
    this.rootView = rootView;
    this.buttonsBarrier = buttonsBarrier;
    this.descriptionTextView = descriptionTextView;
    this.folderHeading = folderHeading;
    this.groupButton = groupButton;
    this.metaDataTextView = metaDataTextView;
    this.projectNameTextView = projectNameTextView;
    this.sortButton = sortButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static GalleryFolderHeadingGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFolderHeadingGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent, while the attachment itself is left to the addView call below.
    View root = inflater.inflate(R.layout.gallery_folder_heading_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFolderHeadingGridBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Before each search the id is stored in id, so after a break the code below the block knows
    // which view was missing. For example, if buttonsBarrier and descriptionTextView are found but
    // groupButton is not, the message names groupButton's resource.
    missingId: {
      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      GalleryTextField descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The heading container is the root itself, so no lookup is needed; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout folderHeading = (ConstraintLayout) rootView;

      id = R.id.groupButton;
      FolderTitleButton groupButton = ViewBindings.findChildViewById(rootView, id);
      if (groupButton == null) {
        break missingId;
      }

      id = R.id.metaDataTextView;
      TextView metaDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (metaDataTextView == null) {
        break missingId;
      }

      id = R.id.projectNameTextView;
      GalleryTextField projectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (projectNameTextView == null) {
        break missingId;
      }

      id = R.id.sortButton;
      FolderTitleButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      return new GalleryFolderHeadingGridBinding((ConstraintLayout) rootView, buttonsBarrier,
          descriptionTextView, folderHeading, groupButton, metaDataTextView, projectNameTextView,
          sortButton);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
