/*
 * Wraps the dialog_backup_content layout, whose root is a ScrollView, and exposes each of its 24
 * named child views as a final field so callers can reach them without repeated lookups. Callers
 * get an instance through inflate, which builds the view tree and hands it to bind, or they call
 * bind directly on a tree they already hold; the private constructor is reached only from bind.
 * bind looks up every child before constructing anything, so an instance exists only when all
 * views were found. A missing view ends in a NullPointerException that names its resource.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;
import com.dalvavel.concepts.view.CollapsableSection;
import com.dalvavel.concepts.view.IconButton;
import com.dalvavel.concepts.view.NoNetworkBanner;

/**
 * Implements ViewBinding so generic code can call getRoot without knowing the concrete layout. All
 * fields are assigned once in the constructor and never reassigned.
 */
public final class DialogBackupContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete ScrollView type; it is the same
   * object that was passed to bind.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView backupMessage;

  @NonNull
  public final CollapsableSection backupSection;

  @NonNull
  public final LinearLayout backupSettingsContainer;

  @NonNull
  public final TextView conceptsAiMessage;

  @NonNull
  public final TextView conceptsAiTitle;

  @NonNull
  public final TextView connectDriveLabel;

  /**
   * Typed as AppCompat's SwitchCompat, so the view with this id in the layout must be a
   * SwitchCompat or a subclass, or bind fails with ClassCastException when the lookup result is
   * assigned.
   */
  @NonNull
  public final SwitchCompat connectDriveSwitch;

  @NonNull
  public final TextView enableRecognitionLabel;

  @NonNull
  public final SwitchCompat enableRecognitionSwitch;

  @NonNull
  public final TextView enableSearchLabel;

  @NonNull
  public final SwitchCompat enableSearchSwitch;

  @NonNull
  public final TextView googleDriveTitle;

  @NonNull
  public final IconButton howToSyncButton;

  @NonNull
  public final CollapsableSection mlSection;

  @NonNull
  public final ImageButton moreInfoButton;

  @NonNull
  public final NoNetworkBanner noNetworkBanner;

  @NonNull
  public final TextView smallprint;

  @NonNull
  public final ConstraintLayout statusContainer;

  @NonNull
  public final TextView statusDescription;

  /**
   * Held only as a plain View, so any view type in the layout satisfies the lookup; callers
   * needing a subtype's methods must cast it themselves.
   */
  @NonNull
  public final View statusIcon;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final TextView statusMessage;

  /**
   * Typed as ViewSwitcher, which shows one of its child views at a time; this binding leaves the
   * switching to callers.
   */
  @NonNull
  public final ViewSwitcher statusSmallprintSwitcher;

  @NonNull
  public final TextView statusTitle;

  /**
   * Only stores references and does no lookup or validation. It relies on bind to supply every
   * argument non-null and in parameter order, which follows the field declarations.
   */
  private DialogBackupContentBinding(@NonNull ScrollView rootView, @NonNull TextView backupMessage,
      @NonNull CollapsableSection backupSection,
      @NonNull LinearLayout backupSettingsContainer, @NonNull TextView conceptsAiMessage,
      @NonNull TextView conceptsAiTitle, @NonNull TextView connectDriveLabel,
      @NonNull SwitchCompat connectDriveSwitch, @NonNull TextView enableRecognitionLabel,
      @NonNull SwitchCompat enableRecognitionSwitch, @NonNull TextView enableSearchLabel,
      @NonNull SwitchCompat enableSearchSwitch, @NonNull TextView googleDriveTitle,
      @NonNull IconButton howToSyncButton, @NonNull CollapsableSection mlSection,
      @NonNull ImageButton moreInfoButton, @NonNull NoNetworkBanner noNetworkBanner,
      @NonNull TextView smallprint, @NonNull ConstraintLayout statusContainer,
      @NonNull TextView statusDescription, @NonNull View statusIcon, @NonNull TextView statusLabel,
      @NonNull TextView statusMessage, @NonNull ViewSwitcher statusSmallprintSwitcher,
      @NonNull TextView statusTitle) {
    this.rootView = rootView;
    this.backupMessage = backupMessage;
    this.backupSection = backupSection;
    this.backupSettingsContainer = backupSettingsContainer;
    this.conceptsAiMessage = conceptsAiMessage;
    this.conceptsAiTitle = conceptsAiTitle;
    this.connectDriveLabel = connectDriveLabel;
    this.connectDriveSwitch = connectDriveSwitch;
    this.enableRecognitionLabel = enableRecognitionLabel;
    this.enableRecognitionSwitch = enableRecognitionSwitch;
    this.enableSearchLabel = enableSearchLabel;
    this.enableSearchSwitch = enableSearchSwitch;
    this.googleDriveTitle = googleDriveTitle;
    this.howToSyncButton = howToSyncButton;
    this.mlSection = mlSection;
    this.moreInfoButton = moreInfoButton;
    this.noNetworkBanner = noNetworkBanner;
    this.smallprint = smallprint;
    this.statusContainer = statusContainer;
    this.statusDescription = statusDescription;
    this.statusIcon = statusIcon;
    this.statusLabel = statusLabel;
    this.statusMessage = statusMessage;
    this.statusSmallprintSwitcher = statusSmallprintSwitcher;
    this.statusTitle = statusTitle;
  }

  /**
   * Returns the ScrollView passed to bind, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes give no layout params and the view
   * is not attached anywhere; the caller must add getRoot() to a hierarchy or dialog itself.
   */
  @NonNull
  public static DialogBackupContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackupContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because LayoutInflater returns the
    // parent rather than the layout root when it attaches. Passing parent still lets the root's
    // layout_ attributes produce layout params for that parent.
    View root = inflater.inflate(R.layout.dialog_backup_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackupContentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the resource id
    // of the lookup that failed.
    int id;
    // Each lookup assigns id first, then breaks out of this block on null; reaching the return
    // means all 24 views were found. For example, if backupMessage is found but backupSection is
    // not, id equals R.id.backupSection at the break and the exception names that resource.
    missingId: {
      id = R.id.backupMessage;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when rootView is not a ViewGroup. The result is cast to the variable's
      // type on assignment, so a view of another type with this id raises ClassCastException here.
      TextView backupMessage = ViewBindings.findChildViewById(rootView, id);
      if (backupMessage == null) {
        break missingId;
      }

      id = R.id.backupSection;
      CollapsableSection backupSection = ViewBindings.findChildViewById(rootView, id);
      if (backupSection == null) {
        break missingId;
      }

      id = R.id.backupSettingsContainer;
      LinearLayout backupSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (backupSettingsContainer == null) {
        break missingId;
      }

      id = R.id.conceptsAiMessage;
      TextView conceptsAiMessage = ViewBindings.findChildViewById(rootView, id);
      if (conceptsAiMessage == null) {
        break missingId;
      }

      id = R.id.conceptsAiTitle;
      TextView conceptsAiTitle = ViewBindings.findChildViewById(rootView, id);
      if (conceptsAiTitle == null) {
        break missingId;
      }

      id = R.id.connectDriveLabel;
      TextView connectDriveLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectDriveLabel == null) {
        break missingId;
      }

      id = R.id.connectDriveSwitch;
      SwitchCompat connectDriveSwitch = ViewBindings.findChildViewById(rootView, id);
      if (connectDriveSwitch == null) {
        break missingId;
      }

      id = R.id.enableRecognitionLabel;
      TextView enableRecognitionLabel = ViewBindings.findChildViewById(rootView, id);
      if (enableRecognitionLabel == null) {
        break missingId;
      }

      id = R.id.enableRecognitionSwitch;
      SwitchCompat enableRecognitionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableRecognitionSwitch == null) {
        break missingId;
      }

      id = R.id.enableSearchLabel;
      TextView enableSearchLabel = ViewBindings.findChildViewById(rootView, id);
      if (enableSearchLabel == null) {
        break missingId;
      }

      id = R.id.enableSearchSwitch;
      SwitchCompat enableSearchSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSearchSwitch == null) {
        break missingId;
      }

      id = R.id.googleDriveTitle;
      TextView googleDriveTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleDriveTitle == null) {
        break missingId;
      }

      id = R.id.howToSyncButton;
      IconButton howToSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (howToSyncButton == null) {
        break missingId;
      }

      id = R.id.mlSection;
      CollapsableSection mlSection = ViewBindings.findChildViewById(rootView, id);
      if (mlSection == null) {
        break missingId;
      }

      id = R.id.moreInfoButton;
      ImageButton moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.noNetworkBanner;
      NoNetworkBanner noNetworkBanner = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkBanner == null) {
        break missingId;
      }

      id = R.id.smallprint;
      TextView smallprint = ViewBindings.findChildViewById(rootView, id);
      if (smallprint == null) {
        break missingId;
      }

      id = R.id.statusContainer;
      ConstraintLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      id = R.id.statusDescription;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      View statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusMessage;
      TextView statusMessage = ViewBindings.findChildViewById(rootView, id);
      if (statusMessage == null) {
        break missingId;
      }

      id = R.id.statusSmallprintSwitcher;
      ViewSwitcher statusSmallprintSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (statusSmallprintSwitcher == null) {
        break missingId;
      }

      id = R.id.statusTitle;
      TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
      if (statusTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type fails here with
      // ClassCastException, even after all child lookups succeeded.
      return new DialogBackupContentBinding((ScrollView) rootView, backupMessage, backupSection,
          backupSettingsContainer, conceptsAiMessage, conceptsAiTitle, connectDriveLabel,
          connectDriveSwitch, enableRecognitionLabel, enableRecognitionSwitch, enableSearchLabel,
          enableSearchSwitch, googleDriveTitle, howToSyncButton, mlSection, moreInfoButton,
          noNetworkBanner, smallprint, statusContainer, statusDescription, statusIcon, statusLabel,
          statusMessage, statusSmallprintSwitcher, statusTitle);
    }
    // getResourceName yields the full name in package:type/entry form, such as
    // package:id/statusTitle, and itself throws Resources.NotFoundException if the id cannot be
    // resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
