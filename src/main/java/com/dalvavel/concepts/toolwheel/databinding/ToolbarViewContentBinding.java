/*
 * Gives typed access to the views of toolbar_view_content, which are inflated straight into a
 * parent supplied by the caller. The holder carries undo and redo ImageViews, a ScrollView, a
 * ToolBarButtonListView and a ToolBarButtonOptionsView. inflate adds the layout to the parent and
 * binds the parent, so getRoot returns that parent. bind finds the five children in a fixed order
 * and throws a NullPointerException naming the first missing id.
 */
package com.dalvavel.concepts.toolwheel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.toolwheel.R;
import com.dalvavel.concepts.toolwheel.view.ToolBarButtonListView;
import com.dalvavel.concepts.toolwheel.view.ToolBarButtonOptionsView;

public final class ToolbarViewContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null for any holder that bind
   * returns.
   */
  @NonNull
  public final ImageView redoButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolBarButtonListView toolbarButtonList;

  @NonNull
  public final ToolBarButtonOptionsView toolbarButtonOptions;

  @NonNull
  public final ImageView undoButton;

  private ToolbarViewContentBinding(@NonNull View rootView, @NonNull ImageView redoButton,
      @NonNull ScrollView scrollView, @NonNull ToolBarButtonListView toolbarButtonList,
      @NonNull ToolBarButtonOptionsView toolbarButtonOptions, @NonNull ImageView undoButton) {
    this.rootView = rootView;
    this.redoButton = redoButton;
    this.scrollView = scrollView;
    this.toolbarButtonList = toolbarButtonList;
    this.toolbarButtonOptions = toolbarButtonOptions;
    this.undoButton = undoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked before inflating because it receives the views and becomes the
    // holder's root. A null parent therefore has nothing to attach to or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the bind call below
    // searches parent for them.
    inflater.inflate(R.layout.toolbar_view_content, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolbarViewContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is redoButton, scrollView, toolbarButtonList, toolbarButtonOptions,
    // undoButton. For example, if the first three are found but toolbarButtonOptions is not, the
    // break leaves id = R.id.toolbarButtonOptions and undoButton is never checked.
    missingId: {
      id = R.id.redoButton;
      ImageView redoButton = ViewBindings.findChildViewById(rootView, id);
      if (redoButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarButtonList;
      ToolBarButtonListView toolbarButtonList = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonList == null) {
        break missingId;
      }

      id = R.id.toolbarButtonOptions;
      ToolBarButtonOptionsView toolbarButtonOptions = ViewBindings.findChildViewById(rootView, id);
      if (toolbarButtonOptions == null) {
        break missingId;
      }

      id = R.id.undoButton;
      ImageView undoButton = ViewBindings.findChildViewById(rootView, id);
      if (undoButton == null) {
        break missingId;
      }

      return new ToolbarViewContentBinding(rootView, redoButton, scrollView, toolbarButtonList,
          toolbarButtonOptions, undoButton);
    }
    // getResourceName turns the failing numeric id into its full resource name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
