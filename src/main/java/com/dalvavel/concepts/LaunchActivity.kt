/*
 * Hands this activity to the injected LaunchStartup as its listener from onCreate, then acts on
 * its callbacks: terms and privacy popups pass the user's choice back through the given callback,
 * the fullscreen callbacks show the policy pages, onAccepted moves on to MainActivity, and
 * onForceAppExit only finishes.
 */
package com.dalvavel.concepts

import android.content.Intent
import android.os.Bundle

import com.dalvavel.concepts.support.LaunchStartup
import com.dalvavel.concepts.support.showConfirmDeclineTermsAndPrivacyPopup
import com.dalvavel.concepts.support.showPrivacyPolicy
import com.dalvavel.concepts.support.showTerms
import com.dalvavel.concepts.support.showTermsAndPrivacyPopup

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

/**
 * Entry activity: runs the launch startup checks, then forwards its intent to [MainActivity].
 */
@AndroidEntryPoint
class LaunchActivity : Hilt_LaunchActivity(), LaunchStartup.ResumeActionListener {
    @Inject
    lateinit var startup: LaunchStartup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        startup.appResumed(this)
    }

    override fun onAccepted() {
        // Copying the launch intent keeps its action, data, clip data and extras, so MainActivity
        // receives what this activity was started with.
        val intent = Intent(this.intent)
        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        // Finishing here takes this activity off the back stack, so Back from MainActivity does
        // not return to it.
        finish()
    }

    override fun onShowMandatoryTermsAndPrivacy(result: (Boolean) -> Unit) {
        showTermsAndPrivacyPopup(result)
    }

    override fun onShowConfirmDeclineTermsAndPrivacy(result: (Boolean) -> Unit) {
        showConfirmDeclineTermsAndPrivacyPopup(result)
    }

    override fun onShowFullscreenPrivacy() {
        showPrivacyPolicy(resources, R.style.AppTheme)
    }

    override fun onShowFullscreenTerms() {
        showTerms(resources, R.style.AppTheme)
    }

    override fun onForceAppExit() {
        finish()
    }
}
