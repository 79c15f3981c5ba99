/*
 * Wraps the dialog_help_content layout, rooted in a LinearLayout, and exposes its 18 named child
 * views as final fields: banners, a ViewPager2 carousel, eight IconButtons, text views, and a
 * horizontally scrolling container with its list. inflate builds the view tree without attaching
 * it, optionally adds it to a parent, then calls bind. bind resolves each child under the root in
 * field order and constructs the binding only after all of them succeed. A missing id aborts with
 * a NullPointerException naming that resource, so no partly filled binding escapes.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.AskUsAnythingBanner;
import com.dalvavel.concepts.view.IconButton;
import com.dalvavel.concepts.view.NoNetworkBanner;

/**
 * Fields are assigned once in the private constructor and never reassigned, so each keeps
 * referring to the view found at bind time. Views added to or replaced in the tree later are not
 * reflected here.
 */
public final class DialogHelpContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AskUsAnythingBanner askUsAnythingBanner;

  /**
   * A ViewPager2 shows nothing until an adapter is set on it, and this binding sets none.
   */
  @NonNull
  public final ViewPager2 blogCarousel;

  @NonNull
  public final IconButton businessSalesButton;

  @NonNull
  public final TextView conceptsForBusinessDescription;

  @NonNull
  public final TextView conceptsForBusinessTitle;

  @NonNull
  public final IconButton faqButton;

  @NonNull
  public final IconButton feedbackButton;

  @NonNull
  public final TextView helpAndSupport;

  @NonNull
  public final IconButton manageTeamsButton;

  @NonNull
  public final IconButton newsletterButton;

  @NonNull
  public final NoNetworkBanner noNetworkBanner;

  @NonNull
  public final IconButton readTheManualButton;

  @NonNull
  public final IconButton reviewButton;

  @NonNull
  public final IconButton sendToColleagueButton;

  /**
   * socialButtonsContainer and socialButtonsList are bound separately. The lookup does not check
   * that the list sits inside the container, only that both ids exist under the root.
   */
  @NonNull
  public final HorizontalScrollView socialButtonsContainer;

  @NonNull
  public final LinearLayout socialButtonsList;

  @NonNull
  public final TextView weGrowDescription;

  @NonNull
  public final TextView weGrowTitle;

  /**
   * Stores each argument in the field of the same name. Parameter order follows the field
   * declarations and must match the argument order in bind, because several parameters share a
   * type and a swap would still compile.
   */
  private DialogHelpContentBinding(@NonNull LinearLayout rootView,
      @NonNull AskUsAnythingBanner askUsAnythingBanner, @NonNull ViewPager2 blogCarousel,
      @NonNull IconButton businessSalesButton, @NonNull TextView conceptsForBusinessDescription,
      @NonNull TextView conceptsForBusinessTitle, @NonNull IconButton faqButton,
      @NonNull IconButton feedbackButton, @NonNull TextView helpAndSupport,
      @NonNull IconButton manageTeamsButton, @NonNull IconButton newsletterButton,
      @NonNull NoNetworkBanner noNetworkBanner, @NonNull IconButton readTheManualButton,
      @NonNull IconButton reviewButton, @NonNull IconButton sendToColleagueButton,
      @NonNull HorizontalScrollView socialButtonsContainer, @NonNull LinearLayout socialButtonsList,
      @NonNull TextView weGrowDescription, @NonNull TextView weGrowTitle) {
    this.rootView = rootView;
    this.askUsAnythingBanner = askUsAnythingBanner;
    this.blogCarousel = blogCarousel;
    this.businessSalesButton = businessSalesButton;
    this.conceptsForBusinessDescription = conceptsForBusinessDescription;
    this.conceptsForBusinessTitle = conceptsForBusinessTitle;
    this.faqButton = faqButton;
    this.feedbackButton = feedbackButton;
    this.helpAndSupport = helpAndSupport;
    this.manageTeamsButton = manageTeamsButton;
    this.newsletterButton = newsletterButton;
    this.noNetworkBanner = noNetworkBanner;
    this.readTheManualButton = readTheManualButton;
    this.reviewButton = reviewButton;
    this.sendToColleagueButton = sendToColleagueButton;
    this.socialButtonsContainer = socialButtonsContainer;
    this.socialButtonsList = socialButtonsList;
    this.weGrowDescription = weGrowDescription;
    this.weGrowTitle = weGrowTitle;
  }

  /**
   * Returns the LinearLayout root passed to bind, typed concretely so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are not turned into layout params
   * until the view is added somewhere.
   */
  @NonNull
  public static DialogHelpContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater returns the parent rather than the
    // layout root when it attaches. The parent is still passed so the root gets layout params
    // suited to it. Attaching is then done by addView, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_help_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpContentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before the lookup and leaves the block on null, so the code after the
    // block sees the id of the first missing view. For example, with only weGrowTitle absent, all
    // seventeen earlier lookups succeed, id ends as R.id.weGrowTitle, and the message names it.
    missingId: {
      id = R.id.askUsAnythingBanner;
      // findChildViewById searches below rootView, not rootView itself, and returns null if
      // rootView is not a ViewGroup. The assignment casts the result, so a view of the wrong type
      // under this id raises ClassCastException.
      AskUsAnythingBanner askUsAnythingBanner = ViewBindings.findChildViewById(rootView, id);
      if (askUsAnythingBanner == null) {
        break missingId;
      }

      id = R.id.blogCarousel;
      ViewPager2 blogCarousel = ViewBindings.findChildViewById(rootView, id);
      if (blogCarousel == null) {
        break missingId;
      }

      id = R.id.businessSalesButton;
      IconButton businessSalesButton = ViewBindings.findChildViewById(rootView, id);
      if (businessSalesButton == null) {
        break missingId;
      }

      id = R.id.conceptsForBusinessDescription;
      TextView conceptsForBusinessDescription = ViewBindings.findChildViewById(rootView, id);
      if (conceptsForBusinessDescription == null) {
        break missingId;
      }

      id = R.id.conceptsForBusinessTitle;
      TextView conceptsForBusinessTitle = ViewBindings.findChildViewById(rootView, id);
      if (conceptsForBusinessTitle == null) {
        break missingId;
      }

      id = R.id.faqButton;
      IconButton faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      IconButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.helpAndSupport;
      TextView helpAndSupport = ViewBindings.findChildViewById(rootView, id);
      if (helpAndSupport == null) {
        break missingId;
      }

      id = R.id.manageTeamsButton;
      IconButton manageTeamsButton = ViewBindings.findChildViewById(rootView, id);
      if (manageTeamsButton == null) {
        break missingId;
      }

      id = R.id.newsletterButton;
      IconButton newsletterButton = ViewBindings.findChildViewById(rootView, id);
      if (newsletterButton == null) {
        break missingId;
      }

      id = R.id.noNetworkBanner;
      NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBanner == null) {
        break missingId;
      }

      id = R.id.readTheManualButton;
      IconButton readTheManualButton = ViewBindings.findChildViewById(rootView, id);
      if (readTheManualButton == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      IconButton reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.sendToColleagueButton;
      IconButton sendToColleagueButton = ViewBindings.findChildViewById(rootView, id);
      if (sendToColleagueButton == null) {
        break missingId;
      }

      id = R.id.socialButtonsContainer;
      HorizontalScrollView socialButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsContainer == null) {
        break missingId;
      }

      id = R.id.socialButtonsList;
      LinearLayout socialButtonsList = ViewBindings.findChildViewById(rootView, id);
      if (socialButtonsList == null) {
        break missingId;
      }

      id = R.id.weGrowDescription;
      TextView weGrowDescription = ViewBindings.findChildViewById(rootView, id);
      if (weGrowDescription == null) {
        break missingId;
      }

      id = R.id.weGrowTitle;
      TextView weGrowTitle = ViewBindings.findChildViewById(rootView, id);
      if (weGrowTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though
      // every child lookup succeeded.
      return new DialogHelpContentBinding((LinearLayout) rootView, askUsAnythingBanner,
          blogCarousel, businessSalesButton, conceptsForBusinessDescription,
          conceptsForBusinessTitle, faqButton, feedbackButton, helpAndSupport, manageTeamsButton,
          newsletterButton, noNetworkBanner, readTheManualButton, reviewButton, sendToColleagueButton,
          socialButtonsContainer, socialButtonsList, weGrowDescription, weGrowTitle);
    }
    // getResourceName gives the name in package:type/entry form and throws
    // Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
