/*
 * Gives typed access to a heading made of an ImageButton and a TextView under a LinearLayout root.
 * Either inflate overload creates the layout and hands its root to bind. bind finds both children
 * by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class ActionsViewHeadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton infoBtn;

  @NonNull
  public final TextView itemView;

  private ActionsViewHeadingBinding(@NonNull LinearLayout rootView, @NonNull ImageButton infoBtn,
      @NonNull TextView itemView) {
    this.rootView = rootView;
    this.infoBtn = infoBtn;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionsViewHeadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root has no container and gets no layout
    // parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionsViewHeadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to
    // parent; attachToParent true then requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.actions_view_heading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionsViewHeadingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.infoBtn;
      // infoBtn is searched for before itemView, so when both are missing the message names
      // infoBtn.
      ImageButton infoBtn = ViewBindings.findChildViewById(rootView, id);
      if (infoBtn == null) {
        break missingId;
      }

      id = R.id.itemView;
      TextView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout fails
      // with ClassCastException and never with the missing-view message.
      return new ActionsViewHeadingBinding((LinearLayout) rootView, infoBtn, itemView);
    }
    // Turns id back into its resource name; id still holds the value set just before the lookup
    // that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
