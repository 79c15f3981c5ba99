/*
 * Defines the Hilt component tree for the app: seven nested component types, their builders, and
 * the modules that link each parent to its children. SingletonC is the root, with
 * ActivityRetainedC and ServiceC as its children. ActivityRetainedC parents ActivityC and
 * ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. A
 * child is attached when the parent's modules list names a builder module whose subcomponents
 * attribute points to that child, and the parent hands out that builder through the entry-point
 * interface it implements. A component's module bindings reach only that component and its
 * descendants, so the module's placement decides who can inject its types.
 */
package com.dalvavel.concepts;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.dalvavel.concepts.accounts.view.AccountSignUpView_GeneratedInjector;
import com.dalvavel.concepts.accounts.view.AccountSignedOutView_GeneratedInjector;
import com.dalvavel.concepts.backup.BackupWorker_HiltModule;
import com.dalvavel.concepts.brushes.BrushesGalleryOverlay_GeneratedInjector;
import com.dalvavel.concepts.controls.GalleryOverlaysContainerView_GeneratedInjector;
import com.dalvavel.concepts.controls.MoveableOverlay_GeneratedInjector;
import com.dalvavel.concepts.controls.ObjectsOverlayView_GeneratedInjector;
import com.dalvavel.concepts.controls.StoreOverlayView_GeneratedInjector;
import com.dalvavel.concepts.di.AccountsModule;
import com.dalvavel.concepts.di.ActivityModule;
import com.dalvavel.concepts.di.AgeCheckerModule;
import com.dalvavel.concepts.di.AppInChinaApiModule;
import com.dalvavel.concepts.di.AppModule;
import com.dalvavel.concepts.di.AppStylusManagerModule;
import com.dalvavel.concepts.di.BackupModule;
import com.dalvavel.concepts.di.BackupProviderModule;
import com.dalvavel.concepts.di.BrushPacksModule;
import com.dalvavel.concepts.di.BrushesModule;
import com.dalvavel.concepts.di.BytebotModule;
import com.dalvavel.concepts.di.CachingModule;
import com.dalvavel.concepts.di.CanvasApisModule;
import com.dalvavel.concepts.di.CanvasFragmentUIModule;
import com.dalvavel.concepts.di.CanvasModule;
import com.dalvavel.concepts.di.CoroutineModule;
import com.dalvavel.concepts.di.DevModeModule;
import com.dalvavel.concepts.di.EncryptionModule;
import com.dalvavel.concepts.di.EngineModule;
import com.dalvavel.concepts.di.ErrorModule;
import com.dalvavel.concepts.di.GalleryModule;
import com.dalvavel.concepts.di.GoogleAuthModule;
import com.dalvavel.concepts.di.HapticsModule;
import com.dalvavel.concepts.di.InterstitialModule;
import com.dalvavel.concepts.di.KeyboardShortcutsModule;
import com.dalvavel.concepts.di.LocalModule;
import com.dalvavel.concepts.di.MLBindModule;
import com.dalvavel.concepts.di.MLStorageModule;
import com.dalvavel.concepts.di.MainActivityUIModule;
import com.dalvavel.concepts.di.MigrationsModule;
import com.dalvavel.concepts.di.NativeEngineModule;
import com.dalvavel.concepts.di.ObjectsModule;
import com.dalvavel.concepts.di.OverlayModule;
import com.dalvavel.concepts.di.PathIdGeneratorModule;
import com.dalvavel.concepts.di.PreferencesModule;
import com.dalvavel.concepts.di.QualityModule;
import com.dalvavel.concepts.di.RegionModule;
import com.dalvavel.concepts.di.ResourcesModule;
import com.dalvavel.concepts.di.RulesModule;
import com.dalvavel.concepts.di.SensorModule;
import com.dalvavel.concepts.di.StartupModule;
import com.dalvavel.concepts.di.StorageModule;
import com.dalvavel.concepts.di.StoreModule;
import com.dalvavel.concepts.di.StorePartnersModule;
import com.dalvavel.concepts.di.TermsPrivacyModule;
import com.dalvavel.concepts.di.TrialsModule;
import com.dalvavel.concepts.di.UpdateModule;
import com.dalvavel.concepts.di.UpgradesModule;
import com.dalvavel.concepts.di.UserModule;
import com.dalvavel.concepts.di.UserSupportModule;
import com.dalvavel.concepts.di.VendorStylusModule;
import com.dalvavel.concepts.di.WorkerModule;
import com.dalvavel.concepts.di.XRModule;
import com.dalvavel.concepts.dialog.AccountSignInDialog_GeneratedInjector;
import com.dalvavel.concepts.dialog.AppOverlayView_GeneratedInjector;
import com.dalvavel.concepts.dialog.DModeDialog_GeneratedInjector;
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay_GeneratedInjector;
import com.dalvavel.concepts.dialog.InAppBrowserOverlay_GeneratedInjector;
import com.dalvavel.concepts.dialog.NewsletterSignupOverlay_GeneratedInjector;
import com.dalvavel.concepts.dialog.QuestionnaireOverlay_GeneratedInjector;
import com.dalvavel.concepts.dialog.QuickClearOverlay_GeneratedInjector;
import com.dalvavel.concepts.dialog.SettingsOverlayView_GeneratedInjector;
import com.dalvavel.concepts.gallery.view.GalleryMainPane_GeneratedInjector;
import com.dalvavel.concepts.gallery.view.ModalActionsView_GeneratedInjector;
import com.dalvavel.concepts.gallery.view.SearchResultsPanel_GeneratedInjector;
import com.dalvavel.concepts.help.OnboardingAccountScreen_GeneratedInjector;
import com.dalvavel.concepts.help.OnboardingFragment_GeneratedInjector;
import com.dalvavel.concepts.newsletter.NewsletterDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.newsletter.NewsletterSignupView_GeneratedInjector;
import com.dalvavel.concepts.pdf.PdfPickerOverlay_GeneratedInjector;
import com.dalvavel.concepts.reengagement.ReengagementDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.reminder.SubscriptionReminderDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.reminder.view.PurchaseReminderView_GeneratedInjector;
import com.dalvavel.concepts.reminder.view.SubscriptionReminderView_GeneratedInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialEndView_GeneratedInjector;
import com.dalvavel.concepts.reversetrial.ReverseTrialStartView_GeneratedInjector;
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView_GeneratedInjector;
import com.dalvavel.concepts.store.OnboardingStoreSubscriptionsFragment_GeneratedInjector;
import com.dalvavel.concepts.store.StoreDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.store.StoreFreeFragment_GeneratedInjector;
import com.dalvavel.concepts.store.StoreOneOffsFragment_GeneratedInjector;
import com.dalvavel.concepts.store.StoreSubscriptionsFragment_GeneratedInjector;
import com.dalvavel.concepts.store.view.ParallaxBackgroundView_GeneratedInjector;
import com.dalvavel.concepts.view.AppConstraintLayout_GeneratedInjector;
import com.dalvavel.concepts.view.CollapsableSection_GeneratedInjector;
import com.dalvavel.concepts.view.DialogAbout_GeneratedInjector;
import com.dalvavel.concepts.view.DialogAccount_GeneratedInjector;
import com.dalvavel.concepts.view.DialogBackup_GeneratedInjector;
import com.dalvavel.concepts.view.DialogHelp_GeneratedInjector;
import com.dalvavel.concepts.view.DialogInteraction_GeneratedInjector;
import com.dalvavel.concepts.view.DialogWorkspace_GeneratedInjector;
import com.dalvavel.concepts.view.ExportBackgroundView_GeneratedInjector;
import com.dalvavel.concepts.view.ExportFormatView_GeneratedInjector;
import com.dalvavel.concepts.view.ExportPaperView_GeneratedInjector;
import com.dalvavel.concepts.view.ExportRegionView_GeneratedInjector;
import com.dalvavel.concepts.view.GesturesSettingsView_GeneratedInjector;
import com.dalvavel.concepts.view.KeyboardSettingsView_GeneratedInjector;
import com.dalvavel.concepts.view.KeyboardShortcutsView_GeneratedInjector;
import com.dalvavel.concepts.view.SettingsOptionView_GeneratedInjector;
import com.dalvavel.concepts.view.StylusSettingsView_GeneratedInjector;
import com.dalvavel.concepts.viewmodel.GalleryViewModel_HiltModules;
import com.dalvavel.concepts.whatsnew.WhatsNewDialogFragment_GeneratedInjector;
import com.dalvavel.concepts.whatsnew.view.WhatsNewView_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holds only nested types; Dagger reads their annotations at build time and generates the
 * component implementations, so nothing in this class runs at app run time.
 */
