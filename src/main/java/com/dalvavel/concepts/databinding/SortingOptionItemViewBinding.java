/*
 * Binds the sorting_option_item_view layout, whose whole view is one TextView, so the binding's
 * root and its itemView field are the same object. No child lookup takes place; bind only checks
 * for null and casts.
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

public final class SortingOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemView;

  private SortingOptionItemViewBinding(@NonNull TextView rootView, @NonNull TextView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SortingOptionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortingOptionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sorting_option_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortingOptionItemViewBinding bind(@NonNull View rootView) {
    // The explicit check is needed because bind has no child lookup that would fail first. A null
    // rootView raises NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields take this cast view, so changing itemView changes getRoot() too. A view that is
    // not a TextView fails here with ClassCastException.
    TextView itemView = (TextView) rootView;

    return new SortingOptionItemViewBinding((TextView) rootView, itemView);
  }
}
