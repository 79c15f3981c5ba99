/*
 * Holds typed references to the views of the dialog_workspace_content layout, so callers can reach
 * them without their own findViewById calls. A caller either inflates the layout through one of
 * the inflate methods, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up each required view by ID below the root and wraps the included artboards
 * view in its own binding. It stops with a NullPointerException naming the first ID it cannot
 * find. Only a complete set of views reaches the private constructor, which stores each one in a
 * final field, so a built instance holds no null view.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.settings.ShortcutView;
import com.dalvavel.concepts.view.AutoHorizontalScrollView;
import com.dalvavel.concepts.view.CollapsableSection;
import com.dalvavel.concepts.view.GridSettingsView;
import com.dalvavel.concepts.view.UpgradeToProBanner;

/**
 * Every public field is final and set once by the private constructor, so the views a binding
 * exposes are fixed for its lifetime. If the layout is inflated again, a new binding must come
 * from bind, because an existing one keeps pointing at the old views. Instances come only from
 * bind, called directly or through inflate.
 */
public final class DialogWorkspaceContentBinding implements ViewBinding {
  /**
   * The inflated root, kept private and exposed through getRoot to meet the ViewBinding contract.
   * bind casts it to ViewSwitcher, so a root of any other type fails at that cast and this field
   * is never set.
   */
  @NonNull
  private final ViewSwitcher rootView;

  @NonNull
  public final CollapsableSection artboardSection;

  /**
   * Holds the binding of the artboards view rather than the view itself. bind finds the view by ID
   * and passes it to ArtboardsViewBinding.bind, so the views inside it are reached through that
   * nested binding's own fields.
   */
  @NonNull
  public final ArtboardsViewBinding artboardsView;

  @NonNull
  public final TextView backgroundDescription;

  @NonNull
  public final AutoHorizontalScrollView backgroundsViewScrollView;

  @NonNull
  public final CollapsableSection canvasSection;

  @NonNull
  public final TextView digitalButton;

  @NonNull
  public final View digitalButtonUnderline;

  @NonNull
  public final AutoHorizontalScrollView digitalUnitsViewScrollView;

  @NonNull
  public final TextView editColor;

  @NonNull
  public final TextView editGrid;

  @NonNull
  public final SwitchCompat enableLowLatency;

  @NonNull
  public final TextView enableLowLatencyDescription;

  @NonNull
  public final CollapsableSection experimentalSection;

  @NonNull
  public final TextView gridCategoryDescription;

  @NonNull
  public final AutoHorizontalScrollView gridCategoryViewScrollView;

  @NonNull
  public final GridSettingsView gridSettingsContent;

  @NonNull
  public final TextView imperialButton;

  @NonNull
  public final View imperialButtonUnderline;

  @NonNull
  public final AutoHorizontalScrollView imperialUnitsViewScrollView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final TextView measurementShortcutsButton;

  @NonNull
  public final ConstraintLayout measurementShortcutsList;

  @NonNull
  public final CollapsableSection measurementsSection;

  @NonNull
  public final TextView metricButton;

  @NonNull
  public final View metricButtonUnderline;

  @NonNull
  public final AutoHorizontalScrollView metricUnitsViewScrollView;

  @NonNull
  public final TextView ratioDivider;

  @NonNull
  public final TextView settingsBackgroundTitle;

  @NonNull
  public final TextView settingsDrawingScaleSubtitle;

  @NonNull
  public final TextView settingsDrawingScaleTitle;

  @NonNull
  public final TextView settingsGridPresetTitle;

  @NonNull
  public final ScrollView settingsScrollContainer;

  @NonNull
  public final TextView settingsUnitSubtitle;

  @NonNull
  public final TextView settingsUnitTitle;

  @NonNull
  public final ShortcutView shortcutButton1to1;

  @NonNull
  public final ShortcutView shortcutButton1to10;

  @NonNull
  public final ShortcutView shortcutButton1to100;

  @NonNull
  public final ShortcutView shortcutButton1to64;

  @NonNull
  public final SwitchCompat swapMeasurementDirection;

  @NonNull
  public final TextView toolLayoutDescription;

  @NonNull
  public final TextView toolLayoutTitle;

