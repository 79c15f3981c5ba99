/*
 * Collects sign-in results that WebView JavaScript pushes through JavascriptInterface setters,
 * each of which stores one field. getValues then bundles the current fields into a Credentials
 * value. Fields start empty and keep the last value set. Every setter except error trims
 * whitespace.
 */
package com.dalvavel.concepts.apple

import android.webkit.JavascriptInterface

import timber.log.Timber

class AppleAuthInterface {
    data class Credentials(val idToken: String, val userId: String, val code: String, val email: String, val name: String, val error: String)

    private var idToken: String = ""
    private var userId: String = ""
    private var code: String = ""
    private var email: String = ""
    private var name: String = ""
    private var error: String = ""

    @JavascriptInterface
    fun idToken(idToken: String) {
        Timber.d("idToken set")
        this.idToken = idToken.trim()
    }

    @JavascriptInterface
    fun userId(userId: String) {
        Timber.d("userId set: $userId")
        this.userId = userId.trim()
    }

    @JavascriptInterface
    fun code(code: String) {
        Timber.d("code set")
        this.code = code.trim()
    }

    @JavascriptInterface
    fun email(email: String) {
        Timber.d("email set: $email")
        this.email = email.trim()
    }

    @JavascriptInterface
    fun name(name: String) {
        Timber.d("name set: $name")
        this.name = name.trim()
    }

    @JavascriptInterface
    fun error(error: String) {
        Timber.d("error set: $error")
        // Unlike the other fields, error is stored without trimming.
        this.error = error
    }

    /**
     * Returns whatever has been set so far. Any field never set comes back as an empty string.
     */
    fun getValues() : Credentials {
        return Credentials(idToken, userId, code, email, name, error)
    }

}
