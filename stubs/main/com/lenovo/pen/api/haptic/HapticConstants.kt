// Stand-in for the Lenovo pen haptics SDK's constants (a vendor SDK served by no registry).
package com.lenovo.pen.api.haptic

object HapticConstants {

    enum class ContinuousHaptic { BALL_POINT_PEN, BALL_POINT_PEN_NS, PENCIL, ERASER, CHISEL_MARKER, LENOVO_PEN }

    enum class ImpactHaptic { CLICK, BRUSH_CHANGE, TEXT_BOX_FOCUS, RECOGNITION_FINISH, PRESS }

    enum class HapticLevel { LIGHTLY, FIRMLY, STRONGLY, INTENSELY }

    enum class FrictionSetting { ENABLE, DISABLE }
}
