/*
 * Binds the artboards settings layout: a width and a height EditText with their prefix TextViews,
 * a presets TextView, a swap ImageButton, a title and a subtitle, four ShortcutView entries and
 * their ConstraintLayout container. Either inflate overload creates the layout and passes its root
 * to bind. bind searches for thirteen children by id in a fixed order and returns a binding only
 * when all are found. Unlike lookups, the root is checked only by a cast at the very end. The
 * binding only holds references; nothing here reads or changes the views.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.settings.ShortcutView;

public final class ArtboardsViewBinding implements ViewBinding {
  /**
   * No public field refers to the root, so getRoot is the only way to reach it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only the reference is held here; no value in the field is read, checked or parsed here.
   */
  @NonNull
  public final EditText artboardHeightField;

  @NonNull
  public final TextView artboardHeightPrefix;

  @NonNull
  public final TextView artboardPresetsButton;

  @NonNull
  public final ImageButton artboardSwapDimensionsButton;

  @NonNull
  public final EditText artboardWidthField;

  @NonNull
  public final TextView artboardWidthPrefix;

  @NonNull
  public final TextView settingsArtboardsSubtitle;

  @NonNull
  public final TextView settingsArtboardsTitle;

  /**
   * Each ShortcutView is its own lookup; bind does not check that these four sit inside
   * shortcutsList.
   */
  @NonNull
  public final ShortcutView shortcutButton1024;

  @NonNull
  public final ShortcutView shortcutButton1080p;

  @NonNull
  public final ShortcutView shortcutButtonA4;

  @NonNull
  public final ShortcutView shortcutButtonInfinite;

  /**
   * Found by id like the other children, so it must be a view under the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout shortcutsList;

  /**
   * Only bind calls this, after all thirteen lookups returned non-null, so the arguments are
   * stored unchecked.
   */
  private ArtboardsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText artboardHeightField, @NonNull TextView artboardHeightPrefix,
      @NonNull TextView artboardPresetsButton, @NonNull ImageButton artboardSwapDimensionsButton,
      @NonNull EditText artboardWidthField, @NonNull TextView artboardWidthPrefix,
      @NonNull TextView settingsArtboardsSubtitle, @NonNull TextView settingsArtboardsTitle,
      @NonNull ShortcutView shortcutButton1024, @NonNull ShortcutView shortcutButton1080p,
      @NonNull ShortcutView shortcutButtonA4, @NonNull ShortcutView shortcutButtonInfinite,
      @NonNull ConstraintLayout shortcutsList) {
    this.rootView = rootView;
    this.artboardHeightField = artboardHeightField;
    this.artboardHeightPrefix = artboardHeightPrefix;
    this.artboardPresetsButton = artboardPresetsButton;
    this.artboardSwapDimensionsButton = artboardSwapDimensionsButton;
    this.artboardWidthField = artboardWidthField;
    this.artboardWidthPrefix = artboardWidthPrefix;
    this.settingsArtboardsSubtitle = settingsArtboardsSubtitle;
    this.settingsArtboardsTitle = settingsArtboardsTitle;
    this.shortcutButton1024 = shortcutButton1024;
    this.shortcutButton1080p = shortcutButton1080p;
    this.shortcutButtonA4 = shortcutButtonA4;
    this.shortcutButtonInfinite = shortcutButtonInfinite;
    this.shortcutsList = shortcutsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArtboardsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a view tree and give it
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArtboardsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for parent;
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.artboards_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a lookup failure leaves the root already added to parent.
    return bind(root);
  }

  /**
   * Any root type passes the lookups, and the ConstraintLayout cast at the end is the only type
   * check on the root.
   */
  @NonNull
  public static ArtboardsViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.artboardHeightField;
      // Lookups follow the order of the fields; with artboardWidthField and shortcutsList both
      // missing, artboardWidthField is named because it is searched fifth and shortcutsList last.
      EditText artboardHeightField = ViewBindings.findChildViewById(rootView, id);
      if (artboardHeightField == null) {
        break missingId;
      }

      id = R.id.artboardHeightPrefix;
      TextView artboardHeightPrefix = ViewBindings.findChildViewById(rootView, id);
      if (artboardHeightPrefix == null) {
        break missingId;
      }

      id = R.id.artboardPresetsButton;
      TextView artboardPresetsButton = ViewBindings.findChildViewById(rootView, id);
      if (artboardPresetsButton == null) {
        break missingId;
      }

      id = R.id.artboardSwapDimensionsButton;
      ImageButton artboardSwapDimensionsButton = ViewBindings.findChildViewById(rootView, id);
      if (artboardSwapDimensionsButton == null) {
        break missingId;
      }

      id = R.id.artboardWidthField;
      EditText artboardWidthField = ViewBindings.findChildViewById(rootView, id);
      if (artboardWidthField == null) {
        break missingId;
      }

      id = R.id.artboardWidthPrefix;
      TextView artboardWidthPrefix = ViewBindings.findChildViewById(rootView, id);
      if (artboardWidthPrefix == null) {
        break missingId;
      }

      id = R.id.settingsArtboardsSubtitle;
      TextView settingsArtboardsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsArtboardsSubtitle == null) {
        break missingId;
      }

      id = R.id.settingsArtboardsTitle;
      TextView settingsArtboardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsArtboardsTitle == null) {
        break missingId;
      }

      id = R.id.shortcutButton1024;
      // The shortcut lookups run in the order 1024, 1080p, A4, Infinite, so the first missing one
      // in that order is the one reported.
      ShortcutView shortcutButton1024 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton1024 == null) {
        break missingId;
      }

      id = R.id.shortcutButton1080p;
      ShortcutView shortcutButton1080p = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButton1080p == null) {
        break missingId;
      }

      id = R.id.shortcutButtonA4;
      ShortcutView shortcutButtonA4 = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButtonA4 == null) {
        break missingId;
      }

      id = R.id.shortcutButtonInfinite;
      ShortcutView shortcutButtonInfinite = ViewBindings.findChildViewById(rootView, id);
      if (shortcutButtonInfinite == null) {
        break missingId;
      }

      id = R.id.shortcutsList;
      ConstraintLayout shortcutsList = ViewBindings.findChildViewById(rootView, id);
      if (shortcutsList == null) {
        break missingId;
      }

      // The root cast comes after all thirteen searches, so a root that is not a ConstraintLayout
      // but holds every child fails with ClassCastException only here.
      return new ArtboardsViewBinding((ConstraintLayout) rootView, artboardHeightField,
          artboardHeightPrefix, artboardPresetsButton, artboardSwapDimensionsButton,
          artboardWidthField, artboardWidthPrefix, settingsArtboardsSubtitle, settingsArtboardsTitle,
          shortcutButton1024, shortcutButton1080p, shortcutButtonA4, shortcutButtonInfinite,
          shortcutsList);
    }
    // id still holds the value assigned just before the lookup that returned null, so the name
    // matches the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