  @NonNull
  public final AutoHorizontalScrollView toolSetupScrollView;

  @NonNull
  public final CollapsableSection toolSetupSection;

  @NonNull
  public final AutoHorizontalScrollView unitDisplayFormatScrollView;

  @NonNull
  public final TextView unitDisplayFormatSubtitle;

  @NonNull
  public final TextView unitDisplayFormatTitle;

  @NonNull
  public final ConstraintLayout unitTypesContainer;

  /**
   * Declared as a ViewFlipper and found by ID like the other children; it is a different object
   * from the viewFlipper field, which is the root itself.
   */
  @NonNull
  public final ViewFlipper unitsSwitcher;

  /**
   * A ConstraintLayout Barrier, a helper that positions other views rather than drawing content;
   * bind still requires it like any other child, so removing it from the layout makes binding
   * fail.
   */
  @NonNull
  public final Barrier upgradeBarrier;

  @NonNull
  public final UpgradeToProBanner upgradeToPro;

  @NonNull
  public final SwitchCompat useScaleInStatusBar;

  @NonNull
  public final EditText userField;

  /**
   * Not looked up by ID: bind casts the root view itself into this field, so viewFlipper and
   * getRoot() return the same ViewSwitcher.
   */
  @NonNull
  public final ViewSwitcher viewFlipper;

  @NonNull
  public final EditText worldField;

