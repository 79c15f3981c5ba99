/*
 * Gives typed access to the twelve required child views of the fragment_onboarding layout, so
 * callers never look them up themselves. Both inflate overloads inflate the layout and may add it
 * to a parent, then pass the root to bind. bind looks up each child by resource ID in a fixed
 * order and builds the binding only when all of them are found; otherwise it throws. The layout
 * root must be a ConstraintLayout because bind casts it. Every field is final and set once in the
 * private constructor, so a binding reflects the view tree as it was when bind ran.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dalvavel.concepts.R;
import com.dalvavel.concepts.common.view.HoverInterceptor;
import com.dalvavel.concepts.help.view.FocusableImageView;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView;
import com.dalvavel.concepts.view.FadeView;

public final class FragmentOnboardingBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ParallaxBackgroundView accountParallax;

  @NonNull
  public final ViewFlipper backgroundFlipper;

  @NonNull
  public final FocusableImageView backgroundImageView;

  @NonNull
  public final FrameLayout backgroundView;

  @NonNull
  public final TabLayout dotsIndicator;

  @NonNull
  public final FadeView fadeView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final HoverInterceptor hoverInterceptor;

  @NonNull
  public final ImageButton navButton;

  @NonNull
  public final ViewPager2 onboardingPager;

  @NonNull
  public final ParallaxBackgroundView storeParallax;

  @NonNull
  public final TextureView textureVideoView;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParallaxBackgroundView accountParallax, @NonNull ViewFlipper backgroundFlipper,
      @NonNull FocusableImageView backgroundImageView, @NonNull FrameLayout backgroundView,
      @NonNull TabLayout dotsIndicator, @NonNull FadeView fadeView, @NonNull Guideline guideline2,
      @NonNull HoverInterceptor hoverInterceptor, @NonNull ImageButton navButton,
      @NonNull ViewPager2 onboardingPager, @NonNull ParallaxBackgroundView storeParallax,
      @NonNull TextureView textureVideoView) {
    this.rootView = rootView;
    this.accountParallax = accountParallax;
    this.backgroundFlipper = backgroundFlipper;
    this.backgroundImageView = backgroundImageView;
    this.backgroundView = backgroundView;
    this.dotsIndicator = dotsIndicator;
    this.fadeView = fadeView;
    this.guideline2 = guideline2;
    this.hoverInterceptor = hoverInterceptor;
    this.navButton = navButton;
    this.onboardingPager = onboardingPager;
    this.storeParallax = storeParallax;
    this.textureVideoView = textureVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root's layout parameters from the layout file are not
    // resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the layout root rather than the
    // parent, and the parent is used only to build layout parameters. Attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    // If attachToParent is true while parent is null, addView throws a NullPointerException after
    // the layout has already been inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, so reaching the
    // code after the block always means a required view is absent.
    missingId: {
      id = R.id.accountParallax;
      // findChildViewById searches only the views under rootView, not rootView itself.
      ParallaxBackgroundView accountParallax = ViewBindings.findChildViewById(rootView, id);
      if (accountParallax == null) {
        break missingId;
      }

      id = R.id.backgroundFlipper;
      ViewFlipper backgroundFlipper = ViewBindings.findChildViewById(rootView, id);
      if (backgroundFlipper == null) {
        break missingId;
      }

      id = R.id.backgroundImageView;
      FocusableImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.backgroundView;
      FrameLayout backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      TabLayout dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.fadeView;
      FadeView fadeView = ViewBindings.findChildViewById(rootView, id);
      if (fadeView == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.hoverInterceptor;
      HoverInterceptor hoverInterceptor = ViewBindings.findChildViewById(rootView, id);
      if (hoverInterceptor == null) {
        break missingId;
      }

      id = R.id.navButton;
      ImageButton navButton = ViewBindings.findChildViewById(rootView, id);
      if (navButton == null) {
        break missingId;
      }

      id = R.id.onboardingPager;
      ViewPager2 onboardingPager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingPager == null) {
        break missingId;
      }

      id = R.id.storeParallax;
      ParallaxBackgroundView storeParallax = ViewBindings.findChildViewById(rootView, id);
      if (storeParallax == null) {
        break missingId;
      }

      id = R.id.textureVideoView;
      TextureView textureVideoView = ViewBindings.findChildViewById(rootView, id);
      if (textureVideoView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws a ClassCastException even though
      // every child was found.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, accountParallax,
          backgroundFlipper, backgroundImageView, backgroundView, dotsIndicator, fadeView,
          guideline2, hoverInterceptor, navButton, onboardingPager, storeParallax, textureVideoView);
    }
    // Converts the numeric ID into its full resource name for the message. For example, a missing
    // navButton is reported by the resource name of R.id.navButton rather than by its number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; later IDs are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
