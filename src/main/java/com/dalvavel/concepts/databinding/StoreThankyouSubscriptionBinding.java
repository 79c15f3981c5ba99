/*
 * Binds the thank-you subscription layout, a LinearLayout root holding a close ImageButton, a next
 * Button and four TextViews for title, subtitle, body and message. Callers inflate it with or
 * without a parent, or pass an existing tree to bind. All three paths end in bind, which either
 * finds all six views or throws an exception naming the first one it could not find. The public
 * fields are final and set once, so binding again means calling bind again on a root.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class StoreThankyouSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView storeBodyText;

  @NonNull
  public final TextView storeSubtitleText;

  @NonNull
  public final TextView storeTitleText;

  /**
   * Only reachable from bind, after every lookup has succeeded.
   */
  private StoreThankyouSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView message, @NonNull Button nextButton,
      @NonNull TextView storeBodyText, @NonNull TextView storeSubtitleText,
      @NonNull TextView storeTitleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.message = message;
    this.nextButton = nextButton;
    this.storeBodyText = storeBodyText;
    this.storeSubtitleText = storeSubtitleText;
    this.storeTitleText = storeTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreThankyouSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreThankyouSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the root take layout params that suit the parent while
    // keeping it out of the parent, so the view bound below is the layout root.
    View root = inflater.inflate(R.layout.store_thankyou_subscription, parent, false);
    // If attachToParent is true and parent is null, addView ends in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreThankyouSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in this order: closeButton, message, nextButton, storeBodyText,
    // storeSubtitleText, storeTitleText. If, say, nextButton is missing, id is R.id.nextButton
    // when the block is left, and the last three views are never searched.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.storeBodyText;
      TextView storeBodyText = ViewBindings.findChildViewById(rootView, id);
      if (storeBodyText == null) {
        break missingId;
      }

      id = R.id.storeSubtitleText;
      TextView storeSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (storeSubtitleText == null) {
        break missingId;
      }

      id = R.id.storeTitleText;
      TextView storeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (storeTitleText == null) {
        break missingId;
      }

      // A ClassCastException results if the root view is not a LinearLayout.
      return new StoreThankyouSubscriptionBinding((LinearLayout) rootView, closeButton, message,
          nextButton, storeBodyText, storeSubtitleText, storeTitleText);
    }
    // Only reached through a break; the resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
