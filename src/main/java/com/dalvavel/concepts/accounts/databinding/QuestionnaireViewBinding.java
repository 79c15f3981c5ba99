/*
 * Binds the views of the questionnaire_view layout to typed fields so callers can reach each child
 * without their own lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up every expected child by id in a fixed order and builds the binding only when all
 * are found. The first missing child stops the lookup and is reported by its resource name in a
 * NullPointerException. Once built, a binding's fields are final and point at the views of one
 * inflated tree, with getRoot returning that tree's top view.
 */
package com.dalvavel.concepts.accounts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.accounts.R;
import com.dalvavel.concepts.accounts.view.EmailConfirmBanner;
import com.dalvavel.concepts.view.RatioImageView;

public final class QuestionnaireViewBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is the same object bind received, cast to
   * ConstraintLayout, so a layout whose top view is another type fails with ClassCastException in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant whose id matches the field's name; bind checks every
   * one for null before calling the constructor, so none of them is null in a built binding.
   */
  @NonNull
  public final HorizontalScrollView activityButtons;

  @NonNull
  public final TextView activityDescription;

  @NonNull
  public final TextView activityTitle;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final RatioImageView bannerImage;

  @NonNull
  public final EmailConfirmBanner confirmEmailBanner;

  @NonNull
  public final TextView primaryDescription;

  @NonNull
  public final LinearLayout primaryOptions;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView skipButtonBottom;

  @NonNull
  public final TextView skipButtonTop;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView surveyExplanation;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final HorizontalScrollView useButtons;

  @NonNull
  public final TextView useDescription;

  @NonNull
  public final TextView useTitle;

  /**
   * Private, so bind is the only way to obtain an instance, which keeps the all-present check in
   * front of every construction.
   */
  private QuestionnaireViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView activityButtons, @NonNull TextView activityDescription,
      @NonNull TextView activityTitle, @NonNull TextView backButton,
      @NonNull RatioImageView bannerImage, @NonNull EmailConfirmBanner confirmEmailBanner,
      @NonNull TextView primaryDescription, @NonNull LinearLayout primaryOptions,
      @NonNull TextView primaryTitle, @NonNull TextView privacyPolicy,
      @NonNull TextView skipButtonBottom, @NonNull TextView skipButtonTop,
      @NonNull Button submitButton, @NonNull TextView surveyExplanation, @NonNull TextView time,
      @NonNull TextView title, @NonNull HorizontalScrollView useButtons,
      @NonNull TextView useDescription, @NonNull TextView useTitle) {
    this.rootView = rootView;
    this.activityButtons = activityButtons;
    this.activityDescription = activityDescription;
    this.activityTitle = activityTitle;
    this.backButton = backButton;
    this.bannerImage = bannerImage;
    this.confirmEmailBanner = confirmEmailBanner;
    this.primaryDescription = primaryDescription;
    this.primaryOptions = primaryOptions;
    this.primaryTitle = primaryTitle;
    this.privacyPolicy = privacyPolicy;
    this.skipButtonBottom = skipButtonBottom;
    this.skipButtonTop = skipButtonTop;
    this.submitButton = submitButton;
    this.surveyExplanation = surveyExplanation;
    this.time = time;
    this.title = title;
    this.useButtons = useButtons;
    this.useDescription = useDescription;
    this.useTitle = useTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout is inflated without parent-derived layout parameters and is
    // never attached; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attachment so the returned view is the layout root itself
    // rather than the parent, which bind needs; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.questionnaire_view, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException here, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireViewBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress, so when the block is left early it still holds the
    // id of the child that was not found.
    int id;
    // Each null check breaks out of this labeled block, skipping the return; for example, if
    // activityButtons is found but activityDescription is not, id is left at
    // R.id.activityDescription and no later child is searched.
    missingId: {
      id = R.id.activityButtons;
      HorizontalScrollView activityButtons = ViewBindings.findChildViewById(rootView, id);
      if (activityButtons == null) {
        break missingId;
      }

      id = R.id.activityDescription;
      TextView activityDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDescription == null) {
        break missingId;
      }

      id = R.id.activityTitle;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      RatioImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.confirmEmailBanner;
      EmailConfirmBanner confirmEmailBanner = ViewBindings.findChildViewById(rootView, id);
      if (confirmEmailBanner == null) {
        break missingId;
      }

      id = R.id.primaryDescription;
      TextView primaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (primaryDescription == null) {
        break missingId;
      }

      id = R.id.primaryOptions;
      LinearLayout primaryOptions = ViewBindings.findChildViewById(rootView, id);
      if (primaryOptions == null) {
        break missingId;
      }

      id = R.id.primaryTitle;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.skipButtonBottom;
      TextView skipButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (skipButtonBottom == null) {
        break missingId;
      }

      id = R.id.skipButtonTop;
      TextView skipButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (skipButtonTop == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.surveyExplanation;
      TextView surveyExplanation = ViewBindings.findChildViewById(rootView, id);
      if (surveyExplanation == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.useButtons;
      HorizontalScrollView useButtons = ViewBindings.findChildViewById(rootView, id);
      if (useButtons == null) {
        break missingId;
      }

      id = R.id.useDescription;
      TextView useDescription = ViewBindings.findChildViewById(rootView, id);
      if (useDescription == null) {
        break missingId;
      }

      id = R.id.useTitle;
      TextView useTitle = ViewBindings.findChildViewById(rootView, id);
      if (useTitle == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view; the cast of rootView is not checked
      // until here, so a wrong root type surfaces only after every child is present.
      return new QuestionnaireViewBinding((ConstraintLayout) rootView, activityButtons,
          activityDescription, activityTitle, backButton, bannerImage, confirmEmailBanner,
          primaryDescription, primaryOptions, primaryTitle, privacyPolicy, skipButtonBottom,
          skipButtonTop, submitButton, surveyExplanation, time, title, useButtons, useDescription,
          useTitle);
    }
    // Turns the numeric id into its full resource name so the message names the missing view, such
    // as the title entry when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
