/*
 * Defines the engine that a platform layer drives. It is set up with a context, a platform, a
 * document file source, a server address and three storage paths, and it is torn down with
 * dispose. It makes canvases for windows, opens URLs, classifies resources from raw bytes, takes
 * an ML model and purchase state, and exposes hardware, analytics, cloud, stylus and gallery
 * services.
 */
package com.dalvavel.concepts.core

import android.content.Context
import com.dalvavel.concepts.core.Cloud.CloudAccountController
import com.dalvavel.concepts.core.Cloud.CloudCouponController
import com.dalvavel.concepts.core.Cloud.CloudReceiptController
import com.dalvavel.concepts.core.document.FileSource
import com.dalvavel.concepts.core.ml.Model
import com.dalvavel.concepts.core.ui.GalleryElements
import java.net.URL
import java.nio.ByteBuffer
import java.util.EnumSet

interface Engine {
  fun dispose()
  fun createCanvas(window: Window): Canvas

  val hardwareInfo: HardwareInfo
  val analytics: Analytics
  val cloudAccountController: CloudAccountController
  val cloudCouponController: CloudCouponController
  val cloudReceiptController: CloudReceiptController
  val stylusManager: StylusManager
  val galleryElements: GalleryElements

  fun initialize(applicationContext: Context,
                 platform: Platform,
                 documentFileSource: FileSource,
                 jServerAddress: String,
                 jAttachmentsCachePath: String,
                 attachmentsLocalPath: String,
                 databasePath: String)
  fun open(url: URL)
  /**
   * Only the bytes are passed, with no file name or extension.
   */
  fun resourceType(resourceData: ByteBuffer): ResourceType
  fun setMLModel(model: Model)
  fun setPurchasedItems(items: EnumSet<PurchaseItem>)
  fun addPurchasedPackages(packages: Array<String>)
}
