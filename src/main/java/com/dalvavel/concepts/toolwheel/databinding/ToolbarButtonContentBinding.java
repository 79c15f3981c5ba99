/*
 * Gives typed access to the five views of toolbar_button_content, which are inflated straight into
 * a parent supplied by the caller. inflate adds them to that parent and binds the parent, so
 * getRoot returns the parent rather than a root of the layout's own. bind looks up toolActive,
 * toolColor, toolHover, toolIcon and toolSize in that order. It throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.dalvavel.concepts.toolwheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.toolwheel.R;

public final class ToolbarButtonContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * These are typed as plain View, so any view class with this id is accepted. The same holds for
   * toolColor and toolHover; only toolIcon and toolSize must match a subclass.
   */
  @NonNull
  public final View toolActive;

  @NonNull
  public final View toolColor;

  @NonNull
  public final View toolHover;

  @NonNull
  public final ImageView toolIcon;

  @NonNull
  public final TextView toolSize;

  private ToolbarButtonContentBinding(@NonNull View rootView, @NonNull View toolActive,
      @NonNull View toolColor, @NonNull View toolHover, @NonNull ImageView toolIcon,
      @NonNull TextView toolSize) {
    this.rootView = rootView;
    this.toolActive = toolActive;
    this.toolColor = toolColor;
    this.toolHover = toolHover;
    this.toolIcon = toolIcon;
    this.toolSize = toolSize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarButtonContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked first because it both receives the inflated views and becomes the
    // holder's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so binding parent below finds the
    // new views as its children.
    inflater.inflate(R.layout.toolbar_button_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarButtonContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if toolActive, toolColor and toolHover are found but toolIcon is not, the break
    // leaves id = R.id.toolIcon. That name goes into the exception, and toolSize is never checked.
    missingId: {
      id = R.id.toolActive;
      View toolActive = ViewBindings.findChildViewById(rootView, id);
      if (toolActive == null) {
        break missingId;
      }

      id = R.id.toolColor;
      View toolColor = ViewBindings.findChildViewById(rootView, id);
      if (toolColor == null) {
        break missingId;
      }

      id = R.id.toolHover;
      View toolHover = ViewBindings.findChildViewById(rootView, id);
      if (toolHover == null) {
        break missingId;
      }

      id = R.id.toolIcon;
      ImageView toolIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolIcon == null) {
        break missingId;
      }

      id = R.id.toolSize;
      TextView toolSize = ViewBindings.findChildViewById(rootView, id);
      if (toolSize == null) {
        break missingId;
      }

      return new ToolbarButtonContentBinding(rootView, toolActive, toolColor, toolHover, toolIcon,
          toolSize);
    }
    // The numeric id is turned into its full resource name so the failure message points at the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
