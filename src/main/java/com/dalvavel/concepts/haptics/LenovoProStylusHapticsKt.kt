/*
 * Translates the app's haptic terms into Lenovo SDK constants for LenovoProStylusHaptics. A
 * discrete event becomes an impact type, a level and an integer. A tool type becomes a continuous
 * effect and a level, and a Boolean becomes a friction setting. Neither when expression has an
 * else branch, so a new DiscreetType or ToolType constant must be mapped here before the code
 * compiles.
 */
package com.dalvavel.concepts.haptics

import com.lenovo.pen.api.haptic.HapticConstants
import com.lenovo.pen.api.haptic.HapticConstants.ContinuousHaptic
import com.lenovo.pen.api.haptic.HapticConstants.FrictionSetting
import com.lenovo.pen.api.haptic.HapticConstants.HapticLevel
import com.lenovo.pen.api.haptic.HapticConstants.ImpactHaptic
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.core.ToolType.*

internal fun StylusHaptics.DiscreetEvent.mapToLenovo(): Triple<ImpactHaptic, HapticLevel, Int> =
    when (type) {
        // The event's level field is not read here; only its type selects the effect.
        StylusHaptics.DiscreetType.ButtonPress ->
            Triple(ImpactHaptic.CLICK, HapticLevel.FIRMLY, 1)
        StylusHaptics.DiscreetType.ToolChange ->
            Triple(ImpactHaptic.BRUSH_CHANGE, HapticLevel.FIRMLY, 1)
        StylusHaptics.DiscreetType.FocusTextInput ->
            Triple(ImpactHaptic.TEXT_BOX_FOCUS, HapticLevel.LIGHTLY, 1)
        // Only RecognitionFinish passes 2 as the integer argument, and every other event passes 1.
        StylusHaptics.DiscreetType.RecognitionFinish ->
            Triple(ImpactHaptic.RECOGNITION_FINISH, HapticLevel.FIRMLY, 2)
        StylusHaptics.DiscreetType.LongPress ->
            Triple(ImpactHaptic.PRESS, HapticLevel.FIRMLY, 1)
    }

internal fun ToolType.mapToLenovo(): Pair<HapticConstants.ContinuousHaptic, HapticLevel> =
    when (this) {
        // Several tools share an effect and differ only by level. For example, HardPencil gets
        // PENCIL at INTENSELY, while LegacyPencil and SoftPencil get PENCIL at FIRMLY.
        Wire, BallpointPen -> ContinuousHaptic.BALL_POINT_PEN to HapticLevel.INTENSELY
        FountainPen, InverseFountainPen -> ContinuousHaptic.BALL_POINT_PEN to HapticLevel.FIRMLY
        LegacyPencil, SoftPencil -> ContinuousHaptic.PENCIL to HapticLevel.FIRMLY
        HardPencil -> ContinuousHaptic.PENCIL to HapticLevel.INTENSELY
        DottedBrush -> ContinuousHaptic.ERASER to HapticLevel.FIRMLY
        Marker -> ContinuousHaptic.CHISEL_MARKER to HapticLevel.STRONGLY
        Fill, Airbrush -> ContinuousHaptic.LENOVO_PEN to HapticLevel.FIRMLY
        Watercolor -> ContinuousHaptic.LENOVO_PEN to HapticLevel.STRONGLY
        Nudge, SoftEraser -> ContinuousHaptic.ERASER to HapticLevel.FIRMLY
        Slice, Eraser -> ContinuousHaptic.ERASER to HapticLevel.INTENSELY
        DynamicPen, CustomBrush -> ContinuousHaptic.LENOVO_PEN to HapticLevel.FIRMLY
        // All of these non-drawing tools map to BALL_POINT_PEN_NS at STRONGLY.
        Image, Text, Undo, Redo, Zoom, Pan, Rotate, Selection -> ContinuousHaptic.BALL_POINT_PEN_NS to HapticLevel.STRONGLY
    }

/**
 * Maps true to ENABLE and false to DISABLE, and startMomentary passes its startEffect flag here.
 */
internal fun Boolean.toFrictionSetting() =
    if (this) {
        FrictionSetting.ENABLE
    } else {
        FrictionSetting.DISABLE
    }
