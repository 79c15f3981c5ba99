/*
 * Wraps the blog_feed_item layout so callers get its root ConstraintLayout plus a banner image and
 * two text views without repeated lookups. Either inflate overload inflates the layout unattached,
 * may add the result to a parent, and then hands the root to bind. bind finds each child by id and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class BlogFeedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView articleBannerImage;

  @NonNull
  public final TextView articleDescription;

  @NonNull
  public final TextView articleTitle;

  private BlogFeedItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView articleBannerImage, @NonNull TextView articleDescription,
      @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleBannerImage = articleBannerImage;
    this.articleDescription = articleDescription;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlogFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlogFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps root as the layout's own top view; attaching here
    // would return the parent, and bind would then search the wrong view. With attachToParent true
    // and a null parent, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.blog_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlogFeedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup breaks out of this labelled block with id still holding the failed id, so the
    // code after the block runs only on failure. For example, if articleDescription is absent, id
    // is R.id.articleDescription when the block exits.
    missingId: {
      id = R.id.articleBannerImage;
      ImageView articleBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (articleBannerImage == null) {
        break missingId;
      }

      id = R.id.articleDescription;
      TextView articleDescription = ViewBindings.findChildViewById(rootView, id);
      if (articleDescription == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new BlogFeedItemBinding((ConstraintLayout) rootView, articleBannerImage,
          articleDescription, articleTitle);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
