/*
 * Lists navigation actions. Each carries an explicit integer value from 0 to 27 that matches its
 * declaration order. Because value is explicit, reordering entries changes ordinal but not value.
 */
package com.dalvavel.concepts.core

/**
 * A new entry needs its own unique value, such as 28 after ShowToolWheelAtStylus.
 */
enum class Navigation(val value: Int) {
    ConfigureActiveTool(0),
    ConfigureDrawAndHold(1),
    ConfigureDrawingScale(2),
    ConfigureGridType(3),
    ConfigureGridSettings(4),
    RotateWheelToActiveTool(5),
    ShowObjectsHelp(6),
    ShowStore(7),
    ToggleColorWheel(8),
    ToggleInterface(9),
    ToggleLayers(10),
    ToggleObjects(11),
    ToggleScreenRecording(12),
    ShowExportMenu(13),
    ShowImportMenu(14),
    ShowQuickClearMenu(15),
    NewFile(16),
    OpenFile(17),
    ShowPrintMenu(18),
    SaveFileAs(19),
    ImportClipboard(20),
    OpenGallery(21),
    OpenHelp(22),
    OpenWorkspaceSettings(23),
    OpenBrushesSettings(24),
    ToggleFullscreen(25),
    TogglePrecision(26),
    ShowToolWheelAtStylus(27),
}
