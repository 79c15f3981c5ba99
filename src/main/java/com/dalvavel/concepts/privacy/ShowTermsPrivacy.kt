/*
 * Implements TermsPrivacyListener by opening a WebViewDialog on the injected context, with the
 * close button shown. The privacy policy call loads the "privacy_policy" asset and the terms call
 * loads the "terms" asset, each using AppTheme and its own fragment tag.
 */
package com.dalvavel.concepts.privacy

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.view.extensions.showDialogFragment
import javax.inject.Inject

class ShowTermsPrivacy @Inject constructor(
    private val context: Context
) : TermsPrivacyListener {

    override fun onShowPrivacyPolicy(medium: ConceptsLinks.Medium) {
        WebViewDialog.newInstance(context.resources, R.style.AppTheme, "privacy_policy", true).let {
            (context as FragmentActivity).showDialogFragment(it, "PrivacyPolicy")
        }
    }

    override fun onShowTerms(medium: ConceptsLinks.Medium) {
        WebViewDialog.newInstance(context.resources, R.style.AppTheme, "terms", true).let {
            (context as FragmentActivity).showDialogFragment(it, "TermsOfService")
        }
    }
}
