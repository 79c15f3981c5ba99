/*
 * Implements HardwareInfo with four external getters, so each read of the GPU details goes to
 * native code.
 */
package com.dalvavel.concepts.core

class NativeHardwareInfo : HardwareInfo {

    private var nativePtr: Long = 0

    override val gpuDriver: String external get
    override val gpuModel: String external get
    override val gpuVendor: String external get
    override val isGPUDriverOutdated: Boolean external get
}
