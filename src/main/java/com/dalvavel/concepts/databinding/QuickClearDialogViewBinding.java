/*
 * Wraps the quick clear dialog layout, which has a ScrollView root, and holds a typed reference to
 * each of its twelve required child views. Callers either inflate the layout through inflate or
 * pass an already inflated view to bind. inflate always inflates the layout detached and adds the
 * root to the parent only when attachToParent is true, then delegates to bind. bind looks up each
 * id in a fixed order and constructs the binding only when all twelve are found; otherwise it
 * throws NullPointerException naming the first id that is absent.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;

/**
 * View binding for the quick clear dialog layout.
 */
public final class QuickClearDialogViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ScrollView, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView clearAllImagesButton;

  @NonNull
  public final TextView clearAllLayersButton;

  @NonNull
  public final TextView clearAllMeasurementsButton;

  @NonNull
  public final TextView clearAllStrokesButton;

  @NonNull
  public final TextView clearAllTextButton;

  @NonNull
  public final TextView clearCurrentLayerButton;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final FrameLayout dialogTopBar;

  @NonNull
  public final TextView everything;

  @NonNull
  public final TextView filtered;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final TextView warning;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private QuickClearDialogViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView clearAllImagesButton, @NonNull TextView clearAllLayersButton,
      @NonNull TextView clearAllMeasurementsButton, @NonNull TextView clearAllStrokesButton,
      @NonNull TextView clearAllTextButton, @NonNull TextView clearCurrentLayerButton,
      @NonNull ImageButton closeBtn, @NonNull FrameLayout dialogTopBar,
      @NonNull TextView everything, @NonNull TextView filtered, @NonNull TabLayout tabBar,
      @NonNull TextView warning) {
    this.rootView = rootView;
    this.clearAllImagesButton = clearAllImagesButton;
    this.clearAllLayersButton = clearAllLayersButton;
    this.clearAllMeasurementsButton = clearAllMeasurementsButton;
    this.clearAllStrokesButton = clearAllStrokesButton;
    this.clearAllTextButton = clearAllTextButton;
    this.clearCurrentLayerButton = clearCurrentLayerButton;
    this.closeBtn = closeBtn;
    this.dialogTopBar = dialogTopBar;
    this.everything = everything;
    this.filtered = filtered;
    this.tabBar = tabBar;
    this.warning = warning;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickClearDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params are not generated from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickClearDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, so the inflater returns the layout
    // root rather than the parent; the root is then added by hand below.
    View root = inflater.inflate(R.layout.quick_clear_dialog_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickClearDialogViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below, with id still
    // holding the id that failed; the success path returns from inside the block, so the code
    // after it runs only on failure.
    missingId: {
      // Ids are checked in this order and only the first failure is reported; if closeBtn were
      // absent, the six TextViews before it would be found, id would be R.id.closeBtn, and the
      // message would name that id.
      id = R.id.clearAllImagesButton;
      TextView clearAllImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllImagesButton == null) {
        break missingId;
      }

      id = R.id.clearAllLayersButton;
      TextView clearAllLayersButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllLayersButton == null) {
        break missingId;
      }

      id = R.id.clearAllMeasurementsButton;
      TextView clearAllMeasurementsButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllMeasurementsButton == null) {
        break missingId;
      }

      id = R.id.clearAllStrokesButton;
      TextView clearAllStrokesButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllStrokesButton == null) {
        break missingId;
      }

      id = R.id.clearAllTextButton;
      TextView clearAllTextButton = ViewBindings.findChildViewById(rootView, id);
      if (clearAllTextButton == null) {
        break missingId;
      }

      id = R.id.clearCurrentLayerButton;
      TextView clearCurrentLayerButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCurrentLayerButton == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_top_bar;
      FrameLayout dialogTopBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopBar == null) {
        break missingId;
      }

      id = R.id.everything;
      TextView everything = ViewBindings.findChildViewById(rootView, id);
      if (everything == null) {
        break missingId;
      }

      id = R.id.filtered;
      TextView filtered = ViewBindings.findChildViewById(rootView, id);
      if (filtered == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = ViewBindings.findChildViewById(rootView, id);
      if (warning == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a missing child is reported before
      // a wrong root type is detected.
      return new QuickClearDialogViewBinding((ScrollView) rootView, clearAllImagesButton,
          clearAllLayersButton, clearAllMeasurementsButton, clearAllStrokesButton,
          clearAllTextButton, clearCurrentLayerButton, closeBtn, dialogTopBar, everything, filtered,
          tabBar, warning);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
