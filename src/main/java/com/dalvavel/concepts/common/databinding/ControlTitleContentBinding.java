/*
 * Gives typed access to the icon and title views that control_title_content adds into an existing
 * parent. The parent itself becomes the binding's root, so inflate requires one and throws for
 * null.
 */
package com.dalvavel.concepts.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.common.R;

public final class ControlTitleContentBinding implements ViewBinding {
  private final @NonNull View rootView;

  public final @NonNull ImageView icon;

  public final @NonNull TextView title;

  private ControlTitleContentBinding(@NonNull View rootView,
      @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull ControlTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, and bind then searches parent for
    // them.
    inflater.inflate(R.layout.control_title_content, parent);
    return bind(parent);
  }

  /**
   * bind accepts any view that has icon and title somewhere beneath it, looked up in that order.
   */
  public static @NonNull ControlTitleContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied, so a root of any view type works.
      return new ControlTitleContentBinding(rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
