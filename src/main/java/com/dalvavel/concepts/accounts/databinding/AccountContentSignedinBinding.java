/*
 * Holds typed references to the views of the signed-in account screen layout, a ConstraintLayout
 * root with text fields, switches, banners and section containers. Callers get an instance from
 * inflate, which inflates R.layout.account_content_signedin, or from bind, which takes a view tree
 * that already exists. bind looks up every child view by id in a fixed order and hands them all to
 * the private constructor. If any id is absent, bind throws, so a returned binding never carries a
 * null field.
 */
package com.dalvavel.concepts.accounts.databinding;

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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.accounts.R;
import com.dalvavel.concepts.accounts.view.EmailConfirmBanner;
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner;
import com.dalvavel.concepts.accounts.view.QuestionnaireBanner;
import com.dalvavel.concepts.accounts.view.SignInBanner;
import com.dalvavel.concepts.view.TouchInterceptorFrameLayout;

/**
 * Implements ViewBinding so callers can treat it like any other binding through getRoot. All state
 * is final and set once in the constructor, so an instance is a fixed snapshot of one inflated
 * view tree.
 */
public final class AccountContentSignedinBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to ConstraintLayout. The cast in bind fails with
   * ClassCastException if the layout's root is any other class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant of rootView whose R.id entry has the same name as the
   * field. Each field is declared with the class that bind's lookup assigns to it.
   */
  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final TextView addPassword;

  @NonNull
  public final TextView agreeToTerms;

  @NonNull
  public final TextView appleConnect;

  @NonNull
  public final TextView appleConnectedDisconnected;

  @NonNull
  public final TextView appleDisconnect;

  @NonNull
  public final LinearLayout appleSection;

  /**
   * A ConstraintLayout Barrier helper is still a View with an id, so the same id lookup finds it
   * as it does the visible widgets.
   */
  @NonNull
  public final Barrier bannersBarrier;

  @NonNull
  public final TextView changePassword;

  /**
   * The declared class matters at lookup time. If the view under R.id.confirmEmailBanner is not an
   * EmailConfirmBanner, the assignment in bind throws ClassCastException rather than breaking to
   * the missing-id path.
   */
  @NonNull
  public final EmailConfirmBanner confirmEmailBanner;

  @NonNull
  public final ImageView connectAppleIcon;

  @NonNull
  public final ImageView connectGoogleIcon;

  @NonNull
  public final TextView dangerousMessage;

  @NonNull
  public final TextView dangerousTitle;

  @NonNull
  public final TextView deleteAccountButton;

  @NonNull
  public final EditText emailField;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final LinearLayout emailSection;

  @NonNull
  public final TextView emailVerified;

  @NonNull
  public final TextView googleConnect;

  @NonNull
  public final TextView googleConnectedDisconnected;

  @NonNull
  public final TextView googleDisconnect;

  @NonNull
  public final LinearLayout googleSection;

  @NonNull
  public final TextView interestsButton;

  @NonNull
  public final TextView interestsMessage;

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

  /**
   * nameField and emailField are EditText, so callers read and set their contents through the
   * Editable text API.
   */
  @NonNull
  public final EditText nameField;

  @NonNull
  public final TextView newsletterDescription;

  /**
   * newsletterSwitch is typed SwitchCompat from appcompat, not the platform Switch, matching the
   * class the lookup expects.
   */
  @NonNull
  public final SwitchCompat newsletterSwitch;

  @NonNull
  public final TextView newsletterTitle;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final LinearLayout passwordSection;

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
  public final QuestionnaireBanner questionnaireBanner;

  @NonNull
  public final TextView resendVerificationEmail;

  @NonNull
  public final TextView resendVerificationEmailSent;

  @NonNull
  public final SignInBanner signInBanner;

  /**
   * signOut is the only field typed as Button. deleteAccountButton, interestsButton and
   * purchasesButton are declared as TextView despite their names.
   */
  @NonNull
  public final Button signOut;

  @NonNull
  public final GeneralInfoBanner signedInMessage;

  @NonNull
  public final TextView syncStatus;

  /**
   * syncStatusIcon is declared as plain View, so any view class under that id passes the lookup.
   * Only View methods are available on it without a cast.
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
   * touchInterceptor is typed as the project's TouchInterceptorFrameLayout, so its own methods can
   * be called through this field without casting.
   */
  @NonNull
  public final TouchInterceptorFrameLayout touchInterceptor;

  private AccountContentSignedinBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountTitle, @NonNull TextView addPassword,
      @NonNull TextView agreeToTerms, @NonNull TextView appleConnect,
      @NonNull TextView appleConnectedDisconnected, @NonNull TextView appleDisconnect,
      @NonNull LinearLayout appleSection, @NonNull Barrier bannersBarrier,
      @NonNull TextView changePassword, @NonNull EmailConfirmBanner confirmEmailBanner,
      @NonNull ImageView connectAppleIcon, @NonNull ImageView connectGoogleIcon,
      @NonNull TextView dangerousMessage, @NonNull TextView dangerousTitle,
      @NonNull TextView deleteAccountButton, @NonNull EditText emailField,
      @NonNull ImageView emailIcon, @NonNull LinearLayout emailSection,
      @NonNull TextView emailVerified, @NonNull TextView googleConnect,
      @NonNull TextView googleConnectedDisconnected, @NonNull TextView googleDisconnect,
      @NonNull LinearLayout googleSection, @NonNull TextView interestsButton,
      @NonNull TextView interestsMessage, @NonNull TextView interestsQuestionsTime,
      @NonNull LinearLayout interestsSection, @NonNull TextView interestsTitle,
      @NonNull TextView legalIntro, @NonNull TextView loginsTitle, @NonNull EditText nameField,
      @NonNull TextView newsletterDescription, @NonNull SwitchCompat newsletterSwitch,
      @NonNull TextView newsletterTitle, @NonNull ImageView passwordIcon,
      @NonNull LinearLayout passwordSection, @NonNull TextView privacyPolicy,
      @NonNull TextView purchasesButton, @NonNull TextView purchasesMessage,
      @NonNull LinearLayout purchasesSection, @NonNull TextView purchasesTitle,
      @NonNull QuestionnaireBanner questionnaireBanner,
      @NonNull TextView resendVerificationEmail,
      @NonNull TextView resendVerificationEmailSent, @NonNull SignInBanner signInBanner,
      @NonNull Button signOut, @NonNull GeneralInfoBanner signedInMessage,
      @NonNull TextView syncStatus, @NonNull View syncStatusIcon,
      @NonNull TextView syncStatusSummary, @NonNull TextView syncStatusTitle,
      @NonNull TextView termsOfService,
      @NonNull TouchInterceptorFrameLayout touchInterceptor) {
    // This only stores the references. No view is created, copied or changed here, so the binding
    // and the view hierarchy share the same objects.
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.addPassword = addPassword;
    this.agreeToTerms = agreeToTerms;
    this.appleConnect = appleConnect;
    this.appleConnectedDisconnected = appleConnectedDisconnected;
    this.appleDisconnect = appleDisconnect;
    this.appleSection = appleSection;
    this.bannersBarrier = bannersBarrier;
    this.changePassword = changePassword;
    this.confirmEmailBanner = confirmEmailBanner;
    this.connectAppleIcon = connectAppleIcon;
    this.connectGoogleIcon = connectGoogleIcon;
    this.dangerousMessage = dangerousMessage;
    this.dangerousTitle = dangerousTitle;
    this.deleteAccountButton = deleteAccountButton;
    this.emailField = emailField;
    this.emailIcon = emailIcon;
    this.emailSection = emailSection;
    this.emailVerified = emailVerified;
    this.googleConnect = googleConnect;
    this.googleConnectedDisconnected = googleConnectedDisconnected;
    this.googleDisconnect = googleDisconnect;
    this.googleSection = googleSection;
    this.interestsButton = interestsButton;
    this.interestsMessage = interestsMessage;
    this.interestsQuestionsTime = interestsQuestionsTime;
    this.interestsSection = interestsSection;
    this.interestsTitle = interestsTitle;
    this.legalIntro = legalIntro;
    this.loginsTitle = loginsTitle;
    this.nameField = nameField;
    this.newsletterDescription = newsletterDescription;
    this.newsletterSwitch = newsletterSwitch;
    this.newsletterTitle = newsletterTitle;
    this.passwordIcon = passwordIcon;
    this.passwordSection = passwordSection;
    this.privacyPolicy = privacyPolicy;
    this.purchasesButton = purchasesButton;
    this.purchasesMessage = purchasesMessage;
    this.purchasesSection = purchasesSection;
    this.purchasesTitle = purchasesTitle;
    this.questionnaireBanner = questionnaireBanner;
    this.resendVerificationEmail = resendVerificationEmail;
    this.resendVerificationEmailSent = resendVerificationEmailSent;
    this.signInBanner = signInBanner;
    this.signOut = signOut;
    this.signedInMessage = signedInMessage;
    this.syncStatus = syncStatus;
    this.syncStatusIcon = syncStatusIcon;
    this.syncStatusSummary = syncStatusSummary;
    this.syncStatusTitle = syncStatusTitle;
    this.termsOfService = termsOfService;
    this.touchInterceptor = touchInterceptor;
  }

  /**
   * Returns the field typed as ConstraintLayout, which narrows the View return type of
   * ViewBinding.getRoot. Callers can use ConstraintLayout methods on it directly.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The returned root has no parent and no
   * parent-derived layout params, and the caller must add it to a container.
   */
  @NonNull
  public static AccountContentSignedinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build layout params for the root.
   * Attaching is done separately below, which keeps one code path for both attach modes.
   */
  @NonNull
  public static AccountContentSignedinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching the root itself. The inflater then returns
    // the layout's own root view rather than the parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.account_content_signedin, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView call, so the lookups run on the same tree whether or not
    // it was attached.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout containing all the ids listed below,
   * for example one inflated earlier or included in a larger layout. It either returns a complete
   * binding or throws. It never returns null or a partly filled binding.
   */
  @NonNull
  public static AccountContentSignedinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block lets each failed lookup jump straight to the error code after the block. The
    // return at the end of the block is reached only when every lookup succeeded, so the code
    // after the block runs only for a missing view.
    missingId: {
      // The id variable is set before each lookup. When a lookup breaks out, id still holds the id
      // of the view that was not found, and the error message uses it.
      id = R.id.accountTitle;
      // ViewBindings.findChildViewById searches the views under rootView for the given id and
      // yields null when none matches. The generic result is cast to the declared local type at
      // this assignment.
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.addPassword;
      TextView addPassword = ViewBindings.findChildViewById(rootView, id);
      if (addPassword == null) {
        break missingId;
      }

      id = R.id.agreeToTerms;
      TextView agreeToTerms = ViewBindings.findChildViewById(rootView, id);
      if (agreeToTerms == null) {
        break missingId;
      }

      id = R.id.appleConnect;
      TextView appleConnect = ViewBindings.findChildViewById(rootView, id);
      if (appleConnect == null) {
        break missingId;
      }

      id = R.id.appleConnectedDisconnected;
      TextView appleConnectedDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (appleConnectedDisconnected == null) {
        break missingId;
      }

      id = R.id.appleDisconnect;
      TextView appleDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (appleDisconnect == null) {
        break missingId;
      }

      id = R.id.appleSection;
      // The section containers are looked up by id like any leaf widget. Their children are
      // reached through the separate fields, not through these LinearLayout references.
      LinearLayout appleSection = ViewBindings.findChildViewById(rootView, id);
      if (appleSection == null) {
        break missingId;
      }

      id = R.id.bannersBarrier;
      Barrier bannersBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bannersBarrier == null) {
        break missingId;
      }

      id = R.id.changePassword;
      TextView changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.confirmEmailBanner;
      EmailConfirmBanner confirmEmailBanner = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailBanner == null) {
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

      id = R.id.dangerousMessage;
      TextView dangerousMessage = ViewBindings.findChildViewById(rootView, id);
      if (dangerousMessage == null) {
        break missingId;
      }

      id = R.id.dangerousTitle;
      TextView dangerousTitle = ViewBindings.findChildViewById(rootView, id);
      if (dangerousTitle == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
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

      id = R.id.emailVerified;
      TextView emailVerified = ViewBindings.findChildViewById(rootView, id);
      if (emailVerified == null) {
        break missingId;
      }

      id = R.id.googleConnect;
      TextView googleConnect = ViewBindings.findChildViewById(rootView, id);
      if (googleConnect == null) {
        break missingId;
      }

      id = R.id.googleConnectedDisconnected;
      TextView googleConnectedDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (googleConnectedDisconnected == null) {
        break missingId;
      }

      id = R.id.googleDisconnect;
      TextView googleDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (googleDisconnect == null) {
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

      id = R.id.interestsMessage;
      TextView interestsMessage = ViewBindings.findChildViewById(rootView, id);
      if (interestsMessage == null) {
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

      id = R.id.passwordIcon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.passwordSection;
      LinearLayout passwordSection = ViewBindings.findChildViewById(rootView, id);
      if (passwordSection == null) {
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

      id = R.id.questionnaireBanner;
      QuestionnaireBanner questionnaireBanner = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireBanner == null) {
        break missingId;
      }

      id = R.id.resendVerificationEmail;
      TextView resendVerificationEmail = ViewBindings.findChildViewById(rootView, id);
      if (resendVerificationEmail == null) {
        break missingId;
      }

      id = R.id.resendVerificationEmailSent;
      TextView resendVerificationEmailSent = ViewBindings.findChildViewById(rootView, id);
      if (resendVerificationEmailSent == null) {
        break missingId;
      }

      id = R.id.signInBanner;
      SignInBanner signInBanner = ViewBindings.findChildViewById(rootView, id);
      if (signInBanner == null) {
        break missingId;
      }

      id = R.id.signOut;
      Button signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.signedInMessage;
      GeneralInfoBanner signedInMessage = ViewBindings.findChildViewById(rootView, id);
      if (signedInMessage == null) {
        break missingId;
      }

      id = R.id.syncStatus;
      TextView syncStatus = ViewBindings.findChildViewById(rootView, id);
      if (syncStatus == null) {
        break missingId;
      }

      id = R.id.syncStatusIcon;
      // Because the local is typed View, this lookup can fail only when the id is absent, never
      // because of the view's class.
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

      // This is the last lookup. Because lookups run in declaration order and stop at the first
      // null, a tree missing several views reports only the earliest one in this list.
      id = R.id.touchInterceptor;
      TouchInterceptorFrameLayout touchInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (touchInterceptor == null) {
        break missingId;
      }

      // Every local is non-null here. The ConstraintLayout cast is the final check and throws
      // ClassCastException if the tree's root is another kind of view.
      return new AccountContentSignedinBinding((ConstraintLayout) rootView, accountTitle,
          addPassword, agreeToTerms, appleConnect, appleConnectedDisconnected, appleDisconnect,
          appleSection, bannersBarrier, changePassword, confirmEmailBanner, connectAppleIcon,
          connectGoogleIcon, dangerousMessage, dangerousTitle, deleteAccountButton, emailField,
          emailIcon, emailSection, emailVerified, googleConnect, googleConnectedDisconnected,
          googleDisconnect, googleSection, interestsButton, interestsMessage,
          interestsQuestionsTime, interestsSection, interestsTitle, legalIntro, loginsTitle,
          nameField, newsletterDescription, newsletterSwitch, newsletterTitle, passwordIcon,
          passwordSection, privacyPolicy, purchasesButton, purchasesMessage, purchasesSection,
          purchasesTitle, questionnaireBanner, resendVerificationEmail, resendVerificationEmailSent,
          signInBanner, signOut, signedInMessage, syncStatus, syncStatusIcon, syncStatusSummary,
          syncStatusTitle, termsOfService, touchInterceptor);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name in the
    // form package:id/entry, so the message names the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with a message means a layout that lacks a view is caught at bind time rather
    // than later as a null field. For example, if addPassword is the first lookup to miss, the
    // message ends with id/addPassword.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
