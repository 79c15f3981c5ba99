/*
 * Binds the pexels_credits layout to typed fields: a LinearLayout root with eight TextViews,
 * namely a heading, pexelsLogo, and title and value pairs for author, license and source. Both
 * inflate variants hand the root to bind, which finds each child ID in turn and builds the binding
 * only after all eight succeed. The first missing ID stops binding with an exception that names
 * it.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class PexelsCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * author and authorTitle, license and licenseTitle, and source and sourceTitle are separate
   * views; only the field names pair them, and nothing in this class links them.
   */
  @NonNull
  public final TextView author;

  @NonNull
  public final TextView authorTitle;

  @NonNull
  public final TextView heading;

  @NonNull
  public final TextView license;

  @NonNull
  public final TextView licenseTitle;

  /**
   * Typed as TextView, so the layout must declare a TextView, or a subclass, under the ID
   * pexelsLogo.
   */
  @NonNull
  public final TextView pexelsLogo;

  @NonNull
  public final TextView source;

  @NonNull
  public final TextView sourceTitle;

  private PexelsCreditsBinding(@NonNull LinearLayout rootView, @NonNull TextView author,
      @NonNull TextView authorTitle, @NonNull TextView heading, @NonNull TextView license,
      @NonNull TextView licenseTitle, @NonNull TextView pexelsLogo, @NonNull TextView source,
      @NonNull TextView sourceTitle) {
    this.rootView = rootView;
    this.author = author;
    this.authorTitle = authorTitle;
    this.heading = heading;
    this.license = license;
    this.licenseTitle = licenseTitle;
    this.pexelsLogo = pexelsLogo;
    this.source = source;
    this.sourceTitle = sourceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PexelsCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PexelsCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent,
    // and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pexels_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PexelsCreditsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both author and source were missing, the error would name
    // author because it is checked first.
    missingId: {
      id = R.id.author;
      // Each lookup searches only the descendants of rootView, never the root itself.
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.authorTitle;
      TextView authorTitle = ViewBindings.findChildViewById(rootView, id);
      if (authorTitle == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.licenseTitle;
      TextView licenseTitle = ViewBindings.findChildViewById(rootView, id);
      if (licenseTitle == null) {
        break missingId;
      }

      id = R.id.pexelsLogo;
      TextView pexelsLogo = ViewBindings.findChildViewById(rootView, id);
      if (pexelsLogo == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      id = R.id.sourceTitle;
      TextView sourceTitle = ViewBindings.findChildViewById(rootView, id);
      if (sourceTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new PexelsCreditsBinding((LinearLayout) rootView, author, authorTitle, heading,
          license, licenseTitle, pexelsLogo, source, sourceTitle);
    }
    // Turns the failing integer ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
