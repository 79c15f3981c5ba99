// Stand-in for the Helpshift support desk (the served 4.9.1 SDK lacks this API): installs, keeps
// the language and the logged-in user, and shows nothing.
package com.helpshift

import android.app.Activity
import android.app.Application

object Helpshift {

    var isInstalled = false
        private set

    var language: String? = null
        private set

    var userData: Map<String, String>? = null
        private set

    @JvmStatic
    fun install(application: Application, platformId: String, domain: String, config: Map<String, Any>) {
        if (platformId.isBlank() || domain.isBlank()) {
            throw HelpshiftInstallException("platform id and domain are required")
        }
        isInstalled = true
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
    }

    @JvmStatic
    fun showSingleFAQ(activity: Activity, faqId: String, config: Map<String, Any>) {
    }

    @JvmStatic
    fun showConversation(activity: Activity, config: Map<String, Any>) {
    }
}
