/*
 * Binds the pdf_picker_content layout to typed fields: a LinearLayout root holding a close button,
 * a gesture-intercepting container, a header frame, a RecyclerView and a title text. Inflation
 * goes through inflate into bind, which resolves the five child IDs in order and builds the
 * instance only when all of them exist. A missing child ends bind with an exception naming its ID,
 * so a partly bound instance is never returned.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.pdf.GestureInterceptContainer;

public final class PdfPickerContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  /**
   * Typed as GestureInterceptContainer, so the layout must declare that class, or a subclass,
   * under the ID container, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GestureInterceptContainer container;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  private PdfPickerContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull GestureInterceptContainer container,
      @NonNull FrameLayout headerContainer, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.headerContainer = headerContainer;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPickerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPickerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params; attaching is done separately below and also needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pdf_picker_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPickerContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it names the child that was not found.
    missingId: {
      // The layout IDs close_button and title_text use underscores, while the matching fields use
      // camel case.
      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.container;
      GestureInterceptContainer container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new PdfPickerContentBinding((LinearLayout) rootView, closeButton, container,
          headerContainer, recyclerView, titleText);
    }
    // For example, if recyclerView is absent, id equals R.id.recyclerView and the message ends
    // with the resource name id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
