/*
 * Connects the canvas export element to native code. Listener registration, state reads, upgrade,
 * format, region, option and preset calls each go straight through callNative to a private
 * external function. The export call returns a Completion typed by ErrorOr<Error, Unit> and
 * Progress instead of a plain result.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.Completion
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.export.Error
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Option
import com.dalvavel.concepts.core.export.Progress
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.export.UpgradeSettings

import java.io.File

class NativeCanvasExportElement : NativeObject(), CanvasExportElement {
    override fun addListener(listener: CanvasExportElement.Listener) = callNative { it.addListenerImpl(listener) }
    override fun removeListener(listener: CanvasExportElement.Listener) = callNative { it.removeListenerImpl(listener) }
    override fun state(): CanvasExportElementState = callNative { it.stateImpl() }
    /**
     * The settings argument may be null, and it reaches native code unchanged.
     */
    override fun upgrade(upgradeSettings: UpgradeSettings?) = callNative { it.upgradeImpl(upgradeSettings) }
    override fun chooseFormat(format: Format) = callNative { it.chooseFormatImpl(format) }
    override fun chooseRegion(region: Region) = callNative { it.chooseRegionImpl(region) }
    override fun toggleOption(option: Option) = callNative { it.toggleOptionImpl(option) }
    /**
     * This layer does no range check on the index, so the native implementation decides which
     * values it accepts.
     */
    override fun activatePreset(index: Int) = callNative { it.activatePresetImpl(index) }
    /**
     * Kotlin neither opens nor checks the file here; it passes the File object to native code as
     * it is.
     */
    override fun exportToFile(file: File): Completion<ErrorOr<Error, Unit>, Progress> = callNative { it.exportToFileImpl(file) }

    private external fun addListenerImpl(listener: CanvasExportElement.Listener)
    private external fun removeListenerImpl(listener: CanvasExportElement.Listener)
    private external fun stateImpl(): CanvasExportElementState
    private external fun upgradeImpl(upgradeSettings: UpgradeSettings?)
    private external fun chooseFormatImpl(format: Format)
    private external fun chooseRegionImpl(region: Region)
    private external fun toggleOptionImpl(option: Option)
    private external fun activatePresetImpl(index: Int)
    private external fun exportToFileImpl(file: File): Completion<ErrorOr<Error, Unit>, Progress>

}
