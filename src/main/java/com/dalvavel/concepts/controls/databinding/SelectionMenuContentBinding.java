/*
 * Binds a selection menu of twelve image buttons and one plain separator view, inflated into a
 * caller's parent. inflate attaches the layout to the parent and binds against that parent, so the
 * parent is the root held and returned by getRoot. bind resolves thirteen IDs in a fixed
 * alphabetical order, each lookup updating id before it runs, and builds the holder only when
 * every view is found. The first missing ID stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;

public final class SelectionMenuContentBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, not a view from the
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton attachBtn;

  @NonNull
  public final ImageButton copyBtn;

  @NonNull
  public final ImageButton deleteBtn;

  /**
   * The only reference typed as a plain View; every other field is an ImageButton.
   */
  @NonNull
  public final View flipBreak;

  @NonNull
  public final ImageButton flipHorzBtn;

  @NonNull
  public final ImageButton flipVertBtn;

  @NonNull
  public final ImageButton groupBtn;

  @NonNull
  public final ImageButton imageInfoBtn;

  @NonNull
  public final ImageButton lockBtn;

  @NonNull
  public final ImageButton pagesBtn;

  @NonNull
  public final ImageButton searchBtn;

  @NonNull
  public final ImageButton textBtn;

  @NonNull
  public final ImageButton transparencyBtn;

  private SelectionMenuContentBinding(@NonNull View rootView, @NonNull ImageButton attachBtn,
      @NonNull ImageButton copyBtn, @NonNull ImageButton deleteBtn, @NonNull View flipBreak,
      @NonNull ImageButton flipHorzBtn, @NonNull ImageButton flipVertBtn,
      @NonNull ImageButton groupBtn, @NonNull ImageButton imageInfoBtn,
      @NonNull ImageButton lockBtn, @NonNull ImageButton pagesBtn, @NonNull ImageButton searchBtn,
      @NonNull ImageButton textBtn, @NonNull ImageButton transparencyBtn) {
    this.rootView = rootView;
    this.attachBtn = attachBtn;
    this.copyBtn = copyBtn;
    this.deleteBtn = deleteBtn;
    this.flipBreak = flipBreak;
    this.flipHorzBtn = flipHorzBtn;
    this.flipVertBtn = flipVertBtn;
    this.groupBtn = groupBtn;
    this.imageInfoBtn = imageInfoBtn;
    this.lockBtn = lockBtn;
    this.pagesBtn = pagesBtn;
    this.searchBtn = searchBtn;
    this.textBtn = textBtn;
    this.transparencyBtn = transparencyBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectionMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named message, since without a parent the inflated views
    // would have nowhere to go and bind would have no root to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to the parent at inflate time is what lets bind find the new views under the
    // parent.
    inflater.inflate(R.layout.selection_menu_content, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectionMenuContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups follow alphabetical ID order, so attachBtn is checked first and
      // transparencyBtn last; a layout missing several IDs reports the one earliest in this order.
      id = R.id.attachBtn;
      // The result type comes from the variable, so a view of another class under an ImageButton
      // ID throws a ClassCastException rather than breaking to the error below.
      ImageButton attachBtn = ViewBindings.findChildViewById(rootView, id);
      if (attachBtn == null) {
        break missingId;
      }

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

      id = R.id.flipBreak;
      // Any view class is accepted under flipBreak, so a change to its type in the layout needs no
      // change here.
      View flipBreak = ViewBindings.findChildViewById(rootView, id);
      if (flipBreak == null) {
        break missingId;
      }

      id = R.id.flipHorzBtn;
      ImageButton flipHorzBtn = ViewBindings.findChildViewById(rootView, id);
      if (flipHorzBtn == null) {
        break missingId;
      }

      id = R.id.flipVertBtn;
      ImageButton flipVertBtn = ViewBindings.findChildViewById(rootView, id);
      if (flipVertBtn == null) {
        break missingId;
      }

      id = R.id.groupBtn;
      ImageButton groupBtn = ViewBindings.findChildViewById(rootView, id);
      if (groupBtn == null) {
        break missingId;
      }

      id = R.id.imageInfoBtn;
      ImageButton imageInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageInfoBtn == null) {
        break missingId;
      }

      id = R.id.lockBtn;
      ImageButton lockBtn = ViewBindings.findChildViewById(rootView, id);
      if (lockBtn == null) {
        break missingId;
      }

      id = R.id.pagesBtn;
      ImageButton pagesBtn = ViewBindings.findChildViewById(rootView, id);
      if (pagesBtn == null) {
        break missingId;
      }

      id = R.id.searchBtn;
      ImageButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.textBtn;
      ImageButton textBtn = ViewBindings.findChildViewById(rootView, id);
      if (textBtn == null) {
        break missingId;
      }

      id = R.id.transparencyBtn;
      ImageButton transparencyBtn = ViewBindings.findChildViewById(rootView, id);
      if (transparencyBtn == null) {
        break missingId;
      }

      // Arguments match the constructor's parameter order, which follows the lookup order; a
      // mismatch between two ImageButton positions would still compile, so keep the orders
      // aligned.
      return new SelectionMenuContentBinding(rootView, attachBtn, copyBtn, deleteBtn, flipBreak,
          flipHorzBtn, flipVertBtn, groupBtn, imageInfoBtn, lockBtn, pagesBtn, searchBtn, textBtn,
          transparencyBtn);
    }
    // For example, if every lookup succeeds up to groupBtn and imageInfoBtn is absent, id still
    // holds R.id.imageInfoBtn and the message gives that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
