/*
 * Builds the interstitial view model from the same module providers the app uses, over the test's
 * shared preferences. It collects every event into a list and consumes each one as it arrives.
 * Each test feeds store data, signals gallery loads or visits, idles the main looper, and then
 * checks what was recorded.
 */
package com.dalvavel.concepts.interstitial

import android.os.Looper
import com.dalvavel.concepts.di.InterstitialModule
import com.dalvavel.concepts.di.QualityModule
import com.dalvavel.concepts.di.RulesModule
import com.dalvavel.concepts.di.StartupModule
import com.dalvavel.concepts.di.StorageModule
import com.dalvavel.concepts.di.TrialsModule
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Event
import com.dalvavel.concepts.interstitial.InterstitialViewModel.Slot
import com.dalvavel.concepts.storage.Versioning
import com.dalvavel.concepts.store.Product
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The interstitial scheduler, built as InterstitialModule and RulesModule build it on a first install. */
@RunWith(RobolectricTestRunner::class)
class InterstitialSchedulerTest {

    private val context = RuntimeEnvironment.getApplication()
    private val prefs = StorageModule.provideSharedPrefs(context)

    private fun scheduler(): Pair<InterstitialViewModel, List<Event>> {
        // The middle value is whatever install version the preferences hold. The other two
        // arguments are passed as given.
        val versioning = Versioning(0, prefs.installedVersion(), 260653025)
        val quality = QualityModule()
        val userRating = quality.provideUserRating(context, prefs)
        val rules = RulesModule.provideInterstitialRules(
            prefs, versioning, userRating, StartupModule().provideWhatsNewVersion(),
            quality.providePurchaseReminderStateModel(prefs), quality.provideReengagementStateModel(prefs, userRating),
            TrialsModule.provideReverseTrial(prefs, versioning, hasReverseTrial = true),
        )
        val viewModel = InterstitialModule().provideInterstitialViewModel(rules)
        val events = mutableListOf<Event>()
        // An Unconfined collector starts running in the caller's thread. It is collecting before
        // any gallery call, so no event is missed, and each event is consumed right after it is
        // recorded.
        CoroutineScope(Dispatchers.Unconfined).launch {
            viewModel.events.collect { events += it; viewModel.consumeEvent(it) }
        }
        return viewModel to events
    }

    /**
     * Runs the tasks queued on the main looper, so that events are recorded before the assertions
     * read the list.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theFirstGalleryLoadOfAFirstInstallShowsTheReverseTrialStartOnce() {
        val (viewModel, events) = scheduler()
        viewModel.setStoreData(true, emptyList())
        viewModel.galleryLoaded(lightMode = true)
        idle()
        // single() also asserts that the first load produced exactly one event.
        assertEquals(Event.ShowReverseTrialStart(true, Slot.GalleryReady), events.single())

        // Consumed: the next visit to the gallery does not show it again.
        viewModel.galleryVisible(lightMode = true)
        idle()
        // After consumption, the next visit reports NoInterstitial instead of showing the trial
        // again.
        assertEquals(Event.NoInterstitial, events.last())
    }

    @Test
    fun aFirstInstallWhoseStoreListsAOneOffPurchaseIsNotOfferedTheTrial() {
        val (viewModel, events) = scheduler()
        viewModel.setStoreData(true, listOf(Product.Essentials))
        viewModel.galleryLoaded(lightMode = true)
        idle()
        // Exactly one event is expected, and with Essentials in the store it must not be the trial
        // start.
        assertTrue(events.single() !is Event.ShowReverseTrialStart)
    }
}
