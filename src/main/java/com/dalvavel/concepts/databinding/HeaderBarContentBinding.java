/*
 * Holds typed references to the header bar's child views, so callers can reach them without
 * repeated id lookups. inflate adds the header_bar_content layout straight into a caller's parent
 * and then hands that parent to bind, so the parent itself becomes the root. bind looks up each
 * required id under the root in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. Only when all are found does it build the instance through the
 * private constructor. The fields are final, so one instance reflects the view tree as it stood at
 * bind time.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.controls.view.MeasurementsStatusBarView;
import com.dalvavel.concepts.gallery.HeaderSearchView;
import com.dalvavel.concepts.view.ControlsToggles;
import com.dalvavel.concepts.view.HeaderAccountButton;
import com.dalvavel.concepts.view.HeaderBarButton;
import com.dalvavel.concepts.view.HeaderButtonsLinearContainerView;
import com.dalvavel.concepts.view.HeaderButtonsView;
import com.dalvavel.concepts.view.HeaderDrawingTitle;

/**
 * Instances come only from inflate or bind, because the constructor is private. Each public field
 * is set once and never reassigned, so a view replaced in the tree later is not picked up here.
 */
public final class HeaderBarContentBinding implements ViewBinding {
  /**
   * The view passed to bind. When the binding was created by inflate, this is the caller's parent,
   * not a view from the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final HeaderAccountButton accountButton;

  @NonNull
  public final ImageButton accountIconButton;

  @NonNull
  public final ImageButton accountPhotoButton;

  @NonNull
  public final ImageButton backupButton;

  @NonNull
  public final HeaderButtonsView buttonsContainer;

  @NonNull
  public final HeaderButtonsLinearContainerView buttonsList;

  @NonNull
  public final ControlsToggles controlsToggles;

  @NonNull
  public final View divider;

  @NonNull
  public final HeaderDrawingTitle drawingName;

  @NonNull
  public final ImageButton ellipsisButton;

  @NonNull
  public final HeaderBarButton exportButton;

  @NonNull
  public final HeaderBarButton fullScreenModeButton;

  @NonNull
  public final HeaderBarButton helpButton;

  @NonNull
  public final HeaderBarButton importButton;

  @NonNull
  public final HeaderBarButton layersButton;

  @NonNull
  public final MeasurementsStatusBarView measurementsStatusBarView;

  @NonNull
  public final ImageButton navigationButton;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final HeaderBarButton objectsButton;

  @NonNull
  public final HeaderBarButton precisionButton;

  @NonNull
  public final TextView proButton;

  @NonNull
  public final HeaderSearchView searchView;

  @NonNull
  public final HeaderBarButton settingsButton;

  @NonNull
  public final TextView sideBarToggle;

  @NonNull
  public final LinearLayout topLeftContainer;

  /**
   * Only bind calls this, and only after checking that every argument was found, which is what
   * backs the NonNull markers on the fields.
   */
  private HeaderBarContentBinding(@NonNull View rootView, @NonNull HeaderAccountButton accountButton,
      @NonNull ImageButton accountIconButton, @NonNull ImageButton accountPhotoButton,
      @NonNull ImageButton backupButton, @NonNull HeaderButtonsView buttonsContainer,
      @NonNull HeaderButtonsLinearContainerView buttonsList,
      @NonNull ControlsToggles controlsToggles, @NonNull View divider,
      @NonNull HeaderDrawingTitle drawingName, @NonNull ImageButton ellipsisButton,
      @NonNull HeaderBarButton exportButton, @NonNull HeaderBarButton fullScreenModeButton,
      @NonNull HeaderBarButton helpButton, @NonNull HeaderBarButton importButton,
      @NonNull HeaderBarButton layersButton,
      @NonNull MeasurementsStatusBarView measurementsStatusBarView,
      @NonNull ImageButton navigationButton, @NonNull LinearLayout navigationContainer,
      @NonNull HeaderBarButton objectsButton, @NonNull HeaderBarButton precisionButton,
      @NonNull TextView proButton, @NonNull HeaderSearchView searchView,
      @NonNull HeaderBarButton settingsButton, @NonNull TextView sideBarToggle,
      @NonNull LinearLayout topLeftContainer) {
    // These are plain assignments in parameter order. With this long positional list, swapping two
    // arguments of the same type, such as two HeaderBarButton values, still compiles and binds the
    // wrong view.
    this.rootView = rootView;
    this.accountButton = accountButton;
    this.accountIconButton = accountIconButton;
    this.accountPhotoButton = accountPhotoButton;
    this.backupButton = backupButton;
    this.buttonsContainer = buttonsContainer;
    this.buttonsList = buttonsList;
    this.controlsToggles = controlsToggles;
    this.divider = divider;
    this.drawingName = drawingName;
    this.ellipsisButton = ellipsisButton;
    this.exportButton = exportButton;
    this.fullScreenModeButton = fullScreenModeButton;
    this.helpButton = helpButton;
    this.importButton = importButton;
    this.layersButton = layersButton;
    this.measurementsStatusBarView = measurementsStatusBarView;
    this.navigationButton = navigationButton;
    this.navigationContainer = navigationContainer;
    this.objectsButton = objectsButton;
    this.precisionButton = precisionButton;
    this.proButton = proButton;
    this.searchView = searchView;
    this.settingsButton = settingsButton;
    this.sideBarToggle = sideBarToggle;
    this.topLeftContainer = topLeftContainer;
  }

