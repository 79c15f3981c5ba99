/*
 * Wraps the dialog_help_external_link layout, which is a single TextView root, so bind performs no
 * child lookup and externalLink and getRoot refer to the same view.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvavel.concepts.R;

public final class DialogHelpExternalLinkBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView externalLink;

  private DialogHelpExternalLinkBinding(@NonNull TextView rootView, @NonNull TextView externalLink) {
    this.rootView = rootView;
    this.externalLink = externalLink;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_help_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpExternalLinkBinding bind(@NonNull View rootView) {
    // The explicit null check gives a NullPointerException with the message rootView instead of a
    // failure on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView or a subclass; otherwise the cast raises ClassCastException.
    TextView externalLink = (TextView) rootView;

    return new DialogHelpExternalLinkBinding((TextView) rootView, externalLink);
  }
}
