/*
 * Gives typed, non-null handles to the twenty-nine views this binding looks up in the
 * account_content_initialising layout, plus the layout's ConstraintLayout root. Both inflate
 * overloads inflate that layout and pass the root to bind. bind looks up each view by id in a
 * fixed order and builds the binding when all of them are present; otherwise it throws a
 * NullPointerException naming the first id it could not find. Once built, the binding only hands
 * back the view objects it was given and keeps no other state.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.accounts.R;

/**
 * Each public field is final and set once in the constructor, so a binding always points at the
 * views found when bind ran; a re-inflated layout needs a new binding from bind or inflate.
 */
public final class AccountContentInitialisingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as ConstraintLayout rather than
   * plain View, so callers can use ConstraintLayout methods without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView agreeToTerms;

  @NonNull
  public final LinearLayout appleSection;

  @NonNull
  public final ImageView connectAppleIcon;

  @NonNull
  public final ImageView connectGoogleIcon;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final LinearLayout emailSection;

  @NonNull
  public final LinearLayout googleSection;

  @NonNull
  public final TextView interestsButton;

  @NonNull
  public final TextView interestsQuestionsTime;

  @NonNull
  public final LinearLayout interestsSection;

  @NonNull
  public final TextView interestsTitle;

  @NonNull
  public final TextView legalIntro;

  @NonNull
  public final TextView loginsTitle;

  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextView newsletterDescription;

  @NonNull
  public final SwitchCompat newsletterSwitch;

  @NonNull
  public final TextView newsletterTitle;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView purchasesButton;

  @NonNull
  public final TextView purchasesMessage;

  @NonNull
  public final LinearLayout purchasesSection;

  @NonNull
  public final TextView purchasesTitle;

  @NonNull
  public final TextView syncStatus;

  /**
   * Typed as plain View, unlike its neighbours, so bind accepts whatever view class carries the
   * syncStatusIcon id without a narrower cast.
   */
  @NonNull
  public final View syncStatusIcon;

  @NonNull
  public final TextView syncStatusSummary;

  @NonNull
  public final TextView syncStatusTitle;

  @NonNull
  public final TextView termsOfService;

  /**
   * Private, so the only way to get an instance is through bind, directly or via inflate, and
   * every argument has already been found and checked non-null by then.
   */
  private AccountContentInitialisingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountTitle, @NonNull TextView agreeToTerms,
      @NonNull LinearLayout appleSection, @NonNull ImageView connectAppleIcon,
      @NonNull ImageView connectGoogleIcon, @NonNull EditText emailField,
      @NonNull ImageView emailIcon, @NonNull LinearLayout emailSection,
      @NonNull LinearLayout googleSection, @NonNull TextView interestsButton,
      @NonNull TextView interestsQuestionsTime, @NonNull LinearLayout interestsSection,
      @NonNull TextView interestsTitle, @NonNull TextView legalIntro, @NonNull TextView loginsTitle,
      @NonNull EditText nameField, @NonNull TextView newsletterDescription,
      @NonNull SwitchCompat newsletterSwitch, @NonNull TextView newsletterTitle,
      @NonNull TextView privacyPolicy, @NonNull TextView purchasesButton,
      @NonNull TextView purchasesMessage, @NonNull LinearLayout purchasesSection,
      @NonNull TextView purchasesTitle, @NonNull TextView syncStatus,
      @NonNull View syncStatusIcon, @NonNull TextView syncStatusSummary,
      @NonNull TextView syncStatusTitle, @NonNull TextView termsOfService) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.agreeToTerms = agreeToTerms;
    this.appleSection = appleSection;
    this.connectAppleIcon = connectAppleIcon;
    this.connectGoogleIcon = connectGoogleIcon;
    this.emailField = emailField;
    this.emailIcon = emailIcon;
    this.emailSection = emailSection;
    this.googleSection = googleSection;
    this.interestsButton = interestsButton;
    this.interestsQuestionsTime = interestsQuestionsTime;
    this.interestsSection = interestsSection;
    this.interestsTitle = interestsTitle;
    this.legalIntro = legalIntro;
    this.loginsTitle = loginsTitle;
    this.nameField = nameField;
    this.newsletterDescription = newsletterDescription;
    this.newsletterSwitch = newsletterSwitch;
    this.newsletterTitle = newsletterTitle;
    this.privacyPolicy = privacyPolicy;
    this.purchasesButton = purchasesButton;
    this.purchasesMessage = purchasesMessage;
    this.purchasesSection = purchasesSection;
    this.purchasesTitle = purchasesTitle;
    this.syncStatus = syncStatus;
    this.syncStatusIcon = syncStatusIcon;
    this.syncStatusSummary = syncStatusSummary;
    this.syncStatusTitle = syncStatusTitle;
    this.termsOfService = termsOfService;
  }

  /**
   * Satisfies ViewBinding and returns the same root instance on every call, the one that was
   * handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For when no parent is known: inflates with no parent and no attaching, so the root gets no
   * layout parameters from a container and the caller must add it to the hierarchy itself.
   */
  @NonNull
  public static AccountContentInitialisingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToRoot is true, parent must be non-null because parent.addView is
   * called on it; with attachToRoot false a null parent is accepted.
   */
  @NonNull
  public static AccountContentInitialisingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent while always giving false lets LayoutInflater build layout parameters suited
    // to parent without adding the view, so attaching is decided only by the check below.
    View root = inflater.inflate(R.layout.account_content_initialising, parent, false);
    // Attaching here, after inflation, adds the root as the last child of parent; the views are
    // bound afterwards either way.
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind runs after any addView, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static AccountContentInitialisingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump past the return straight to the throw below,
    // with id still holding the id that failed. The label and the String after the block are both
    // named missingId, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported; for example, if accountTitle is found but agreeToTerms is not, id
      // holds R.id.agreeToTerms at the break.
      id = R.id.accountTitle;
      // A view found with the wrong class is not caught by the null check: the generic result is
      // cast on assignment, so that case throws ClassCastException here instead.
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.agreeToTerms;
      TextView agreeToTerms = ViewBindings.findChildViewById(rootView, id);
      if (agreeToTerms == null) {
        break missingId;
      }

      id = R.id.appleSection;
      LinearLayout appleSection = ViewBindings.findChildViewById(rootView, id);
      if (appleSection == null) {
        break missingId;
      }

      id = R.id.connectAppleIcon;
      ImageView connectAppleIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectAppleIcon == null) {
        break missingId;
      }

      id = R.id.connectGoogleIcon;
      ImageView connectGoogleIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectGoogleIcon == null) {
        break missingId;
      }

      id = R.id.emailField;
      EditText emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      id = R.id.emailIcon;
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.emailSection;
      LinearLayout emailSection = ViewBindings.findChildViewById(rootView, id);
      if (emailSection == null) {
        break missingId;
      }

      id = R.id.googleSection;
      LinearLayout googleSection = ViewBindings.findChildViewById(rootView, id);
      if (googleSection == null) {
        break missingId;
      }

      id = R.id.interestsButton;
      TextView interestsButton = ViewBindings.findChildViewById(rootView, id);
      if (interestsButton == null) {
        break missingId;
      }

      id = R.id.interestsQuestionsTime;
      TextView interestsQuestionsTime = ViewBindings.findChildViewById(rootView, id);
      if (interestsQuestionsTime == null) {
        break missingId;
      }

      id = R.id.interestsSection;
      LinearLayout interestsSection = ViewBindings.findChildViewById(rootView, id);
      if (interestsSection == null) {
        break missingId;
      }

      id = R.id.interestsTitle;
      TextView interestsTitle = ViewBindings.findChildViewById(rootView, id);
      if (interestsTitle == null) {
        break missingId;
      }

      id = R.id.legalIntro;
      TextView legalIntro = ViewBindings.findChildViewById(rootView, id);
      if (legalIntro == null) {
        break missingId;
      }

      id = R.id.loginsTitle;
      TextView loginsTitle = ViewBindings.findChildViewById(rootView, id);
      if (loginsTitle == null) {
        break missingId;
      }

      id = R.id.nameField;
      EditText nameField = ViewBindings.findChildViewById(rootView, id);
      if (nameField == null) {
        break missingId;
      }

      id = R.id.newsletterDescription;
      TextView newsletterDescription = ViewBindings.findChildViewById(rootView, id);
      if (newsletterDescription == null) {
        break missingId;
      }

      id = R.id.newsletterSwitch;
      SwitchCompat newsletterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (newsletterSwitch == null) {
        break missingId;
      }

      id = R.id.newsletterTitle;
      TextView newsletterTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsletterTitle == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.purchasesButton;
      TextView purchasesButton = ViewBindings.findChildViewById(rootView, id);
      if (purchasesButton == null) {
        break missingId;
      }

      id = R.id.purchasesMessage;
      TextView purchasesMessage = ViewBindings.findChildViewById(rootView, id);
      if (purchasesMessage == null) {
        break missingId;
      }

      id = R.id.purchasesSection;
      LinearLayout purchasesSection = ViewBindings.findChildViewById(rootView, id);
      if (purchasesSection == null) {
        break missingId;
      }

      id = R.id.purchasesTitle;
      TextView purchasesTitle = ViewBindings.findChildViewById(rootView, id);
      if (purchasesTitle == null) {
        break missingId;
      }

      id = R.id.syncStatus;
      TextView syncStatus = ViewBindings.findChildViewById(rootView, id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.syncStatusIcon;
      View syncStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusIcon == null) {
        break missingId;
      }

      id = R.id.syncStatusSummary;
      TextView syncStatusSummary = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusSummary == null) {
        break missingId;
      }

      id = R.id.syncStatusTitle;
      TextView syncStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusTitle == null) {
        break missingId;
      }

      id = R.id.termsOfService;
      TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
      if (termsOfService == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null; the cast throws
      // ClassCastException if bind was given a root that is not a ConstraintLayout.
      return new AccountContentInitialisingBinding((ConstraintLayout) rootView, accountTitle,
          agreeToTerms, appleSection, connectAppleIcon, connectGoogleIcon, emailField, emailIcon,
          emailSection, googleSection, interestsButton, interestsQuestionsTime, interestsSection,
          interestsTitle, legalIntro, loginsTitle, nameField, newsletterDescription,
          newsletterSwitch, newsletterTitle, privacyPolicy, purchasesButton, purchasesMessage,
          purchasesSection, purchasesTitle, syncStatus, syncStatusIcon, syncStatusSummary,
          syncStatusTitle, termsOfService);
    }
    // Reached only through a break, so id is the first missing one; getResourceName turns it into
    // a readable name of the form package:id/entry, ending in id/agreeToTerms in the case traced
    // above.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix to that name, so the report points at the layout entry
    // rather than a bare integer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
