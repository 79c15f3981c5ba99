/*
 * Gives typed access to the payment provider dialog layout: a LinearLayout root with aliPayButton
 * and weChatButton. Both inflate overloads end in bind, which returns a binding holding all three
 * views or throws.
 */
package com.dalvavel.concepts.china.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.china.R;

public final class ChoosePaymentProviderDialogViewBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull Button aliPayButton;

  public final @NonNull Button weChatButton;

  private ChoosePaymentProviderDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button aliPayButton,
      @NonNull Button weChatButton) {
    this.rootView = rootView;
    this.aliPayButton = aliPayButton;
    this.weChatButton = weChatButton;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull ChoosePaymentProviderDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull ChoosePaymentProviderDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, which bind needs, while addView still
    // applies the parent's layout params.
    View root = inflater.inflate(R.layout.choose_payment_provider_dialog_view, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull ChoosePaymentProviderDialogViewBinding bind(@NonNull View rootView) {
    int id;
    // The block is left at the first missing view; id then holds that view's id, which names it in
    // the exception.
    missingId: {
      id = R.id.aliPayButton;
      Button aliPayButton = ViewBindings.findChildViewById(rootView, id);
      if (aliPayButton == null) {
        break missingId;
      }

      id = R.id.weChatButton;
      Button weChatButton = ViewBindings.findChildViewById(rootView, id);
      if (weChatButton == null) {
        break missingId;
      }

      // Binding a root that is not a LinearLayout throws ClassCastException here.
      return new ChoosePaymentProviderDialogViewBinding((LinearLayout) rootView, aliPayButton, weChatButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
