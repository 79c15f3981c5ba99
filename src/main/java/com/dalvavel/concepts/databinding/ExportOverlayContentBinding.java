/*
 * Binds the views of the export_overlay_content layout to typed fields, so callers reach each
 * child without their own id lookups. Either inflate method builds the view tree from that layout
 * and passes its root to bind. bind looks up each required child by id in a fixed order and hands
 * the results to the private constructor. A missing child stops the lookups and ends in a
 * NullPointerException naming that id, so an instance only exists once every field holds a view.
 * The root must be a ConstraintLayout, because bind casts it to one after the lookups.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;
import com.dalvavel.concepts.view.BackButton;
import com.dalvavel.concepts.view.FadingEdgeScrollView;
import com.dalvavel.concepts.view.RadialProgressImageView;
import com.dalvavel.concepts.view.StateDrivenSwitch;

/**
 * Holds the root and one reference per required child. All fields are final and set once in the
 * constructor, so they keep pointing at the views found at bind time even if the tree is changed
 * later.
 */
public final class ExportOverlayContentBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; it is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and non-null once an instance exists, since bind refuses to build
   * one with any lookup missing, so callers can use them without null checks.
   */
  @NonNull
  public final BackButton backToExport;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout errorContainer;

  @NonNull
  public final Button exportButton;

  @NonNull
  public final TextView exportDetails;

  @NonNull
  public final TextView exportErrorText;

  @NonNull
  public final TextView exportErrorTitle;

  @NonNull
  public final TextView exportFilename;

  @NonNull
  public final TextView exportFormatDescription;

  @NonNull
  public final AutoHorizontalScrollView exportFormatScrollView;

  @NonNull
  public final TextView exportFormatTitle;

  @NonNull
  public final TextView exportOptionsDescription;

  @NonNull
  public final FadingEdgeScrollView exportOptionsScroller;

  @NonNull
  public final TextView exportOptionsTitle;

  @NonNull
  public final TextView exportOutputDetailsTitle;

  @NonNull
  public final TextView exportOutputSizeDescription;

  @NonNull
  public final RadialProgressImageView exportProgressBar;

  @NonNull
  public final ImageView exportProgressBarFailed;

  @NonNull
  public final TextView exportProgressDescription;

  @NonNull
  public final FadingEdgeScrollView exportProgressScroller;

  @NonNull
  public final TextView exportProgressText;

  @NonNull
  public final TextView exportRegionDescription;

  @NonNull
  public final AutoHorizontalScrollView exportRegionScrollView;

  @NonNull
  public final TextView exportRegionTitle;

  @NonNull
  public final TextView exportSafeDescription;

  @NonNull
  public final FlexboxLayout exportScaleContainer;

  @NonNull
  public final Button getHelpButton;

  @NonNull
  public final FrameLayout heading;

  @NonNull
  public final StateDrivenSwitch includeBackground;

  @NonNull
  public final StateDrivenSwitch includeGrid;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final StateDrivenSwitch originalPages;

  @NonNull
  public final ViewSwitcher pageFlipper;

  @NonNull
  public final TextView previewFileExtension;

  @NonNull
  public final ImageView previewFileIcon;

  @NonNull
  public final ImageView previewFrame;

  @NonNull
  public final ConstraintLayout previewFrameContainer;

  @NonNull
  public final ViewSwitcher previewImageContainer;

  @NonNull
  public final TextView proMessageView;

  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final ViewFlipper progressFlipper;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button shareButton;

  /**
   * Its type comes from the accounts view package rather than the shared view package the other
   * custom views here use, so the layout's view with this id must be that class or a subclass.
   */
  @NonNull
  public final GeneralInfoBanner successBanner;

  @NonNull
  public final ConstraintLayout successContainer;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final Button tryAgainButton;

  @NonNull
  public final StateDrivenSwitch useFilters;

  @NonNull
  public final StateDrivenSwitch visibleLayersOnly;

  @NonNull
  public final StateDrivenSwitch wireframe;

  /**
   * Private, so bind is the only way to obtain an instance; bind has already checked every
   * argument for null, and this constructor stores them without checking again.
   */
  private ExportOverlayContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackButton backToExport, @NonNull ImageButton closeBtn,
      @NonNull ConstraintLayout errorContainer, @NonNull Button exportButton,
      @NonNull TextView exportDetails, @NonNull TextView exportErrorText,
      @NonNull TextView exportErrorTitle, @NonNull TextView exportFilename,
      @NonNull TextView exportFormatDescription,
      @NonNull AutoHorizontalScrollView exportFormatScrollView,
      @NonNull TextView exportFormatTitle, @NonNull TextView exportOptionsDescription,
      @NonNull FadingEdgeScrollView exportOptionsScroller, @NonNull TextView exportOptionsTitle,
      @NonNull TextView exportOutputDetailsTitle, @NonNull TextView exportOutputSizeDescription,
      @NonNull RadialProgressImageView exportProgressBar,
      @NonNull ImageView exportProgressBarFailed, @NonNull TextView exportProgressDescription,
      @NonNull FadingEdgeScrollView exportProgressScroller, @NonNull TextView exportProgressText,
      @NonNull TextView exportRegionDescription,
      @NonNull AutoHorizontalScrollView exportRegionScrollView, @NonNull TextView exportRegionTitle,
      @NonNull TextView exportSafeDescription, @NonNull FlexboxLayout exportScaleContainer,
      @NonNull Button getHelpButton, @NonNull FrameLayout heading,
      @NonNull StateDrivenSwitch includeBackground, @NonNull StateDrivenSwitch includeGrid,
      @NonNull ImageButton infoBtn, @NonNull StateDrivenSwitch originalPages,
      @NonNull ViewSwitcher pageFlipper, @NonNull TextView previewFileExtension,
      @NonNull ImageView previewFileIcon, @NonNull ImageView previewFrame,
      @NonNull ConstraintLayout previewFrameContainer, @NonNull ViewSwitcher previewImageContainer,
      @NonNull TextView proMessageView, @NonNull ConstraintLayout progressContainer,
      @NonNull ViewFlipper progressFlipper, @NonNull Button saveButton,
      @NonNull Button shareButton, @NonNull GeneralInfoBanner successBanner,
      @NonNull ConstraintLayout successContainer, @NonNull TabLayout tabBar,
      @NonNull Button tryAgainButton, @NonNull StateDrivenSwitch useFilters,
      @NonNull StateDrivenSwitch visibleLayersOnly, @NonNull StateDrivenSwitch wireframe) {
    // Assignments follow parameter order. Adding a view means adding a field, a parameter here, a
    // lookup in bind and an argument in the same position in bind's constructor call.
    this.rootView = rootView;
    this.backToExport = backToExport;
    this.closeBtn = closeBtn;
    this.errorContainer = errorContainer;
    this.exportButton = exportButton;
    this.exportDetails = exportDetails;
    this.exportErrorText = exportErrorText;
    this.exportErrorTitle = exportErrorTitle;
    this.exportFilename = exportFilename;
    this.exportFormatDescription = exportFormatDescription;
    this.exportFormatScrollView = exportFormatScrollView;
    this.exportFormatTitle = exportFormatTitle;
    this.exportOptionsDescription = exportOptionsDescription;
    this.exportOptionsScroller = exportOptionsScroller;
    this.exportOptionsTitle = exportOptionsTitle;
    this.exportOutputDetailsTitle = exportOutputDetailsTitle;
    this.exportOutputSizeDescription = exportOutputSizeDescription;
    this.exportProgressBar = exportProgressBar;
    this.exportProgressBarFailed = exportProgressBarFailed;
    this.exportProgressDescription = exportProgressDescription;
    this.exportProgressScroller = exportProgressScroller;
    this.exportProgressText = exportProgressText;
    this.exportRegionDescription = exportRegionDescription;
    this.exportRegionScrollView = exportRegionScrollView;
    this.exportRegionTitle = exportRegionTitle;
    this.exportSafeDescription = exportSafeDescription;
    this.exportScaleContainer = exportScaleContainer;
    this.getHelpButton = getHelpButton;
    this.heading = heading;
    this.includeBackground = includeBackground;
    this.includeGrid = includeGrid;
    this.infoBtn = infoBtn;
    this.originalPages = originalPages;
    this.pageFlipper = pageFlipper;
    this.previewFileExtension = previewFileExtension;
    this.previewFileIcon = previewFileIcon;
    this.previewFrame = previewFrame;
    this.previewFrameContainer = previewFrameContainer;
    this.previewImageContainer = previewImageContainer;
    this.proMessageView = proMessageView;
    this.progressContainer = progressContainer;
    this.progressFlipper = progressFlipper;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.successBanner = successBanner;
    this.successContainer = successContainer;
    this.tabBar = tabBar;
    this.tryAgainButton = tryAgainButton;
    this.useFilters = useFilters;
    this.visibleLayersOnly = visibleLayersOnly;
    this.wireframe = wireframe;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers can
   * use ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no parent generates LayoutParams for the root's layout attributes,
   * and the root is left detached for the caller to place.
   */
  @NonNull
  public static ExportOverlayContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the null parent is never
    // dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only lets the inflater build LayoutParams for the root; attaching is
   * done separately below.
   */
  @NonNull
  public static ExportOverlayContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent. With true
    // it would return the parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.export_overlay_content, parent, false);
    // With attachToParent true and a null parent, the call below throws NullPointerException, so
    // callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      // The root is added before bind runs, so if a required view is missing, the exception comes
      // after the root is already in the parent.
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so its id lookups and its ConstraintLayout
    // cast apply to the layout's own top view.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree, not only one from inflate. rootView must hold every
   * required id below it and must be a ConstraintLayout, or this throws instead of returning.
   */
  @NonNull
  public static ExportOverlayContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block has one normal exit, the return at its end. Every other way out is a
    // break, so the code after the block runs only when a lookup returned null.
    missingId: {
      // id is set before each lookup so that, after a break, it holds the id that failed. Lookups
      // run in the order written, so with both closeBtn and wireframe missing the message names
      // closeBtn's id, and restoring that view only reveals wireframe on the next run.
      id = R.id.backToExport;
      // findChildViewById is generic, so assigning its result to BackButton is a cast. A view with
      // this id but of an unrelated class throws ClassCastException here rather than being
      // reported as missing.
      BackButton backToExport = ViewBindings.findChildViewById(rootView, id);
      if (backToExport == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      ConstraintLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.exportButton;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.exportDetails;
      TextView exportDetails = ViewBindings.findChildViewById(rootView, id);
      if (exportDetails == null) {
        break missingId;
      }

      id = R.id.exportErrorText;
      TextView exportErrorText = ViewBindings.findChildViewById(rootView, id);
      if (exportErrorText == null) {
        break missingId;
      }

      id = R.id.exportErrorTitle;
      TextView exportErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportErrorTitle == null) {
        break missingId;
      }

      id = R.id.exportFilename;
      TextView exportFilename = ViewBindings.findChildViewById(rootView, id);
      if (exportFilename == null) {
        break missingId;
      }

      id = R.id.exportFormatDescription;
      TextView exportFormatDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatDescription == null) {
        break missingId;
      }

      id = R.id.exportFormatScrollView;
      AutoHorizontalScrollView exportFormatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatScrollView == null) {
        break missingId;
      }

      id = R.id.exportFormatTitle;
      TextView exportFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportFormatTitle == null) {
        break missingId;
      }

      id = R.id.exportOptionsDescription;
      TextView exportOptionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportOptionsDescription == null) {
        break missingId;
      }

      id = R.id.exportOptionsScroller;
      FadingEdgeScrollView exportOptionsScroller = ViewBindings.findChildViewById(rootView, id);
      if (exportOptionsScroller == null) {
        break missingId;
      }

      id = R.id.exportOptionsTitle;
      TextView exportOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportOptionsTitle == null) {
        break missingId;
      }

      id = R.id.exportOutputDetailsTitle;
      TextView exportOutputDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportOutputDetailsTitle == null) {
        break missingId;
      }

      id = R.id.exportOutputSizeDescription;
      TextView exportOutputSizeDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportOutputSizeDescription == null) {
        break missingId;
      }

      // The declared type must match the class used in the layout, here a custom view; a plain
      // ImageView under this id fails the cast rather than the null check.
      id = R.id.exportProgressBar;
      RadialProgressImageView exportProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressBar == null) {
        break missingId;
      }

      id = R.id.exportProgressBarFailed;
      ImageView exportProgressBarFailed = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressBarFailed == null) {
        break missingId;
      }

      id = R.id.exportProgressDescription;
      TextView exportProgressDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressDescription == null) {
        break missingId;
      }

      id = R.id.exportProgressScroller;
      FadingEdgeScrollView exportProgressScroller = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressScroller == null) {
        break missingId;
      }

      id = R.id.exportProgressText;
      TextView exportProgressText = ViewBindings.findChildViewById(rootView, id);
      if (exportProgressText == null) {
        break missingId;
      }

      id = R.id.exportRegionDescription;
      TextView exportRegionDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportRegionDescription == null) {
        break missingId;
      }

      id = R.id.exportRegionScrollView;
      AutoHorizontalScrollView exportRegionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (exportRegionScrollView == null) {
        break missingId;
      }

      id = R.id.exportRegionTitle;
      TextView exportRegionTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportRegionTitle == null) {
        break missingId;
      }

      id = R.id.exportSafeDescription;
      TextView exportSafeDescription = ViewBindings.findChildViewById(rootView, id);
      if (exportSafeDescription == null) {
        break missingId;
      }

      id = R.id.exportScaleContainer;
      FlexboxLayout exportScaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (exportScaleContainer == null) {
        break missingId;
      }

      id = R.id.getHelpButton;
      Button getHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (getHelpButton == null) {
        break missingId;
      }

      id = R.id.heading;
      FrameLayout heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.includeBackground;
      StateDrivenSwitch includeBackground = ViewBindings.findChildViewById(rootView, id);
      if (includeBackground == null) {
        break missingId;
      }

      id = R.id.includeGrid;
      StateDrivenSwitch includeGrid = ViewBindings.findChildViewById(rootView, id);
      if (includeGrid == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      // The id is written in snake_case while the field is camelCase, so searching the layout for
      // the field name will not find this view.
      id = R.id.original_pages;
      StateDrivenSwitch originalPages = ViewBindings.findChildViewById(rootView, id);
      if (originalPages == null) {
        break missingId;
      }

      id = R.id.pageFlipper;
      // Declared as ViewSwitcher, so whatever carries this id in the layout must be a ViewSwitcher
      // or a subclass of it; the same holds for previewImageContainer below.
      ViewSwitcher pageFlipper = ViewBindings.findChildViewById(rootView, id);
      if (pageFlipper == null) {
        break missingId;
      }

      id = R.id.previewFileExtension;
      TextView previewFileExtension = ViewBindings.findChildViewById(rootView, id);
      if (previewFileExtension == null) {
        break missingId;
      }

      id = R.id.previewFileIcon;
      ImageView previewFileIcon = ViewBindings.findChildViewById(rootView, id);
      if (previewFileIcon == null) {
        break missingId;
      }

      id = R.id.previewFrame;
      ImageView previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.previewFrameContainer;
      ConstraintLayout previewFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewFrameContainer == null) {
        break missingId;
      }

      id = R.id.previewImageContainer;
      ViewSwitcher previewImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewImageContainer == null) {
        break missingId;
      }

      id = R.id.proMessageView;
      TextView proMessageView = ViewBindings.findChildViewById(rootView, id);
      if (proMessageView == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressFlipper;
      // Unlike the two ViewSwitcher lookups, this one requires a ViewFlipper, so the two kinds of
      // switching view cannot be swapped in the layout without changing the type here.
      ViewFlipper progressFlipper = ViewBindings.findChildViewById(rootView, id);
      if (progressFlipper == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      Button shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.successBanner;
      GeneralInfoBanner successBanner = ViewBindings.findChildViewById(rootView, id);
      if (successBanner == null) {
        break missingId;
      }

      id = R.id.successContainer;
      ConstraintLayout successContainer = ViewBindings.findChildViewById(rootView, id);
      if (successContainer == null) {
        break missingId;
      }

      id = R.id.tabBar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      Button tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      // Snake_case id for a camelCase field, like original_pages above; the layout uses
      // use_filters.
      id = R.id.use_filters;
      StateDrivenSwitch useFilters = ViewBindings.findChildViewById(rootView, id);
      if (useFilters == null) {
        break missingId;
      }

      // Also a snake_case id, visible_layers_only, differing in form from the field name.
      id = R.id.visible_layers_only;
      StateDrivenSwitch visibleLayersOnly = ViewBindings.findChildViewById(rootView, id);
      if (visibleLayersOnly == null) {
        break missingId;
      }

      id = R.id.wireframe;
      StateDrivenSwitch wireframe = ViewBindings.findChildViewById(rootView, id);
      if (wireframe == null) {
        break missingId;
      }

      // Reached only when all 50 lookups succeeded. The root cast happens here, so a tree whose
      // root is not a ConstraintLayout throws ClassCastException even with every child present.
      // Argument order must match the constructor; many arguments share a type, such as TextView
      // or StateDrivenSwitch, so swapping two of them still compiles but binds the wrong view to a
      // field.
      return new ExportOverlayContentBinding((ConstraintLayout) rootView, backToExport, closeBtn,
          errorContainer, exportButton, exportDetails, exportErrorText, exportErrorTitle,
          exportFilename, exportFormatDescription, exportFormatScrollView, exportFormatTitle,
          exportOptionsDescription, exportOptionsScroller, exportOptionsTitle,
          exportOutputDetailsTitle, exportOutputSizeDescription, exportProgressBar,
          exportProgressBarFailed, exportProgressDescription, exportProgressScroller,
          exportProgressText, exportRegionDescription, exportRegionScrollView, exportRegionTitle,
          exportSafeDescription, exportScaleContainer, getHelpButton, heading, includeBackground,
          includeGrid, infoBtn, originalPages, pageFlipper, previewFileExtension, previewFileIcon,
          previewFrame, previewFrameContainer, previewImageContainer, proMessageView,
          progressContainer, progressFlipper, saveButton, shareButton, successBanner,
          successContainer, tabBar, tryAgainButton, useFilters, visibleLayersOnly, wireframe);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends here with an exception, so a partly filled binding never reaches
    // the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
