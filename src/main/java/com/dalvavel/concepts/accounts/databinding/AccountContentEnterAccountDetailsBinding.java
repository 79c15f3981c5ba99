/*
 * Inflates the account-details entry layout and exposes typed references to its twenty views: text
 * views, email, name and password inputs, a SwitchCompat, a GeneralInfoBanner, a ProgressBar and a
 * Button. inflate creates the tree and hands it to bind. bind looks up each view by id in a fixed
 * order and either wraps them all around the root ConstraintLayout or throws, naming the first id
 * that was absent.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvavel.concepts.accounts.R;
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner;

public final class AccountContentEnterAccountDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ConstraintLayout type rather than
   * a plain View.
   */
  private final ConstraintLayout rootView;

  public final TextView accountTitle;

  /**
   * Declared as a TextView, so if the layout's view with this id is an unrelated type, the
   * assignment in bind fails with ClassCastException.
   */
  public final TextView backButton;

  public final TextView communicationsTitle;

  public final EditText emailField;

  public final LinearLayout emailFields;

  public final GeneralInfoBanner enterAccountDetailsErrorMessage;

  public final TextView enterEmail;

  public final TextView enterNameTitle;

  public final TextView enterPassword;

  public final TextView newsletterDescription;

  public final TextView passwordDescription;

  public final TextInputEditText passwordField;

  /**
   * The Material edit text and this layout are two separate required lookups in bind; if either is
   * missing, bind throws.
   */
  public final TextInputLayout passwordFieldLayout;

  public final LinearLayout passwordFields;

  public final TextView privacyPolicy;

  public final TextView privateEmail;

  public final ProgressBar signUpInSpinner;

  public final Button signUpInSubmit;

  public final EditText signUpNameField;

  public final SwitchCompat signUpNewsletterSwitch;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaching it is
   * null.
   */
  private AccountContentEnterAccountDetailsBinding(ConstraintLayout rootView,
      TextView accountTitle, TextView backButton,
      TextView communicationsTitle, EditText emailField,
      LinearLayout emailFields, GeneralInfoBanner enterAccountDetailsErrorMessage,
      TextView enterEmail, TextView enterNameTitle,
      TextView enterPassword, TextView newsletterDescription,
      TextView passwordDescription, TextInputEditText passwordField,
      TextInputLayout passwordFieldLayout, LinearLayout passwordFields,
      TextView privacyPolicy, TextView privateEmail,
      ProgressBar signUpInSpinner, Button signUpInSubmit,
      EditText signUpNameField, SwitchCompat signUpNewsletterSwitch) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.backButton = backButton;
    this.communicationsTitle = communicationsTitle;
    this.emailField = emailField;
    this.emailFields = emailFields;
    this.enterAccountDetailsErrorMessage = enterAccountDetailsErrorMessage;
    this.enterEmail = enterEmail;
    this.enterNameTitle = enterNameTitle;
    this.enterPassword = enterPassword;
    this.newsletterDescription = newsletterDescription;
    this.passwordDescription = passwordDescription;
    this.passwordField = passwordField;
    this.passwordFieldLayout = passwordFieldLayout;
    this.passwordFields = passwordFields;
    this.privacyPolicy = privacyPolicy;
    this.privateEmail = privateEmail;
    this.signUpInSpinner = signUpInSpinner;
    this.signUpInSubmit = signUpInSubmit;
    this.signUpNameField = signUpNameField;
    this.signUpNewsletterSwitch = signUpNewsletterSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root comes back detached and the caller must add it to a
   * container itself.
   */
  public static AccountContentEnterAccountDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AccountContentEnterAccountDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the root is added afterward when attachToParent is
    // set. A null parent with attachToParent true therefore throws a NullPointerException from
    // addView.
    View root = inflater.inflate(R.layout.account_content_enter_account_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view surfaces as an exception only after the root
    // has already been attached to parent.
    return bind(root);
  }

  public static AccountContentEnterAccountDetailsBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run top to bottom and stop at the first absent id. For example, if emailField is
    // missing, id holds R.id.emailField and the views listed after it are never searched.
    missingId: {
      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.communicationsTitle;
      TextView communicationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (communicationsTitle == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailFields;
      LinearLayout emailFields = ViewBindings.findChildViewById(rootView, id);
      if (emailFields == null) {
        break missingId;
      }

      id = R.id.enterAccountDetailsErrorMessage;
      // The banner is a custom view class, so the layout's view with this id must be that class or
      // a subclass for the assignment to succeed.
      GeneralInfoBanner enterAccountDetailsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (enterAccountDetailsErrorMessage == null) {
        break missingId;
      }

      id = R.id.enterEmail;
      TextView enterEmail = ViewBindings.findChildViewById(rootView, id);
      if (enterEmail == null) {
        break missingId;
      }

      id = R.id.enterNameTitle;
      TextView enterNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (enterNameTitle == null) {
        break missingId;
      }

      id = R.id.enterPassword;
      TextView enterPassword = ViewBindings.findChildViewById(rootView, id);
      if (enterPassword == null) {
        break missingId;
      }

      id = R.id.newsletterDescription;
      TextView newsletterDescription = ViewBindings.findChildViewById(rootView, id);
      if (newsletterDescription == null) {
        break missingId;
      }

      id = R.id.passwordDescription;
      TextView passwordDescription = ViewBindings.findChildViewById(rootView, id);
      if (passwordDescription == null) {
        break missingId;
      }

      id = R.id.passwordField;
      TextInputEditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.passwordFieldLayout;
      // The TextInputLayout is a required view in its own right and is checked right after
      // passwordField; if either is missing, the lookup ends.
      TextInputLayout passwordFieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordFieldLayout == null) {
        break missingId;
      }

      id = R.id.passwordFields;
      LinearLayout passwordFields = ViewBindings.findChildViewById(rootView, id);
      if (passwordFields == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privateEmail;
      TextView privateEmail = ViewBindings.findChildViewById(rootView, id);
      if (privateEmail == null) {
        break missingId;
      }

      id = R.id.signUpInSpinner;
      ProgressBar signUpInSpinner = ViewBindings.findChildViewById(rootView, id);
      if (signUpInSpinner == null) {
        break missingId;
      }

      id = R.id.signUpInSubmit;
      Button signUpInSubmit = ViewBindings.findChildViewById(rootView, id);
      if (signUpInSubmit == null) {
        break missingId;
      }

      id = R.id.signUpNameField;
      EditText signUpNameField = ViewBindings.findChildViewById(rootView, id);
      if (signUpNameField == null) {
        break missingId;
      }

      id = R.id.signUpNewsletterSwitch;
      // SwitchCompat does not extend the framework Switch, so a plain Switch with this id would
      // fail the declared type.
      SwitchCompat signUpNewsletterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (signUpNewsletterSwitch == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view; the root cast assumes the layout's
      // top element is a ConstraintLayout.
      return new AccountContentEnterAccountDetailsBinding((ConstraintLayout) rootView,
          accountTitle, backButton, communicationsTitle, emailField, emailFields,
          enterAccountDetailsErrorMessage, enterEmail, enterNameTitle, enterPassword,
          newsletterDescription, passwordDescription, passwordField, passwordFieldLayout,
          passwordFields, privacyPolicy, privateEmail, signUpInSpinner, signUpInSubmit,
          signUpNameField, signUpNewsletterSwitch);
    }
    // getResourceName turns the numeric id into its package, type and entry name, so the exception
    // message names the missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
