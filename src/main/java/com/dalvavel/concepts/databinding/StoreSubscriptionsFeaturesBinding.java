/*
 * Gives typed access to the preamble and featureList text views of the subscriptions features
 * layout, whose root is a LinearLayoutCompat. Inflating through either overload produces the tree
 * and passes it to bind. bind resolves both children once and throws if either ID is absent, so a
 * binding never holds a null view.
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

public final class StoreSubscriptionsFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView featureList;

  @NonNull
  public final TextView preamble;

  private StoreSubscriptionsFeaturesBinding(@NonNull LinearLayoutCompat rootView,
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
  public static StoreSubscriptionsFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreSubscriptionsFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this point the parent only supplies layout params. The view is added below when
    // requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.store_subscriptions_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreSubscriptionsFeaturesBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id holding the missing view's ID;
    // reaching the return means both views were found.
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

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new StoreSubscriptionsFeaturesBinding((LinearLayoutCompat) rootView, featureList,
          preamble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
