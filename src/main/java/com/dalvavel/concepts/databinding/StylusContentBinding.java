/*
 * Wraps the views of the stylus settings layout so callers reach them through typed, non-null
 * fields instead of repeated id lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind resolves each required child under the root, wraps the nested button-options view
 * in its own binding, and only then calls the private constructor. A missing id stops resolution
 * at that point and throws, so a returned binding has every field set. The root view doubles as
 * mainContainer, so both references point at the same ConstraintLayout.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.common.view.SliderView;
import com.dalvavel.concepts.settings.view.SettingsSliderView;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;

/**
 * Instances come only from bind, since the constructor is private, so a caller cannot build one
 * with only some of the views.
 */
public final class StylusContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the other fields this holds a nested binding, not a view: bind finds the included view
   * by id and stores the result of DiscreteButtonOptionsBinding.bind on it.
   */
  @NonNull
  public final DiscreteButtonOptionsBinding discreteButtonOptions;

  @NonNull
  public final SwitchCompat enableArtboardDrag;

  @NonNull
  public final SwitchCompat enableHoverPreviews;

  @NonNull
  public final SwitchCompat enableStylusPressure;

  @NonNull
  public final SwitchCompat enableStylusTapAndHold;

  @NonNull
  public final SwitchCompat enableStylusTilt;

  @NonNull
  public final TextView eraserActionDescription;

  @NonNull
  public final AutoHorizontalScrollView eraserActionsScrollView;

  @NonNull
  public final SettingsSliderView eraserOpacitySlider;

  @NonNull
  public final SettingsSliderView eraserSmoothingSlider;

  @NonNull
  public final SettingsSliderView eraserThicknessSlider;

  /**
   * Same object as rootView; bind fills it from the root itself, not from a child lookup.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ConstraintLayout momentaryButtonOptions;

  @NonNull
  public final TextView pressureResponseDescription;

  @NonNull
  public final SliderView pressureResponseSlider;

  @NonNull
  public final TextView pressureResponseTitle;

  @NonNull
  public final TextView pressureResponseValue;

  @NonNull
  public final TextView settingsEraserActionTitle;

  @NonNull
  public final TextView settingsPreferencesTitle;

  @NonNull
  public final TextView stylusButtonActionDescription;

  @NonNull
  public final TextView stylusButtonActionTitle;

  @NonNull
  public final AutoHorizontalScrollView stylusButtonActionsViewScrollView;

  @NonNull
  public final SettingsSliderView stylusButtonOpacitySlider;

  @NonNull
  public final SettingsSliderView stylusButtonSmoothingSlider;

  @NonNull
  public final SettingsSliderView stylusButtonThicknessSlider;

  @NonNull
  public final FrameLayout stylusTypeSwitcher;

  /**
   * Reached only from bind after every lookup has succeeded; it just stores the references and
   * does no checking of its own.
   */
  private StylusContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull DiscreteButtonOptionsBinding discreteButtonOptions,
      @NonNull SwitchCompat enableArtboardDrag, @NonNull SwitchCompat enableHoverPreviews,
      @NonNull SwitchCompat enableStylusPressure, @NonNull SwitchCompat enableStylusTapAndHold,
      @NonNull SwitchCompat enableStylusTilt, @NonNull TextView eraserActionDescription,
      @NonNull AutoHorizontalScrollView eraserActionsScrollView,
      @NonNull SettingsSliderView eraserOpacitySlider,
      @NonNull SettingsSliderView eraserSmoothingSlider,
      @NonNull SettingsSliderView eraserThicknessSlider, @NonNull ConstraintLayout mainContainer,
      @NonNull ConstraintLayout momentaryButtonOptions,
      @NonNull TextView pressureResponseDescription, @NonNull SliderView pressureResponseSlider,
      @NonNull TextView pressureResponseTitle, @NonNull TextView pressureResponseValue,
      @NonNull TextView settingsEraserActionTitle, @NonNull TextView settingsPreferencesTitle,
      @NonNull TextView stylusButtonActionDescription, @NonNull TextView stylusButtonActionTitle,
      @NonNull AutoHorizontalScrollView stylusButtonActionsViewScrollView,
      @NonNull SettingsSliderView stylusButtonOpacitySlider,
      @NonNull SettingsSliderView stylusButtonSmoothingSlider,
      @NonNull SettingsSliderView stylusButtonThicknessSlider,
      @NonNull FrameLayout stylusTypeSwitcher) {
    this.rootView = rootView;
    this.discreteButtonOptions = discreteButtonOptions;
    this.enableArtboardDrag = enableArtboardDrag;
    this.enableHoverPreviews = enableHoverPreviews;
    this.enableStylusPressure = enableStylusPressure;
    this.enableStylusTapAndHold = enableStylusTapAndHold;
    this.enableStylusTilt = enableStylusTilt;
    this.eraserActionDescription = eraserActionDescription;
    this.eraserActionsScrollView = eraserActionsScrollView;
    this.eraserOpacitySlider = eraserOpacitySlider;
    this.eraserSmoothingSlider = eraserSmoothingSlider;
    this.eraserThicknessSlider = eraserThicknessSlider;
    this.mainContainer = mainContainer;
    this.momentaryButtonOptions = momentaryButtonOptions;
    this.pressureResponseDescription = pressureResponseDescription;
    this.pressureResponseSlider = pressureResponseSlider;
    this.pressureResponseTitle = pressureResponseTitle;
    this.pressureResponseValue = pressureResponseValue;
    this.settingsEraserActionTitle = settingsEraserActionTitle;
    this.settingsPreferencesTitle = settingsPreferencesTitle;
    this.stylusButtonActionDescription = stylusButtonActionDescription;
    this.stylusButtonActionTitle = stylusButtonActionTitle;
    this.stylusButtonActionsViewScrollView = stylusButtonActionsViewScrollView;
    this.stylusButtonOpacitySlider = stylusButtonOpacitySlider;
    this.stylusButtonSmoothingSlider = stylusButtonSmoothingSlider;
    this.stylusButtonThicknessSlider = stylusButtonThicknessSlider;
    this.stylusTypeSwitcher = stylusTypeSwitcher;
  }

  /**
   * Returns the ConstraintLayout the binding was built on, which the caller must place in a
   * container when it was inflated without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach, so the caller has to add getRoot() to a
   * container itself.
   */
  @NonNull
  public static StylusContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the view by hand; a non-null
   * parent still lets the inflater build layout params that match the parent's type. If
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static StylusContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stylus_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child below rootView in a fixed order and throws on the first one
   * absent, so the error names only that id even if others are missing too. Example: if the layout
   * lacks both enableHoverPreviews and pressureResponseSlider, id still holds
   * R.id.enableHoverPreviews when the block exits, and the message names that one.
   */
  @NonNull
  public static StylusContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup jump to the shared error code below with a single
    // break. Assigning id before each lookup is what keeps it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.discreteButtonOptions;
      View discreteButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (discreteButtonOptions == null) {
        break missingId;
      }
      // The nested binding, not the raw view found above, is what gets stored and passed to the
      // constructor.
      DiscreteButtonOptionsBinding bindingDiscreteButtonOptions = DiscreteButtonOptionsBinding.bind(discreteButtonOptions);

      id = R.id.enableArtboardDrag;
      // findChildViewById searches only beneath rootView and returns null when nothing matches.
      // Its result type is inferred from this assignment, so a view with this id but of another
      // class fails with a ClassCastException here rather than reaching the null check.
      SwitchCompat enableArtboardDrag = ViewBindings.findChildViewById(rootView, id);
      if (enableArtboardDrag == null) {
        break missingId;
      }

      id = R.id.enableHoverPreviews;
      SwitchCompat enableHoverPreviews = ViewBindings.findChildViewById(rootView, id);
      if (enableHoverPreviews == null) {
        break missingId;
      }

      id = R.id.enableStylusPressure;
      SwitchCompat enableStylusPressure = ViewBindings.findChildViewById(rootView, id);
      if (enableStylusPressure == null) {
        break missingId;
      }

      id = R.id.enableStylusTapAndHold;
      SwitchCompat enableStylusTapAndHold = ViewBindings.findChildViewById(rootView, id);
      if (enableStylusTapAndHold == null) {
        break missingId;
      }

      id = R.id.enableStylusTilt;
      SwitchCompat enableStylusTilt = ViewBindings.findChildViewById(rootView, id);
      if (enableStylusTilt == null) {
        break missingId;
      }

      id = R.id.eraserActionDescription;
      TextView eraserActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (eraserActionDescription == null) {
        break missingId;
      }

      id = R.id.eraserActionsScrollView;
      AutoHorizontalScrollView eraserActionsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (eraserActionsScrollView == null) {
        break missingId;
      }

      id = R.id.eraserOpacitySlider;
      SettingsSliderView eraserOpacitySlider = ViewBindings.findChildViewById(rootView, id);
      if (eraserOpacitySlider == null) {
        break missingId;
      }

      id = R.id.eraserSmoothingSlider;
      SettingsSliderView eraserSmoothingSlider = ViewBindings.findChildViewById(rootView, id);
      if (eraserSmoothingSlider == null) {
        break missingId;
      }

      id = R.id.eraserThicknessSlider;
      SettingsSliderView eraserThicknessSlider = ViewBindings.findChildViewById(rootView, id);
      if (eraserThicknessSlider == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the main container. This cast is
      // therefore where a root that is not a ConstraintLayout fails, with a ClassCastException
      // instead of the missing-view error.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      id = R.id.momentaryButtonOptions;
      ConstraintLayout momentaryButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (momentaryButtonOptions == null) {
        break missingId;
      }

      id = R.id.pressureResponseDescription;
      TextView pressureResponseDescription = ViewBindings.findChildViewById(rootView, id);
      if (pressureResponseDescription == null) {
        break missingId;
      }

      id = R.id.pressureResponseSlider;
      SliderView pressureResponseSlider = ViewBindings.findChildViewById(rootView, id);
      if (pressureResponseSlider == null) {
        break missingId;
      }

      id = R.id.pressureResponseTitle;
      TextView pressureResponseTitle = ViewBindings.findChildViewById(rootView, id);
      if (pressureResponseTitle == null) {
        break missingId;
      }

      id = R.id.pressureResponseValue;
      TextView pressureResponseValue = ViewBindings.findChildViewById(rootView, id);
      if (pressureResponseValue == null) {
        break missingId;
      }

      id = R.id.settingsEraserActionTitle;
      TextView settingsEraserActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsEraserActionTitle == null) {
        break missingId;
      }

      id = R.id.settingsPreferencesTitle;
      TextView settingsPreferencesTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsPreferencesTitle == null) {
        break missingId;
      }

      id = R.id.stylusButtonActionDescription;
      TextView stylusButtonActionDescription = ViewBindings.findChildViewById(rootView, id);
      if (stylusButtonActionDescription == null) {
        break missingId;
      }

      id = R.id.stylusButtonActionTitle;
      TextView stylusButtonActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (stylusButtonActionTitle == null) {
        break missingId;
      }

      id = R.id.stylusButtonActionsViewScrollView;
      AutoHorizontalScrollView stylusButtonActionsViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (stylusButtonActionsViewScrollView == null) {
        break missingId;
      }

      id = R.id.stylusButtonOpacitySlider;
      SettingsSliderView stylusButtonOpacitySlider = ViewBindings.findChildViewById(rootView, id);
      if (stylusButtonOpacitySlider == null) {
        break missingId;
      }

      id = R.id.stylusButtonSmoothingSlider;
      SettingsSliderView stylusButtonSmoothingSlider = ViewBindings.findChildViewById(rootView, id);
      if (stylusButtonSmoothingSlider == null) {
        break missingId;
      }

      id = R.id.stylusButtonThicknessSlider;
      SettingsSliderView stylusButtonThicknessSlider = ViewBindings.findChildViewById(rootView, id);
      if (stylusButtonThicknessSlider == null) {
        break missingId;
      }

      id = R.id.stylusTypeSwitcher;
      FrameLayout stylusTypeSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (stylusTypeSwitcher == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view; rootView is cast again for the root
      // field, giving the same object as mainContainer.
      return new StylusContentBinding((ConstraintLayout) rootView, bindingDiscreteButtonOptions,
          enableArtboardDrag, enableHoverPreviews, enableStylusPressure, enableStylusTapAndHold,
          enableStylusTilt, eraserActionDescription, eraserActionsScrollView, eraserOpacitySlider,
          eraserSmoothingSlider, eraserThicknessSlider, mainContainer, momentaryButtonOptions,
          pressureResponseDescription, pressureResponseSlider, pressureResponseTitle,
          pressureResponseValue, settingsEraserActionTitle, settingsPreferencesTitle,
          stylusButtonActionDescription, stylusButtonActionTitle, stylusButtonActionsViewScrollView,
          stylusButtonOpacitySlider, stylusButtonSmoothingSlider, stylusButtonThicknessSlider,
          stylusTypeSwitcher);
    }
    // Turns the numeric id left by the failed step into its resource name, so the message shows
    // the id's name from the layout instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception signals that the layout and the binding do not match; nothing in this class
    // catches it, so it reaches whoever called bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