  private DialogWorkspaceContentBinding(@NonNull ViewSwitcher rootView,
      @NonNull CollapsableSection artboardSection, @NonNull ArtboardsViewBinding artboardsView,
      @NonNull TextView backgroundDescription,
      @NonNull AutoHorizontalScrollView backgroundsViewScrollView,
      @NonNull CollapsableSection canvasSection, @NonNull TextView digitalButton,
      @NonNull View digitalButtonUnderline,
      @NonNull AutoHorizontalScrollView digitalUnitsViewScrollView, @NonNull TextView editColor,
      @NonNull TextView editGrid, @NonNull SwitchCompat enableLowLatency,
      @NonNull TextView enableLowLatencyDescription,
      @NonNull CollapsableSection experimentalSection,
      @NonNull TextView gridCategoryDescription,
      @NonNull AutoHorizontalScrollView gridCategoryViewScrollView,
      @NonNull GridSettingsView gridSettingsContent, @NonNull TextView imperialButton,
      @NonNull View imperialButtonUnderline,
      @NonNull AutoHorizontalScrollView imperialUnitsViewScrollView,
      @NonNull ConstraintLayout mainContainer, @NonNull TextView measurementShortcutsButton,
      @NonNull ConstraintLayout measurementShortcutsList,
      @NonNull CollapsableSection measurementsSection, @NonNull TextView metricButton,
      @NonNull View metricButtonUnderline,
      @NonNull AutoHorizontalScrollView metricUnitsViewScrollView, @NonNull TextView ratioDivider,
      @NonNull TextView settingsBackgroundTitle,
      @NonNull TextView settingsDrawingScaleSubtitle,
      @NonNull TextView settingsDrawingScaleTitle, @NonNull TextView settingsGridPresetTitle,
      @NonNull ScrollView settingsScrollContainer, @NonNull TextView settingsUnitSubtitle,
      @NonNull TextView settingsUnitTitle, @NonNull ShortcutView shortcutButton1to1,
      @NonNull ShortcutView shortcutButton1to10, @NonNull ShortcutView shortcutButton1to100,
      @NonNull ShortcutView shortcutButton1to64,
      @NonNull SwitchCompat swapMeasurementDirection, @NonNull TextView toolLayoutDescription,
      @NonNull TextView toolLayoutTitle,
      @NonNull AutoHorizontalScrollView toolSetupScrollView,
      @NonNull CollapsableSection toolSetupSection,
      @NonNull AutoHorizontalScrollView unitDisplayFormatScrollView,
      @NonNull TextView unitDisplayFormatSubtitle, @NonNull TextView unitDisplayFormatTitle,
      @NonNull ConstraintLayout unitTypesContainer, @NonNull ViewFlipper unitsSwitcher,
      @NonNull Barrier upgradeBarrier, @NonNull UpgradeToProBanner upgradeToPro,
      @NonNull SwitchCompat useScaleInStatusBar, @NonNull EditText userField,
      @NonNull ViewSwitcher viewFlipper, @NonNull EditText worldField) {
    // Argument order must match the call in bind exactly. Many parameters share a type, such as
    // TextView or AutoHorizontalScrollView, so swapping two of them in that call would still
    // compile but bind a field to the wrong view.
    this.rootView = rootView;
    this.artboardSection = artboardSection;
    this.artboardsView = artboardsView;
    this.backgroundDescription = backgroundDescription;
    this.backgroundsViewScrollView = backgroundsViewScrollView;
    this.canvasSection = canvasSection;
    this.digitalButton = digitalButton;
    this.digitalButtonUnderline = digitalButtonUnderline;
    this.digitalUnitsViewScrollView = digitalUnitsViewScrollView;
    this.editColor = editColor;
    this.editGrid = editGrid;
    this.enableLowLatency = enableLowLatency;
    this.enableLowLatencyDescription = enableLowLatencyDescription;
    this.experimentalSection = experimentalSection;
    this.gridCategoryDescription = gridCategoryDescription;
    this.gridCategoryViewScrollView = gridCategoryViewScrollView;
    this.gridSettingsContent = gridSettingsContent;
    this.imperialButton = imperialButton;
    this.imperialButtonUnderline = imperialButtonUnderline;
    this.imperialUnitsViewScrollView = imperialUnitsViewScrollView;
    this.mainContainer = mainContainer;
    this.measurementShortcutsButton = measurementShortcutsButton;
    this.measurementShortcutsList = measurementShortcutsList;
    this.measurementsSection = measurementsSection;
    this.metricButton = metricButton;
    this.metricButtonUnderline = metricButtonUnderline;
    this.metricUnitsViewScrollView = metricUnitsViewScrollView;
    this.ratioDivider = ratioDivider;
    this.settingsBackgroundTitle = settingsBackgroundTitle;
    this.settingsDrawingScaleSubtitle = settingsDrawingScaleSubtitle;
    this.settingsDrawingScaleTitle = settingsDrawingScaleTitle;
    this.settingsGridPresetTitle = settingsGridPresetTitle;
    this.settingsScrollContainer = settingsScrollContainer;
    this.settingsUnitSubtitle = settingsUnitSubtitle;
    this.settingsUnitTitle = settingsUnitTitle;
    this.shortcutButton1to1 = shortcutButton1to1;
    this.shortcutButton1to10 = shortcutButton1to10;
    this.shortcutButton1to100 = shortcutButton1to100;
    this.shortcutButton1to64 = shortcutButton1to64;
    this.swapMeasurementDirection = swapMeasurementDirection;
    this.toolLayoutDescription = toolLayoutDescription;
    this.toolLayoutTitle = toolLayoutTitle;
    this.toolSetupScrollView = toolSetupScrollView;
    this.toolSetupSection = toolSetupSection;
    this.unitDisplayFormatScrollView = unitDisplayFormatScrollView;
    this.unitDisplayFormatSubtitle = unitDisplayFormatSubtitle;
    this.unitDisplayFormatTitle = unitDisplayFormatTitle;
    this.unitTypesContainer = unitTypesContainer;
    this.unitsSwitcher = unitsSwitcher;
    this.upgradeBarrier = upgradeBarrier;
    this.upgradeToPro = upgradeToPro;
    this.useScaleInStatusBar = useScaleInStatusBar;
    this.userField = userField;
    this.viewFlipper = viewFlipper;
    this.worldField = worldField;
  }

