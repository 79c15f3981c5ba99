// Stand-in for the Helpshift support desk (the served 4.9.1 SDK lacks this API): installs, keeps
// the language and the logged-in user, and shows an FAQ as its page on the support domain in the
// browser (a conversation shows nothing).
package com.helpshift

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri

object Helpshift {

    var isInstalled = false
        private set

    var language: String? = null
        private set

    var userData: Map<String, String>? = null
        private set

    private var domain = ""

    @JvmStatic
    fun install(application: Application, platformId: String, domain: String, config: Map<String, Any>) {
        if (platformId.isBlank() || domain.isBlank()) {
            throw HelpshiftInstallException("platform id and domain are required")
        }
        isInstalled = true
        this.domain = domain
    }

    @JvmStatic
    fun setLanguage(language: String) {
        this.language = language
    }

    @JvmStatic
    fun login(userData: Map<String, String>) {
        this.userData = userData
    }

    @JvmStatic
    fun logout() {
        userData = null
    }

    @JvmStatic
    fun showFAQs(activity: Activity, config: Map<String, Any>) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://$domain/faq")))
    }

    @JvmStatic
    fun showSingleFAQ(activity: Activity, faqId: String, config: Map<String, Any>) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://$domain/faq/$faqId")))
    }

    @JvmStatic
    fun showConversation(activity: Activity, config: Map<String, Any>) {
    }
}
