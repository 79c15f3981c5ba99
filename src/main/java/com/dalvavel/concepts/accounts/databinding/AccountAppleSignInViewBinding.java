/*
 * Inflates the Apple sign-in layout and holds typed references to its top bar, back button and web
 * view container. inflate builds the view tree and passes it to bind. bind looks up each child by
 * id and either returns a binding around the root ConstraintLayout or throws, naming the first id
 * it could not find.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.accounts.R;

public final class AccountAppleSignInViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout appleSignInTopBar;

  public final ImageButton backBtn;

  public final FrameLayout webViewContainer;

  private AccountAppleSignInViewBinding(ConstraintLayout rootView,
      FrameLayout appleSignInTopBar, ImageButton backBtn,
      FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.appleSignInTopBar = appleSignInTopBar;
    this.backBtn = backBtn;
    this.webViewContainer = webViewContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AccountAppleSignInViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AccountAppleSignInViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view by hand afterward, so attachToParent
    // true needs a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.account_apple_sign_in_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountAppleSignInViewBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block is a shared failure exit: any null lookup breaks out with id still
    // holding the id of the view that was missing.
    missingId: {
      id = R.id.apple_sign_in_top_bar;
      FrameLayout appleSignInTopBar = ViewBindings.findChildViewById(rootView, id);
      if (appleSignInTopBar == null) {
        break missingId;
      }

      id = R.id.backBtn;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.webViewContainer;
      FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AccountAppleSignInViewBinding((ConstraintLayout) rootView, appleSignInTopBar,
          backBtn, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
