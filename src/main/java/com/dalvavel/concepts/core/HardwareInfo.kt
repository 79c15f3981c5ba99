/*
 * Reports GPU vendor, model, driver and whether that driver is outdated.
 */
package com.dalvavel.concepts.core

interface HardwareInfo {
  val gpuVendor: String
  val gpuModel: String
  val gpuDriver: String
  val isGPUDriverOutdated: Boolean
}
