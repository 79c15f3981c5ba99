/*
 * Tracks the one stylus currently treated as connected, built from vendor device reports, and
 * exposes it through StylusManager. setDeviceInformation rebuilds the state from a full device
 * list, addDeviceInformation adopts one reported device, and removeDeviceInformation drops the
 * current one when its id matches. A recognized device becomes a DiscreteStylusConfig, whose
 * ordered button list backs the Stylus made by createStylus. Button actions persist in
 * AppPreferences as StylusButtonAction ordinals under per-button keys, and triggered actions go to
 * the engine manager.
 */
package com.dalvavel.concepts.stylus

import android.content.Context
import com.dalvavel.concepts.core.AppPreferences
import com.dalvavel.concepts.core.Stylus
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.core.StylusManager

/**
 * When external input events indicate that a stylus has been connected or disconnected,
 * we need to update the connected stylus information so that the UI can accurately reflect
 * the current connection state and so the input processing takes appropriate actions.
 */
class AppStylusManager (
    private val context: Context,
    private val engineStylusManager: StylusManager,
    internal val appPreferences: AppPreferences
): StylusManager {

    /**
     * Null until a device is recognized; removal sets it to a NoStylus instance instead of null.
     */
    private var currentStylus: Stylus? = null

    private var currentStylusConfig: DiscreteStylusConfig? = null

    /**
     * Placeholder with zero buttons whose calls do nothing and report NoAction.
     */
    class NoStylus : Stylus {
        override val buttonCount: Int
            get() = 0

        override fun triggerButton(buttonId: Int) {
        }

        override fun getButtonAction(buttonId: Int): StylusButtonAction {
            return StylusButtonAction.NoAction
        }

        override fun configureButton(buttonId: Int, action: StylusButtonAction) {
        }
    }

    /**
     * Clears the state, then scans every reported device so the last recognized one wins, e.g.
     * [unrecognized, Xiaomi id 5] leaves XiaomiSmartPen(5) current.
     */
    fun setDeviceInformation(vendor: VendorStylii.Vendor, stylii: List<Pair<String, Int>>) {
        currentStylus = null
        currentStylusConfig = null
        for (stylus in stylii) {
            val newStylusConfig = determineDiscreteStylusType(vendor, stylus.first, stylus.second)
            if (newStylusConfig != null && newStylusConfig != currentStylusConfig) {
                currentStylus = createStylus(newStylusConfig)
                currentStylusConfig = newStylusConfig
            }
        }
    }

    fun addDeviceInformation(vendor: VendorStylii.Vendor, stylusName: String, stylusId: Int) {
        val newStylusConfig = determineDiscreteStylusType(vendor, stylusName, stylusId)
        if (newStylusConfig != null && newStylusConfig != currentStylusConfig) {
            currentStylus = createStylus(newStylusConfig)
            currentStylusConfig = newStylusConfig
        }
    }

    /**
     * Ignores ids other than the current device's, so removing a device that was never adopted
     * keeps the current stylus.
     */
    fun removeDeviceInformation(stylusId: Int) {
        currentStylusConfig?.let {
            if (it.deviceId == stylusId) {
                currentStylusConfig = null
                currentStylus = NoStylus()
            }
        }
    }

    private fun createStylus(newStylusConfig: DiscreteStylusConfig) : Stylus {
        return object : Stylus {
            override val buttonCount: Int
                get() = newStylusConfig.buttons.size

            override fun triggerButton(buttonId: Int) {
                TODO("Not yet implemented")
            }

            /**
             * Reads the ordinal stored under this button's key, and a missing value reads as 0,
             * the first StylusButtonAction; buttonId indexes the config's button list.
             */
            override fun getButtonAction(buttonId: Int): StylusButtonAction {
                return StylusButtonAction.entries[
                        (appPreferences.getLong(lookupPrefsKey(newStylusConfig.buttons[buttonId]))
                            ?: 0L)
                            .toInt()]

            }

            override fun configureButton(buttonId: Int, action: StylusButtonAction) {
                appPreferences.setLong(
                    lookupPrefsKey(newStylusConfig.buttons[buttonId]), action.ordinal.toLong()
                )
            }
        }
    }

    override val connectedStylus: Stylus
        get() = currentStylus ?: NoStylus()

    /**
     * Uses the current config's button list rather than the passed stylus, and returns an empty
     * string when no config is set.
     */
    override fun getButtonName(stylus: Stylus, button: Int): String {
        return currentStylusConfig?.buttons?.get(button)?.let { context.getString(it.nameResId()) } ?: ""
    }

    override fun triggerAction(action: StylusButtonAction) {
        engineStylusManager.triggerAction(action)
    }

    /**
     * Maps a button to its position in the current config, where a button the stylus lacks gives
     * -1 and so NoAction, e.g. Up on LenovoPenPro.
     */
    fun getButtonAction(stylusButton: StylusButton): StylusButtonAction {
        return currentStylusConfig
            ?.let {
                it.buttonIndex(stylusButton).let { index ->
                    when (index) {
                        in 0..Int.MAX_VALUE -> connectedStylus.getButtonAction(index)
                        else -> StylusButtonAction.NoAction
                    }
                }
            }
            ?: StylusButtonAction.NoAction
    }

    /**
     * Keys depend only on the button, so all devices of one config type share the same stored
     * actions.
     */
    internal fun lookupPrefsKey(button: StylusButton) : String {
        return when (button) {
            StylusButton.Up -> keyButtonUp
            StylusButton.Down -> keyButtonDown
            StylusButton.DoubleTap -> keyButtonDoubleTap
            StylusButton.SwipeUp -> keyButtonSwipeUp
            StylusButton.SwipeDown -> keyButtonSwipeDown
        }
    }

}
