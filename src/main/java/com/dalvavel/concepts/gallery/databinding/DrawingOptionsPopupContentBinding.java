/*
 * Gives typed access to the drawing options popup: copy, delete, rename and share buttons, a title
 * view and a vertical LinearLayout. inflate adds the layout's views into a parent the caller must
 * supply and binds against that parent, so getRoot returns the parent passed in. bind checks the
 * six views in a fixed order and throws on the first one it cannot find.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class DrawingOptionsPopupContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button copyBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final Button renameBtn;

  @NonNull
  public final Button shareBtn;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout verticalContainer;

  private DrawingOptionsPopupContentBinding(@NonNull View rootView, @NonNull Button copyBtn,
      @NonNull Button deleteBtn, @NonNull Button renameBtn, @NonNull Button shareBtn,
      @NonNull TextView titleView, @NonNull LinearLayout verticalContainer) {
    this.rootView = rootView;
    this.copyBtn = copyBtn;
    this.deleteBtn = deleteBtn;
    this.renameBtn = renameBtn;
    this.shareBtn = shareBtn;
    this.titleView = titleView;
    this.verticalContainer = verticalContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawingOptionsPopupContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is mandatory because it receives the inflated views and becomes the binding's root; a
    // null is rejected before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches into parent, and the binding is built from parent rather
    // than from the returned view.
    inflater.inflate(R.layout.drawing_options_popup_content, parent);
    return bind(parent);
  }

  @NonNull
  public static DrawingOptionsPopupContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run copyBtn, deleteBtn, renameBtn, shareBtn, titleView, verticalContainer; if both
    // renameBtn and titleView are absent, only renameBtn is named, because the first failure exits
    // the block.
    missingId: {
      id = R.id.copyBtn;
      Button copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      Button deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.renameBtn;
      Button renameBtn = ViewBindings.findChildViewById(rootView, id);
      if (renameBtn == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      Button shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.verticalContainer;
      LinearLayout verticalContainer = ViewBindings.findChildViewById(rootView, id);
      if (verticalContainer == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any container can serve as the root.
      return new DrawingOptionsPopupContentBinding(rootView, copyBtn, deleteBtn, renameBtn, shareBtn, titleView, verticalContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
