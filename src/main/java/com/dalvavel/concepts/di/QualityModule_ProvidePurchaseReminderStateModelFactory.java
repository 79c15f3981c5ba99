/*
 * Derives the PurchaseReminderStateModel from UserPreferences by calling the QualityModule
 * instance passed to create, and rejects a null result. The static
 * providePurchaseReminderStateModel takes the same path without a factory object, given the module
 * and preferences directly.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.reminder.model.PurchaseReminderStateModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QualityModule_ProvidePurchaseReminderStateModelFactory implements Factory<PurchaseReminderStateModel> {
  private final QualityModule module;

  private final Provider<UserPreferences> userPrefsProvider;

  private QualityModule_ProvidePurchaseReminderStateModelFactory(QualityModule module,
      Provider<UserPreferences> userPrefsProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
  }

  @Override
  public PurchaseReminderStateModel get() {
    // Preferences are read from the provider on every get and the module method runs again, so two
    // requests can produce two separate state models.
    return providePurchaseReminderStateModel(module, userPrefsProvider.get());
  }

  public static QualityModule_ProvidePurchaseReminderStateModelFactory create(QualityModule module,
      Provider<UserPreferences> userPrefsProvider) {
    return new QualityModule_ProvidePurchaseReminderStateModelFactory(module, userPrefsProvider);
  }

  public static PurchaseReminderStateModel providePurchaseReminderStateModel(QualityModule instance,
      UserPreferences userPrefs) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseReminderStateModel(userPrefs));
  }
}
