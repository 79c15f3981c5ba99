/*
 * Holds typed references to the views of the gestures_content layout, whose root is a LinearLayout
 * holding sliders, switches, horizontal scroll views and text labels. Both inflate methods inflate
 * the layout and pass its root to bind. bind looks up each view by id beneath that root and casts
 * it to the declared field type. At the first view it cannot find, bind throws a
 * NullPointerException that names that id. Only when every lookup succeeds does bind call the
 * private constructor, which stores the root and each view in final fields that callers then read
 * directly or through getRoot.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.common.view.SliderView;
import com.dalvavel.concepts.settings.view.SettingsSliderView;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;

public final class GesturesContentBinding implements ViewBinding {
  /**
   * bind also passes this root as mainContainer, so both fields hold the same LinearLayout.
   */
  private final @NonNull LinearLayout rootView;

  /**
   * bind casts the looked-up view to this declared type. If the layout puts another view class
   * under this id, bind fails with a ClassCastException instead of the missing-view error.
   */
  public final @NonNull SliderView drawAndHoldDelaySlider;

  public final @NonNull TextView drawAndHoldSwitchLabel;

  public final @NonNull TextView drawAndHoldTitle;

  public final @NonNull SwitchCompat enableCanvasRotation;

  public final @NonNull SwitchCompat enableCanvasRotationSnap;

  public final @NonNull SwitchCompat enableCanvasZoom;

  public final @NonNull SwitchCompat enableCanvasZoomSnap;

  public final @NonNull SwitchCompat enableHighlightSelection;

  public final @NonNull SwitchCompat enableShapeRecognition;

  public final @NonNull SwitchCompat enableSystemDragAndDrop;

  /**
   * Declared as SettingsSliderView, unlike drawAndHoldDelaySlider and tapAndHoldDelaySlider, which
   * are SliderView. Changing the view class in the layout means changing this type with it.
   */
  public final @NonNull SettingsSliderView fingerActionThicknessSlider;

  /**
   * One of five AutoHorizontalScrollView fields. This class only stores them; filling or scrolling
   * them is left to whoever holds the binding.
   */
  public final @NonNull AutoHorizontalScrollView fingerActionsViewScrollView;

  /**
   * The three DisabledMsg labels are bound like any other TextView; nothing here sets their text
   * or visibility.
   */
  public final @NonNull TextView fourFingerTapDisabledMsg;

  public final @NonNull TextView fourFingerTapTitle;

  public final @NonNull AutoHorizontalScrollView fourFingerTapViewScrollView;

  public final @NonNull TextView settingsFingerActionTitle;

  public final @NonNull SliderView tapAndHoldDelaySlider;

  public final @NonNull TextView tapAndHoldDelayTitle;

  public final @NonNull TextView tapAndHoldTitle;

  public final @NonNull AutoHorizontalScrollView tapAndHoldViewScrollView;

  public final @NonNull TextView threeFingerTapDisabledMsg;

  public final @NonNull TextView threeFingerTapTitle;

  public final @NonNull AutoHorizontalScrollView threeFingerTapViewScrollView;

  public final @NonNull TextView twoFingerTapDisabledMsg;

  public final @NonNull TextView twoFingerTapTitle;

  public final @NonNull AutoHorizontalScrollView twoFingerTapViewScrollView;

  public final @NonNull TextView twoFingersTitle;

  /**
   * bind does not look this up by id; it fills it with the root view itself, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final LinearLayout mainContainer;

  /**
   * This field and the four below are checked last in bind, after twoFingersTitle. A missing one
   * is reported only when every earlier view was found.
   */
  @NonNull
  public final TextView drawAndHoldDelayTitle;

  @NonNull
  public final TextView drawAndHoldDelayValue;

  @NonNull
  public final TextView fingerActionDescription;

  @NonNull
  public final TextView tapAndHoldDelayValue;

  /**
   * Parameters are positional, and bind passes its locals in exactly this order. Many of them
   * share the type TextView, so swapping two arguments still compiles but stores each view in the
   * other's field.
   */
  private GesturesContentBinding(@NonNull LinearLayout rootView,
      @NonNull SliderView drawAndHoldDelaySlider,
      @NonNull TextView drawAndHoldSwitchLabel,
      @NonNull TextView drawAndHoldTitle,
      @NonNull SwitchCompat enableCanvasRotation,
      @NonNull SwitchCompat enableCanvasRotationSnap,
      @NonNull SwitchCompat enableCanvasZoom,
      @NonNull SwitchCompat enableCanvasZoomSnap,
      @NonNull SwitchCompat enableHighlightSelection,
      @NonNull SwitchCompat enableShapeRecognition,
      @NonNull SwitchCompat enableSystemDragAndDrop,
      @NonNull SettingsSliderView fingerActionThicknessSlider,
      @NonNull AutoHorizontalScrollView fingerActionsViewScrollView,
      @NonNull TextView fourFingerTapDisabledMsg,
      @NonNull TextView fourFingerTapTitle,
      @NonNull AutoHorizontalScrollView fourFingerTapViewScrollView,
      @NonNull TextView settingsFingerActionTitle,
      @NonNull SliderView tapAndHoldDelaySlider,
      @NonNull TextView tapAndHoldDelayTitle,
      @NonNull TextView tapAndHoldTitle,
      @NonNull AutoHorizontalScrollView tapAndHoldViewScrollView,
      @NonNull TextView threeFingerTapDisabledMsg,
      @NonNull TextView threeFingerTapTitle,
      @NonNull AutoHorizontalScrollView threeFingerTapViewScrollView,
      @NonNull TextView twoFingerTapDisabledMsg,
      @NonNull TextView twoFingerTapTitle,
      @NonNull AutoHorizontalScrollView twoFingerTapViewScrollView,
      @NonNull TextView twoFingersTitle, @NonNull LinearLayout mainContainer, @NonNull TextView drawAndHoldDelayTitle, @NonNull TextView drawAndHoldDelayValue, @NonNull TextView fingerActionDescription, @NonNull TextView tapAndHoldDelayValue) {
    // Each field is assigned once here and never again, so a binding always refers to the views
    // found when bind ran.
    this.rootView = rootView;
    this.drawAndHoldDelaySlider = drawAndHoldDelaySlider;
    this.drawAndHoldSwitchLabel = drawAndHoldSwitchLabel;
    this.drawAndHoldTitle = drawAndHoldTitle;
    this.enableCanvasRotation = enableCanvasRotation;
    this.enableCanvasRotationSnap = enableCanvasRotationSnap;
    this.enableCanvasZoom = enableCanvasZoom;
    this.enableCanvasZoomSnap = enableCanvasZoomSnap;
    this.enableHighlightSelection = enableHighlightSelection;
    this.enableShapeRecognition = enableShapeRecognition;
    this.enableSystemDragAndDrop = enableSystemDragAndDrop;
    this.fingerActionThicknessSlider = fingerActionThicknessSlider;
    this.fingerActionsViewScrollView = fingerActionsViewScrollView;
    this.fourFingerTapDisabledMsg = fourFingerTapDisabledMsg;
    this.fourFingerTapTitle = fourFingerTapTitle;
    this.fourFingerTapViewScrollView = fourFingerTapViewScrollView;
    this.settingsFingerActionTitle = settingsFingerActionTitle;
    this.tapAndHoldDelaySlider = tapAndHoldDelaySlider;
    this.tapAndHoldDelayTitle = tapAndHoldDelayTitle;
    this.tapAndHoldTitle = tapAndHoldTitle;
    this.tapAndHoldViewScrollView = tapAndHoldViewScrollView;
    this.threeFingerTapDisabledMsg = threeFingerTapDisabledMsg;
    this.threeFingerTapTitle = threeFingerTapTitle;
    this.threeFingerTapViewScrollView = threeFingerTapViewScrollView;
    this.twoFingerTapDisabledMsg = twoFingerTapDisabledMsg;
    this.twoFingerTapTitle = twoFingerTapTitle;
    this.twoFingerTapViewScrollView = twoFingerTapViewScrollView;
    this.twoFingersTitle = twoFingersTitle;
    this.mainContainer = mainContainer;
    this.drawAndHoldDelayTitle = drawAndHoldDelayTitle;
    this.drawAndHoldDelayValue = drawAndHoldDelayValue;
    this.fingerActionDescription = fingerActionDescription;
    this.tapAndHoldDelayValue = tapAndHoldDelayValue;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the layout root without
   * a cast.
   */
  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached, and the layout parameters on the root
   * element are not resolved against any container.
   */
  public static @NonNull GesturesContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly.
   * With a null parent and attachToParent false, this behaves like the one-argument form.
   */
  public static @NonNull GesturesContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root; parent,
    // when given, only supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.gestures_content, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so root still refers to the layout's root rather
      // than to parent.
      parent.addView(root);
    }
    // Binds the inflated root, never parent, so lookups run only inside this layout's views.
    return bind(root);
  }

  /**
   * rootView must be the layout's LinearLayout root. Each child is searched for beneath it, and
   * the root itself is cast to LinearLayout at the end.
   */
  public static @NonNull GesturesContentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the view that was
    // not found.
    int id;
    // A break out of this block skips the return and reaches the error path; the block itself
    // always ends in return.
    missingId: {
      id = R.id.drawAndHoldDelaySlider;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when no view has the id.
      SliderView drawAndHoldDelaySlider = ViewBindings.findChildViewById(rootView, id);
      if (drawAndHoldDelaySlider == null) {
        break missingId;
      }

      id = R.id.drawAndHoldSwitchLabel;
      TextView drawAndHoldSwitchLabel = ViewBindings.findChildViewById(rootView, id);
      if (drawAndHoldSwitchLabel == null) {
        break missingId;
      }

      id = R.id.drawAndHoldTitle;
      TextView drawAndHoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawAndHoldTitle == null) {
        // For example, if both drawAndHoldTitle and tapAndHoldTitle were missing, this break
        // happens first. id stays R.id.drawAndHoldTitle, and only that name appears in the
        // exception.
        break missingId;
      }

      // Seven SwitchCompat lookups follow in a row, from enableCanvasRotation to
      // enableSystemDragAndDrop. Their order here, not their order in the layout, decides which
      // missing switch is reported.
      id = R.id.enableCanvasRotation;
      SwitchCompat enableCanvasRotation = ViewBindings.findChildViewById(rootView, id);
      if (enableCanvasRotation == null) {
        break missingId;
      }

      id = R.id.enableCanvasRotationSnap;
      SwitchCompat enableCanvasRotationSnap = ViewBindings.findChildViewById(rootView, id);
      if (enableCanvasRotationSnap == null) {
        break missingId;
      }

      id = R.id.enableCanvasZoom;
      SwitchCompat enableCanvasZoom = ViewBindings.findChildViewById(rootView, id);
      if (enableCanvasZoom == null) {
        break missingId;
      }

      id = R.id.enableCanvasZoomSnap;
      SwitchCompat enableCanvasZoomSnap = ViewBindings.findChildViewById(rootView, id);
      if (enableCanvasZoomSnap == null) {
        break missingId;
      }

      id = R.id.enableHighlightSelection;
      SwitchCompat enableHighlightSelection = ViewBindings.findChildViewById(rootView, id);
      if (enableHighlightSelection == null) {
        break missingId;
      }

      id = R.id.enableShapeRecognition;
      SwitchCompat enableShapeRecognition = ViewBindings.findChildViewById(rootView, id);
      if (enableShapeRecognition == null) {
        break missingId;
      }

      id = R.id.enableSystemDragAndDrop;
      SwitchCompat enableSystemDragAndDrop = ViewBindings.findChildViewById(rootView, id);
      if (enableSystemDragAndDrop == null) {
        break missingId;
      }

      // Typed as SettingsSliderView, so this assignment casts to a different class than the
      // SliderView lookups before and after it.
      id = R.id.fingerActionThicknessSlider;
      SettingsSliderView fingerActionThicknessSlider = ViewBindings.findChildViewById(rootView, id);
      if (fingerActionThicknessSlider == null) {
        break missingId;
      }

      // First of the five AutoHorizontalScrollView lookups; the others belong to the
      // fourFingerTap, tapAndHold, threeFingerTap and twoFingerTap groups.
      id = R.id.fingerActionsViewScrollView;
      AutoHorizontalScrollView fingerActionsViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fingerActionsViewScrollView == null) {
        break missingId;
      }

      id = R.id.fourFingerTapDisabledMsg;
      TextView fourFingerTapDisabledMsg = ViewBindings.findChildViewById(rootView, id);
      if (fourFingerTapDisabledMsg == null) {
        break missingId;
      }

      id = R.id.fourFingerTapTitle;
      TextView fourFingerTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourFingerTapTitle == null) {
        break missingId;
      }

      id = R.id.fourFingerTapViewScrollView;
      AutoHorizontalScrollView fourFingerTapViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fourFingerTapViewScrollView == null) {
        break missingId;
      }

      id = R.id.settingsFingerActionTitle;
      TextView settingsFingerActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsFingerActionTitle == null) {
        break missingId;
      }

      // Like drawAndHoldDelaySlider, this is a SliderView rather than a SettingsSliderView.
      id = R.id.tapAndHoldDelaySlider;
      SliderView tapAndHoldDelaySlider = ViewBindings.findChildViewById(rootView, id);
      if (tapAndHoldDelaySlider == null) {
        break missingId;
      }

      id = R.id.tapAndHoldDelayTitle;
      TextView tapAndHoldDelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tapAndHoldDelayTitle == null) {
        break missingId;
      }

      id = R.id.tapAndHoldTitle;
      TextView tapAndHoldTitle = ViewBindings.findChildViewById(rootView, id);
      if (tapAndHoldTitle == null) {
        break missingId;
      }

      id = R.id.tapAndHoldViewScrollView;
      AutoHorizontalScrollView tapAndHoldViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (tapAndHoldViewScrollView == null) {
        break missingId;
      }

      // The four-, three- and two-finger tap groups each bind a DisabledMsg label, a title and a
      // scroll view. The four-finger group is checked before the tapAndHold views, the three- and
      // two-finger groups after them.
      id = R.id.threeFingerTapDisabledMsg;
      TextView threeFingerTapDisabledMsg = ViewBindings.findChildViewById(rootView, id);
      if (threeFingerTapDisabledMsg == null) {
        break missingId;
      }

      id = R.id.threeFingerTapTitle;
      TextView threeFingerTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (threeFingerTapTitle == null) {
        break missingId;
      }

      id = R.id.threeFingerTapViewScrollView;
      AutoHorizontalScrollView threeFingerTapViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (threeFingerTapViewScrollView == null) {
        break missingId;
      }

      id = R.id.twoFingerTapDisabledMsg;
      TextView twoFingerTapDisabledMsg = ViewBindings.findChildViewById(rootView, id);
      if (twoFingerTapDisabledMsg == null) {
        break missingId;
      }

      id = R.id.twoFingerTapTitle;
      TextView twoFingerTapTitle = ViewBindings.findChildViewById(rootView, id);
      if (twoFingerTapTitle == null) {
        break missingId;
      }

      id = R.id.twoFingerTapViewScrollView;
      AutoHorizontalScrollView twoFingerTapViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (twoFingerTapViewScrollView == null) {
        break missingId;
      }

      id = R.id.twoFingersTitle;
      TextView twoFingersTitle = ViewBindings.findChildViewById(rootView, id);
      if (twoFingersTitle == null) {
        break missingId;
      }

      // drawAndHoldDelayTitle and drawAndHoldDelayValue are looked up here, apart from the
      // drawAndHold views at the start. Their absence surfaces only after all switches, sliders
      // and tap groups were found.
      id = R.id.drawAndHoldDelayTitle;
      TextView drawAndHoldDelayTitle = ViewBindings.findChildViewById(rootView, id);
      if (drawAndHoldDelayTitle == null) {
        break missingId;
      }

      id = R.id.drawAndHoldDelayValue;
      TextView drawAndHoldDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (drawAndHoldDelayValue == null) {
        break missingId;
      }

      id = R.id.fingerActionDescription;
      TextView fingerActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (fingerActionDescription == null) {
        break missingId;
      }

      id = R.id.tapAndHoldDelayValue;
      TextView tapAndHoldDelayValue = ViewBindings.findChildViewById(rootView, id);
      if (tapAndHoldDelayValue == null) {
        break missingId;
      }

      // The root doubles as mainContainer. This cast runs only after every child was found, so a
      // root of the wrong type surfaces as a ClassCastException, not as the missing-view error.
      LinearLayout mainContainer = (LinearLayout) rootView;

      // Arguments follow the constructor's parameter order: the cast root comes first, and
      // mainContainer takes the slot after twoFingersTitle.
      return new GesturesContentBinding((LinearLayout) rootView, drawAndHoldDelaySlider, drawAndHoldSwitchLabel, drawAndHoldTitle, enableCanvasRotation, enableCanvasRotationSnap, enableCanvasZoom, enableCanvasZoomSnap, enableHighlightSelection, enableShapeRecognition, enableSystemDragAndDrop, fingerActionThicknessSlider, fingerActionsViewScrollView, fourFingerTapDisabledMsg, fourFingerTapTitle, fourFingerTapViewScrollView, settingsFingerActionTitle, tapAndHoldDelaySlider, tapAndHoldDelayTitle, tapAndHoldTitle, tapAndHoldViewScrollView, threeFingerTapDisabledMsg, threeFingerTapTitle, threeFingerTapViewScrollView, twoFingerTapDisabledMsg, twoFingerTapTitle, twoFingerTapViewScrollView, twoFingersTitle, mainContainer, drawAndHoldDelayTitle, drawAndHoldDelayValue, fingerActionDescription, tapAndHoldDelayValue);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException, so a caller that wants to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
