/*
 * Holds typed references to the nine views of newsletter_signup_dialog_view_content under a
 * LinearLayout root. They are a banner ImageView, a title and three description TextViews, an
 * email EditText, a privacy-policy TextView, and yes and no Buttons. Both inflate methods inflate
 * the layout and hand its root to bind. bind looks up each view by id in a fixed order and stops
 * at the first missing one with a NullPointerException that names it. Otherwise it stores every
 * view in final fields through the private constructor.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

public final class NewsletterSignupDialogViewContentBinding implements ViewBinding {
  private final @NonNull LinearLayout rootView;

  public final @NonNull ImageView bannerImage;

  public final @NonNull TextView description;

  public final @NonNull TextView descriptionB;

  public final @NonNull TextView descriptionC;

  /**
   * The email field is only held here; reading or checking its text is left to whoever holds the
   * binding.
   */
  public final @NonNull EditText emailField;

  public final @NonNull Button noButton;

  public final @NonNull TextView privacyPolicy;

  public final @NonNull TextView title;

  public final @NonNull Button yesButton;

  /**
   * Parameter order must match the call in bind. description, descriptionB, descriptionC,
   * privacyPolicy and title are all TextViews, so swapping any two still compiles and goes
   * unnoticed.
   */
  private NewsletterSignupDialogViewContentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView bannerImage,
      @NonNull TextView description,
      @NonNull TextView descriptionB,
      @NonNull TextView descriptionC,
      @NonNull EditText emailField,
      @NonNull Button noButton,
      @NonNull TextView privacyPolicy,
      @NonNull TextView title,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.description = description;
    this.descriptionB = descriptionB;
    this.descriptionC = descriptionC;
    this.emailField = emailField;
    this.noButton = noButton;
    this.privacyPolicy = privacyPolicy;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  public static @NonNull NewsletterSignupDialogViewContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it after
   * inflating with attach off.
   */
  public static @NonNull NewsletterSignupDialogViewContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.newsletter_signup_dialog_view_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so getRoot on the result is that root even after it was added to
    // parent.
    return bind(root);
  }

  /**
   * Lookups run from bannerImage first to yesButton last; when several views are missing, only the
   * first in that order is named.
   */
  public static @NonNull NewsletterSignupDialogViewContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionB;
      TextView descriptionB = ViewBindings.findChildViewById(rootView, id);
      if (descriptionB == null) {
        break missingId;
      }

      id = R.id.descriptionC;
      TextView descriptionC = ViewBindings.findChildViewById(rootView, id);
      if (descriptionC == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.noButton;
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine children were found, so a root of
      // another type throws a ClassCastException here.
      return new NewsletterSignupDialogViewContentBinding((LinearLayout) rootView, bannerImage, description, descriptionB, descriptionC, emailField, noButton, privacyPolicy, title, yesButton);
    }
    // If the layout lacked only noButton, id would hold R.id.noButton at the break, and the
    // message would end with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
