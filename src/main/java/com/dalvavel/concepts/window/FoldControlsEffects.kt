package com.dalvavel.concepts.window

import timber.log.Timber

class FoldControlsEffects(private val minMaxControlsAction: (Boolean) -> Unit) {
    private var currentFoldMode: FoldMode = FoldMode.None
    private var currentControlsMode = ControlsMode.Unspecified
    private var initialState: ControlsMode? = null
    private var stateSetByUser: ControlsMode? = null
    private var userSetStateWhenInHingeMode = false

    fun foldStateChanged(foldMode: FoldMode) {
        Timber.d("foldStateChanged: $foldMode")
        currentFoldMode = foldMode
        // Until setInitialState runs, fold changes are only recorded, and setInitialState then
        // replays the latest one.
        if (initialState != null && (shouldFire(foldMode))) {
            val newState = controlsMode(foldMode)
            currentControlsMode = newState
            minMaxControlsAction.invoke(newState == ControlsMode.Minimized)
            Timber.d("update controls mode: $currentControlsMode for fold mode $currentFoldMode")
        }
    }

    /**
     * Records the controls mode chosen by the user and whether it was chosen while in hinge (half open) mode.
     */
    fun userSetState(minimized: Boolean) {
        Timber.d("userSetState: $minimized")
        stateSetByUser = fromBool(minimized)
        currentControlsMode = stateSetByUser!!
        // This is remembered so a later fold change cannot minimize controls that the user
        // maximized while half open.
        userSetStateWhenInHingeMode = currentFoldMode == FoldMode.HalfOpen
    }

    fun setInitialState(minimized: Boolean?) {
        // This is read before initialState is assigned, so the replay below happens once per
        // clear.
        val firstSet = initialState == null
        Timber.d("minimized: $minimized")
        val state = fromBool(minimized)
        // An earlier user choice outranks the initial state, so only an unset mode is taken from
        // it.
        if (currentControlsMode == ControlsMode.Unspecified) {
            stateSetByUser = state
            currentControlsMode = state
        }
        initialState = state
        if (firstSet) {
            // first set of the initial state, let's fire based on the current fold state
            foldStateChanged(currentFoldMode)
        }
    }

    private fun shouldFire(foldMode: FoldMode): Boolean {
        Timber.d("shouldFire $foldMode, currentControlsMode: $currentControlsMode, initialState $initialState, stateSetByUser $stateSetByUser")
        if (foldMode == FoldMode.None) return false // ignore weird states
        val targetMode = controlsMode(foldMode)
        if (targetMode == currentControlsMode) return false // we already set this state
        if (foldMode == FoldMode.HalfOpen) {
            if (currentControlsMode == ControlsMode.Minimized) return false // no need to minimize from hinges
        }

        // A null initial state lets fold changes override any user choice.
        if (initialState == ControlsMode.Unspecified) return true // no idea, best to set now
        return if (stateSetByUser == null) {
            true
        } else {
            // If the user maximizes while half open and then closes, the controls stay maximized.
            // A maximize chosen while closed or open is overridden.
            if (stateSetByUser == ControlsMode.Maximized) {
                // we don't want to set minimization if the user chose maximization in the hinge mode
                !userSetStateWhenInHingeMode
            } else {
                // Minimization set by the user is always correct
                false
            }
        }
    }

    /**
     * currentFoldMode is kept, so the next setInitialState fires against it.
     */
    fun clear() {
        initialState = null
        currentControlsMode = ControlsMode.Unspecified
        stateSetByUser = null
    }

    enum class FoldMode {
        None, Closed, HalfOpen, Open
    }

    enum class ControlsMode {
        Unspecified, Minimized, Maximized
    }

    /**
     * An unknown fold mode never reports minimized controls.
     */
    fun hasMinimizedTheControls() = currentFoldMode != FoldMode.None && currentControlsMode == ControlsMode.Minimized

    private fun controlsMode(foldMode: FoldMode): ControlsMode {
        return when (foldMode) {
            FoldMode.None -> ControlsMode.Unspecified
            FoldMode.Closed -> ControlsMode.Minimized
            FoldMode.HalfOpen -> ControlsMode.Minimized
            FoldMode.Open -> ControlsMode.Maximized
        }
    }

    private fun fromBool(minimized: Boolean?): ControlsMode = when (minimized) {
        null -> ControlsMode.Unspecified
        true -> ControlsMode.Minimized
        false -> ControlsMode.Maximized
    }
}
