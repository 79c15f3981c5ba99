/*
 * Looks up every view the grid settings screen needs from an inflated layout tree and holds each
 * one in a typed final field. inflate builds the tree from R.layout.settings_grid_content and
 * hands it to bind. bind searches for the 44 required ids in the same order as the fields, stops
 * at the first one that is absent and reports its resource name in a NullPointerException. Only
 * when all of them are found does bind call the private constructor, so a finished binding never
 * holds a null view. Callers then read the public fields and show getRoot.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.common.view.SliderView;
import com.dalvavel.concepts.settings.GridSliderValue;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;
import com.dalvavel.concepts.view.BackButton;
import com.dalvavel.concepts.view.MaxHeightImageView;
import com.dalvavel.concepts.view.UpgradeToProBanner;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * The views stay owned by the layout tree, and this object just keeps references to them for as
 * long as the caller keeps the binding.
 */
public final class SettingsGridContentBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout. A root of any other class makes
   * bind fail with a ClassCastException after every child lookup has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Barrier has no content of its own and is held only so callers can reach it.
   * Each settings group below has one such barrier next to its title and controls.
   */
  @NonNull
  public final Barrier colorBarrier;

  @NonNull
  public final TextView colorDescription;

  @NonNull
  public final AutoHorizontalScrollView colorOptions;

  @NonNull
  public final TextView colorTitle;

  /**
   * Exposed as a SwitchCompat, so the view with this id must be a SwitchCompat or a subclass of
   * it. Any other class makes the typed lookup in bind throw a ClassCastException.
   */
  @NonNull
  public final SwitchCompat confineToArtboardCheckbox;

  @NonNull
  public final TextView confineToArtboardTitle;

  /**
   * The id container is searched for like any other child id, so it can be nested anywhere below
   * the root. It can never be the root itself, because the lookup only walks the root's children.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Barrier densityBarrier;

  @NonNull
  public final TextView densityDescription;

  /**
   * The density, divisions, line weight, opacity and spacing groups each pair a SliderView with a
   * GridSliderValue. Only density, divisions and spacing also have a description TextView.
   */
  @NonNull
  public final SliderView densitySlider;

  @NonNull
  public final TextView densityTitle;

  @NonNull
  public final GridSliderValue densityValue;

  @NonNull
  public final Barrier divisionsBarrier;

  @NonNull
  public final TextView divisionsDescription;

  @NonNull
  public final SliderView divisionsSlider;

  @NonNull
  public final TextView divisionsTitle;

  @NonNull
  public final GridSliderValue divisionsValue;

  @NonNull
  public final Button editPointsButton;

  @NonNull
  public final TextView gridCategoryName;

  @NonNull
  public final TextView gridPresetTitle;

  @NonNull
  public final AutoHorizontalScrollView gridPresetsScrollView;

  @NonNull
  public final MaxHeightImageView gridPreviewImage;

  @NonNull
  public final BackButton gridSettingsBack;

  /**
   * The line weight group has no description field, so a layout that lacks one here does not make
   * bind fail.
   */
  @NonNull
  public final Barrier lineWeightBarrier;

  @NonNull
  public final SliderView lineWeightSlider;

  @NonNull
  public final TextView lineWeightTitle;

  @NonNull
  public final GridSliderValue lineWeightValue;

  @NonNull
  public final Barrier opacityBarrier;

  @NonNull
  public final SliderView opacitySlider;

  @NonNull
  public final TextView opacityTitle;

  @NonNull
  public final GridSliderValue opacityValue;

  @NonNull
  public final Barrier orientationBarrier;

  @NonNull
  public final AutoHorizontalScrollView orientationOptions;

  @NonNull
  public final TextView orientationTitle;

  /**
   * Looked up like every other child, and it must be a ScrollView. Because it is found by id, it
   * does not have to be the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Barrier spacingBarrier;

  @NonNull
  public final TextView spacingDescription;

  @NonNull
  public final SliderView spacingSlider;

  @NonNull
  public final TextView spacingTitle;

  @NonNull
  public final GridSliderValue spacingValue;

  /**
   * Required like every other view: if a layout omits this banner, bind throws instead of leaving
   * the field null.
   */
  @NonNull
  public final UpgradeToProBanner upgradeToPro;

  @NonNull
  public final Barrier vanishingPointsBarrier;

  @NonNull
  public final TextView vanishingPointsDescription;

  @NonNull
  public final TextView vanishingPointsTitle;

  /**
   * Takes arguments in exactly the order bind passes them. Several have the same static type, such
   * as TextView or Barrier, so a swapped pair would still compile but bind views to the wrong
   * fields.
   */
  private SettingsGridContentBinding(@NonNull LinearLayout rootView, @NonNull Barrier colorBarrier,
      @NonNull TextView colorDescription, @NonNull AutoHorizontalScrollView colorOptions,
      @NonNull TextView colorTitle, @NonNull SwitchCompat confineToArtboardCheckbox,
      @NonNull TextView confineToArtboardTitle, @NonNull ConstraintLayout container,
      @NonNull Barrier densityBarrier, @NonNull TextView densityDescription,
      @NonNull SliderView densitySlider, @NonNull TextView densityTitle,
      @NonNull GridSliderValue densityValue, @NonNull Barrier divisionsBarrier,
      @NonNull TextView divisionsDescription, @NonNull SliderView divisionsSlider,
      @NonNull TextView divisionsTitle, @NonNull GridSliderValue divisionsValue,
      @NonNull Button editPointsButton, @NonNull TextView gridCategoryName,
      @NonNull TextView gridPresetTitle, @NonNull AutoHorizontalScrollView gridPresetsScrollView,
      @NonNull MaxHeightImageView gridPreviewImage, @NonNull BackButton gridSettingsBack,
      @NonNull Barrier lineWeightBarrier, @NonNull SliderView lineWeightSlider,
      @NonNull TextView lineWeightTitle, @NonNull GridSliderValue lineWeightValue,
      @NonNull Barrier opacityBarrier, @NonNull SliderView opacitySlider,
      @NonNull TextView opacityTitle, @NonNull GridSliderValue opacityValue,
      @NonNull Barrier orientationBarrier, @NonNull AutoHorizontalScrollView orientationOptions,
      @NonNull TextView orientationTitle, @NonNull ScrollView scrollView,
      @NonNull Barrier spacingBarrier, @NonNull TextView spacingDescription,
      @NonNull SliderView spacingSlider, @NonNull TextView spacingTitle,
      @NonNull GridSliderValue spacingValue, @NonNull UpgradeToProBanner upgradeToPro,
      @NonNull Barrier vanishingPointsBarrier, @NonNull TextView vanishingPointsDescription,
      @NonNull TextView vanishingPointsTitle) {
    // Plain assignments with no checks of their own. The non-null guarantee comes entirely from
    // bind returning early with an exception before it ever reaches this constructor.
    this.rootView = rootView;
    this.colorBarrier = colorBarrier;
    this.colorDescription = colorDescription;
    this.colorOptions = colorOptions;
    this.colorTitle = colorTitle;
    this.confineToArtboardCheckbox = confineToArtboardCheckbox;
    this.confineToArtboardTitle = confineToArtboardTitle;
    this.container = container;
    this.densityBarrier = densityBarrier;
    this.densityDescription = densityDescription;
    this.densitySlider = densitySlider;
    this.densityTitle = densityTitle;
    this.densityValue = densityValue;
    this.divisionsBarrier = divisionsBarrier;
    this.divisionsDescription = divisionsDescription;
    this.divisionsSlider = divisionsSlider;
    this.divisionsTitle = divisionsTitle;
    this.divisionsValue = divisionsValue;
    this.editPointsButton = editPointsButton;
    this.gridCategoryName = gridCategoryName;
    this.gridPresetTitle = gridPresetTitle;
    this.gridPresetsScrollView = gridPresetsScrollView;
    this.gridPreviewImage = gridPreviewImage;
    this.gridSettingsBack = gridSettingsBack;
    this.lineWeightBarrier = lineWeightBarrier;
    this.lineWeightSlider = lineWeightSlider;
    this.lineWeightTitle = lineWeightTitle;
    this.lineWeightValue = lineWeightValue;
    this.opacityBarrier = opacityBarrier;
    this.opacitySlider = opacitySlider;
    this.opacityTitle = opacityTitle;
    this.opacityValue = opacityValue;
    this.orientationBarrier = orientationBarrier;
    this.orientationOptions = orientationOptions;
    this.orientationTitle = orientationTitle;
    this.scrollView = scrollView;
    this.spacingBarrier = spacingBarrier;
    this.spacingDescription = spacingDescription;
    this.spacingSlider = spacingSlider;
    this.spacingTitle = spacingTitle;
    this.spacingValue = spacingValue;
    this.upgradeToPro = upgradeToPro;
    this.vanishingPointsBarrier = vanishingPointsBarrier;
    this.vanishingPointsDescription = vanishingPointsDescription;
    this.vanishingPointsTitle = vanishingPointsTitle;
  }

  /**
   * Returns the LinearLayout given to bind, not a new view. Callers add this view to their
   * hierarchy or set it as content.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. The returned root therefore has no parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static SettingsGridContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. With true and a null parent, the
   * addView call throws a NullPointerException.
   */
  @NonNull
  public static SettingsGridContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false even when a parent is given. The parent is used only to build the
    // root's layout params, and attaching happens separately so that root is always the inflated
    // view itself and never the parent.
    View root = inflater.inflate(R.layout.settings_grid_content, parent, false);
    // Adds the root as the parent's last child, after inflation has finished.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding always runs on the inflated root, whether or not it was attached to the parent.
    return bind(root);
  }

  /**
   * Works on any view tree that contains the required ids. For example, a tree already inflated by
   * another component can be bound here without inflating the layout again.
   */
  @NonNull
  public static SettingsGridContentBinding bind(@NonNull View rootView) {
    // Holds the id currently being searched for. When the labeled block is left early, this is the
    // id that was not found.
    int id;
    // A lookup that returns null breaks out of this block, skipping the constructor and landing on
    // the error path below. Every view found so far is then simply discarded.
    missingId: {
      // Each step sets id before searching, so the error message names the exact view that failed.
      // For example, if colorDescription is absent, id is left as R.id.colorDescription and
      // colorOptions is never searched for.
      id = R.id.colorBarrier;
      // The result is cast to the declared local type. A view with the right id but a different
      // class throws a ClassCastException here instead of breaking to the error path.
      Barrier colorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (colorBarrier == null) {
        break missingId;
      }

      id = R.id.colorDescription;
      TextView colorDescription = ViewBindings.findChildViewById(rootView, id);
      if (colorDescription == null) {
        break missingId;
      }

      id = R.id.colorOptions;
      AutoHorizontalScrollView colorOptions = ViewBindings.findChildViewById(rootView, id);
      if (colorOptions == null) {
        break missingId;
      }

      id = R.id.colorTitle;
      TextView colorTitle = ViewBindings.findChildViewById(rootView, id);
      if (colorTitle == null) {
        break missingId;
      }

      id = R.id.confineToArtboardCheckbox;
      SwitchCompat confineToArtboardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (confineToArtboardCheckbox == null) {
        break missingId;
      }

      id = R.id.confineToArtboardTitle;
      TextView confineToArtboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (confineToArtboardTitle == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.densityBarrier;
      Barrier densityBarrier = ViewBindings.findChildViewById(rootView, id);
      if (densityBarrier == null) {
        break missingId;
      }

      id = R.id.densityDescription;
      TextView densityDescription = ViewBindings.findChildViewById(rootView, id);
      if (densityDescription == null) {
        break missingId;
      }

      id = R.id.densitySlider;
      SliderView densitySlider = ViewBindings.findChildViewById(rootView, id);
      if (densitySlider == null) {
        break missingId;
      }

      id = R.id.densityTitle;
      TextView densityTitle = ViewBindings.findChildViewById(rootView, id);
      if (densityTitle == null) {
        break missingId;
      }

      id = R.id.densityValue;
      GridSliderValue densityValue = ViewBindings.findChildViewById(rootView, id);
      if (densityValue == null) {
        break missingId;
      }

      id = R.id.divisionsBarrier;
      Barrier divisionsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (divisionsBarrier == null) {
        break missingId;
      }

      id = R.id.divisionsDescription;
      TextView divisionsDescription = ViewBindings.findChildViewById(rootView, id);
      if (divisionsDescription == null) {
        break missingId;
      }

      id = R.id.divisionsSlider;
      SliderView divisionsSlider = ViewBindings.findChildViewById(rootView, id);
      if (divisionsSlider == null) {
        break missingId;
      }

      id = R.id.divisionsTitle;
      TextView divisionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (divisionsTitle == null) {
        break missingId;
      }

      id = R.id.divisionsValue;
      GridSliderValue divisionsValue = ViewBindings.findChildViewById(rootView, id);
      if (divisionsValue == null) {
        break missingId;
      }

      id = R.id.editPointsButton;
      Button editPointsButton = ViewBindings.findChildViewById(rootView, id);
      if (editPointsButton == null) {
        break missingId;
      }

      id = R.id.gridCategoryName;
      TextView gridCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (gridCategoryName == null) {
        break missingId;
      }

      id = R.id.gridPresetTitle;
      TextView gridPresetTitle = ViewBindings.findChildViewById(rootView, id);
      if (gridPresetTitle == null) {
        break missingId;
      }

      id = R.id.gridPresetsScrollView;
      AutoHorizontalScrollView gridPresetsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (gridPresetsScrollView == null) {
        break missingId;
      }

      id = R.id.gridPreviewImage;
      MaxHeightImageView gridPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (gridPreviewImage == null) {
        break missingId;
      }

      id = R.id.gridSettingsBack;
      BackButton gridSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (gridSettingsBack == null) {
        break missingId;
      }

      id = R.id.lineWeightBarrier;
      Barrier lineWeightBarrier = ViewBindings.findChildViewById(rootView, id);
      if (lineWeightBarrier == null) {
        break missingId;
      }

      id = R.id.lineWeightSlider;
      SliderView lineWeightSlider = ViewBindings.findChildViewById(rootView, id);
      if (lineWeightSlider == null) {
        break missingId;
      }

      id = R.id.lineWeightTitle;
      TextView lineWeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineWeightTitle == null) {
        break missingId;
      }

      id = R.id.lineWeightValue;
      GridSliderValue lineWeightValue = ViewBindings.findChildViewById(rootView, id);
      if (lineWeightValue == null) {
        break missingId;
      }

      id = R.id.opacityBarrier;
      Barrier opacityBarrier = ViewBindings.findChildViewById(rootView, id);
      if (opacityBarrier == null) {
        break missingId;
      }

      id = R.id.opacitySlider;
      SliderView opacitySlider = ViewBindings.findChildViewById(rootView, id);
      if (opacitySlider == null) {
        break missingId;
      }

      id = R.id.opacityTitle;
      TextView opacityTitle = ViewBindings.findChildViewById(rootView, id);
      if (opacityTitle == null) {
        break missingId;
      }

      id = R.id.opacityValue;
      GridSliderValue opacityValue = ViewBindings.findChildViewById(rootView, id);
      if (opacityValue == null) {
        break missingId;
      }

      id = R.id.orientationBarrier;
      Barrier orientationBarrier = ViewBindings.findChildViewById(rootView, id);
      if (orientationBarrier == null) {
        break missingId;
      }

      id = R.id.orientationOptions;
      AutoHorizontalScrollView orientationOptions = ViewBindings.findChildViewById(rootView, id);
      if (orientationOptions == null) {
        break missingId;
      }

      id = R.id.orientationTitle;
      TextView orientationTitle = ViewBindings.findChildViewById(rootView, id);
      if (orientationTitle == null) {
        break missingId;
      }

      // Checked in field order, so a layout missing both scrollView and upgradeToPro reports only
      // scrollView.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spacingBarrier;
      Barrier spacingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (spacingBarrier == null) {
        break missingId;
      }

      id = R.id.spacingDescription;
      TextView spacingDescription = ViewBindings.findChildViewById(rootView, id);
      if (spacingDescription == null) {
        break missingId;
      }

      id = R.id.spacingSlider;
      SliderView spacingSlider = ViewBindings.findChildViewById(rootView, id);
      if (spacingSlider == null) {
        break missingId;
      }

      id = R.id.spacingTitle;
      TextView spacingTitle = ViewBindings.findChildViewById(rootView, id);
      if (spacingTitle == null) {
        break missingId;
      }

      id = R.id.spacingValue;
      GridSliderValue spacingValue = ViewBindings.findChildViewById(rootView, id);
      if (spacingValue == null) {
        break missingId;
      }

      id = R.id.upgradeToPro;
      UpgradeToProBanner upgradeToPro = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToPro == null) {
        break missingId;
      }

      id = R.id.vanishingPointsBarrier;
      Barrier vanishingPointsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (vanishingPointsBarrier == null) {
        break missingId;
      }

      id = R.id.vanishingPointsDescription;
      TextView vanishingPointsDescription = ViewBindings.findChildViewById(rootView, id);
      if (vanishingPointsDescription == null) {
        break missingId;
      }

      // This is the last required id. Getting past this check means all 44 lookups returned
      // non-null views.
      id = R.id.vanishingPointsTitle;
      TextView vanishingPointsTitle = ViewBindings.findChildViewById(rootView, id);
      if (vanishingPointsTitle == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast is the one step that requires
      // the root itself to be a LinearLayout.
      return new SettingsGridContentBinding((LinearLayout) rootView, colorBarrier,
          colorDescription, colorOptions, colorTitle, confineToArtboardCheckbox,
          confineToArtboardTitle, container, densityBarrier, densityDescription, densitySlider,
          densityTitle, densityValue, divisionsBarrier, divisionsDescription, divisionsSlider,
          divisionsTitle, divisionsValue, editPointsButton, gridCategoryName, gridPresetTitle,
          gridPresetsScrollView, gridPreviewImage, gridSettingsBack, lineWeightBarrier,
          lineWeightSlider, lineWeightTitle, lineWeightValue, opacityBarrier, opacitySlider,
          opacityTitle, opacityValue, orientationBarrier, orientationOptions, orientationTitle,
          scrollView, spacingBarrier, spacingDescription, spacingSlider, spacingTitle, spacingValue,
          upgradeToPro, vanishingPointsBarrier, vanishingPointsDescription, vanishingPointsTitle);
    }
    // Turns the numeric id into its full package:type/name resource string. The message then names
    // the missing view instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null. This makes a layout that lacks a
    // required view fail at bind time rather than later, at first use of the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
