/*
 * Binds the snap options popup layout to typed fields, so callers can reach its switches,
 * scrollers, info button and titles without their own findViewById calls. Both inflate overloads
 * build the view tree from the snap_options_popup_content layout and pass it to bind. bind looks
 * up each required child by id, stops at the first one that is absent and throws, and otherwise
 * hands every view to the private constructor. The resulting object only holds references; it
 * keeps no other state and changes nothing on the views.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;

public final class SnapOptionsPopupContentBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. Its type comes from the cast in bind, so the
   * inflated layout's top view has to be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The five SwitchCompat fields below are the popup's toggles. Each is set once in the
   * constructor and never reassigned, so a binding always points at the views of the one tree it
   * was built from.
   */
  @NonNull
  public final SwitchCompat activeLayerOnlyDrawing;

  @NonNull
  public final SwitchCompat activeLayerOnlyEditing;

  @NonNull
  public final SwitchCompat allowTracebackToggle;

  @NonNull
  public final SwitchCompat allowTurnsToggle;

  @NonNull
  public final SwitchCompat autocompleteToggle;

  @NonNull
  public final AutoHorizontalScrollView drawingOptionsScroller;

  @NonNull
  public final AutoHorizontalScrollView editingOptionsScroller;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TextView overlayTitle;

  @NonNull
  public final TextView snapWhileDrawingTitle;

  @NonNull
  public final TextView snapWhileEditingTitle;

  /**
   * Private, so bind is the only way to create a binding; each field has already passed a null
   * check by the time it is stored.
   */
  private SnapOptionsPopupContentBinding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat activeLayerOnlyDrawing, @NonNull SwitchCompat activeLayerOnlyEditing,
      @NonNull SwitchCompat allowTracebackToggle, @NonNull SwitchCompat allowTurnsToggle,
      @NonNull SwitchCompat autocompleteToggle,
      @NonNull AutoHorizontalScrollView drawingOptionsScroller,
      @NonNull AutoHorizontalScrollView editingOptionsScroller, @NonNull ImageButton infoBtn,
      @NonNull TextView overlayTitle, @NonNull TextView snapWhileDrawingTitle,
      @NonNull TextView snapWhileEditingTitle) {
    this.rootView = rootView;
    this.activeLayerOnlyDrawing = activeLayerOnlyDrawing;
    this.activeLayerOnlyEditing = activeLayerOnlyEditing;
    this.allowTracebackToggle = allowTracebackToggle;
    this.allowTurnsToggle = allowTurnsToggle;
    this.autocompleteToggle = autocompleteToggle;
    this.drawingOptionsScroller = drawingOptionsScroller;
    this.editingOptionsScroller = editingOptionsScroller;
    this.infoBtn = infoBtn;
    this.overlayTitle = overlayTitle;
    this.snapWhileDrawingTitle = snapWhileDrawingTitle;
    this.snapWhileEditingTitle = snapWhileEditingTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SnapOptionsPopupContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnapOptionsPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when the caller asked to attach. Here the parent only
    // supplies layout parameters and the explicit addView below does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.snap_options_popup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnapOptionsPopupContentBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it holds the id of the first
    // view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path after it, and
    // reaching the return at its end means all eleven views were found. Lookups run in field
    // order, so with both activeLayerOnlyDrawing and infoBtn absent, the error names
    // activeLayerOnlyDrawing.
    missingId: {
      id = R.id.activeLayerOnlyDrawing;
      SwitchCompat activeLayerOnlyDrawing = ViewBindings.findChildViewById(rootView, id);
      if (activeLayerOnlyDrawing == null) {
        break missingId;
      }

      id = R.id.activeLayerOnlyEditing;
      SwitchCompat activeLayerOnlyEditing = ViewBindings.findChildViewById(rootView, id);
      if (activeLayerOnlyEditing == null) {
        break missingId;
      }

      id = R.id.allowTracebackToggle;
      SwitchCompat allowTracebackToggle = ViewBindings.findChildViewById(rootView, id);
      if (allowTracebackToggle == null) {
        break missingId;
      }

      id = R.id.allowTurnsToggle;
      SwitchCompat allowTurnsToggle = ViewBindings.findChildViewById(rootView, id);
      if (allowTurnsToggle == null) {
        break missingId;
      }

      id = R.id.autocompleteToggle;
      SwitchCompat autocompleteToggle = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteToggle == null) {
        break missingId;
      }

      id = R.id.drawingOptionsScroller;
      AutoHorizontalScrollView drawingOptionsScroller = ViewBindings.findChildViewById(rootView, id);
      if (drawingOptionsScroller == null) {
        break missingId;
      }

      id = R.id.editingOptionsScroller;
      AutoHorizontalScrollView editingOptionsScroller = ViewBindings.findChildViewById(rootView, id);
      if (editingOptionsScroller == null) {
        break missingId;
      }

      id = R.id.infoBtn;
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.overlayTitle;
      TextView overlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitle == null) {
        break missingId;
      }

      id = R.id.snapWhileDrawingTitle;
      TextView snapWhileDrawingTitle = ViewBindings.findChildViewById(rootView, id);
      if (snapWhileDrawingTitle == null) {
        break missingId;
      }

      id = R.id.snapWhileEditingTitle;
      TextView snapWhileEditingTitle = ViewBindings.findChildViewById(rootView, id);
      if (snapWhileEditingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView, and it is checked only
      // after all children have been found.
      return new SnapOptionsPopupContentBinding((ScrollView) rootView, activeLayerOnlyDrawing,
          activeLayerOnlyEditing, allowTracebackToggle, allowTurnsToggle, autocompleteToggle,
          drawingOptionsScroller, editingOptionsScroller, infoBtn, overlayTitle,
          snapWhileDrawingTitle, snapWhileEditingTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/entryName, for a
    // readable message. This runs only when a required view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
