/*
 * Binds the sidebar section header layout to typed fields. These are a busy progress indicator, an
 * expand button, highlight and pressed views, and a section icon and name. inflate loads the
 * layout and passes its root to bind. bind searches for each of the six children by ID in turn and
 * creates the holder only when all are present. Otherwise it throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dalvavel.concepts.gallery.R;

public final class SidebarSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator busyIndicator;

  @NonNull
  public final ImageButton expandButton;

  @NonNull
  public final View highlight;

  @NonNull
  public final View pressed;

  @NonNull
  public final ImageView sectionIcon;

  @NonNull
  public final AppCompatTextView sectionName;

  private SidebarSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator busyIndicator, @NonNull ImageButton expandButton,
      @NonNull View highlight, @NonNull View pressed, @NonNull ImageView sectionIcon,
      @NonNull AppCompatTextView sectionName) {
    this.rootView = rootView;
    this.busyIndicator = busyIndicator;
    this.expandButton = expandButton;
    this.highlight = highlight;
    this.pressed = pressed;
    this.sectionIcon = sectionIcon;
    this.sectionName = sectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidebarSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root lacks container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params during inflation. Attaching is done
    // afterwards by addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sidebar_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarSectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the failing ID behind. For example,
    // if busyIndicator, expandButton and highlight are found but pressed is not, the message names
    // pressed and the remaining two are not searched.
    missingId: {
      id = R.id.busyIndicator;
      CircularProgressIndicator busyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (busyIndicator == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageButton expandButton = ViewBindings.findChildViewById(rootView, id);
      if (expandButton == null) {
        break missingId;
      }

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

      id = R.id.sectionIcon;
      ImageView sectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (sectionIcon == null) {
        break missingId;
      }

      id = R.id.sectionName;
      AppCompatTextView sectionName = ViewBindings.findChildViewById(rootView, id);
      if (sectionName == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast fails.
      return new SidebarSectionBinding((ConstraintLayout) rootView, busyIndicator, expandButton,
          highlight, pressed, sectionIcon, sectionName);
    }
    // getResourceName turns the numeric ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
