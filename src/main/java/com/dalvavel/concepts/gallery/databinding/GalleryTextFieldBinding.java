/*
 * Binds the text field layout's edit view and value view. inflate puts the layout's views directly
 * into the supplied parent and then binds to that parent. The binding's root is therefore the
 * caller's container, not a view created by the layout. bind throws an exception naming the first
 * child id it cannot find.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class GalleryTextFieldBinding implements ViewBinding {
  /**
   * Here the root is whatever view was passed to bind. When the binding comes from inflate, that
   * is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editView;

  @NonNull
  public final TextView valueView;

  private GalleryTextFieldBinding(@NonNull View rootView, @NonNull EditText editView,
      @NonNull TextView valueView) {
    this.rootView = rootView;
    this.editView = editView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout needs a container to inflate into.
   */
  @NonNull
  public static GalleryTextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent. That is
    // why the next line binds parent itself.
    inflater.inflate(R.layout.gallery_text_field, parent);
    return bind(parent);
  }

  @NonNull
  public static GalleryTextFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // editView is looked up before valueView, so if both are absent the exception names editView.
    missingId: {
      id = R.id.editView;
      EditText editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.valueView;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      return new GalleryTextFieldBinding(rootView, editView, valueView);
    }
    // This is reached only after a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
