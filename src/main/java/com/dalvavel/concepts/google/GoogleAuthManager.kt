/*
 * Signs a user in with a Google ID token through Credential Manager, then requests an OAuth scope
 * through the Play services authorization client. The signed-in result is kept in memory and the
 * account email is saved in preferences. authorize and checkAuthorize run the sign-in first when
 * no AuthResult is cached, then suspend in requestAuthorization until the scope is granted or
 * refused. When Google needs consent, the continuation is parked and an Authorize event carrying a
 * PendingIntent is emitted; the host launches it and reports back through authorizationResult.
 */
package com.dalvavel.concepts.google

import android.accounts.Account
import android.app.Activity
import android.app.PendingIntent
import android.content.Context

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException

import com.auth0.android.jwt.JWT
import com.google.android.gms.auth.api.identity.AuthorizationClient
import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.Scope
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.utility.MutableEventFlow

import java.util.UUID

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

import timber.log.Timber

class GoogleAuthManager(
    context: Context,
    private val serverClientId: String,
    private val userPreferences: UserPreferences,
) {
    /**
     * Must be set before authenticateForBackend or refreshAuthentication run, because both pass it
     * with !! and a null value surfaces as a NullPointerException returned as a failure.
     */
    var activity: Activity? = null
    private val credentialManager = CredentialManager.create(context)
    private val authorizationClient: AuthorizationClient = Identity.getAuthorizationClient(context)
    private val _events = MutableEventFlow<Event>()
    private var cachedAccount: Account? = null
    val events: Flow<Event>
        get() = _events.flow
    /**
     * Once set, authorize skips the Credential Manager sign-in; only signOut clears it, so a stale
     * token stays cached until then.
     */
    private var cachedAuthResult: AuthResult? = null

    /**
     * Hands a handled event back to the event flow through consumed.
     */
    fun consumeEvent(event: Event) {
        _events.consumed(event)
    }

    /**
     * Authenticate for backend authentication only
     *
     * @param onlyAuthorizedAccounts If true, only show accounts that have previously authorized the app
     * @return Result containing AuthResult if successful
     */
    suspend fun authenticateForBackend(onlyAuthorizedAccounts: Boolean): Result<AuthResult> {
        return try {
            Timber.d("authenticateForBackend")

            // With onlyAuthorizedAccounts true, the pass is silent: only previously authorized
            // accounts, auto-selected, and no UI if nothing is immediately available. A fresh
            // random nonce is set on every call.
            val googleIdOption =
                GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(onlyAuthorizedAccounts)
                    .setAutoSelectEnabled(onlyAuthorizedAccounts)
                    .setServerClientId(serverClientId)
                    .setNonce(UUID.randomUUID().toString())
                    .build()

            val request =
                GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .setPreferImmediatelyAvailableCredentials(onlyAuthorizedAccounts)
                    .build()

            val result =
                credentialManager.getCredential(
                    context = activity!!,
                    request = request,
                )
            // Parses the credential and, on success, also updates the cached account, the saved
            // email and cachedAuthResult.
            handleCredentialResponse(result)
        } catch (e: NoCredentialException) {
            // This catch precedes the GetCredentialException one because NoCredentialException is
            // a subclass; in the other order the fallback below would never run.
            if (!onlyAuthorizedAccounts) {
                Result.failure(AuthenticationFailedNoGoogleAccountsException())
            } else {
                // The silent pass found nothing, so it retries once with the full account picker.
                // With false there is no further retry, so the recursion ends after one step.
                authenticateForBackend(false)
            }
        } catch (e: GetCredentialException) {
            Result.failure(
                when (e) {
                    is GetCredentialCancellationException -> {
                        // User dismissal maps to a dedicated failure type so callers can tell it
                        // apart from real errors, which are logged and returned unchanged.
                        AuthenticationFailedCancelled()
                    }

                    else -> {
                        Timber.e(e, "authenticateForBackend")
                        e
                    }
                },
            )
        } catch (t: Exception) {
            // Also catches the NullPointerException from a missing activity.
            Result.failure(t)
        }
    }

    /**
     * Refresh authentication silently
     */
    suspend fun refreshAuthentication(): Result<String> {
        return try {
            // Same silent options as the first pass of authenticateForBackend, but without a nonce
            // and without falling back to the picker.
            val googleIdOption =
                GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(true)
                    .setAutoSelectEnabled(true)
                    .setServerClientId(serverClientId)
                    .build()

            val request =
                GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .setPreferImmediatelyAvailableCredentials(true)
                    .build()

            val result = credentialManager.getCredential(activity!!, request)
            val authResult = handleCredentialResponse(result)
            // Unwraps the AuthResult so callers receive only the ID token string.
            if (authResult.isSuccess) {
                Result.success(authResult.getOrThrow().idToken)
            } else {
                Result.failure(authResult.exceptionOrNull() ?: Exception("Token refresh failed"))
            }
        } catch (e: GetCredentialException) {
            // Only credential errors and a missing activity are turned into failures here; other
            // exceptions propagate to the caller.
            Result.failure(e)
        } catch (e: NullPointerException) {
            Result.failure(e)
        }
    }

    suspend fun authorize(
        scope: Scope,
        onlyAuthorizedAccounts: Boolean,
    ): Result<Authorized> =
        withContext(Dispatchers.IO) {
            try {
                // Sign-in runs only when nothing is cached. On success handleCredentialResponse
                // has already set cachedAuthResult, and the assignment below repeats it.
                if (cachedAuthResult == null) {
                    val authenticationResult = authenticateForBackend(onlyAuthorizedAccounts)
                    if (authenticationResult.isFailure) {
                        return@withContext Result.failure(authenticationResult.exceptionOrNull() ?: Exception("Authentication failed"))
                    } else {
                        cachedAuthResult = authenticationResult.getOrNull()
                    }
                }

                Timber.d("cachedAuthResult $cachedAuthResult")

                val authorizationRequest =
                    AuthorizationRequest
                        .builder()
                        .setRequestedScopes(listOf(scope))
                        .build()

                // Suspends until the authorization task completes, or until authorizationResult is
                // called when consent is needed.
                val authorized = requestAuthorization(authorizationRequest)

                if (authorized != null) {
                    Result.success(authorized)
                } else {
                    Result.failure(Exception("Drive authorization failed"))
                }
            } catch (e: Exception) {
                Result.failure(e)
            }
        }

    suspend fun checkAuthorize(scope: Scope): Result<Authorized> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // setCachedAccount rewrites the saved value (a blank value becomes "") and
                // rebuilds the in-memory Account from it.
                val accountName = userPreferences.loadString("keyDriveEmail")
                val account = setCachedAccount(accountName)
                if (account == null) {
                    authorize(scope, true)
                } else {
                    // A saved email is trusted as already authorized, so no request is sent to the
                    // authorization client.
                    Result.success(Authorized.Success(account))
                }
            } catch (t: Exception) {
                Result.failure(t)
            }
        }

    private suspend fun requestAuthorization(authorizationRequest: AuthorizationRequest): Authorized? =
        suspendCoroutine { c ->
            authorizationClient
                .authorize(authorizationRequest)
                .addOnSuccessListener { authorizationResult: AuthorizationResult ->
                    if (authorizationResult.hasResolution()) {
                        // Parked here so that authorizationResult can resume this coroutine after
                        // the host has shown the consent screen.
                        pendingContinuation = c
                        _events.add(Event.Authorize(authorizationResult.pendingIntent!!))
                    } else {
                        continueAuthorization(c)
                    }
                }.addOnCanceledListener {
                    // A cancelled or failed task also wipes the saved email, so the next
                    // checkAuthorize goes through authorize again.
                    setCachedAccount(null)
                    c.resume(Authorized.Cancelled)
                }.addOnFailureListener {
                    setCachedAccount(null)
                    c.resume(Authorized.Error)
                }
        }

    /**
     * Handle the credential response and extract authentication data
     */
    private fun handleCredentialResponse(result: GetCredentialResponse): Result<AuthResult> =
        try {
            // Extract the Google ID Token credential
            val credential = GoogleIdTokenCredential.createFrom(result.credential.data)

            // The value stored as email is the token's subject claim; a missing claim throws via
            // error and becomes a failure in the catch below.
            val email = JWT(credential.idToken).subject ?: error("No subject in JWT")

            // Create the authentication result
            val authResult =
                AuthResult(
                    email = email,
                    idToken = credential.idToken,
                    googleId = credential.id,
                    displayName = credential.displayName ?: credential.givenName ?: "",
                    photoUrl = credential.profilePictureUri?.toString(),
                )

            // Both caches are written here, so authenticateForBackend and refreshAuthentication
            // also refresh the state that authorize relies on.
            setCachedAccount(authResult.email)
            cachedAuthResult = authResult

            Timber.i("got google auth data")

            Result.success(authResult)
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Clear all stored credentials (logout)
     */
    suspend fun signOut() {
        try {
            // If clearing throws, the caches below are left untouched and the error is only
            // logged.
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
            setCachedAccount(null)
            cachedAuthResult = null
        } catch (t: Exception) {
            Timber.w(t)
        }
    }

    /**
     * Non-null only while a consent PendingIntent is outstanding; set in requestAuthorization.
     */
    private var pendingContinuation: Continuation<Authorized?>? = null

    /**
     * Called by the host after the Authorize PendingIntent returns. If no continuation was parked,
     * both branches do nothing.
     */
    fun authorizationResult(cancelled: Boolean) {
        if (cancelled) {
            setCachedAccount(null)
            pendingContinuation?.resume(Authorized.Cancelled)
        } else {
            // A granted consent resolves to the account from cachedAuthResult and does not read
            // the intent's result.
            pendingContinuation?.run(::continueAuthorization)
        }
    }

    private fun continueAuthorization(continuation: Continuation<Authorized?>) {
        // Without a cached sign-in there is no account to report, so the result is Error and the
        // saved email is cleared.
        if (cachedAuthResult == null || cachedAuthResult?.email == null) {
            setCachedAccount(null)
            continuation.resume(Authorized.Error)
        } else {
            val account = setCachedAccount(cachedAuthResult!!.email)!!
            continuation.resume(Authorized.Success(account))
        }
    }

    private fun setCachedAccount(email: String?): Account? {
        // Null and blank inputs are stored as "", so preferences never hold whitespace-only
        // emails.
        userPreferences.saveString("keyDriveEmail", if (email.isNullOrBlank()) "" else email)

        // For example, "  " returns null and clears cachedAccount, while any non-blank email
        // yields a "com.google" typed Account.
        return (if (email.isNullOrBlank()) null else Account(email, "com.google"))
            .also { cachedAccount = it }
    }

    /**
     * Requests the host must act on; Authorize carries the consent intent that
     * requestAuthorization waits on.
     */
    sealed class Event {
        data class Authorize(
            val pendingIntent: PendingIntent,
        ) : Event()
    }
}
