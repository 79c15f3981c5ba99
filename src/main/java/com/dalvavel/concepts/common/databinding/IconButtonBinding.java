/*
 * Gives typed access to the icon ImageView and message TextView that icon_button adds into a
 * caller's parent; that parent becomes the binding's root, so inflate requires one.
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

public final class IconButtonBinding implements ViewBinding {
  private final @NonNull View rootView;

  public final @NonNull ImageView icon;

  public final @NonNull TextView message;

  private IconButtonBinding(@NonNull View rootView,
      @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
  }

  @Override
  public @NonNull View getRoot() {
    return rootView;
  }

  public static @NonNull IconButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Views are attached to parent during inflation, which is why bind searches parent rather than
    // a returned root.
    inflater.inflate(R.layout.icon_button, parent);
    return bind(parent);
  }

  /**
   * Any view can be bound if icon and then message are found beneath it; the first missing one is
   * named in a NullPointerException.
   */
  public static @NonNull IconButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root is stored uncast, so a parent of any ViewGroup type works.
      return new IconButtonBinding(rootView, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
