/*
 * Opens the terms and the privacy policy from a themed FragmentActivity. It checks that each shows
 * a WebViewDialog under its own tag whose WebView loaded a page from the app's assets. Both calls
 * come before the looper is idled, so both dialogs are added in one pass.
 */
package com.dalvavel.concepts.privacy

import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.support.ConceptsLinks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowTermsPrivacyTest {

    @Test
    fun termsAndPrivacyOpenTheirPagesFromTheAppAssets() {
        // The theme is set before setup runs onCreate, so the dialogs inflate with the app's
        // styles.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).apply { get().setTheme(R.style.AppTheme) }.setup().get()
        val links = ShowTermsPrivacy(activity)

        links.onShowTerms(ConceptsLinks.Medium.Account)
        links.onShowPrivacyPolicy(ConceptsLinks.Medium.Account)
        shadowOf(activity.mainLooper).idle()

        for ((tag, page) in listOf("TermsOfService" to "terms", "PrivacyPolicy" to "privacy_policy")) {
            val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as WebViewDialog
            val webView = dialog.requireView().findViewById<WebView>(R.id.webView)!!
            assertEquals("file:///android_asset/$page.html", shadowOf(webView).lastLoadedUrl)
            // The loaded URL alone does not show the page is shipped; this checks the file is
            // listed at the root of the assets.
            assertTrue(activity.assets.list("")!!.contains("$page.html"))
        }
    }
}
