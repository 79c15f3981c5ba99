/*
 * Lists the canvas tools, each with a fixed integer value.
 */
package com.dalvavel.concepts.core

/**
 * Each value equals its entry's ordinal, 0 for Selection up to 25 for CustomBrush.
 */
enum class ToolType(val value: Int) {
    Selection(0),
    Pan(1),
    Zoom(2),
    Rotate(3),
    Nudge(4),
    Slice(5),
    Eraser(6),
    SoftEraser(7),
    Fill(8),
    Text(9),
    Image(10),
    Undo(11),
    Redo(12),
    Wire(13),
    LegacyPencil(14),
    SoftPencil(15),
    HardPencil(16),
    BallpointPen(17),
    FountainPen(18),
    InverseFountainPen(19),
    DynamicPen(20),
    Marker(21),
    Airbrush(22),
    DottedBrush(23),
    Watercolor(24),
    CustomBrush(25),
}
