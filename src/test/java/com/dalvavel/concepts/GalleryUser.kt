package com.dalvavel.concepts

import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * A user at the gallery: App, MainActivity, onboarding skipped with its nav button, then
 * GalleryFragment shown (as GalleryScreenTest reaches it). [beforeStart] runs on the started App,
 * before MainActivity is built.
 */
class GalleryUser(beforeStart: () -> Unit = {}) {
    val main: MainActivity
    val gallery: GalleryFragment

    init {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        // Robolectric's FileObserver holds an inotify instance until it is finalized; the galleries of
        // earlier tests are let go here, so a test run does not reach the system's limit.
        System.gc()
        System.runFinalization()
        beforeStart()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findNavController(R.id.nav_host_fragment)
        await { nav.currentDestination?.id == R.id.onboardingFragment }
        repeat(3) {
            if (nav.currentDestination?.id == R.id.onboardingFragment) {
                main.findViewById<View>(R.id.navButton)!!.performClick()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            }
        }
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        await { (host.childFragmentManager.primaryNavigationFragment as? GalleryFragment)?.view != null }
        gallery = host.childFragmentManager.primaryNavigationFragment as GalleryFragment
    }

    /** Runs the main looper, letting background work (the store's server calls) finish, until the condition holds. */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The shown dialog of type [T], in the activity or any fragment below it. */
    inline fun <reified T : DialogFragment> dialog(): T? = allFragments().filterIsInstance<T>().lastOrNull { it.isAdded }

    inline fun <reified T : DialogFragment> awaitDialog(): T {
        await { dialog<T>()?.dialog?.isShowing == true }
        return dialog<T>()!!
    }

    fun allFragments(): List<Fragment> {
        fun below(fragment: Fragment): List<Fragment> =
            listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { below(it) }
        return main.supportFragmentManager.fragments.flatMap { below(it) }
    }
}
