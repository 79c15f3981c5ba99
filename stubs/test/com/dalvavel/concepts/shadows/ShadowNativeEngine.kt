// Stands in for the native engine (libCore): NativeEngine records what initialize is given, keeps
// the purchases its callers hand in and hands out live canvases and services, each service once;
// it tells a file's resource type from its first bytes (PDF, PNG/JPEG/GIF/WebP/BMP image, zip document).
package com.dalvavel.concepts.shadows

import android.content.Context
import com.dalvavel.concepts.core.Canvas
import com.dalvavel.concepts.core.NativeAnalytics
import com.dalvavel.concepts.core.NativeCanvas
import com.dalvavel.concepts.core.NativeCloudAccountController
import com.dalvavel.concepts.core.NativeCloudCouponController
import com.dalvavel.concepts.core.NativeCloudReceiptController
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.core.NativeHardwareInfo
import com.dalvavel.concepts.core.NativeStylusManager
import com.dalvavel.concepts.core.Platform
import com.dalvavel.concepts.core.PurchaseItem
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.core.Window
import com.dalvavel.concepts.core.document.FileSource
import com.dalvavel.concepts.core.ui.NativeGalleryElements
import java.nio.ByteBuffer
import java.util.EnumSet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(NativeEngine::class)
class ShadowNativeEngine {

    var initialized = false
        private set
    var platform: Platform? = null
        private set
    var documentFileSource: FileSource? = null
        private set
    var serverAddress: String? = null
        private set
    var attachmentsCachePath: String? = null
        private set
    var attachmentsLocalPath: String? = null
        private set
    var databasePath: String? = null
        private set

    val purchases = Purchases()
    val canvases = mutableListOf<NativeCanvas>()

    private val theAnalytics by lazy { NativeAnalytics() }
    private val theCloudAccountController by lazy { live(NativeCloudAccountController()) }
    private val theCloudCouponController by lazy { live(NativeCloudCouponController()) }
    private val theCloudReceiptController by lazy { live(NativeCloudReceiptController()) }
    private val theGalleryElements by lazy { live(NativeGalleryElements()) }
    private val theHardwareInfo by lazy { NativeHardwareInfo() }
    private val theStylusManager by lazy { NativeStylusManager().also { Shadow.extract<ShadowNativeStylusManager>(it).canvases = canvases } }

    @Implementation
    fun initialize(
        applicationContext: Context,
        platform: Platform,
        documentFileSource: FileSource,
        jServerAddress: String,
        jAttachmentsCachePath: String,
        attachmentsLocalPath: String,
        databasePath: String
    ) {
        this.platform = platform
        this.documentFileSource = documentFileSource
        serverAddress = jServerAddress
        attachmentsCachePath = jAttachmentsCachePath
        this.attachmentsLocalPath = attachmentsLocalPath
        this.databasePath = databasePath
        initialized = true
    }

    @Implementation
    fun dispose() {
        canvases.filter { it.isValid }.forEach { it.dispose() }
        initialized = false
    }

    @Implementation
    fun createCanvas(window: Window): Canvas =
        live<NativeCanvas, ShadowNativeCanvas>(NativeCanvas()) {
            this.window = window
            purchases = this@ShadowNativeEngine.purchases
            fileSource = documentFileSource
        }.also { canvases += it }

    @Implementation
    fun setPurchasedItems(items: EnumSet<PurchaseItem>) {
        purchases.items.clear()
        purchases.items.addAll(items)
    }

    @Implementation
    fun addPurchasedPackages(packages: Array<String>) {
        purchases.packages.addAll(packages)
    }

    @Implementation
    fun resourceType(resourceData: ByteBuffer): ResourceType? {
        val head = ByteArray(minOf(12, resourceData.remaining())).also { resourceData.duplicate().get(it) }
        fun startsWith(vararg bytes: Int, at: Int = 0) =
            head.size >= at + bytes.size && bytes.indices.all { head[at + it] == bytes[it].toByte() }
        return when {
            startsWith(0x25, 0x50, 0x44, 0x46) -> ResourceType.PDF // %PDF
            startsWith(0x89, 0x50, 0x4E, 0x47) || startsWith(0xFF, 0xD8, 0xFF) || startsWith(0x47, 0x49, 0x46) ||
                startsWith(0x57, 0x45, 0x42, 0x50, at = 8) || startsWith(0x42, 0x4D) -> ResourceType.Image
            startsWith(0x50, 0x4B, 0x03, 0x04) -> ResourceType.Document // zip
            else -> null
        }
    }

    @Implementation
    fun getAnalytics() = theAnalytics

    @Implementation
    fun getCloudAccountController() = theCloudAccountController

    @Implementation
    fun getCloudCouponController() = theCloudCouponController

    @Implementation
    fun getCloudReceiptController() = theCloudReceiptController

    @Implementation
    fun getGalleryElements() = theGalleryElements

    @Implementation
    fun getHardwareInfo() = theHardwareInfo

    @Implementation
    fun getStylusManager() = theStylusManager
}
