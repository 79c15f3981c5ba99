/*
 * Binds the two views of the drawing-title content, an image and a HeaderTitleText, to typed
 * fields. inflate adds header_drawing_title_content into the given parent and binds that parent.
 * bind checks expandIndicator and then titleText, and throws naming the first one that is absent.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.HeaderTitleText;

public final class HeaderDrawingTitleContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView expandIndicator;

  @NonNull
  public final HeaderTitleText titleText;

  private HeaderDrawingTitleContentBinding(@NonNull View rootView,
      @NonNull ImageView expandIndicator, @NonNull HeaderTitleText titleText) {
    this.rootView = rootView;
    this.expandIndicator = expandIndicator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderDrawingTitleContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Turns a null parent into an immediate, named exception, since the layout here can only be
    // added into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.header_drawing_title_content, parent);
    return bind(parent);
  }

  @NonNull
  public static HeaderDrawingTitleContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.expandIndicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      // Reached only once expandIndicator was found, so if both views are missing the message
      // names expandIndicator.
      id = R.id.titleText;
      HeaderTitleText titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Built only after both lookups succeed, so neither field is ever null.
      return new HeaderDrawingTitleContentBinding(rootView, expandIndicator, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
