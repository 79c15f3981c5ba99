/*
 * Binds the context_menu_context layout, a FrameLayout root holding a single paste ImageButton.
 * The inflate overloads inflate the layout unattached, may add it to a parent, and then call bind.
 * bind exposes the root twice, as rootView and contextMenuContainer, and finds only pasteBtn by
 * id.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class ContextMenuContextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView.
   */
  @NonNull
  public final FrameLayout contextMenuContainer;

  @NonNull
  public final ImageButton pasteBtn;

  private ContextMenuContextBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contextMenuContainer, @NonNull ImageButton pasteBtn) {
    this.rootView = rootView;
    this.contextMenuContainer = contextMenuContainer;
    this.pasteBtn = pasteBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContextMenuContextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContextMenuContextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.context_menu_context, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContextMenuContextBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a FrameLayout throws a
    // ClassCastException before pasteBtn is checked.
    FrameLayout contextMenuContainer = (FrameLayout) rootView;

    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // pasteBtn is the only lookup, so a failure always reports R.id.pasteBtn.
    missingId: {
      id = R.id.pasteBtn;
      ImageButton pasteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasteBtn == null) {
        break missingId;
      }

      return new ContextMenuContextBinding((FrameLayout) rootView, contextMenuContainer, pasteBtn);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
