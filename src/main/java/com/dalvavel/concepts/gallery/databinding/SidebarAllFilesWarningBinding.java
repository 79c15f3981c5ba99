/*
 * Binds the sidebar all-files warning layout to typed fields. inflate loads the layout and hands
 * its root to bind, which finds the message text and the openAllFilesAccess view by ID and stores
 * them with the root. Callers read those fields and place getRoot in their hierarchy.
 */
package com.dalvavel.concepts.gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.gallery.R;

public final class SidebarAllFilesWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final TextView openAllFilesAccess;

  private SidebarAllFilesWarningBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView message, @NonNull TextView openAllFilesAccess) {
    this.rootView = rootView;
    this.message = message;
    this.openAllFilesAccess = openAllFilesAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidebarAllFilesWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarAllFilesWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens below, so only
    // attachToParent decides it, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.sidebar_all_files_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidebarAllFilesWarningBinding bind(@NonNull View rootView) {
    // id holds the last ID looked up, so a break names the missing view. For example, if message
    // is found and openAllFilesAccess is not, the exception names openAllFilesAccess.
    int id;
    missingId: {
      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.openAllFilesAccess;
      TextView openAllFilesAccess = ViewBindings.findChildViewById(rootView, id);
      if (openAllFilesAccess == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws.
      return new SidebarAllFilesWarningBinding((LinearLayout) rootView, message,
          openAllFilesAccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
