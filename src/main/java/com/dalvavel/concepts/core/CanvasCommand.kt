package com.dalvavel.concepts.core

/**
 * Values run from 0 to 39 with no gaps. A new command should take the next free value, and an
 * existing value should never be reused or renumbered.
 */
@Suppress("unused", "EnumEntryName")
enum class CanvasCommand(val value: Int) {
    /**
     * Undoes the last operation.
     */
    Undo(0),

    /**
     * Redoes the last operation.
     */
    Redo(1),

    /**
     * Zooms in by small increment.
     */
    ZoomIn(2),

    /**
     * Zooms out by small increment.
     */
    ZoomOut(3),

    /**
     * Zooms to canvas extent.
     */
    ZoomToFit(4),

    /**
     * Zooms to selection extent.
     */
    ZoomToSelection(5),

    /**
     * Resets the canvas view translation and rotation.
     */
    ResetTransform(6),

    /**
     * Reset the canvas view zoom.
     */
    ResetZoom(7),

    /**
     * Reset the canvas view rotation.
     */
    ResetRotation(8),

    /**
     * Select all drawable drawing elements on all layers.
     */
    SelectionAll(9),

    /**
     * Clear the current selection.
     */
    SelectionClear(10),

    /**
     * Restore the last selection cleared.
     */
    SelectionRestore(11),

    /**
     * Moves selected layers into a group.
     */
    SelectionGroup(12),

    /**
     * Move selected group's layers to top-level.
     */
    SelectionUngroup(13),

    /**
     * Lock all selected layers.
     */
    SelectionLock(14),

    /**
     * Unlock all selected layers.
     */
    SelectionUnlock(15),

    /**
     * Delete all selected layers or drawing elements.
     */
    SelectionDelete(16),

    /**
     * Duplicate all selected layers or drawing elements.
     */
    SelectionDuplicate(17),

    /**
     * Copy selected layers or drawing elements to system clipboard.
     */
    SelectionCopyToClipboard(18),

    /**
     * Paste from system clipboard into current layer.
     */
    SelectionPasteFromClipboard(19),

    /**
     * Cut selected layers or drawing elements to system clipboard.
     */
    SelectionCutToClipboard(20),

    /**
     * Increase active tool opacity by small amount.
     */
    ActiveToolOpacityIncrement(21),

    /**
     * Decrease active tool opacity by small amount.
     */
    ActiveToolOpacityDecrement(22),

    /**
     * Increase active tool smoothness by small amount.
     */
    ActiveToolSmoothnessIncrement(23),

    /**
     * Decrease active tool smoothness by small amount.
     */
    ActiveToolSmoothnessDecrement(24),

    /**
     * Increase active tool size by large amount.
     */
    ActiveToolSizeIncrement(25),

    /**
     * Decrease active tool size by large amount.
     */
    ActiveToolSizeDecrement(26),

    /**
     * Temporarily activates the color picker pipette when held and defaulting to previous tool when released.
     */
    TogglePickerMode(27),

    /**
     * Enables or disables grid display.
     */
    ToggleGridEnabled(28),

    /**
     * Enables or disables measurement overlay display.
     */
    ToggleMeasurementEnabled(29),

    /**
     * Enables or disables snap.
     */
    ToggleSnapEnabled(30),

    /**
     * Creates a new layer.
     */
    LayerNew(31),

    /**
     * Moves to the next layer.
     */
    LayerNext(32),

    /**
     * Moves to the previous layer.
     */
    LayerPrev(33),

    /**
     * Toggles layering mode.
     */
    ToggleLayeringMode(34),

    /**
     * Shape guide toggles.
     */
    ShapeGuideToggleArc(35),
    /**
     * This entry and the three after it share the shape guide toggle doc above
     * ShapeGuideToggleArc.
     */
    ShapeGuideToggleLine(36),
    ShapeGuideToggleSquare(37),
    ShapeGuideToggleCircle(38),
    /**
     * Highest value in use; a new command would take 40.
     */
    ShapeGuideToggleAngle(39),
}
