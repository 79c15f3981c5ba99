/*
 * Turns header bar events into gallery actions: view model calls, app dialogs, the store, overlay
 * changes and the dev mode popup. Every button tap first dismisses popups and may close the app
 * overlay, then dispatches on the button. After any event, handled or not, the header bar is told
 * it was consumed.
 */
package com.dalvavel.concepts

import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.view.HeaderBar
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class GalleryHeaderEventCollector(val galleryFragment: GalleryFragment) :
    FlowCollector<HeaderBar.Event> {
    override suspend fun emit(event: HeaderBar.Event) {
        Timber.i("header event: $event")
        when (event) {
            is HeaderBar.Event.ButtonEvent -> {
                // Popups close for every button, including those whose branch below does nothing.
                galleryFragment.dismissPopups()
                // The app overlay closes only when the tapped button is in the fragment's
                // dismissAppOverlayActions collection; other buttons leave it open.
                if (galleryFragment.dismissAppOverlayActions.contains(event.button))
                    galleryFragment.overlaysViewModel.close(Overlay.App)

                when (event.button) {
                    HeaderBar.Button.Sidebar -> galleryFragment.galleryViewModel.toggleSidebarTapped()
                    HeaderBar.Button.Import -> {
                    }
                    HeaderBar.Button.DrawingName -> {
                    }
                    HeaderBar.Button.Menu -> galleryFragment.galleryViewModel.menuButtonTapped()
                    HeaderBar.Button.Pro -> galleryFragment.viewModel.showStore(TransactionSource.MainStore)
                    HeaderBar.Button.Settings -> {
                    }
                    HeaderBar.Button.Account -> {
                        // Account and Backup each log an analytics event before opening their
                        // dialog.
                        galleryFragment.analytics.logEvent(AnalyticsEvent.SHOW_ACCOUNT)
                        galleryFragment.openAppDialog(AppMenuOption.Account)
                    }
                    // Help opens whichever menu option the app view model reports as current, not
                    // a fixed one.
                    HeaderBar.Button.Help -> galleryFragment.openAppDialog(galleryFragment.appViewModel.currentHelpMenuOption())
                    HeaderBar.Button.Backup -> {
                        galleryFragment.analytics.logEvent(AnalyticsEvent.SHOW_ACCOUNTS)
                        galleryFragment.openAppDialog(AppMenuOption.Backup)
                    }
                    HeaderBar.Button.Export -> {
                    }
                    HeaderBar.Button.Xr -> {
                    }
                    // The dev mode popup gets the gallery elements, the mini store and two
                    // callbacks, one showing the get-started tip and one passing two values to
                    // signUpToNewsletter.
                    HeaderBar.Button.DevMode -> galleryFragment.devMode.openPopup(
                        galleryFragment,
                        null,
                        galleryFragment.engine.galleryElements,
                        galleryFragment.miniStore,
                        { galleryFragment.showGetStartedTip() },
                        { first, second -> galleryFragment.signUpToNewsletter(first, second) }
                    )
                }
            }
            is HeaderBar.Event.RenameDrawing -> {
            }
        }

        // Consumption is reported last, after the handler has run, for both button and rename
        // events.
        galleryFragment.headerBar.consumeEvent(event)
    }
}
