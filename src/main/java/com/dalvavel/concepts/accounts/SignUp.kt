/*
 * Creates an account through the repository for the chosen provider, then records the newsletter
 * choice and moves the user to the questionnaire. A non-null creation result is treated as an
 * error: it puts the user back on a sign-in state carrying that error and returns early. On
 * success, the questionnaire is loaded and pushed into the questionnaire model before the state
 * switches.
 */
package com.dalvavel.concepts.accounts

import kotlinx.coroutines.flow.update
import timber.log.Timber

suspend fun AccountsViewModel.signUp(
    authParameters: AuthParameters,
    email: String?,
    name: String?,
    password: String?,
    newsletterSignUp: Boolean
) {

    when (authParameters) {
        is AuthParameters.Concepts -> {
            // Email and name are non-null asserted for every provider, so a null here throws
            // before the repository is called.
            val account = CreateUserAccount(email!!, name!!, password)
            val e = repo.createUserAccount(account)
            if (e != null) {
                userStateFlow.update { UserState.SignIn("", false, null,
                        null, e, false, false) }
                return
            }
            else {
                // Concepts accounts only turn the newsletter on when asked, while Google and Apple
                // pass the flag either way.
                if (newsletterSignUp)
                    repo.toggleNewsletter(true)
            }
        }
        is AuthParameters.Google -> {
            val account = CreateGoogleUserAccount(email!!, name!!, authParameters.token)
            val e = repo.createGoogleUserAccount(account)
            if (e != null) {
                Timber.e("createGoogleUserAccount error $e")
                userStateFlow.update { UserState.SignIn("", false, null,
                        null, e, false, false) }
                return
            }
            else
                repo.toggleNewsletter(newsletterSignUp)
        }
        is AuthParameters.Apple -> {
            val account = CreateAppleUserAccount(email!!, name!!, authParameters)
            val e = repo.createAppleUserAccount(account)
            if (e != null) {
                userStateFlow.update { UserState.SignIn("", false, null,
                        null, e, false, false) }
                return
            }
            else
                repo.toggleNewsletter(newsletterSignUp)
        }
    }

    // The repository load runs inside the update lambda, which MutableStateFlow may re-run if the
    // state changes concurrently.
    userStateFlow.update {
        val questionnaire = repo.questionnaireState()
        questionnaireModel.fromEngineState(questionnaire)
        UserState.Questionnaire(questionnaire)
    }
}
