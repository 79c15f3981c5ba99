/*
 * Binds the layer_options_popup_content layout to typed fields: a ConstraintLayout root holding a
 * HorizontalScrollView, a LinearLayout, ten image buttons, an OpacitySliderView and two text
 * views. The inflate overloads inflate the layout and hand its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only when every lookup succeeds.
 * After construction, callers read views straight from the public fields, and no lookup is
 * repeated.
 */
package com.dalvavel.concepts.layers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.layers.R;
import com.dalvavel.concepts.layers.view.OpacitySliderView;

public final class LayerOptionsPopupContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final HorizontalScrollView buttonsContainer;

  /**
   * This is the same object as the root view: bind fills it by casting rootView rather than by an
   * id lookup, so it never refers to a separate child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton copyBtn;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageButton focusBtn;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final ImageButton labelBtn;

  @NonNull
  public final ImageButton lockBtn;

  @NonNull
  public final ImageButton mergeBtn;

  @NonNull
  public final OpacitySliderView opacitySlider;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final ImageButton selectBtn;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ImageButton unfocusBtn;

  /**
   * The constructor is private so instances come only from bind, which has already checked every
   * child argument against null.
   */
  private LayerOptionsPopupContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttons, @NonNull HorizontalScrollView buttonsContainer,
      @NonNull ConstraintLayout container, @NonNull ImageButton copyBtn,
      @NonNull ImageButton deleteBtn, @NonNull ImageButton focusBtn, @NonNull ImageButton infoBtn,
      @NonNull ImageButton labelBtn, @NonNull ImageButton lockBtn, @NonNull ImageButton mergeBtn,
      @NonNull OpacitySliderView opacitySlider, @NonNull TextView overlayTitle,
      @NonNull TextView percentText, @NonNull ImageButton selectBtn,
      @NonNull ImageButton settingsButton, @NonNull ImageButton unfocusBtn) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.buttonsContainer = buttonsContainer;
    this.container = container;
    this.copyBtn = copyBtn;
    this.deleteBtn = deleteBtn;
    this.focusBtn = focusBtn;
    this.infoBtn = infoBtn;
    this.labelBtn = labelBtn;
    this.lockBtn = lockBtn;
    this.mergeBtn = mergeBtn;
    this.opacitySlider = opacitySlider;
    this.overlayTitle = overlayTitle;
    this.percentText = percentText;
    this.selectBtn = selectBtn;
    this.settingsButton = settingsButton;
    this.unfocusBtn = unfocusBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayerOptionsPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // This is a shortcut for inflating with no parent and no attaching, so the caller must add
    // getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayerOptionsPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layer_options_popup_content, parent, false);
    // When attachToParent is set, the root is added to parent before binding; bind itself does not
    // depend on the view being attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayerOptionsPopupContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first null breaks out, so later views are never searched.
    // For example, if buttons and buttonsContainer are found but copyBtn is not, id is
    // R.id.copyBtn when the block exits and the message names copyBtn.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      HorizontalScrollView buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // There is no lookup here: the root fills the container field, so this step cannot break
      // out, and id keeps the previous identifier until the next assignment.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.copyBtn;
      ImageButton copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.focusBtn;
      ImageButton focusBtn = ViewBindings.findChildViewById(rootView, id);
      if (focusBtn == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.labelBtn;
      ImageButton labelBtn = ViewBindings.findChildViewById(rootView, id);
      if (labelBtn == null) {
        break missingId;
      }

      id = R.id.lockBtn;
      ImageButton lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.mergeBtn;
      ImageButton mergeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mergeBtn == null) {
        break missingId;
      }

      id = R.id.opacitySlider;
      OpacitySliderView opacitySlider = ViewBindings.findChildViewById(rootView, id);
      if (opacitySlider == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.percentText;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      ImageButton selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.unfocusBtn;
      ImageButton unfocusBtn = ViewBindings.findChildViewById(rootView, id);
      if (unfocusBtn == null) {
        break missingId;
      }

      // Only reached after all fourteen child lookups returned views, so every field handed to the
      // constructor is non-null. The root is cast to ConstraintLayout again here, and both casts
      // throw ClassCastException if the root is another type.
      return new LayerOptionsPopupContentBinding((ConstraintLayout) rootView, buttons,
          buttonsContainer, container, copyBtn, deleteBtn, focusBtn, infoBtn, labelBtn, lockBtn,
          mergeBtn, opacitySlider, overlayTitle, percentText, selectBtn, settingsButton, unfocusBtn
          );
    }
    // getResourceName turns the integer id into its package:type/name form, so the error reads as
    // the fixed prefix followed by, for example, the copyBtn resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
