/*
 * Names each touch-input toggle and pairs it with a distinct integer value, from 0 to 6.
 */
package com.dalvavel.concepts.core.ui

enum class CanvasSettingsTouchInputElementToggle(val value: Int) {
    CanvasZoom(0),
    CanvasZoomSnap(1),
    CanvasRotation(2),
    CanvasRotationSnap(3),
    HighlightSelection(4),
    DragAndDropSelections(5),
    DrawAndHold(6)
}
