package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.export.Error
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Option
import com.dalvavel.concepts.core.export.Progress
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.export.UpgradeSettings
import java.io.File

/**
 * Export settings element. Listeners are notified when its state changes, and state() then returns
 * the updated models.
 */
interface CanvasExportElement {
    /**
     *  Notified when the element's state changes; call state() again to get the updated models.
     */
    interface Listener {
        fun onStateChanged()
    }

    /**
     * Clients of the state() method should invalidate to indicate that they no longer hold the
     * previous state.
     */
    fun invalidate(): Unit


    val isValid: Boolean

    fun addListener(listener: Listener): Unit

    fun removeListener(listener: Listener): Unit

    fun state(): CanvasExportElementState

    fun activatePreset(index: Int)

    /**
     * A format can be purchase locked; the matching CanvasExportElementFormatChoice has a
     * purchaseLocked flag that shows whether an upgrade is required.
     */
    fun chooseFormat(format: Format)

    fun chooseRegion(region : Region)

    fun toggleOption(option: Option)

    /**
     * Exports to the given file; the completion reports progress and the result.
     */
    fun exportToFile(file: File) : Completion<ErrorOr<Error, Unit>, Progress>

    fun upgrade(upgradeSettings: UpgradeSettings?)
}
