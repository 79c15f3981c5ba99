/*
 * Composes AppPlatform by passing a Context and nine other service objects to
 * AppModule.provideAppPlatform. create() builds the factory from ten providers, one per
 * dependency, and keeps them in final fields. On each get(), every provider is asked for its value
 * in parameter order, the module is called once with the results, and a null return is rejected.
 * Several inputs, such as clipboard, network, display, device and application, have matching
 * factories in this package.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.BugsnagImplementation;
import com.dalvavel.concepts.core.AppApplication;
import com.dalvavel.concepts.core.AppClipboard;
import com.dalvavel.concepts.core.AppDeveloper;
import com.dalvavel.concepts.core.AppDevice;
import com.dalvavel.concepts.core.AppDiagnostics;
import com.dalvavel.concepts.core.AppDisplay;
import com.dalvavel.concepts.core.AppNetwork;
import com.dalvavel.concepts.core.AppPlatform;
import com.dalvavel.concepts.core.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideAppPlatformFactory implements Factory<AppPlatform> {
  /**
   * Context comes first in the constructor, in create() and in the module call; the field order
   * mirrors the module's parameter list.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AppClipboard> clipboardProvider;

  private final Provider<AppDiagnostics> diagnosticsProvider;

  private final Provider<AppNetwork> networkProvider;

  private final Provider<AppDisplay> displayProvider;

  private final Provider<AppDevice> deviceProvider;

  private final Provider<AppApplication> appApplicationProvider;

  private final Provider<AppDeveloper> developerProvider;

  private final Provider<AppPreferences> preferencesProvider;

  /**
   * Supplies the BugsnagImplementation passed as the tenth and last module argument.
   */
  private final Provider<BugsnagImplementation> bugsnagImplementationProvider;

  /**
   * The constructor is private, so instances come only from create(), which takes the providers in
   * the same order.
   */
  private AppModule_ProvideAppPlatformFactory(Provider<Context> contextProvider,
      Provider<AppClipboard> clipboardProvider, Provider<AppDiagnostics> diagnosticsProvider,
      Provider<AppNetwork> networkProvider, Provider<AppDisplay> displayProvider,
      Provider<AppDevice> deviceProvider, Provider<AppApplication> appApplicationProvider,
      Provider<AppDeveloper> developerProvider, Provider<AppPreferences> preferencesProvider,
      Provider<BugsnagImplementation> bugsnagImplementationProvider) {
    this.contextProvider = contextProvider;
    this.clipboardProvider = clipboardProvider;
    this.diagnosticsProvider = diagnosticsProvider;
    this.networkProvider = networkProvider;
    this.displayProvider = displayProvider;
    this.deviceProvider = deviceProvider;
    this.appApplicationProvider = appApplicationProvider;
    this.developerProvider = developerProvider;
    this.preferencesProvider = preferencesProvider;
    this.bugsnagImplementationProvider = bugsnagImplementationProvider;
  }

  @Override
  public AppPlatform get() {
    // The ten providers are resolved left to right on each call. An exception from any of them
    // stops evaluation, so the later providers are not queried and the module is not called.
    return provideAppPlatform(contextProvider.get(), clipboardProvider.get(), diagnosticsProvider.get(), networkProvider.get(), displayProvider.get(), deviceProvider.get(), appApplicationProvider.get(), developerProvider.get(), preferencesProvider.get(), bugsnagImplementationProvider.get());
  }

  public static AppModule_ProvideAppPlatformFactory create(Provider<Context> contextProvider,
      Provider<AppClipboard> clipboardProvider, Provider<AppDiagnostics> diagnosticsProvider,
      Provider<AppNetwork> networkProvider, Provider<AppDisplay> displayProvider,
      Provider<AppDevice> deviceProvider, Provider<AppApplication> appApplicationProvider,
      Provider<AppDeveloper> developerProvider, Provider<AppPreferences> preferencesProvider,
      Provider<BugsnagImplementation> bugsnagImplementationProvider) {
    // Each call returns a new factory holding these ten providers; nothing is shared between
    // factories.
    return new AppModule_ProvideAppPlatformFactory(contextProvider, clipboardProvider, diagnosticsProvider, networkProvider, displayProvider, deviceProvider, appApplicationProvider, developerProvider, preferencesProvider, bugsnagImplementationProvider);
  }

  public static AppPlatform provideAppPlatform(Context context, AppClipboard clipboard, AppDiagnostics diagnostics,
      AppNetwork network, AppDisplay display, AppDevice device, AppApplication application, AppDeveloper developer,
      AppPreferences preferences, BugsnagImplementation implementation) {
    // Direct callers supply the ten values themselves, in the module's order; a null AppPlatform
    // from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppPlatform(context, clipboard, diagnostics, network, display, device, application, developer, preferences, implementation));
  }
}
