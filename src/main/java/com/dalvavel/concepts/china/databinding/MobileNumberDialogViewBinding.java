/*
 * Gives typed access to the mobile number dialog layout: a LinearLayout root and the mobileNumber
 * EditText. Both inflate overloads end in bind, which returns the binding only when the EditText
 * is found under the given root.
 */
package com.dalvavel.concepts.china.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.china.R;

public final class MobileNumberDialogViewBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull EditText mobileNumber;

  private MobileNumberDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText mobileNumber) {
    this.rootView = rootView;
    this.mobileNumber = mobileNumber;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull MobileNumberDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull MobileNumberDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the returned view is the layout's
    // root, not the parent, yet it still gets the parent's layout params.
    View root = inflater.inflate(R.layout.mobile_number_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull MobileNumberDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing mobileNumber leaves the block and throws NullPointerException carrying the id's
    // resource name.
    missingId: {
      id = R.id.mobileNumber;
      EditText mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MobileNumberDialogViewBinding((LinearLayout) rootView, mobileNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
