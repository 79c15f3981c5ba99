/*
 * Turns the typed e-mail address and the account's sign-up state into one UI state, and turns user
 * taps into one-shot events for the screen to handle. Typed text goes into a state flow that is
 * combined with the account flow and mapped into State. Taps that need outside action are added to
 * an event flow, and each event is passed back through eventConsumed once it has been handled.
 */
package com.dalvavel.concepts.newsletter

import androidx.lifecycle.ViewModel
import com.dalvavel.concepts.accounts.NewsletterSignUpState
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.StringValidation
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

public class NewsletterSignUpViewModel(
    accountEmailStateFlow: Flow<NewsletterSignUpState>,
) : ViewModel() {

    /**
     * Each instance gets a fresh random id when it is built, but a subclass's data-class equality
     * compares only its own properties, so two SignUp events with the same address are equal
     * whatever their ids.
     */
    public sealed class Event(public val id: String = UUID.randomUUID().toString()) {
        public data class SignUp(public val emailAddress: String) : Event()
        public data object OpenPrivacyPolicy : Event()
        public data object Dismissed : Event()
    }

    public sealed class UIEvent {
        public data object Closed : UIEvent()
        public data class NewsletterEmailChanged(public val email: String) : UIEvent()
        public data class NewsletterSignUpTapped(public val email: String) : UIEvent()
        public data object PrivacyPolicyTapped : UIEvent()
        public data object NewsletterSkipTapped : UIEvent()
    }

    public data class State(
        public val emailEditable: Boolean,
        public val email: String = "",
        public val emailValid: Boolean = false,
        public val signedUpToNewsletter: Boolean = false,
    )

    /**
     * Holds only what the user has typed and starts empty; the account's own address never goes in
     * here.
     */
    private val _emailAddress = MutableStateFlow("")

    // The typed address is only used when the account has no e-mail of its own.
    public val stateFlow: Flow<State> = combine(
        _emailAddress,
        accountEmailStateFlow
    ) { emailInput, emailFromAccount ->
        (emailInput to emailFromAccount)
    }
        .distinctUntilChanged()
        .map { (emailInput, emailFromAccount) ->
            val emailEditable = emailFromAccount.email.isNullOrBlank()
            val address = if (emailEditable) emailInput else (emailFromAccount.email ?: "")
            val signedUp = emailFromAccount.signedUp
            State(
                emailEditable = emailEditable,
                email = address,
                emailValid = StringValidation.validEmail(address),
                signedUpToNewsletter = signedUp,
            )
        }

    private val _events = MutableEventFlow<Event>()
    public val eventsFlow: Flow<Event> = _events.flow

    private var isStandalone: Boolean = false

    public fun isStandalone(isStandalone: Boolean) {
        this.isStandalone = isStandalone
    }

    /**
     * Passes the handled event back to the event holder so it is marked as consumed.
     */
    public fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    public fun uiEvent(event: UIEvent) {
        when (event) {
            UIEvent.Closed -> {
                // Clearing the typed text means the next sign-up starts empty when the account has
                // no address of its own.
                _emailAddress.update { "" }
            }
            is UIEvent.NewsletterEmailChanged -> {
                _emailAddress.update { event.email }
            }
            UIEvent.NewsletterSkipTapped -> {
                _events.add(Event.Dismissed)
            }
            is UIEvent.NewsletterSignUpTapped -> {
                // The address comes from the tap itself, not from _emailAddress or the current
                // State.
                _events.add(Event.SignUp(event.email))
            }
            UIEvent.PrivacyPolicyTapped -> {
                _events.add(Event.OpenPrivacyPolicy)
            }
        }
    }
}