  /**
   * Returns the ViewSwitcher root; the return type narrows the View of the ViewBinding interface,
   * so callers get the switcher without a cast.
   */
  @Override
  @NonNull
  public ViewSwitcher getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater cannot build layout parameters for the root, so the root's
   * layout_ attributes are ignored; a caller that will place the view in a known container should
   * use the three-argument form with that parent.
   */
  @NonNull
  public static DialogWorkspaceContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created but added to no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWorkspaceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachment even when attachToParent is true, so the inflater returns the
    // layout root rather than the parent. The parent still supplies the root's layout parameters,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_workspace_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it; a null
    // parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if it throws for a missing view, the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Finds every required child of rootView and returns a binding holding them all, or throws if
   * one is absent. Each failed lookup leaves the labeled block missingId with a single break and
   * jumps to the shared error code after it, while the variable id records which lookup failed.
   */
  @NonNull
  public static DialogWorkspaceContentBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives a break; each lookup writes it before
    // searching, so after a break it is the ID that was not found.
    int id;
    missingId: {
      id = R.id.artboardSection;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the ID. Its generic result is cast to the declared type on assignment, so a view
      // of the wrong class with this ID fails with a ClassCastException rather than the missing-ID
      // error.
      CollapsableSection artboardSection = ViewBindings.findChildViewById(rootView, id);
      if (artboardSection == null) {
        // Leaves the labeled block at once; id still holds R.id.artboardSection, which the code
        // after the block turns into the error message.
        break missingId;
      }

      id = R.id.artboardsView;
      // Found as a plain View, and checked for null before the nested bind below is given it.
      View artboardsView = ViewBindings.findChildViewById(rootView, id);
      if (artboardsView == null) {
        break missingId;
      }
      // Builds the nested binding before the remaining lookups run, so an exception thrown inside
      // that bind surfaces ahead of any missing ID later in this list.
      ArtboardsViewBinding binding_artboardsView = ArtboardsViewBinding.bind(artboardsView);

      id = R.id.backgroundDescription;
      TextView backgroundDescription = ViewBindings.findChildViewById(rootView, id);
      if (backgroundDescription == null) {
        break missingId;
      }

      id = R.id.backgroundsViewScrollView;
      AutoHorizontalScrollView backgroundsViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundsViewScrollView == null) {
        break missingId;
      }

      id = R.id.canvasSection;
      CollapsableSection canvasSection = ViewBindings.findChildViewById(rootView, id);
      if (canvasSection == null) {
        break missingId;
      }

      id = R.id.digitalButton;
      TextView digitalButton = ViewBindings.findChildViewById(rootView, id);
      if (digitalButton == null) {
        break missingId;
      }

      id = R.id.digitalButtonUnderline;
      View digitalButtonUnderline = ViewBindings.findChildViewById(rootView, id);
      if (digitalButtonUnderline == null) {
        break missingId;
      }

      id = R.id.digitalUnitsViewScrollView;
      AutoHorizontalScrollView digitalUnitsViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (digitalUnitsViewScrollView == null) {
        break missingId;
      }

      id = R.id.editColor;
      TextView editColor = ViewBindings.findChildViewById(rootView, id);
      if (editColor == null) {
        break missingId;
      }

      id = R.id.editGrid;
      TextView editGrid = ViewBindings.findChildViewById(rootView, id);
      if (editGrid == null) {
        // Example: if the layout lacks editGrid, every lookup before it succeeds, id becomes
        // R.id.editGrid, the search returns null, and this break skips the return. The error then
        // names editGrid; later IDs are never checked, so only the first missing view in this
        // order is reported.
        break missingId;
      }

      id = R.id.enableLowLatency;
      SwitchCompat enableLowLatency = ViewBindings.findChildViewById(rootView, id);
      if (enableLowLatency == null) {
        break missingId;
      }

      id = R.id.enableLowLatencyDescription;
      TextView enableLowLatencyDescription = ViewBindings.findChildViewById(rootView, id);
      if (enableLowLatencyDescription == null) {
        break missingId;
      }

      id = R.id.experimentalSection;
      CollapsableSection experimentalSection = ViewBindings.findChildViewById(rootView, id);
      if (experimentalSection == null) {
        break missingId;
      }

      id = R.id.gridCategoryDescription;
      TextView gridCategoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (gridCategoryDescription == null) {
        break missingId;
      }

      id = R.id.gridCategoryViewScrollView;
      AutoHorizontalScrollView gridCategoryViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (gridCategoryViewScrollView == null) {
        break missingId;
      }

      id = R.id.gridSettingsContent;
      GridSettingsView gridSettingsContent = ViewBindings.findChildViewById(rootView, id);
      if (gridSettingsContent == null) {
        break missingId;
      }

