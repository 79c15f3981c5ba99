/*
 * Fills the four injected fields of a DModeDialog from Dagger providers. The constructor and
 * create each store one provider per field. injectMembers then calls get on every provider and
 * hands each value to a static setter that assigns the dialog's field directly. The fields are
 * written in a fixed order: user rating, preferences, what's-new, then the minimum disk size
 * setting. The static setters can also be called on their own with a value already in hand.
 */
package com.dalvavel.concepts.dialog;

import com.dalvavel.concepts.common.UserRating;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.prefs.UserPreferencesValue;
import com.dalvavel.concepts.whatsnew.model.WhatsNew;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DModeDialog_MembersInjector implements MembersInjector<DModeDialog> {
  private final Provider<UserRating> userRatingProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<WhatsNew> whatsNewProvider;

  // Supplies a typed preference holder with an Integer value, which becomes the dialog's
  // minDiskSize field.
  private final Provider<UserPreferencesValue<Integer>> minDiskSizeProvider;

  public DModeDialog_MembersInjector(Provider<UserRating> userRatingProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<UserPreferencesValue<Integer>> minDiskSizeProvider) {
    this.userRatingProvider = userRatingProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.whatsNewProvider = whatsNewProvider;
    this.minDiskSizeProvider = minDiskSizeProvider;
  }

  public static MembersInjector<DModeDialog> create(Provider<UserRating> userRatingProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<WhatsNew> whatsNewProvider,
      Provider<UserPreferencesValue<Integer>> minDiskSizeProvider) {
    return new DModeDialog_MembersInjector(userRatingProvider, userPreferencesProvider, whatsNewProvider, minDiskSizeProvider);
  }

  @Override
  public void injectMembers(DModeDialog instance) {
    // Calls get once for each injection, so whether the dialog receives a new object or a shared
    // one depends on each provider, not on this class.
    injectUserRating(instance, userRatingProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectWhatsNew(instance, whatsNewProvider.get());
    injectMinDiskSize(instance, minDiskSizeProvider.get());
  }

  // This and the other setters assign without a null check, and they compile only because the
  // dialog's fields are not private.
  public static void injectUserRating(DModeDialog instance, UserRating userRating) {
    instance.userRating = userRating;
  }

  public static void injectUserPreferences(DModeDialog instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectWhatsNew(DModeDialog instance, WhatsNew whatsNew) {
    instance.whatsNew = whatsNew;
  }

  public static void injectMinDiskSize(DModeDialog instance,
      UserPreferencesValue<Integer> minDiskSize) {
    instance.minDiskSize = minDiskSize;
  }
}
