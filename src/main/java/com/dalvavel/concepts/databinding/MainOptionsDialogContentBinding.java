/*
 * Builds a typed holder for the R.layout.main_options_dialog_content tree: close and info image
 * buttons, a top-bar FrameLayout, a material TabLayout and a ConceptsViewFlipper. bind resolves
 * the five children in field order, then either builds the holder through the private constructor
 * or throws with the name of the first id not found. The inflate overloads only create the view
 * tree before handing it to bind.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;
import com.dalvavel.concepts.common.dialog.ConceptsViewFlipper;

public final class MainOptionsDialogContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  /**
   * This field is looked up by R.id.dialog_top_bar, the only id in this layout written in snake
   * case. The field name is its camel-case form.
   */
  @NonNull
  public final FrameLayout dialogTopBar;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final ConceptsViewFlipper viewSwitcher;

  /**
   * Only bind calls this constructor, after each of the five lookups has returned a view.
   */
  private MainOptionsDialogContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull FrameLayout dialogTopBar,
      @NonNull ImageButton infoBtn, @NonNull TabLayout tabBar,
      @NonNull ConceptsViewFlipper viewSwitcher) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTopBar = dialogTopBar;
    this.infoBtn = infoBtn;
    this.tabBar = tabBar;
    this.viewSwitcher = viewSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOptionsDialogContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params while attach stays false, and the root is added by hand only
   * when asked. A true attachToParent therefore needs a non-null parent.
   */
  @NonNull
  public static MainOptionsDialogContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_options_dialog_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOptionsDialogContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.closeBtn;
      // findChildViewById is generic, so the target type comes from this local variable. If the
      // view with this id is not an ImageButton, the assignment throws ClassCastException.
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_top_bar;
      FrameLayout dialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopBar == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.viewSwitcher;
      ConceptsViewFlipper viewSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, which matches the return type of getRoot. Otherwise
      // this cast throws ClassCastException after all the lookups have passed.
      return new MainOptionsDialogContentBinding((ConstraintLayout) rootView, closeBtn,
          dialogTopBar, infoBtn, tabBar, viewSwitcher);
    }
    // Example: a layout missing both tabBar and viewSwitcher breaks at tabBar. The message then
    // names only tabBar's resource, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
