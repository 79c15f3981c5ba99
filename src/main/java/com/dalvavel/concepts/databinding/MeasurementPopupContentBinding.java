/*
 * Builds a typed holder for every named view in R.layout.measurement_popup_content, whose root is
 * a ScrollView. Most children form groups by name prefix (measurement, offset, rotation, zoom,
 * flip), and each group has a ConstraintLayout section and a TextView title. The measurement,
 * rotation and zoom groups each add a MeasurementPresets view and a lock CheckBox. Four
 * ConstraintLayout Barrier helpers, an info button and an overlay title are bound as well. inflate
 * creates the tree and passes it to bind, which checks all 33 ids in a fixed order and returns a
 * fully populated holder or throws at the first gap.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.controls.view.MeasurementPresets;
import com.dalvavel.concepts.controls.view.MeasurementProperty;

public final class MeasurementPopupContentBinding implements ViewBinding {
  /**
   * bind casts the root it is given to ScrollView, so the layout's root element must stay a
   * ScrollView for binding to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Barriers are ConstraintLayout helper views, but they are bound like any other child. Each one
   * must keep its id in the layout, or bind fails even though it is not a visible control.
   */
  @NonNull
  public final Barrier angleBarrier;

  @NonNull
  public final Barrier areaBarrier;

  /**
   * The two flip buttons are AppCompatImageButton while infoBtn is a plain ImageButton. A layout
   * view of a different class fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final AppCompatImageButton flipHorzBtn;

  @NonNull
  public final ConstraintLayout flipSection;

  @NonNull
  public final TextView flipTitle;

  @NonNull
  public final AppCompatImageButton flipVertBtn;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final Barrier lengthBarrier;

  @NonNull
  public final MeasurementProperty measurementAngle;

  @NonNull
  public final MeasurementProperty measurementArea;

  @NonNull
  public final MeasurementProperty measurementHeight;

  @NonNull
  public final MeasurementProperty measurementLength;

  @NonNull
  public final MeasurementPresets measurementPresets;

  @NonNull
  public final ConstraintLayout measurementSection;

  @NonNull
  public final MeasurementProperty measurementWidth;

  /**
   * measurementsLockBtn, rotationLockBtn and zoomLockBtn are CheckBox views, so each carries its
   * own checked state.
   */
  @NonNull
  public final CheckBox measurementsLockBtn;

  @NonNull
  public final TextView measurementsTitle;

  @NonNull
  public final ConstraintLayout offsetSection;

  @NonNull
  public final TextView offsetTitle;

  /**
   * offsetX and offsetY are a MeasurementProperty pair in a section that has no presets view and
   * no lock checkbox.
   */
  @NonNull
  public final MeasurementProperty offsetX;

  @NonNull
  public final MeasurementProperty offsetY;

  /**
   * overlayTitle has no matching section field and is bound on its own.
   */
  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final MeasurementProperty rotationDegrees;

  @NonNull
  public final CheckBox rotationLockBtn;

  @NonNull
  public final MeasurementPresets rotationPresets;

  @NonNull
  public final ConstraintLayout rotationSection;

  @NonNull
  public final TextView rotationTitle;

  /**
   * widthBarrier completes the four barriers with angleBarrier, areaBarrier and lengthBarrier. It
   * sits late in the field list only because the fields follow name order.
   */
  @NonNull
  public final Barrier widthBarrier;

  @NonNull
  public final CheckBox zoomLockBtn;

  @NonNull
  public final MeasurementProperty zoomPercent;

  @NonNull
  public final MeasurementPresets zoomPresets;

  @NonNull
  public final ConstraintLayout zoomSection;

  @NonNull
  public final TextView zoomTitle;

  /**
   * All 34 parameters are assigned one to one, and their order must match the single call in bind.
   * Many neighbouring parameters share a type (MeasurementProperty, TextView, ConstraintLayout),
   * so swapping two of them would still compile but bind the wrong views.
   */
  private MeasurementPopupContentBinding(@NonNull ScrollView rootView,
      @NonNull Barrier angleBarrier, @NonNull Barrier areaBarrier,
      @NonNull AppCompatImageButton flipHorzBtn, @NonNull ConstraintLayout flipSection,
      @NonNull TextView flipTitle, @NonNull AppCompatImageButton flipVertBtn,
      @NonNull ImageButton infoBtn, @NonNull Barrier lengthBarrier,
      @NonNull MeasurementProperty measurementAngle, @NonNull MeasurementProperty measurementArea,
      @NonNull MeasurementProperty measurementHeight, @NonNull MeasurementProperty measurementLength,
      @NonNull MeasurementPresets measurementPresets, @NonNull ConstraintLayout measurementSection,
      @NonNull MeasurementProperty measurementWidth, @NonNull CheckBox measurementsLockBtn,
      @NonNull TextView measurementsTitle, @NonNull ConstraintLayout offsetSection,
      @NonNull TextView offsetTitle, @NonNull MeasurementProperty offsetX,
      @NonNull MeasurementProperty offsetY, @NonNull TextView overlayTitle,
      @NonNull MeasurementProperty rotationDegrees, @NonNull CheckBox rotationLockBtn,
      @NonNull MeasurementPresets rotationPresets, @NonNull ConstraintLayout rotationSection,
      @NonNull TextView rotationTitle, @NonNull Barrier widthBarrier, @NonNull CheckBox zoomLockBtn,
      @NonNull MeasurementProperty zoomPercent, @NonNull MeasurementPresets zoomPresets,
      @NonNull ConstraintLayout zoomSection, @NonNull TextView zoomTitle) {
    this.rootView = rootView;
    this.angleBarrier = angleBarrier;
    this.areaBarrier = areaBarrier;
    this.flipHorzBtn = flipHorzBtn;
    this.flipSection = flipSection;
    this.flipTitle = flipTitle;
    this.flipVertBtn = flipVertBtn;
    this.infoBtn = infoBtn;
    this.lengthBarrier = lengthBarrier;
    this.measurementAngle = measurementAngle;
    this.measurementArea = measurementArea;
    this.measurementHeight = measurementHeight;
    this.measurementLength = measurementLength;
    this.measurementPresets = measurementPresets;
    this.measurementSection = measurementSection;
    this.measurementWidth = measurementWidth;
    this.measurementsLockBtn = measurementsLockBtn;
    this.measurementsTitle = measurementsTitle;
    this.offsetSection = offsetSection;
    this.offsetTitle = offsetTitle;
    this.offsetX = offsetX;
    this.offsetY = offsetY;
    this.overlayTitle = overlayTitle;
    this.rotationDegrees = rotationDegrees;
    this.rotationLockBtn = rotationLockBtn;
    this.rotationPresets = rotationPresets;
    this.rotationSection = rotationSection;
    this.rotationTitle = rotationTitle;
    this.widthBarrier = widthBarrier;
    this.zoomLockBtn = zoomLockBtn;
    this.zoomPercent = zoomPercent;
    this.zoomPresets = zoomPresets;
    this.zoomSection = zoomSection;
    this.zoomTitle = zoomTitle;
  }

  /**
   * The return type is narrowed from ViewBinding's View to ScrollView, so callers get the scroll
   * container without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets default layout params and is left detached for the caller to
   * place.
   */
  @NonNull
  public static MeasurementPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater, and attaching is a separate step
   * driven by the flag. A true attachToParent requires a non-null parent.
   */
  @NonNull
  public static MeasurementPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.measurement_popup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one returned by inflate, as long as
   * its root is a ScrollView.
   */
  @NonNull
  public static MeasurementPopupContentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups follow the field order, which sorts names by code point. For example,
      // measurementWidth precedes measurementsLockBtn because uppercase sorts first. This order
      // only decides which id appears in the error when several views are missing.
      id = R.id.angleBarrier;
      Barrier angleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (angleBarrier == null) {
        break missingId;
      }

      id = R.id.areaBarrier;
      Barrier areaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (areaBarrier == null) {
        break missingId;
      }

      id = R.id.flipHorzBtn;
      AppCompatImageButton flipHorzBtn = ViewBindings.findChildViewById(rootView, id);
      if (flipHorzBtn == null) {
        break missingId;
      }

      id = R.id.flipSection;
      ConstraintLayout flipSection = ViewBindings.findChildViewById(rootView, id);
      if (flipSection == null) {
        break missingId;
      }

      id = R.id.flipTitle;
      TextView flipTitle = ViewBindings.findChildViewById(rootView, id);
      if (flipTitle == null) {
        break missingId;
      }

      id = R.id.flipVertBtn;
      AppCompatImageButton flipVertBtn = ViewBindings.findChildViewById(rootView, id);
      if (flipVertBtn == null) {
        break missingId;
      }

      // R.id.infoBtn is a single app-wide id also used by another layout's binding. The lookup is
      // scoped to rootView, so it finds only the info button inside this tree.
      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.lengthBarrier;
      Barrier lengthBarrier = ViewBindings.findChildViewById(rootView, id);
      if (lengthBarrier == null) {
        break missingId;
      }

      id = R.id.measurementAngle;
      MeasurementProperty measurementAngle = ViewBindings.findChildViewById(rootView, id);
      if (measurementAngle == null) {
        break missingId;
      }

      id = R.id.measurementArea;
      MeasurementProperty measurementArea = ViewBindings.findChildViewById(rootView, id);
      if (measurementArea == null) {
        break missingId;
      }

      id = R.id.measurementHeight;
      MeasurementProperty measurementHeight = ViewBindings.findChildViewById(rootView, id);
      if (measurementHeight == null) {
        break missingId;
      }

      id = R.id.measurementLength;
      MeasurementProperty measurementLength = ViewBindings.findChildViewById(rootView, id);
      if (measurementLength == null) {
        break missingId;
      }

      id = R.id.measurementPresets;
      MeasurementPresets measurementPresets = ViewBindings.findChildViewById(rootView, id);
      if (measurementPresets == null) {
        break missingId;
      }

      id = R.id.measurementSection;
      ConstraintLayout measurementSection = ViewBindings.findChildViewById(rootView, id);
      if (measurementSection == null) {
        break missingId;
      }

      id = R.id.measurementWidth;
      MeasurementProperty measurementWidth = ViewBindings.findChildViewById(rootView, id);
      if (measurementWidth == null) {
        break missingId;
      }

      id = R.id.measurementsLockBtn;
      CheckBox measurementsLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (measurementsLockBtn == null) {
        break missingId;
      }

      id = R.id.measurementsTitle;
      TextView measurementsTitle = ViewBindings.findChildViewById(rootView, id);
      if (measurementsTitle == null) {
        break missingId;
      }

      id = R.id.offsetSection;
      ConstraintLayout offsetSection = ViewBindings.findChildViewById(rootView, id);
      if (offsetSection == null) {
        break missingId;
      }

      id = R.id.offsetTitle;
      TextView offsetTitle = ViewBindings.findChildViewById(rootView, id);
      if (offsetTitle == null) {
        break missingId;
      }

      id = R.id.offsetX;
      MeasurementProperty offsetX = ViewBindings.findChildViewById(rootView, id);
      if (offsetX == null) {
        break missingId;
      }

      id = R.id.offsetY;
      MeasurementProperty offsetY = ViewBindings.findChildViewById(rootView, id);
      if (offsetY == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.rotationDegrees;
      MeasurementProperty rotationDegrees = ViewBindings.findChildViewById(rootView, id);
      if (rotationDegrees == null) {
        break missingId;
      }

      id = R.id.rotationLockBtn;
      CheckBox rotationLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (rotationLockBtn == null) {
        break missingId;
      }

      id = R.id.rotationPresets;
      MeasurementPresets rotationPresets = ViewBindings.findChildViewById(rootView, id);
      if (rotationPresets == null) {
        break missingId;
      }

      id = R.id.rotationSection;
      ConstraintLayout rotationSection = ViewBindings.findChildViewById(rootView, id);
      if (rotationSection == null) {
        break missingId;
      }

      id = R.id.rotationTitle;
      TextView rotationTitle = ViewBindings.findChildViewById(rootView, id);
      if (rotationTitle == null) {
        break missingId;
      }

      id = R.id.widthBarrier;
      Barrier widthBarrier = ViewBindings.findChildViewById(rootView, id);
      if (widthBarrier == null) {
        break missingId;
      }

      id = R.id.zoomLockBtn;
      CheckBox zoomLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomLockBtn == null) {
        break missingId;
      }

      id = R.id.zoomPercent;
      MeasurementProperty zoomPercent = ViewBindings.findChildViewById(rootView, id);
      if (zoomPercent == null) {
        break missingId;
      }

      id = R.id.zoomPresets;
      MeasurementPresets zoomPresets = ViewBindings.findChildViewById(rootView, id);
      if (zoomPresets == null) {
        break missingId;
      }

      id = R.id.zoomSection;
      ConstraintLayout zoomSection = ViewBindings.findChildViewById(rootView, id);
      if (zoomSection == null) {
        break missingId;
      }

      id = R.id.zoomTitle;
      TextView zoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoomTitle == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all 33 lookups succeed. A root of another type
      // throws ClassCastException instead of the missing-view error.
      return new MeasurementPopupContentBinding((ScrollView) rootView, angleBarrier, areaBarrier,
          flipHorzBtn, flipSection, flipTitle, flipVertBtn, infoBtn, lengthBarrier,
          measurementAngle, measurementArea, measurementHeight, measurementLength, measurementPresets,
          measurementSection, measurementWidth, measurementsLockBtn, measurementsTitle, offsetSection,
          offsetTitle, offsetX, offsetY, overlayTitle, rotationDegrees, rotationLockBtn,
          rotationPresets, rotationSection, rotationTitle, widthBarrier, zoomLockBtn, zoomPercent,
          zoomPresets, zoomSection, zoomTitle);
    }
    // id holds the value assigned just before the break, which is the first missing view. Example:
    // a layout lacking flipTitle and zoomTitle passes angleBarrier through flipSection, breaks at
    // flipTitle, and reports flipTitle's resource name. zoomTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
