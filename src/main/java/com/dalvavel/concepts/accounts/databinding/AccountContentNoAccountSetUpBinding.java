/*
 * Gives typed, non-null handles to the fifteen views this binding looks up in the
 * account_content_no_account_set_up layout, along with its ConstraintLayout root. The two inflate
 * overloads inflate that layout and hand the root to bind. bind checks each id in a fixed order
 * and builds the binding once all fifteen are found; otherwise it throws a NullPointerException
 * naming the first missing id. The binding holds no other state.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvavel.concepts.accounts.R;
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner;

/**
 * All fields are final and set only by the private constructor, so an instance always refers to
 * the views of one inflated copy of the layout.
 */
public final class AccountContentNoAccountSetUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountIntro;

  @NonNull
  public final TextView accountStatusSummary;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView agreeToTerms;

  @NonNull
  public final Button forgotYourPassword;

  @NonNull
  public final TextView legalIntro;

  /**
   * Typed as the project's GeneralInfoBanner, so the view under logInErrorMessage must be that
   * class or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GeneralInfoBanner logInErrorMessage;

  @NonNull
  public final ImageButton logInSignInAppleButton;

  @NonNull
  public final Button logInSignInButton;

  @NonNull
  public final ImageButton logInSignInGoogleButton;

  /**
   * Bound as a TextInputEditText rather than a plain EditText, unlike usernameField, so bind
   * requires that class under passwordField.
   */
  @NonNull
  public final TextInputEditText passwordField;

  @NonNull
  public final TextInputLayout passwordFieldLayout;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView termsOfService;

  @NonNull
  public final EditText usernameField;

  private AccountContentNoAccountSetUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountIntro, @NonNull TextView accountStatusSummary,
      @NonNull TextView accountTitle, @NonNull TextView agreeToTerms,
      @NonNull Button forgotYourPassword, @NonNull TextView legalIntro,
      @NonNull GeneralInfoBanner logInErrorMessage, @NonNull ImageButton logInSignInAppleButton,
      @NonNull Button logInSignInButton, @NonNull ImageButton logInSignInGoogleButton,
      @NonNull TextInputEditText passwordField, @NonNull TextInputLayout passwordFieldLayout,
      @NonNull TextView privacyPolicy, @NonNull TextView termsOfService,
      @NonNull EditText usernameField) {
    this.rootView = rootView;
    this.accountIntro = accountIntro;
    this.accountStatusSummary = accountStatusSummary;
    this.accountTitle = accountTitle;
    this.agreeToTerms = agreeToTerms;
    this.forgotYourPassword = forgotYourPassword;
    this.legalIntro = legalIntro;
    this.logInErrorMessage = logInErrorMessage;
    this.logInSignInAppleButton = logInSignInAppleButton;
    this.logInSignInButton = logInSignInButton;
    this.logInSignInGoogleButton = logInSignInGoogleButton;
    this.passwordField = passwordField;
    this.passwordFieldLayout = passwordFieldLayout;
    this.privacyPolicy = privacyPolicy;
    this.termsOfService = termsOfService;
    this.usernameField = usernameField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountContentNoAccountSetUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * As with the other inflate overload, attachToRoot true calls parent.addView, so it needs a
   * non-null parent.
   */
  @NonNull
  public static AccountContentNoAccountSetUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The false argument keeps LayoutInflater from attaching; parent is still passed so layout
    // parameters come from it, and attaching is left to the check below.
    View root = inflater.inflate(R.layout.account_content_no_account_set_up, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if an id is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  @NonNull
  public static AccountContentNoAccountSetUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id set to that view's id, skipping the
    // return. The lookup order decides which id is reported when more than one is absent: for
    // example, accountIntro is reported before usernameField.
    missingId: {
      id = R.id.accountIntro;
      TextView accountIntro = ViewBindings.findChildViewById(rootView, id);
      if (accountIntro == null) {
        break missingId;
      }

      id = R.id.accountStatusSummary;
      TextView accountStatusSummary = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusSummary == null) {
        break missingId;
      }

      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.agreeToTerms;
      TextView agreeToTerms = ViewBindings.findChildViewById(rootView, id);
      if (agreeToTerms == null) {
        break missingId;
      }

      id = R.id.forgotYourPassword;
      Button forgotYourPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgotYourPassword == null) {
        break missingId;
      }

      id = R.id.legalIntro;
      TextView legalIntro = ViewBindings.findChildViewById(rootView, id);
      if (legalIntro == null) {
        break missingId;
      }

      id = R.id.logInErrorMessage;
      GeneralInfoBanner logInErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (logInErrorMessage == null) {
        break missingId;
      }

      id = R.id.logInSignInAppleButton;
      ImageButton logInSignInAppleButton = ViewBindings.findChildViewById(rootView, id);
      if (logInSignInAppleButton == null) {
        break missingId;
      }

      id = R.id.logInSignInButton;
      Button logInSignInButton = ViewBindings.findChildViewById(rootView, id);
      if (logInSignInButton == null) {
        break missingId;
      }

      id = R.id.logInSignInGoogleButton;
      ImageButton logInSignInGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (logInSignInGoogleButton == null) {
        break missingId;
      }

      id = R.id.passwordField;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.passwordFieldLayout;
      TextInputLayout passwordFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordFieldLayout == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      id = R.id.usernameField;
      EditText usernameField = ViewBindings.findChildViewById(rootView, id);
      if (usernameField == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new AccountContentNoAccountSetUpBinding((ConstraintLayout) rootView, accountIntro,
          accountStatusSummary, accountTitle, agreeToTerms, forgotYourPassword, legalIntro,
          logInErrorMessage, logInSignInAppleButton, logInSignInButton, logInSignInGoogleButton,
          passwordField, passwordFieldLayout, privacyPolicy, termsOfService, usernameField);
    }
    // Only a break reaches here, so id holds the first missing id, and getResourceName gives its
    // package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
