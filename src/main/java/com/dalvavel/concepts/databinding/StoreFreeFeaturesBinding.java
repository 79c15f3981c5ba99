/*
 * Holds direct references to the preamble and featureList text views of the free features layout,
 * which is rooted at a LinearLayoutCompat. Either inflate overload builds the view tree and then
 * calls bind. bind can also wrap a tree inflated elsewhere, as long as both IDs are present below
 * its root.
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

public final class StoreFreeFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView featureList;

  @NonNull
  public final TextView preamble;

  private StoreFreeFeaturesBinding(@NonNull LinearLayoutCompat rootView,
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
  public static StoreFreeFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and false, which leaves the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFreeFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. The explicit addView below keeps the return value
    // equal to the layout root, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.store_free_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFreeFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, control breaks to the throw below with id still set to that view's ID,
    // e.g. R.id.preamble when only preamble is missing.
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

      // A root that is not a LinearLayoutCompat causes a ClassCastException.
      return new StoreFreeFeaturesBinding((LinearLayoutCompat) rootView, featureList, preamble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