      id = R.id.imperialButton;
      TextView imperialButton = ViewBindings.findChildViewById(rootView, id);
      if (imperialButton == null) {
        break missingId;
      }

      id = R.id.imperialButtonUnderline;
      View imperialButtonUnderline = ViewBindings.findChildViewById(rootView, id);
      if (imperialButtonUnderline == null) {
        break missingId;
      }

      id = R.id.imperialUnitsViewScrollView;
      AutoHorizontalScrollView imperialUnitsViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (imperialUnitsViewScrollView == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.measurementShortcutsButton;
      TextView measurementShortcutsButton = ViewBindings.findChildViewById(rootView, id);
      if (measurementShortcutsButton == null) {
        break missingId;
      }

      id = R.id.measurementShortcutsList;
      ConstraintLayout measurementShortcutsList = ViewBindings.findChildViewById(rootView, id);
      if (measurementShortcutsList == null) {
        break missingId;
      }

      id = R.id.measurementsSection;
      CollapsableSection measurementsSection = ViewBindings.findChildViewById(rootView, id);
      if (measurementsSection == null) {
        break missingId;
      }

      id = R.id.metricButton;
      TextView metricButton = ViewBindings.findChildViewById(rootView, id);
      if (metricButton == null) {
        break missingId;
      }

      id = R.id.metricButtonUnderline;
      View metricButtonUnderline = ViewBindings.findChildViewById(rootView, id);
      if (metricButtonUnderline == null) {
        break missingId;
      }

      id = R.id.metricUnitsViewScrollView;
      AutoHorizontalScrollView metricUnitsViewScrollView = ViewBindings.findChildViewById(rootView, id);
      if (metricUnitsViewScrollView == null) {
        break missingId;
      }

      id = R.id.ratioDivider;
      TextView ratioDivider = ViewBindings.findChildViewById(rootView, id);
      if (ratioDivider == null) {
        break missingId;
      }

      id = R.id.settingsBackgroundTitle;
      TextView settingsBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.settingsDrawingScaleSubtitle;
      TextView settingsDrawingScaleSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsDrawingScaleSubtitle == null) {
        break missingId;
      }

