/*
 * Binds the search view's clear button, text box and icon to typed fields. inflate puts the
 * layout's views into a required parent and binds that parent. The binding's root is therefore the
 * caller's own view, not a separate inflated root. bind resolves the three ids in order and throws
 * an exception naming the first one it cannot find, so a returned binding never has a null field.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class SearchViewContentBinding implements ViewBinding {
  /**
   * This stores the view given to bind. After inflate, that is the parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final EditText searchBox;

  @NonNull
  public final ImageView searchIcon;

  private SearchViewContentBinding(@NonNull View rootView, @NonNull ImageButton clearButton,
      @NonNull EditText searchBox, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchBox = searchBox;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is mandatory because the layout's views are inflated into it.
   */
  @NonNull
  public static SearchViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the inflated views to parent and returns parent, so the following bind
    // searches parent's children for the three ids.
    inflater.inflate(R.layout.search_view_content, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchViewContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order clearButton, searchBox, searchIcon. For example, if only
    // searchIcon is absent, the first two succeed and the exception names searchIcon.
    missingId: {
      id = R.id.clearButton;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.searchBox;
      EditText searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as root.
      return new SearchViewContentBinding(rootView, clearButton, searchBox, searchIcon);
    }
    // This is reached only through a break. It turns the stored id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
