/*
 * Holds direct references to the views of the d_mode_dialog layout: a ScrollView root with
 * buttons, image buttons, switches, text views and two linear layouts below it. Callers either
 * call inflate, which builds the tree and passes its root on to bind, or give bind a root that was
 * inflated elsewhere. bind looks up the thirty required children by resource id in a fixed order.
 * It then either builds the holder from them or throws, naming the first id it could not find. The
 * references are final and are never looked up again after construction.
 */
package com.dalvavel.concepts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvavel.concepts.R;

/**
 * Implementing ViewBinding lets code that only knows the interface reach the root through getRoot.
 * Since the constructor is private and bind is its only caller, every instance passed through
 * bind's checks.
 */
public final class DModeDialogBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ScrollView, so a root of any other type fails with
   * ClassCastException and this field is never set.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field below is final and non-null once the holder exists, because bind reaches the
   * constructor only after every lookup has succeeded.
   */
  @NonNull
  public final Button decMinDiskSpace1;

  @NonNull
  public final Button decMinDiskSpace10;

  @NonNull
  public final ImageButton decUsages;

  @NonNull
  public final LinearLayout engineOptions;

  @NonNull
  public final Button expireTrial;

  @NonNull
  public final Button incMinDiskSpace1;

  @NonNull
  public final Button incMinDiskSpace10;

  @NonNull
  public final ImageButton incUsages;

  @NonNull
  public final SwitchCompat markAsUpdated;

  @NonNull
  public final TextView minDiskSpace;

  @NonNull
  public final TextView reminderDaysAgoInstalled;

  @NonNull
  public final Button reminderDaysDecDaysAgo;

  @NonNull
  public final Button reminderDaysIncDaysAgo;

  @NonNull
  public final SwitchCompat shortNotifications;

  @NonNull
  public final Button showConceptsForBusiness;

  @NonNull
  public final Button showFirstTimeSetup;

  @NonNull
  public final Button showNewsletter;

  @NonNull
  public final Button showQuestionnaire;

  @NonNull
  public final Button showReengagementEnd;

  @NonNull
  public final Button showReengagementStart;

  @NonNull
  public final Button showReverseTrialEnd;

  @NonNull
  public final Button showReverseTrialStart;

  @NonNull
  public final Button showSubscriptionReminderPopup;

  @NonNull
  public final Button showWhatsNewPopup;

  @NonNull
  public final SwitchCompat shownFirstTimeSetup;

  @NonNull
  public final SwitchCompat shownNewsletterSignup;

  @NonNull
  public final SwitchCompat shownQuestionnairePrompt;

  @NonNull
  public final SwitchCompat shownWhatsNew;

  @NonNull
  public final LinearLayout uiOptions;

  @NonNull
  public final TextView usages;

  /**
   * Does no checks of its own and only stores what it is given, so the non-null promise of every
   * field rests entirely on bind.
   */
  private DModeDialogBinding(@NonNull ScrollView rootView, @NonNull Button decMinDiskSpace1,
      @NonNull Button decMinDiskSpace10, @NonNull ImageButton decUsages,
      @NonNull LinearLayout engineOptions, @NonNull Button expireTrial,
      @NonNull Button incMinDiskSpace1, @NonNull Button incMinDiskSpace10,
      @NonNull ImageButton incUsages, @NonNull SwitchCompat markAsUpdated,
      @NonNull TextView minDiskSpace, @NonNull TextView reminderDaysAgoInstalled,
      @NonNull Button reminderDaysDecDaysAgo, @NonNull Button reminderDaysIncDaysAgo,
      @NonNull SwitchCompat shortNotifications, @NonNull Button showConceptsForBusiness,
      @NonNull Button showFirstTimeSetup, @NonNull Button showNewsletter,
      @NonNull Button showQuestionnaire, @NonNull Button showReengagementEnd,
      @NonNull Button showReengagementStart, @NonNull Button showReverseTrialEnd,
      @NonNull Button showReverseTrialStart, @NonNull Button showSubscriptionReminderPopup,
      @NonNull Button showWhatsNewPopup, @NonNull SwitchCompat shownFirstTimeSetup,
      @NonNull SwitchCompat shownNewsletterSignup, @NonNull SwitchCompat shownQuestionnairePrompt,
      @NonNull SwitchCompat shownWhatsNew, @NonNull LinearLayout uiOptions,
      @NonNull TextView usages) {
    this.rootView = rootView;
    this.decMinDiskSpace1 = decMinDiskSpace1;
    this.decMinDiskSpace10 = decMinDiskSpace10;
    this.decUsages = decUsages;
    this.engineOptions = engineOptions;
    this.expireTrial = expireTrial;
    this.incMinDiskSpace1 = incMinDiskSpace1;
    this.incMinDiskSpace10 = incMinDiskSpace10;
    this.incUsages = incUsages;
    this.markAsUpdated = markAsUpdated;
    this.minDiskSpace = minDiskSpace;
    this.reminderDaysAgoInstalled = reminderDaysAgoInstalled;
    this.reminderDaysDecDaysAgo = reminderDaysDecDaysAgo;
    this.reminderDaysIncDaysAgo = reminderDaysIncDaysAgo;
    this.shortNotifications = shortNotifications;
    this.showConceptsForBusiness = showConceptsForBusiness;
    this.showFirstTimeSetup = showFirstTimeSetup;
    this.showNewsletter = showNewsletter;
    this.showQuestionnaire = showQuestionnaire;
    this.showReengagementEnd = showReengagementEnd;
    this.showReengagementStart = showReengagementStart;
    this.showReverseTrialEnd = showReverseTrialEnd;
    this.showReverseTrialStart = showReverseTrialStart;
    this.showSubscriptionReminderPopup = showSubscriptionReminderPopup;
    this.showWhatsNewPopup = showWhatsNewPopup;
    this.shownFirstTimeSetup = shownFirstTimeSetup;
    this.shownNewsletterSignup = shownNewsletterSignup;
    this.shownQuestionnairePrompt = shownQuestionnairePrompt;
    this.shownWhatsNew = shownWhatsNew;
    this.uiOptions = uiOptions;
    this.usages = usages;
  }

  /**
   * Declares ScrollView rather than View as the return type, which Java allows for an override, so
   * callers can use scroll methods without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the layout parameters on the root in the XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static DModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout parameters can be computed for that container,
   * and returns a binding around the layout root, never around parent. When attachToParent is
   * true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static DModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root; passing true would
    // make it return parent, which bind would then search instead.
    View root = inflater.inflate(R.layout.d_mode_dialog, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs, so if a required id is missing the exception comes
      // after the root has already been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only reads the tree it is given and never inflates or attaches anything. It works for any root
   * that is a ScrollView and holds all the required ids below it.
   */
  @NonNull
  public static DModeDialogBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Lookups run in the same order as the fields, and the first null ends the scan. When several
    // ids are absent, only the earliest in this order is reported. For example, if expireTrial and
    // usages are both missing, the message names expireTrial.
    missingId: {
      id = R.id.decMinDiskSpace1;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so a root that carries one of these ids does not satisfy the lookup.
      Button decMinDiskSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (decMinDiskSpace1 == null) {
        break missingId;
      }

      id = R.id.decMinDiskSpace10;
      Button decMinDiskSpace10 = ViewBindings.findChildViewById(rootView, id);
      if (decMinDiskSpace10 == null) {
        break missingId;
      }

      id = R.id.decUsages;
      // The result's type comes from the variable it is assigned to. A view with this id that is
      // not an ImageButton fails here with ClassCastException, not with the missing-id error.
      ImageButton decUsages = ViewBindings.findChildViewById(rootView, id);
      if (decUsages == null) {
        break missingId;
      }

      id = R.id.engineOptions;
      // Only the container is held here. Views nested inside it that are not among the ids below
      // must be reached through this reference.
      LinearLayout engineOptions = ViewBindings.findChildViewById(rootView, id);
      if (engineOptions == null) {
        break missingId;
      }

      id = R.id.expireTrial;
      Button expireTrial = ViewBindings.findChildViewById(rootView, id);
      if (expireTrial == null) {
        break missingId;
      }

      id = R.id.incMinDiskSpace1;
      Button incMinDiskSpace1 = ViewBindings.findChildViewById(rootView, id);
      if (incMinDiskSpace1 == null) {
        break missingId;
      }

      id = R.id.incMinDiskSpace10;
      Button incMinDiskSpace10 = ViewBindings.findChildViewById(rootView, id);
      if (incMinDiskSpace10 == null) {
        break missingId;
      }

      id = R.id.incUsages;
      ImageButton incUsages = ViewBindings.findChildViewById(rootView, id);
      if (incUsages == null) {
        break missingId;
      }

      id = R.id.markAsUpdated;
      // This lookup needs the AppCompat switch class or a subclass. A plain platform Switch with
      // this id fails the cast.
      SwitchCompat markAsUpdated = ViewBindings.findChildViewById(rootView, id);
      if (markAsUpdated == null) {
        break missingId;
      }

      id = R.id.minDiskSpace;
      // The value label is bound separately from the buttons that change it; keeping its text in
      // step with them is up to whoever handles their clicks.
      TextView minDiskSpace = ViewBindings.findChildViewById(rootView, id);
      if (minDiskSpace == null) {
        break missingId;
      }

      id = R.id.reminderDaysAgoInstalled;
      TextView reminderDaysAgoInstalled = ViewBindings.findChildViewById(rootView, id);
      if (reminderDaysAgoInstalled == null) {
        break missingId;
      }

      id = R.id.reminderDaysDecDaysAgo;
      Button reminderDaysDecDaysAgo = ViewBindings.findChildViewById(rootView, id);
      if (reminderDaysDecDaysAgo == null) {
        break missingId;
      }

      id = R.id.reminderDaysIncDaysAgo;
      Button reminderDaysIncDaysAgo = ViewBindings.findChildViewById(rootView, id);
      if (reminderDaysIncDaysAgo == null) {
        break missingId;
      }

      id = R.id.shortNotifications;
      SwitchCompat shortNotifications = ViewBindings.findChildViewById(rootView, id);
      if (shortNotifications == null) {
        break missingId;
      }

      id = R.id.showConceptsForBusiness;
      Button showConceptsForBusiness = ViewBindings.findChildViewById(rootView, id);
      if (showConceptsForBusiness == null) {
        break missingId;
      }

      id = R.id.showFirstTimeSetup;
      Button showFirstTimeSetup = ViewBindings.findChildViewById(rootView, id);
      if (showFirstTimeSetup == null) {
        break missingId;
      }

      id = R.id.showNewsletter;
      Button showNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (showNewsletter == null) {
        break missingId;
      }

      id = R.id.showQuestionnaire;
      Button showQuestionnaire = ViewBindings.findChildViewById(rootView, id);
      if (showQuestionnaire == null) {
        break missingId;
      }

      id = R.id.showReengagementEnd;
      Button showReengagementEnd = ViewBindings.findChildViewById(rootView, id);
      if (showReengagementEnd == null) {
        break missingId;
      }

      id = R.id.showReengagementStart;
      Button showReengagementStart = ViewBindings.findChildViewById(rootView, id);
      if (showReengagementStart == null) {
        break missingId;
      }

      id = R.id.showReverseTrialEnd;
      Button showReverseTrialEnd = ViewBindings.findChildViewById(rootView, id);
      if (showReverseTrialEnd == null) {
        break missingId;
      }

      id = R.id.showReverseTrialStart;
      Button showReverseTrialStart = ViewBindings.findChildViewById(rootView, id);
      if (showReverseTrialStart == null) {
        break missingId;
      }

      id = R.id.showSubscriptionReminderPopup;
      Button showSubscriptionReminderPopup = ViewBindings.findChildViewById(rootView, id);
      if (showSubscriptionReminderPopup == null) {
        break missingId;
      }

      id = R.id.showWhatsNewPopup;
      Button showWhatsNewPopup = ViewBindings.findChildViewById(rootView, id);
      if (showWhatsNewPopup == null) {
        break missingId;
      }

      id = R.id.shownFirstTimeSetup;
      SwitchCompat shownFirstTimeSetup = ViewBindings.findChildViewById(rootView, id);
      if (shownFirstTimeSetup == null) {
        break missingId;
      }

      id = R.id.shownNewsletterSignup;
      SwitchCompat shownNewsletterSignup = ViewBindings.findChildViewById(rootView, id);
      if (shownNewsletterSignup == null) {
        break missingId;
      }

      id = R.id.shownQuestionnairePrompt;
      SwitchCompat shownQuestionnairePrompt = ViewBindings.findChildViewById(rootView, id);
      if (shownQuestionnairePrompt == null) {
        break missingId;
      }

      id = R.id.shownWhatsNew;
      SwitchCompat shownWhatsNew = ViewBindings.findChildViewById(rootView, id);
      if (shownWhatsNew == null) {
        break missingId;
      }

      id = R.id.uiOptions;
      LinearLayout uiOptions = ViewBindings.findChildViewById(rootView, id);
      if (uiOptions == null) {
        break missingId;
      }

      id = R.id.usages;
      TextView usages = ViewBindings.findChildViewById(rootView, id);
      if (usages == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned a view. The cast of rootView is evaluated
      // here, after the whole tree has been searched, so a root of the wrong type shows up only
      // once every id was found.
      return new DModeDialogBinding((ScrollView) rootView, decMinDiskSpace1, decMinDiskSpace10,
          decUsages, engineOptions, expireTrial, incMinDiskSpace1, incMinDiskSpace10, incUsages,
          markAsUpdated, minDiskSpace, reminderDaysAgoInstalled, reminderDaysDecDaysAgo,
          reminderDaysIncDaysAgo, shortNotifications, showConceptsForBusiness, showFirstTimeSetup,
          showNewsletter, showQuestionnaire, showReengagementEnd, showReengagementStart,
          showReverseTrialEnd, showReverseTrialStart, showSubscriptionReminderPopup,
          showWhatsNewPopup, shownFirstTimeSetup, shownNewsletterSignup, shownQuestionnairePrompt,
          shownWhatsNew, uiOptions, usages);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here surfaces a missing view when binding, instead of leaving a null field to fail
    // on first use elsewhere.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
