/*
 * Defines a fixed set of named constants with no properties or methods, so each entry is told
 * apart only by its name and its position.
 */
package com.dalvavel.concepts.core

/**
 * Ordinals follow declaration order, so inserting or reordering entries shifts the ordinal of
 * every later one, and valueOf matches names exactly.
 */
enum class Action {
    ConfigureActiveTool,
    ConfigureDrawAndHold,
    ConfigureDrawingScale,
    ConfigureGridType,
    ConfigureGridSettings,
    RotateWheelToActiveTool,
    ShowObjectsHelp,
    ShowStore,
    ToggleColorWheel,
    ToggleInterface,
    ToggleLayers,
    ToggleObjects,
    ToggleScreenRecording,
    ShowExportMenu,
    ShowImportMenu,
    ShowQuickClearMenu,
    NewFile,
    OpenFile,
    ShowPrintMenu,
    SaveFileAs,
    ImportClipboard,
    OpenGallery,
    OpenHelp,
    OpenWorkspaceSettings,
    OpenBrushesSettings,
    ToggleFullscreen,
    TogglePrecision,
    ShowToolWheelAtStylus,
}
