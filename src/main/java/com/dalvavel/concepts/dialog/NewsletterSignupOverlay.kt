/*
 * A newsletter signup overlay that collects an email address and reports the user's choice to its
 * host as Event values. Button clicks add events to a private event flow. The host reads them from
 * events and acknowledges each one with eventConsumed. While the view is attached, the field's
 * text is combined with the injected account state. A signed-in account's email then fills the
 * field, and the yes button is enabled only for that email or a valid typed address. Showing and
 * hiding are animated. A pending-hide flag lets a show cancel a fade-out that is still running.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.EngineAccountState
import com.dalvavel.concepts.accounts.isSignedIn
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.databinding.NewsletterSignupDialogViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.privacy.ShowTermsPrivacy
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.StringValidation
import com.dalvavel.concepts.utility.textChanges
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.overlayFadeIn
import com.dalvavel.concepts.view.extensions.overlayFadeOut
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.tintEditText
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NewsletterSignupOverlay @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    Hilt_NewsletterSignupOverlay(context, attrs, defStyleAttr),
    Tintable {

    /**
     * Each instance gets a fresh random id when it is constructed, so even Dismissed's single
     * object carries one fixed id.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        data object Dismissed : Event()

        data class SignUp(val emailAddress: String?) : Event()
    }

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var accountStateFlow: Flow<EngineAccountState>

    @Inject
    lateinit var termsPrivacyListener: ShowTermsPrivacy

    /**
     * Only this view adds events; outside code can only read events and mark them consumed.
     */
    private val _events = MutableEventFlow<Event>()
    val events: Flow<Event> = _events.flow

    /**
     * This is true from the start of a fade-out until its callback hides the view or a new show
     * clears it.
     */
    private var pendingHide = false

    /**
     * Declared before init, so the inflated children exist when init wires their click listeners.
     */
    internal val binding = NewsletterSignupDialogViewContentBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        styleOverlay()

        binding.privacyPolicy.setOnClickListener {
            termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.EmailEntry)
        }

        binding.noButton.setOnClickListener {
            _events.add(Event.Dismissed)
        }

        binding.yesButton.setOnClickListener {
            _events.add(Event.SignUp(binding.emailField.text.toString()))
        }

        // The button stays disabled until the collector in onAttachedToWindow sees a valid address
        // or a signed-in email.
        binding.yesButton.isEnabled = false
    }

    fun eventConsumed(event: Event) {
        _events.consumed(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        viewScope.launch {
            binding.emailField.textChanges().combine(accountStateFlow.map {
                val email = it.properties.email
                // A signed-in account whose email is blank maps to null, so the user types an
                // address like any signed-out user.
                if (it.properties.email.isBlank() || !it.state.accountState.isSignedIn()) null else email
            }) { address, accountEmail ->
                address to accountEmail
            }.distinctUntilChanged().collect { (text, accountEmail) ->
                // A signed-in account's email is shown read-only and always allows signing up
                val showEmail = accountEmail != null
                // distinctUntilChanged above skips pairs equal to the last one, so these updates
                // run only on a real change.
                binding.emailField.isEnabled = !showEmail
                binding.emailField.alpha = if (showEmail) 0.5f else 1.0f

                accountEmail?.let { binding.emailField.setText(it, TextView.BufferType.EDITABLE) }

                // Example: signed out and typing "a@b" gives a pair with a null account email, so
                // StringValidation.validEmail alone decides.
                binding.yesButton.isEnabled = showEmail || StringValidation.validEmail(text)
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // While fading out, getVisibility is still VISIBLE. A show during that fade would match
        // the current value, so the pendingHide check lets it through to cancel the hide.
        if (visibility != getVisibility() || (visibility == VISIBLE && pendingHide)) {
            if (visibility == VISIBLE) {
                pendingHide = false
                // Each show starts with an empty field, so a previous entry is never offered
                // again.
                binding.emailField.text.clear()
                super.setVisibility(visibility)
                overlayFadeIn()
            } else {
                pendingHide = true
                overlayFadeOut {
                    // If a show arrived after this fade-out began, it cleared the flag, and the
                    // view stays visible.
                    if (pendingHide) {
                        pendingHide = false
                        super.setVisibility(visibility)
                    }
                }
            }
        }
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // The dark variants of the background, illustration and button drawables are chosen when
        // the foreground color counts as light.
        val isDark = foregroundColor.lightColor()
        val subduedTextColor = context.getColor(R.color.text_color_subdued)
        setBackgroundResource(
            if (isDark) R.drawable.overlay_rounded_background_dark else R.drawable.overlay_rounded_background_light
        )
        tintOverlay(context, backgroundColor, foregroundColor, null, null, null, colorStates)
        binding.bannerImage.setImageResource(if (isDark) R.drawable.newsletter_sign_up_illustration_dark else R.drawable.newsletter_sign_up_illustration_light)
        binding.title.setTextColor(foregroundColor)
        binding.description.setTextColor(subduedTextColor)
        binding.descriptionB.setTextColor(subduedTextColor)
        binding.descriptionC.setTextColor(subduedTextColor)

        binding.noButton.setBackgroundResource(if (isDark) R.drawable.dialog_button_dark else R.drawable.dialog_button_light)
        binding.noButton.setTextColor(foregroundColor)

        // The email field is tinted with the same pair of colors as the overlay, so it matches
        // both themes.
        binding.emailField.tintEditText(backgroundColor, foregroundColor)

        binding.privacyPolicy.setDrawableTintRelative(foregroundColor)
    }
}
