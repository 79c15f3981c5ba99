/*
 * Binds the slider, title and value views that R.layout.settings_slider_content places inside a
 * caller-supplied parent. The parent itself becomes the binding's root. inflate adds the layout's
 * views into that parent and then binds the parent, while bind can also be used alone on any
 * parent that already holds those three ids.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.common.view.SliderView;

public final class SettingsSliderContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SliderView slider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private SettingsSliderContentBinding(@NonNull View rootView, @NonNull SliderView slider,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.slider = slider;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSliderContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent from being passed, so this throws a
    // NullPointerException naming the parameter before inflation begins.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached directly under parent. That is why parent, and not the inflated
    // result, is handed to bind, and why getRoot returns the caller's own view group.
    inflater.inflate(R.layout.settings_slider_content, parent);
    return bind(parent);
  }

  @NonNull
  public static SettingsSliderContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.slider;
      SliderView slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // Unlike the other bindings, no cast is applied, so the root may be any View that contains
      // the three ids.
      return new SettingsSliderContentBinding(rootView, slider, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