      id = R.id.settingsDrawingScaleTitle;
      TextView settingsDrawingScaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsDrawingScaleTitle == null) {
        break missingId;
      }

      id = R.id.settingsGridPresetTitle;
      TextView settingsGridPresetTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsGridPresetTitle == null) {
        break missingId;
      }

      id = R.id.settingsScrollContainer;
      ScrollView settingsScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsScrollContainer == null) {
        break missingId;
      }

      id = R.id.settingsUnitSubtitle;
      TextView settingsUnitSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitSubtitle == null) {
        break missingId;
      }

      id = R.id.settingsUnitTitle;
      TextView settingsUnitTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsUnitTitle == null) {
        break missingId;
      }

      id = R.id.shortcutButton1to1;
      ShortcutView shortcutButton1to1 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton1to1 == null) {
        break missingId;
      }

      id = R.id.shortcutButton1to10;
      ShortcutView shortcutButton1to10 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton1to10 == null) {
        break missingId;
      }

      id = R.id.shortcutButton1to100;
      ShortcutView shortcutButton1to100 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton1to100 == null) {
        break missingId;
      }

      id = R.id.shortcutButton1to64;
      ShortcutView shortcutButton1to64 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton1to64 == null) {
        break missingId;
      }

      id = R.id.swapMeasurementDirection;
      SwitchCompat swapMeasurementDirection = ViewBindings.findChildViewById(rootView, id);
      if (swapMeasurementDirection == null) {
        break missingId;
      }

      id = R.id.toolLayoutDescription;
      TextView toolLayoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (toolLayoutDescription == null) {
        break missingId;
      }

      id = R.id.toolLayoutTitle;
      TextView toolLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolLayoutTitle == null) {
        break missingId;
      }

      id = R.id.toolSetupScrollView;
      AutoHorizontalScrollView toolSetupScrollView = ViewBindings.findChildViewById(rootView, id);
      if (toolSetupScrollView == null) {
        break missingId;
      }

      id = R.id.toolSetupSection;
      CollapsableSection toolSetupSection = ViewBindings.findChildViewById(rootView, id);
      if (toolSetupSection == null) {
        break missingId;
      }

      id = R.id.unitDisplayFormatScrollView;
      AutoHorizontalScrollView unitDisplayFormatScrollView = ViewBindings.findChildViewById(rootView, id);
      if (unitDisplayFormatScrollView == null) {
        break missingId;
      }

      id = R.id.unitDisplayFormatSubtitle;
      TextView unitDisplayFormatSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (unitDisplayFormatSubtitle == null) {
        break missingId;
      }

      id = R.id.unitDisplayFormatTitle;
      TextView unitDisplayFormatTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitDisplayFormatTitle == null) {
        break missingId;
      }

      id = R.id.unitTypesContainer;
      ConstraintLayout unitTypesContainer = ViewBindings.findChildViewById(rootView, id);
      if (unitTypesContainer == null) {
        break missingId;
      }

      id = R.id.unitsSwitcher;
      ViewFlipper unitsSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (unitsSwitcher == null) {
        break missingId;
      }

      id = R.id.upgradeBarrier;
      Barrier upgradeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (upgradeBarrier == null) {
        break missingId;
      }

      id = R.id.upgradeToPro;
      UpgradeToProBanner upgradeToPro = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToPro == null) {
        break missingId;
      }

      id = R.id.useScaleInStatusBar;
      SwitchCompat useScaleInStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (useScaleInStatusBar == null) {
        break missingId;
      }

      // R.id.user_field and R.id.world_field use underscores while their locals and fields are
      // camel case; the R.id constant is the name that must exist in the layout.
      id = R.id.user_field;
      EditText userField = ViewBindings.findChildViewById(rootView, id);
      if (userField == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById looks only below the root
      // and cannot return the root itself. No id is written and no null check is needed, but a
      // root that is not a ViewSwitcher throws ClassCastException here, after all earlier lookups
      // have passed.
      ViewSwitcher viewFlipper = (ViewSwitcher) rootView;

      // Looked up after the root cast, so a root of the wrong type is reported before a missing
      // world_field.
      id = R.id.world_field;
      EditText worldField = ViewBindings.findChildViewById(rootView, id);
      if (worldField == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the constructor's
      // ViewSwitcher parameter, and the same root also fills viewFlipper, so the binding stores it
      // twice.
      return new DialogWorkspaceContentBinding((ViewSwitcher) rootView, artboardSection,
          binding_artboardsView, backgroundDescription, backgroundsViewScrollView, canvasSection,
          digitalButton, digitalButtonUnderline, digitalUnitsViewScrollView, editColor, editGrid,
          enableLowLatency, enableLowLatencyDescription, experimentalSection,
          gridCategoryDescription, gridCategoryViewScrollView, gridSettingsContent, imperialButton,
          imperialButtonUnderline, imperialUnitsViewScrollView, mainContainer,
          measurementShortcutsButton, measurementShortcutsList, measurementsSection, metricButton,
          metricButtonUnderline, metricUnitsViewScrollView, ratioDivider, settingsBackgroundTitle,
          settingsDrawingScaleSubtitle, settingsDrawingScaleTitle, settingsGridPresetTitle,
          settingsScrollContainer, settingsUnitSubtitle, settingsUnitTitle, shortcutButton1to1,
          shortcutButton1to10, shortcutButton1to100, shortcutButton1to64, swapMeasurementDirection,
          toolLayoutDescription, toolLayoutTitle, toolSetupScrollView, toolSetupSection,
          unitDisplayFormatScrollView, unitDisplayFormatSubtitle, unitDisplayFormatTitle,
          unitTypesContainer, unitsSwitcher, upgradeBarrier, upgradeToPro, useScaleInStatusBar,
          userField, viewFlipper, worldField);
    }
    // Reached only through a break, so id names the missing view. getResourceName turns the
    // integer into a readable name of the form package:type/entry, for example one ending in
    // id/editGrid, so the message points to the layout entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a partly filled binding; the
    // message joins the fixed text and the resource name with concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
