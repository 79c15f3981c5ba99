/*
 * Implements StylusHaptics on the Lenovo pen SDK by forwarding each call to
 * PenHaptic.getPenManager(). initialise() must run first, because it sets the available flag.
 * Until that flag is true, every call except hapticsAvailable() is skipped by whenAvailableSafe.
 * Discrete events and tool types are translated into SDK constants by the mapToLenovo extensions
 * before they are sent. Exceptions from the SDK are logged and swallowed, so callers never see
 * them.
 */
package com.dalvavel.concepts.haptics

import android.content.Context

import com.lenovo.pen.api.haptic.PenHaptic
import com.dalvavel.concepts.core.ToolType

import timber.log.Timber

class LenovoProStylusHaptics(private val context: Context) : StylusHaptics {

    /**
     * This is false until initialise() completes and the SDK reports ready, and a throwing init
     * resets it to false.
     */
    private var available = false

    override fun initialise() {
        try {
            PenHaptic.getPenManager().init(context)
            available = PenHaptic.getPenManager().isHapticReady
            Timber.d("Initialised, isHapticReady? $available")
        } catch (e: Exception) {
            available = false
            Timber.d(e)
        }
    }

    override fun shutdown() {
        whenAvailableSafe {
            PenHaptic.getPenManager().stopHaptic()
        }
    }

    override fun enableHaptics(enable: Boolean) {
        whenAvailableSafe {
            PenHaptic.getPenManager().setUseHaptic(enable)
        }
    }

    /**
     * This also queries the SDK's readiness on every call, not only the flag cached by
     * initialise().
     */
    override fun hapticsAvailable(): Boolean =
        available && PenHaptic.getPenManager().isHapticReady

    override fun discreetEvent(event: StylusHaptics.DiscreetEvent) {
        whenAvailableSafe {
            val (haptic, level, intValue) = event.mapToLenovo()
            PenHaptic.getPenManager()
                .setPenHapticImpact(haptic, level, intValue)
        }
    }

    override fun startMomentary(toolType: ToolType, startEffect: Boolean) {
        whenAvailableSafe {
            val (haptic, level) = toolType.mapToLenovo()
            PenHaptic.getPenManager()
                .setPenHapticContinuous(haptic, level, startEffect.toFrictionSetting())
        }
    }

    override fun endMomentary() {
        whenAvailableSafe {
            PenHaptic.getPenManager().stopHaptic()
        }
    }

    // Runs the action only when haptics initialised, logging any failure
    private fun whenAvailableSafe(action: () -> Unit) {
        if (available) {
            try {
                action.invoke()
            } catch (e: Exception) {
                Timber.d(e)
            }
        }
    }
}