  /**
   * Returns whatever view bind was given. For a binding from inflate, this is the parent passed
   * in, which may also hold views that are not from this layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Takes no attachToParent flag, because the layout is always added into parent. A parent is
   * therefore required, and there is no detached variant here.
   */
  @NonNull
  public static HeaderBarContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull marker is only a hint to tools. This check turns a null parent into an immediate
    // exception named parent, instead of a failure deeper in the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no third argument, LayoutInflater attaches the inflated views to
    // parent, so they exist under parent before bind searches it. The return value is ignored
    // because bind works from parent.
    inflater.inflate(R.layout.header_bar_content, parent);
    // Binding parent rather than an inflated root means the ids are searched among all of parent's
    // children in order. An earlier child of parent carrying one of these ids would therefore be
    // found instead of this layout's view.
    return bind(parent);
  }

  /**
   * Accepts any view that already holds this layout's views below it, for example one inflated
   * elsewhere. It does not inflate anything itself.
   */
  @NonNull
  public static HeaderBarContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // The labeled block works as a forward jump: any break skips the constructor call and lands on
    // the error path below. A partly found set of views never yields an instance.
    missingId: {
      // Each step assigns id before the lookup, which lets the error path report exactly the first
      // missing view. Moving the assignment after the lookup would report the previous id instead.
      id = R.id.accountButton;
      // The lookup searches the children of rootView and their descendants, not rootView itself,
      // and yields null if rootView is not a ViewGroup. Passing a plain View therefore fails here,
      // on accountButton. The result is cast to the declared type on assignment, so a view with
      // this id but another class throws ClassCastException rather than breaking out.
      HeaderAccountButton accountButton = ViewBindings.findChildViewById(rootView, id);
      if (accountButton == null) {
        break missingId;
      }

      id = R.id.accountIconButton;
      ImageButton accountIconButton = ViewBindings.findChildViewById(rootView, id);
      if (accountIconButton == null) {
        break missingId;
      }

      id = R.id.accountPhotoButton;
      ImageButton accountPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (accountPhotoButton == null) {
        break missingId;
      }

      id = R.id.backupButton;
      ImageButton backupButton = ViewBindings.findChildViewById(rootView, id);
      if (backupButton == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      HeaderButtonsView buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsList;
      HeaderButtonsLinearContainerView buttonsList = ViewBindings.findChildViewById(rootView, id);
      if (buttonsList == null) {
        break missingId;
      }

      id = R.id.controlsToggles;
      ControlsToggles controlsToggles = ViewBindings.findChildViewById(rootView, id);
      if (controlsToggles == null) {
        break missingId;
      }

      id = R.id.divider;
      // Typed as plain View, so any view class carrying this id satisfies the check.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.drawingName;
      HeaderDrawingTitle drawingName = ViewBindings.findChildViewById(rootView, id);
      if (drawingName == null) {
        break missingId;
      }

      id = R.id.ellipsisButton;
      ImageButton ellipsisButton = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisButton == null) {
        break missingId;
      }

      id = R.id.exportButton;
      HeaderBarButton exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.fullScreenModeButton;
      HeaderBarButton fullScreenModeButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenModeButton == null) {
        break missingId;
      }

      id = R.id.helpButton;
      HeaderBarButton helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.importButton;
      HeaderBarButton importButton = ViewBindings.findChildViewById(rootView, id);
      if (importButton == null) {
        break missingId;
      }

      id = R.id.layersButton;
      HeaderBarButton layersButton = ViewBindings.findChildViewById(rootView, id);
      if (layersButton == null) {
        break missingId;
      }

      // This is the only lookup here whose id name differs from its field name, so a search by the
      // field name will not find the id.
      id = R.id.measurements_status_bar_view;
      MeasurementsStatusBarView measurementsStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (measurementsStatusBarView == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      ImageButton navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.navigationContainer;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.objectsButton;
      HeaderBarButton objectsButton = ViewBindings.findChildViewById(rootView, id);
      if (objectsButton == null) {
        break missingId;
      }

      id = R.id.precisionButton;
      HeaderBarButton precisionButton = ViewBindings.findChildViewById(rootView, id);
      if (precisionButton == null) {
        break missingId;
      }

      id = R.id.proButton;
      TextView proButton = ViewBindings.findChildViewById(rootView, id);
      if (proButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      HeaderSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      HeaderBarButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.sideBarToggle;
      TextView sideBarToggle = ViewBindings.findChildViewById(rootView, id);
      if (sideBarToggle == null) {
        break missingId;
      }

      id = R.id.topLeftContainer;
      LinearLayout topLeftContainer = ViewBindings.findChildViewById(rootView, id);
      if (topLeftContainer == null) {
        break missingId;
      }

      // Reached only when all the lookups above succeeded. The arguments follow the constructor's
      // order exactly.
      return new HeaderBarContentBinding(rootView, accountButton, accountIconButton,
          accountPhotoButton, backupButton, buttonsContainer, buttonsList, controlsToggles, divider,
          drawingName, ellipsisButton, exportButton, fullScreenModeButton, helpButton, importButton,
          layersButton, measurementsStatusBarView, navigationButton, navigationContainer,
          objectsButton, precisionButton, proButton, searchView, settingsButton, sideBarToggle,
          topLeftContainer);
    }
    // getResourceName gives the full name for the id. For example, a missing drawingName yields a
    // name of the form package:id/drawingName.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException signals that a required view is absent from the tree. Only the
    // first missing id is reported, so fixing it may reveal the next one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
