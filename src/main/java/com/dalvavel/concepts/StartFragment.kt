/*
 * Acts as an entry screen with an empty view that waits for startup events and navigates away
 * according to each one. When created it collects startup.events through onCreated and hands each
 * event to handleStartupEvent. That method logs breadcrumb events, marks the event consumed and
 * then opens the gallery, onboarding or the one-off store offer. Each onStart reports the resume
 * to startup along with whether a delayed share accept is pending, and startup can answer that
 * with further events.
 */
package com.dalvavel.concepts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.dalvavel.concepts.help.HelpType
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.utility.onCreated
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import timber.log.Timber

@AndroidEntryPoint
class StartFragment : Hilt_StartFragment() {
    @Inject lateinit var intentProcessing: IntentProcessing
    @Inject lateinit var appViewModel: AppViewModel
    @Inject lateinit var viewModel: FragmentsViewModel
    @Inject lateinit var startup: Startup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreated {
            startup.events.collect { event -> handleStartupEvent(event) }
        }
    }

    internal fun handleStartupEvent(event: Startup.Event) {
        if (event.isBreadcrumb) Timber.i("StartupEvent: $event")
        // The event is marked consumed first, so this happens even when a later navigate call
        // throws.
        startup.consumeEvent(event)
        when (event) {
            is Startup.Event.AutoOpenLastDrawing -> {
                appViewModel.setAutoOpen(
                    ProjectSource.entries[event.projectSourceOrdinal],
                    event.persistentDrawingId
                )
                findNavController().navigate(StartFragmentDirections.actionOpenGallery())
            }
            Startup.Event.OpenOnboarding -> {
                // The observer is registered before navigating so the Boolean result from
                // onboarding is seen on return (it follows the fragment, whose view onboarding
                // replaces). If there is no result holder, no store is opened.
                getNavigationResult<Boolean>()?.observe(this) { openStore ->
                    Timber.d("nav result openStore: $openStore")
                    if (openStore) {
                        viewModel.showStore(TransactionSource.Onboarding)
                    }
                }
                // Onboarding receives the help type as an ordinal and the window background as a
                // resolved colour int.
                findNavController().navigate(
                    GalleryFragmentDirections.actionOpenOnboarding(
                        HelpType.Onboarding.ordinal,
                        requireContext().getColor(R.color.windowBackground)
                    )
                )
            }
            Startup.Event.OpenStoreOneOffs -> {
                appViewModel.showOneOffPurchases()
                findNavController().navigate(StartFragmentDirections.actionOpenGallery())
            }
            is Startup.Event.ShowGallery -> {
                // NavController.navigate throws IllegalArgumentException when the action isn't
                // reachable from the current destination; here that is only logged.
                try {
                    findNavController().navigate(StartFragmentDirections.actionOpenGallery())
                } catch (e: IllegalArgumentException) {
                    Timber.e(e)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return View(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, passing false and whether intentProcessing has a delayed
        // accept-share to startup.
        startup.appResumed(false, intentProcessing.hasDelayedAcceptShare())
    }
}
