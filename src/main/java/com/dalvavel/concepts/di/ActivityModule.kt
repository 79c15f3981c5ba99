/*
 * Supplies objects that depend on the Context in the graph, which this module treats as the
 * Activity. The Context is cast to Activity and to AppCompatActivity, so injecting those bindings
 * with any other Context throws ClassCastException. None of the providers is scoped, so each
 * injection builds a fresh instance. MiniStore therefore receives its own FragmentsViewModel from
 * provideFragmentsViewModel rather than a shared one.
 */
package com.dalvavel.concepts.di

import android.app.Activity
import android.content.Context
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.dalvavel.concepts.account.dialog.AccountAlertDialogs
import com.dalvavel.concepts.accounts.AccountsViewModel
import com.dalvavel.concepts.backup.BackupViewModel
import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.common.view.ContextColorLoader
import com.dalvavel.concepts.controller.AirActionShortcuts
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.dialog.AlertDialogs
import com.dalvavel.concepts.extensions.copyFile
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.store.MiniStore
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.UserSupport
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import dagger.Provides

import java.io.File

import kotlinx.coroutines.flow.Flow

/**
 * Provides dependencies that need the Activity context
 */
@dagger.Module
class ActivityModule {
    @Provides
    fun provideColorStates(context: Context): ColorStates {
        return ColorStates(ContextColorLoader(context))
    }

    @Provides
    fun provideFragmentsViewModel(
        analytics: Analytics,
        conceptsLinks: ConceptsLinks,
        backupViewModel: BackupViewModel?
    ): FragmentsViewModel {
        return FragmentsViewModel(analytics, conceptsLinks, backupViewModel)
    }

    @Provides
    fun provideCanvasViewModel(
        context: Context,
        galleryRepository: GalleryRepository,
        analytics: Analytics,
        userRating: UserRating,
        userSupport: UserSupport,
        xrFeature: XRFeature,
        connectionAvailability: @JvmSuppressWildcards Flow<Connectivity.ConnectionAvailability>
    ): CanvasViewModel {
        return CanvasViewModel(
            galleryRepo = galleryRepository,
            analytics = analytics,
            userRating = userRating,
            userSupport = userSupport,
            fileCopy = { from: String, to: Uri ->
                File(from).inputStream().use { input ->
                    context.contentResolver.openOutputStream(to)?.use { output ->
                        copyFile(input, output)
                    }
                }
            },
            xrFeature = xrFeature,
            connectionAvailability = connectionAvailability
        )
    }

    @Provides
    fun provideAlertDialogs(context: Context): AlertDialogs {
        return AlertDialogs(context)
    }

    @Provides
    fun provideAccountAlertDialogs(
        activity: Context,
        accountsViewModel: AccountsViewModel
    ): AccountAlertDialogs {
        // The cast is checked only when this binding is injected, and it fails if the Context is
        // not an Activity.
        return AccountAlertDialogs(activity as Activity, accountsViewModel)
    }

    @Provides
    fun provideActivity(context: Context): AppCompatActivity {
        return context as AppCompatActivity
    }

    @Provides
    fun provideAirActions(): AirActionShortcuts {
        return AirActionShortcuts()
    }

    @Provides
    fun provideMiniStore(
        upgrades: Upgrades,
        fragmentsViewModel: FragmentsViewModel,
        conceptsLinks: ConceptsLinks,
        userSupport: UserSupport
    ): MiniStore {
        return MiniStore(
            upgrades = upgrades,
            viewModel = fragmentsViewModel,
            conceptsLinks = conceptsLinks,
            userSupport = userSupport
        )
    }
}
