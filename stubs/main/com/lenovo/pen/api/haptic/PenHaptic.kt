// Stand-in for the Lenovo pen haptics SDK (a device; the vendor SDK is served by no registry):
// the pen manager finds no pen, so haptics are never ready and no effect plays.
package com.lenovo.pen.api.haptic

import android.content.Context

object PenHaptic {

    private val penManager = PenManager()

    @JvmStatic
    fun getPenManager(): PenManager = penManager

    class PenManager internal constructor() {

        /** No pen is attached to this device. */
        val isHapticReady: Boolean
            get() = false

        var useHaptic = false
            private set

        fun init(context: Context) {
        }

        fun setUseHaptic(enable: Boolean) {
            useHaptic = enable
        }

        fun setPenHapticImpact(haptic: HapticConstants.ImpactHaptic, level: HapticConstants.HapticLevel, count: Int) {
        }

        fun setPenHapticContinuous(
            haptic: HapticConstants.ContinuousHaptic,
            level: HapticConstants.HapticLevel,
            friction: HapticConstants.FrictionSetting
        ) {
        }

        fun stopHaptic() {
        }
    }
}
