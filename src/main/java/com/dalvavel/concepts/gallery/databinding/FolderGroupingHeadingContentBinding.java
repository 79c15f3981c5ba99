/*
 * Binds the folder grouping heading, made of a collapse icon, a heading container and a
 * GalleryTextField title, by inflating the layout into a parent the caller must supply and then
 * resolving each view beneath that parent. getRoot returns the parent itself, and bind throws on
 * the first of the three IDs it cannot resolve.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;
import com.dalvavel.concepts.gallery.view.GalleryTextField;

public final class FolderGroupingHeadingContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final LinearLayout headingContainer;

  @NonNull
  public final GalleryTextField headingTitle;

  private FolderGroupingHeadingContentBinding(@NonNull View rootView,
      @NonNull ImageView collapseIcon, @NonNull LinearLayout headingContainer,
      @NonNull GalleryTextField headingTitle) {
    this.rootView = rootView;
    this.collapseIcon = collapseIcon;
    this.headingContainer = headingContainer;
    this.headingTitle = headingTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderGroupingHeadingContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views become children of parent here, so any views already in parent stay alongside them
    // and bind searches all of parent's children.
    inflater.inflate(R.layout.folder_grouping_heading_content, parent);
    return bind(parent);
  }

  @NonNull
  public static FolderGroupingHeadingContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collapseIcon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.headingContainer;
      LinearLayout headingContainer = ViewBindings.findChildViewById(rootView, id);
      if (headingContainer == null) {
        break missingId;
      }

      id = R.id.headingTitle;
      // The lookup result is assigned to GalleryTextField with no type check, so a view of another
      // type with this ID throws ClassCastException instead of the missing-ID error.
      GalleryTextField headingTitle = ViewBindings.findChildViewById(rootView, id);
      if (headingTitle == null) {
        break missingId;
      }

      return new FolderGroupingHeadingContentBinding(rootView, collapseIcon, headingContainer, headingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
