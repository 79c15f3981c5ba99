/*
 * Binds an image, a tick image and a title text from the interests_view layout. inflate adds the
 * layout straight into a required parent and then binds that parent. bind looks up image, tick and
 * title in that order and throws naming the first missing one. Only when all three are found does
 * it return an instance.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class InterestsViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass.
   * Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView tick;

  @NonNull
  public final TextView title;

  private InterestsViewBinding(@NonNull View rootView, @NonNull AppCompatImageView image,
      @NonNull ImageView tick, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.tick = tick;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InterestsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views go into parent, and parent becomes the root, so getRoot returns the
    // caller's own container.
    inflater.inflate(R.layout.interests_view, parent);
    return bind(parent);
  }

  @NonNull
  public static InterestsViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tick;
      ImageView tick = ViewBindings.findChildViewById(rootView, id);
      if (tick == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after image, tick and title were all found, so none of the fields is null.
      return new InterestsViewBinding(rootView, image, tick, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
