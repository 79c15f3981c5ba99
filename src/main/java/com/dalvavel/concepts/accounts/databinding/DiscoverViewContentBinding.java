/*
 * Binds the checkbox and text field that R.layout.discover_view_content places into a
 * caller-supplied parent. The parent itself becomes the binding's root, and bind resolves both
 * children by id or throws.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.accounts.R;

public final class DiscoverViewContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox discoverCheckbox;

  @NonNull
  public final EditText discoverTextField;

  private DiscoverViewContentBinding(@NonNull View rootView,
      @NonNull CheckBox discoverCheckbox, @NonNull EditText discoverTextField) {
    this.rootView = rootView;
    this.discoverCheckbox = discoverCheckbox;
    this.discoverTextField = discoverTextField;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a two-argument form exists because the layout's views must go into an existing parent.
   */
  @NonNull
  public static DiscoverViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws before inflating, because the @NonNull annotation is not enforced
    // at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views under parent. Binding parent afterwards
    // makes the lookups search everything under it, including views already present.
    inflater.inflate(R.layout.discover_view_content, parent);
    return bind(parent);
  }

  @NonNull
  public static DiscoverViewContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.discoverCheckbox;
      CheckBox discoverCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (discoverCheckbox == null) {
        break missingId;
      }

      id = R.id.discoverTextField;
      EditText discoverTextField = ViewBindings.findChildViewById(rootView, id);
      if (discoverTextField == null) {
        break missingId;
      }

      // rootView is kept uncast, so any View type works as the root here.
      return new DiscoverViewContentBinding(rootView, discoverCheckbox, discoverTextField);
    }
    // Reached only through a break, with id still holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
