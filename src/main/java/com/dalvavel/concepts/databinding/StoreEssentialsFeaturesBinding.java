/*
 * Binds the essentials features layout, whose root is a LinearLayoutCompat containing a preamble
 * TextView and a featureList TextView. Each inflate overload creates the tree and delegates to
 * bind. bind looks up both views and returns a binding only if both exist; otherwise it throws an
 * exception that names the missing resource.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class StoreEssentialsFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView featureList;

  @NonNull
  public final TextView preamble;

  private StoreEssentialsFeaturesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView featureList, @NonNull TextView preamble) {
    this.rootView = rootView;
    this.featureList = featureList;
    this.preamble = preamble;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreEssentialsFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreEssentialsFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.store_essentials_features, parent, false);
    // Attaching requires a non-null parent. The view is added after inflation so that the binding
    // wraps the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreEssentialsFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // featureList is checked first, so it is the one named when both IDs are absent.
    missingId: {
      id = R.id.featureList;
      TextView featureList = ViewBindings.findChildViewById(rootView, id);
      if (featureList == null) {
        break missingId;
      }

      id = R.id.preamble;
      TextView preamble = ViewBindings.findChildViewById(rootView, id);
      if (preamble == null) {
        break missingId;
      }

      // The cast fails with ClassCastException for a root that is not a LinearLayoutCompat.
      return new StoreEssentialsFeaturesBinding((LinearLayoutCompat) rootView, featureList,
          preamble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
