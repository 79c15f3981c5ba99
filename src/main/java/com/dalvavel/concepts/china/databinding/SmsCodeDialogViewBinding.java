/*
 * Gives typed access to the SMS code dialog layout: a LinearLayout root and the smsCode EditText.
 * inflate and bind share one outcome, a binding holding both views or an exception when the
 * EditText is absent.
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

public final class SmsCodeDialogViewBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull EditText smsCode;

  private SmsCodeDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText smsCode) {
    this.rootView = rootView;
    this.smsCode = smsCode;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull SmsCodeDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes in the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  public static @NonNull SmsCodeDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root itself; the optional addView then attaches it
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.sms_code_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull SmsCodeDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // If smsCode is missing, control leaves the block and the NullPointerException names the id's
    // resource.
    missingId: {
      id = R.id.smsCode;
      EditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      return new SmsCodeDialogViewBinding((LinearLayout) rootView, smsCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
