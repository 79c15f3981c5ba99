/*
 * Binds the dialog_account_content layout, a LinearLayout root holding a ViewFlipper, a ScrollView
 * and a NoNetworkBanner that must all be present. inflate creates the tree, optionally attaches
 * it, and hands it to bind. bind finds the three children by id and throws on the first one
 * missing, so a returned binding has all fields set.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.NoNetworkBanner;

public final class DialogAccountContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewFlipper accountStateFlipper;

  @NonNull
  public final ScrollView contentScroller;

  @NonNull
  public final NoNetworkBanner noNetworkBanner;

  /**
   * Private, so bind is the only caller and calls it only once all three children have been found.
   */
  private DialogAccountContentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewFlipper accountStateFlipper, @NonNull ScrollView contentScroller,
      @NonNull NoNetworkBanner noNetworkBanner) {
    this.rootView = rootView;
    this.accountStateFlipper = accountStateFlipper;
    this.contentScroller = contentScroller;
    this.noNetworkBanner = noNetworkBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAccountContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAccountContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params. Attaching is done just below,
    // and only when requested.
    View root = inflater.inflate(R.layout.dialog_account_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAccountContentBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // A null lookup breaks to the throw with id set to the view that was not found. The lookups
    // run as flipper, then scroller, then banner, and the first one missing is the one reported.
    missingId: {
      id = R.id.accountStateFlipper;
      // The lookup result is cast to ViewFlipper on assignment, so a view of another class with
      // this id throws ClassCastException rather than reporting it missing.
      ViewFlipper accountStateFlipper = ViewBindings.findChildViewById(rootView, id);
      if (accountStateFlipper == null) {
        break missingId;
      }

      id = R.id.contentScroller;
      ScrollView contentScroller = ViewBindings.findChildViewById(rootView, id);
      if (contentScroller == null) {
        break missingId;
      }

      id = R.id.noNetworkBanner;
      NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBanner == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Because the cast runs after the lookups, a wrong root
      // class is reported as ClassCastException only when all three children exist.
      return new DialogAccountContentBinding((LinearLayout) rootView, accountStateFlipper,
          contentScroller, noNetworkBanner);
    }
    // Reached only by a break. getResourceName turns the stored id into the full name of the
    // missing view's resource for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
