package com.dalvavel.concepts.core

/**
 * Each GPU string can be null, so callers must handle a missing vendor, model or driver.
 */
interface HardwareInfo {
  fun getGPUVendor(): String?
  fun getGPUModel(): String?
  fun getGPUDriver(): String?
  val isGPUDriverOutdated: Boolean
}