public final class App_HiltComponents {
  /**
   * Private so the holder is never instantiated.
   */
  private App_HiltComponents() {}

  /**
   * Installed in SingletonC, this makes ServiceC a child of the singleton component; taking it out
   * of that modules list leaves the service builder entry point on SingletonC without a binding,
   * and the build fails.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Exposes ServiceC's own builder under Hilt's ServiceComponentBuilder type, which is the type
     * the service entry point asks for.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC its child; SingletonC's activity-retained
   * builder entry point depends on it.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets code that only knows ActivityRetainedComponentBuilder receive ActivityRetainedC's
     * builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, so each ActivityC is built from an
   * ActivityRetainedC and inherits its bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Satisfies the ActivityComponentBuilder that ActivityRetainedC returns through
     * ActivityComponentManager's entry point.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC and cannot see
   * bindings from activity-level modules such as ActivityModule.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelC's builder to ViewModelComponentBuilder.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views injected through ViewC see activity, activity-retained and
   * singleton bindings, but nothing from FragmentC's modules.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    /**
     * Backs the ViewComponentBuilder that ActivityC hands out through ViewComponentManager's entry
     * point.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, making FragmentC its child.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    /**
     * Backs the FragmentComponentBuilder returned by ActivityC's FragmentComponentManager entry
     * point.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Listed only in FragmentC's modules, so ViewWithFragmentC is created beneath a fragment
   * component and can use its canvas, haptics and objects bindings.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    /**
     * Backs the builder that FragmentC returns through ViewComponentManager's view-with-fragment
     * entry point.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        ViewWithFragmentC.Builder builder);
  }

  /**
   * Declares no modules and no injector interfaces, so it adds no bindings and serves only what
   * FragmentC and its ancestors provide.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Its methods come entirely from the Hilt builder interface it extends;
     * ViewWithFragmentCBuilderModule binds this type, so renaming it means updating that bind
     * parameter.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * The fragment-level modules live here, so canvas, canvas API, canvas fragment UI, haptics and
   * objects bindings reach the fragments listed below and ViewWithFragmentC, but not ViewC,
   * ActivityC or anything above. Each injector interface it implements makes Dagger generate
   * member injection for that fragment type from bindings in this component and its ancestors.
   */
  @Subcomponent(
      modules = {
        ViewWithFragmentCBuilderModule.class,
        CanvasApisModule.class,
        CanvasFragmentUIModule.class,
        CanvasModule.class,
        HapticsModule.class,
        ObjectsModule.class
      }
  )
  public abstract static class FragmentC implements CanvasFragment_GeneratedInjector,
      GalleryFragment_GeneratedInjector,
      StartFragment_GeneratedInjector,
      AccountSignInDialog_GeneratedInjector,
      OnboardingFragment_GeneratedInjector,
      NewsletterDialogFragment_GeneratedInjector,
      ReengagementDialogFragment_GeneratedInjector,
      PurchaseReminderDialogFragment_GeneratedInjector,
      SubscriptionReminderDialogFragment_GeneratedInjector,
      DModeDialog_GeneratedInjector,
      ReverseTrialDialogFragment_GeneratedInjector,
      OnboardingStoreSubscriptionsFragment_GeneratedInjector,
      StoreDialogFragment_GeneratedInjector,
      StoreFreeFragment_GeneratedInjector,
      StoreOneOffsFragment_GeneratedInjector,
      StoreSubscriptionsFragment_GeneratedInjector,
      WhatsNewDialogFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // FragmentCBuilderModule binds this type, so the two must change together.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Has no modules of its own, so the listed views are injected only from ActivityC,
   * ActivityRetainedC and SingletonC bindings; a view that needs a fragment-level binding, such as
   * one from CanvasModule, cannot be served here.
   */
  @Subcomponent
  public abstract static class ViewC implements AccountSignUpView_GeneratedInjector,
      AccountSignedOutView_GeneratedInjector,
      BrushesGalleryOverlay_GeneratedInjector,
      GalleryOverlaysContainerView_GeneratedInjector,
      MoveableOverlay_GeneratedInjector,
      ObjectsOverlayView_GeneratedInjector,
      StoreOverlayView_GeneratedInjector,
      AppOverlayView_GeneratedInjector,
      FirstTimeSetupOverlay_GeneratedInjector,
      InAppBrowserOverlay_GeneratedInjector,
      QuestionnaireOverlay_GeneratedInjector,
      QuickClearOverlay_GeneratedInjector,
      SettingsOverlayView_GeneratedInjector,
      GalleryMainPane_GeneratedInjector,
      ModalActionsView_GeneratedInjector,
      SearchResultsPanel_GeneratedInjector,
      OnboardingAccountScreen_GeneratedInjector,
      NewsletterSignupView_GeneratedInjector,
      PdfPickerOverlay_GeneratedInjector,
      PurchaseReminderView_GeneratedInjector,
      ReverseTrialEndView_GeneratedInjector,
      ReverseTrialStartView_GeneratedInjector,
      AcceptShareOverlayView_GeneratedInjector,
      ParallaxBackgroundView_GeneratedInjector,
      AppConstraintLayout_GeneratedInjector,
      CollapsableSection_GeneratedInjector,
      DialogAbout_GeneratedInjector,
      DialogAccount_GeneratedInjector,
      DialogBackup_GeneratedInjector,
      DialogHelp_GeneratedInjector,
      DialogInteraction_GeneratedInjector,
      DialogWorkspace_GeneratedInjector,
      ExportBackgroundView_GeneratedInjector,
      ExportFormatView_GeneratedInjector,
      ExportPaperView_GeneratedInjector,
      ExportRegionView_GeneratedInjector,
      GesturesSettingsView_GeneratedInjector,
      KeyboardSettingsView_GeneratedInjector,
      KeyboardShortcutsView_GeneratedInjector,
      SettingsOptionView_GeneratedInjector,
      StylusSettingsView_GeneratedInjector,
      WhatsNewView_GeneratedInjector,
      SubscriptionReminderView_GeneratedInjector,
      NewsletterSignupOverlay_GeneratedInjector,
      ViewComponent,
      GeneratedComponent {
    // ViewCBuilderModule binds this type, so renaming it means updating that bind parameter.
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds only view model modules: the gallery view model's BindsModule is installed here, while
   * its KeyModule is installed one level up in ActivityRetainedC. As a child of ActivityRetainedC,
   * it sees retained and singleton bindings but nothing from ActivityC.
   */
  @Subcomponent(
      modules = {
        GalleryViewModel_HiltModules.BindsModule.class,
        HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level modules such as the sensor, overlay, keyboard-shortcut and stylus modules are
   * installed here, along with the builder modules for FragmentC and ViewC, so both children
   * inherit them. The four entry-point interfaces let Hilt's managers fetch view model factories
   * and the fragment and view builders from an ActivityC. Dropping FragmentCBuilderModule or
   * ViewCBuilderModule would leave those entry points unbound.
   */
  @Subcomponent(
      modules = {
        ActivityModule.class,
        FragmentCBuilderModule.class,
        ViewCBuilderModule.class,
        BytebotModule.class,
        HiltWrapper_ActivityModule.class,
        HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        KeyboardShortcutsModule.class,
        MainActivityUIModule.class,
        OverlayModule.class,
        SensorModule.class,
        TermsPrivacyModule.class,
        VendorStylusModule.class,
        XRModule.class
      }
  )
  public abstract static class ActivityC implements LaunchActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this type, so the two must change together.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and ActivityC, so bindings from DevModeModule, InterstitialModule and
   * the saved-state and lifecycle modules reach every ActivityC and ViewModelC built from it. Hilt
   * keeps one of these across configuration changes, so state bound here outlives a single
   * ActivityC. It hands out ActivityC builders through ActivityComponentManager's entry point.
   */
  @Subcomponent(
      modules = {
        ActivityCBuilderModule.class,
        ViewModelCBuilderModule.class,
        DevModeModule.class,
        GalleryViewModel_HiltModules.KeyModule.class,
        HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        HiltWrapper_SavedStateHandleModule.class,
        InterstitialModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC with no modules or injector interfaces, so components built from it see
   * singleton bindings only.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the tree: it holds the app-wide modules plus the builder modules for ActivityRetainedC
   * and ServiceC. Implementing App_GeneratedInjector makes this component fill the App fields that
   * App_MembersInjector assigns, so each of those types must be bound here and not in a child. The
   * worker factory injected into App is one such type, which is why
   * HiltWrapper_WorkerFactoryModule and BackupWorker_HiltModule are listed here. Carrying both the
   * jakarta and javax Singleton scopes lets bindings marked with either annotation be held once
   * per SingletonC.
   */
  @Component(
      modules = {
        AccountsModule.class,
        AgeCheckerModule.class,
        AppInChinaApiModule.class,
        AppModule.class,
        AppStylusManagerModule.class,
        ActivityRetainedCBuilderModule.class,
        ServiceCBuilderModule.class,
        ApplicationContextModule.class,
        BackupModule.class,
        BackupWorker_HiltModule.class,
        BackupProviderModule.class,
        BrushPacksModule.class,
        BrushesModule.class,
        CachingModule.class,
        CoroutineModule.class,
        EncryptionModule.class,
        EngineModule.class,
        ErrorModule.class,
        GalleryModule.class,
        GoogleAuthModule.class,
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        HiltWrapper_WorkerFactoryModule.class,
        LocalModule.class,
        MLBindModule.class,
        MLStorageModule.class,
        MigrationsModule.class,
        NativeEngineModule.class,
        PathIdGeneratorModule.class,
        PreferencesModule.class,
        QualityModule.class,
        RegionModule.class,
        ResourcesModule.class,
        RulesModule.class,
        StartupModule.class,
        StorageModule.class,
        StoreModule.class,
        StorePartnersModule.class,
        TrialsModule.class,
        UpdateModule.class,
        UpgradesModule.class,
        UserModule.class,
        UserSupportModule.class,
        WorkerModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }
}
