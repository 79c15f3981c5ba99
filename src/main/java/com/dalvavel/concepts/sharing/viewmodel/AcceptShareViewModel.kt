/*
 * Models the screen for accepting a shared pack: it combines the pending pack, the existence flag
 * and the injected sign-in and subscription flows into one `state`, and turns UI events into
 * one-shot `Action`s. `configure` must run first, since `state` emits nothing until a pack is set.
 * The injected fields must be set before `state` is first read, because the lazy block reads them.
 * Taps that gate on sign-in or subscription read the current `state` value. Colours are kept in a
 * separate flow set by `configure` or by background changes.
 */
package com.dalvavel.concepts.sharing.viewmodel

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvavel.concepts.common.compose.BannerText
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.OverlayColors
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class AcceptShareViewModel
@Inject constructor() : ViewModel() {
    @Inject
    lateinit var signedInFlow: Flow<Boolean>

    @Inject
    lateinit var subscriberFlow: Flow<Boolean>

    @Inject
    lateinit var colorStates: ColorStates

    private val _packDoesNotExist = MutableStateFlow(false)
    private val _actions = MutableEventFlow<Action>()
    private val _sharedPack: MutableStateFlow<SharedPack?> = MutableStateFlow(null)

    val actions: Flow<Action> get() = _actions.flow

    // Callers report each handled action here so the event flow can mark it consumed.
    fun consumeAction(action: Action) {
        _actions.consumed(action)
    }

    // Stays null until `configure` sets a pack, because `filterNotNull` holds back the combine. It
    // keeps the upstream running for five seconds after the last collector leaves, so short gaps
    // do not restart it.
    val state: StateFlow<AcceptShareState?> by lazy {
        combine(
                _sharedPack.filterNotNull(), _packDoesNotExist, signedInFlow, subscriberFlow
        ) { packDetails, packDoesNotExist, signedIn, subscriber ->
            if (packDoesNotExist) AcceptShareState.DoesNotExist
            else AcceptShareState.Exists(packDetails, signedIn, subscriber)
        }.stateIn(
                viewModelScope, SharingStarted.WhileSubscribed(5.seconds.inWholeMilliseconds), null
        )
    }

    private val _colorsFlow = MutableStateFlow<OverlayColors?>(null)
    val colorsFlow = _colorsFlow.asStateFlow()

    // Sets the light or dark overlay colours before publishing the pack. The share id becomes the
    // pack's `packName`.
    fun configure(shareId: String, lightMode: Boolean) {
        _colorsFlow.update { colorStates.overlayColors(lightMode) }
        _sharedPack.update { SharedPack(shareId) }
    }

    fun uiEvent(uiEvent: UIEvent) {
        when (uiEvent) {
            is UIEvent.AcceptShareTapped -> when {
                // The sign-in check comes first, so a user who is neither signed in nor subscribed
                // is asked to sign in before being sent to the store.
                !isSignedIn -> _actions.add(Action.SignInUser)
                !isSubscriber -> _actions.add(Action.OpenStore)

                else -> _actions.add(Action.Accept)
            }

            is UIEvent.DeclineShareTapped, UIEvent.AcceptShareUnavailableCancel ->
                _actions.add(Action.Cancel)

            UIEvent.SignInTapped -> _actions.add(Action.SignInUser)

            // If the user is both signed in and subscribed, no branch matches and no action is
            // emitted.
            UIEvent.AcceptShareWarningBannerTapped -> when {
                !isSignedIn -> _actions.add(Action.SignInUser)
                !isSubscriber -> _actions.add(Action.OpenStore)
            }

            // Deliberately does nothing.
            UIEvent.AcceptShareUnavailableTryAgain -> {}
        }
    }

    // Derives light or dark overlay colours from the new background, replacing the colours set by
    // `configure`.
    fun backgroundColorChanged(backgroundColor: Int) {
        _colorsFlow.update {
            colorStates.overlayColors(backgroundColor.lightColor(), backgroundColor)
        }
    }

    fun closed() {
        _actions.add(Action.Close)
    }

    // Both flags read false while `state` is null or `DoesNotExist`, so an early accept tap sends
    // the user to sign in.
    private val isSignedIn: Boolean get() = state.value.let { it is AcceptShareState.Exists && it.userIsSignedIn }
    private val isSubscriber: Boolean get() = state.value.let { it is AcceptShareState.Exists && it.userIsSubscriber }

    sealed class AcceptShareState {
        data object DoesNotExist : AcceptShareState()
        data class Exists(
                val sharedPack: SharedPack,
                val userIsSignedIn: Boolean,
                val userIsSubscriber: Boolean,
                val objectNames: List<String> = emptyList(),
                val objectBitmaps: List<Bitmap> = emptyList(),
        ) : AcceptShareState() {
            val packName: String = sharedPack.packName
            /**
             * The plain confirm label is shown only when signed in and subscribed; any other case
             * gets the unlock label.
             */
            val acceptShareButtonResId: Int = if (userIsSignedIn && userIsSubscriber) {
                R.string.accept_pack_confirm
            } else {
                R.string.accept_pack_confirm_unlock
            }

            /**
             * The unlock icon depends only on sign-in, so a signed-in non-subscriber sees the
             * unlock label with no icon.
             */
            val acceptShareButtonIconId: Int? = if (userIsSignedIn) {
                null
            } else {
                R.drawable.ic_unlock
            }
            val showRequireSubscriptionFooter: Boolean = !userIsSubscriber

            /**
             * A subscriber who is not signed in gets the sync banner. A user who is neither gets
             * the sign-in banner. A signed-in non-subscriber gets the buy-subscription banner.
             */
            fun getBannerText(): BannerText? {
                return when {
                    userIsSubscriber && userIsSignedIn -> null // No banner
                    userIsSubscriber -> BannerText(R.string.accept_share_sync)
                    !userIsSignedIn -> BannerText(
                            text = R.string.accept_share_sign_in_full,
                            actionText = R.string.accept_share_sign_in,
                    )

                    else -> BannerText(
                            R.string.accept_share_buy_sub_full, R.string.accept_share_buy_sub
                    )
                }
            }
        }
    }

    sealed class UIEvent {
        data object SignInTapped : UIEvent()
        data object AcceptShareTapped : UIEvent()
        data object DeclineShareTapped : UIEvent()
        data object AcceptShareWarningBannerTapped : UIEvent()
        data object AcceptShareUnavailableTryAgain : UIEvent()
        data object AcceptShareUnavailableCancel : UIEvent()
    }

    sealed class Action {
        data object SignInUser : Action()
        data object OpenStore : Action()
        data object Accept : Action()
        data object Cancel : Action()
        data object Close : Action()
    }

    data class SharedPack(
            val packName: String,
    )
}
