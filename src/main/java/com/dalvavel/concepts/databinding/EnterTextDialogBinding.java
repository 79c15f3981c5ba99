/*
 * Binds the views of the enter_text_dialog layout into an existing parent rather than into a root
 * of its own. inflate requires a parent, adds the layout's contents to it, and then binds the
 * parent itself, so rootView is whatever container the caller gave. bind looks up eight children
 * by id in a fixed order: two LinearLayouts, three ImageButtons, an EditText, a FrameLayout and a
 * NotificationView. It throws on the first one missing, so a built instance always has every field
 * set.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.NotificationView;

public final class EnterTextDialogBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageButton duplicateBtn;

  @NonNull
  public final EditText labelField;

  @NonNull
  public final FrameLayout labelFieldContainer;

  @NonNull
  public final ImageButton lockBtn;

  @NonNull
  public final NotificationView notification;

  private EnterTextDialogBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull LinearLayout content,
      @NonNull ImageButton deleteBtn, @NonNull ImageButton duplicateBtn,
      @NonNull EditText labelField, @NonNull FrameLayout labelFieldContainer,
      @NonNull ImageButton lockBtn, @NonNull NotificationView notification) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.content = content;
    this.deleteBtn = deleteBtn;
    this.duplicateBtn = duplicateBtn;
    this.labelField = labelField;
    this.labelFieldContainer = labelFieldContainer;
    this.lockBtn = lockBtn;
    this.notification = notification;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, and no attach flag: the contents are always attached.
   */
  @NonNull
  public static EnterTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message "parent" at once, before any inflation, when parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the lookups that follow
    // search the parent for them.
    inflater.inflate(R.layout.enter_text_dialog, parent);
    // The parent, not the inflate result, becomes the root of the binding.
    return bind(parent);
  }

  @NonNull
  public static EnterTextDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Order sets which id is reported: if both buttonsContainer and lockBtn are missing, the
      // break happens at buttonsContainer and lockBtn is never searched.
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.duplicateBtn;
      ImageButton duplicateBtn = ViewBindings.findChildViewById(rootView, id);
      if (duplicateBtn == null) {
        break missingId;
      }

      id = R.id.labelField;
      EditText labelField = ViewBindings.findChildViewById(rootView, id);
      if (labelField == null) {
        break missingId;
      }

      id = R.id.labelFieldContainer;
      FrameLayout labelFieldContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelFieldContainer == null) {
        break missingId;
      }

      id = R.id.lockBtn;
      ImageButton lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.notification;
      // NotificationView is checked last, so any failure earlier exits before this lookup.
      NotificationView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // rootView is passed uncast, so unlike the other bindings any View type is accepted as the
      // root.
      return new EnterTextDialogBinding(rootView, buttonsContainer, content, deleteBtn, duplicateBtn,
          labelField, labelFieldContainer, lockBtn, notification);
    }
    // Only reached through a break; the int id becomes a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
