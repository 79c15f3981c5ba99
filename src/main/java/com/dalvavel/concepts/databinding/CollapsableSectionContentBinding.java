/*
 * Binds the collapsable_section_content layout, whose FrameLayout root holds a collapse icon and a
 * section title. The inflate overloads inflate the layout unattached, may add it to a parent, and
 * then call bind. bind looks up the two children by id and reuses the root as
 * sectionTitleContainer. It throws a NullPointerException naming the first id not found.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class CollapsableSectionContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView collapseIcon;

  @NonNull
  public final TextView sectionTitle;

  /**
   * Refers to the same FrameLayout as rootView; it is not a separate child of the layout.
   */
  @NonNull
  public final FrameLayout sectionTitleContainer;

  private CollapsableSectionContentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView collapseIcon, @NonNull TextView sectionTitle,
      @NonNull FrameLayout sectionTitleContainer) {
    this.rootView = rootView;
    this.collapseIcon = collapseIcon;
    this.sectionTitle = sectionTitle;
    this.sectionTitleContainer = sectionTitleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsableSectionContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsableSectionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's FrameLayout, which the later casts depend
    // on. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.collapsable_section_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsableSectionContentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A missing child breaks out with id still set. For example, if sectionTitle is absent, the
    // block exits with id equal to R.id.sectionTitle.
    missingId: {
      id = R.id.collapseIcon;
      ImageView collapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (collapseIcon == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The root stands in for the title container, so no lookup is done and a failure cannot
      // point at it. A root that is not a FrameLayout throws a ClassCastException.
      FrameLayout sectionTitleContainer = (FrameLayout) rootView;

      return new CollapsableSectionContentBinding((FrameLayout) rootView, collapseIcon, sectionTitle,
          sectionTitleContainer);
    }
    // Turns the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
