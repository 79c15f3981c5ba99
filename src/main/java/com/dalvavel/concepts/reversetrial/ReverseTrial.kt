/*
 * Tracks a trial through NotStarted, Active, Expired or Denied, recomputing the state from a
 * stored start, a stored version and an exclusion flag reached through injected callbacks.
 * Construction records the start on first run, and the setters exclude users and then push the
 * recomputed state to observers.
 */
package com.dalvavel.concepts.reversetrial

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class ReverseTrial(
    private val dateNow: () -> Date,
    isCleanInstall: Boolean,
    private val getStart: () -> Pair<Long, Int>,
    setStart: (Long, Int) -> Unit,
    private val isExcludedUser: () -> Boolean,
    private val excludeUser: () -> Unit,
) {
    private val _active : MutableStateFlow<State>

    init {
        // An existing install with no stored start is excluded before the first state is computed,
        // so it ends up Denied instead of starting a trial.
        if (!isCleanInstall && getStart().first == 0L) excludeUser()
        val state = updateState()
        _active = MutableStateFlow(state)
        // _active must be assigned before refreshState, which updates it; the start is stamped
        // with the current time and the latest version.
        if (state == State.NotStarted) { setStart(dateNow().time, VERSION); refreshState() }
    }

    val active: StateFlow<State>
        get() = _active.asStateFlow()

    val remainingDaysFlow: Flow<Int?>
        get() = _active.map { if (it is State.Active) remainingDays() else null }

    // Note that both these functions exclude the user
    fun setHasOneOffPurchase(hasOneOffPurchase: Boolean) {
        if(hasOneOffPurchase) { excludeUser(); refreshState() }
    }
    fun setEduUser(isEduUser: Boolean) {
        if(isEduUser) { excludeUser(); refreshState() }
    }

    fun setSubscriber(paidSubscriber: Boolean) {
        if(paidSubscriber) excludeUser()
        // Refreshes even when false, so every call recomputes the state.
        refreshState()
    }

    val isActive: Boolean
        get() = _active.value is State.Active

    val isExpired: Boolean
        get() = _active.value is State.Expired

    fun promoId(): String = when(val a = _active.value) {
        is State.Active -> a.promoId
        is State.Expired -> a.promoId
        State.NotStarted, State.Denied -> CURRENT_PROMO_ID
    }

    fun refreshState() { _active.update { updateState() } }

    private fun updateState() : State {
        val start = getStart()
        // Unknown stored versions fall back to the first promo id
        val promoId = VERSIONS[start.second] ?: VERSIONS[1]!!

        // Exclusion is checked before the start, so an excluded user is Denied even in the middle
        // of a trial.
        if (isExcludedUser()) return State.Denied
        if (start.first == 0L) return State.NotStarted
        // A start 3.5 days ago gives Active, and remainingDays then returns 8 - 3 = 5.
        if (dateNow().time - start.first < 8.days()) return State.Active(promoId)
        return State.Expired(promoId)
    }

    internal fun remainingDays(): Int = 8 - ((dateNow().time - getStart().first) / 1.days()).toInt()

    sealed class State {
        data object NotStarted: State()
        data object Denied: State()
        data class Active(val promoId: String): State()
        data class Expired(val promoId: String): State()
    }

    companion object {
        /**
         * Converts days to milliseconds in Int arithmetic, so 8.days() is 691,200,000.
         */
        fun Int.days() = 1000 * 60 * 60 * 24 * this
        const val START_TIME = "v90ioknwfmlsdknf"
        const val START_VERSION = "gibuv04ioknflsdkv"
        const val CANCELLED = "fi8y89oijk3fncsdv"
        val VERSIONS = mapOf(
            1 to "ReverseTrial-2025-07",
            2 to "ReverseTrial-2026-03",
            3 to "ReverseTrial-2026-03-2SCR",
        )
        /**
         * mapOf keeps insertion order, so this is the last listed key, 3.
         */
        val VERSION = VERSIONS.keys.last()
        val CURRENT_PROMO_ID = VERSIONS[VERSION]!!
    }
}
