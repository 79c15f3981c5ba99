/*
 * Composes two nested bindings, one for an active menu state and one for an inactive state, out of
 * layouts included in a single parent. inflate attaches the layout to the caller's parent and
 * binds against it. bind finds each included root by ID and hands it to that part's own bind, so
 * failures inside an included layout are raised by the nested binding. The active part is fully
 * bound before the inactive part is looked up.
 */
package com.dalvavel.concepts.controls.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.controls.R;

public final class PickerMenuContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PickerMenuContentActiveBinding pickerMenuActive;

  @NonNull
  public final PickerMenuContentInactiveBinding pickerMenuInactive;

  private PickerMenuContentBinding(@NonNull View rootView,
      @NonNull PickerMenuContentActiveBinding pickerMenuActive,
      @NonNull PickerMenuContentInactiveBinding pickerMenuInactive) {
    this.rootView = rootView;
    this.pickerMenuActive = pickerMenuActive;
    this.pickerMenuInactive = pickerMenuInactive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerMenuContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent becomes the root that bind searches and that getRoot later returns.
    inflater.inflate(R.layout.picker_menu_content, parent);
    return bind(parent);
  }

  @NonNull
  public static PickerMenuContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pickerMenuActive;
      View pickerMenuActive = ViewBindings.findChildViewById(rootView, id);
      if (pickerMenuActive == null) {
        break missingId;
      }
      // The nested bind casts this view to LinearLayout and checks its four buttons; any missing
      // button throws from there with that button's name, before pickerMenuInactive is searched.
      PickerMenuContentActiveBinding binding_pickerMenuActive = PickerMenuContentActiveBinding.bind(pickerMenuActive);

      id = R.id.pickerMenuInactive;
      View pickerMenuInactive = ViewBindings.findChildViewById(rootView, id);
      if (pickerMenuInactive == null) {
        break missingId;
      }
      // The inactive part is bound the same way; its seven IDs are checked inside its own bind.
      PickerMenuContentInactiveBinding binding_pickerMenuInactive = PickerMenuContentInactiveBinding.bind(pickerMenuInactive);

      return new PickerMenuContentBinding(rootView, binding_pickerMenuActive, binding_pickerMenuInactive);
    }
    // Only the two include IDs can be reported here; IDs inside the included layouts are reported
    // by the nested bindings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
