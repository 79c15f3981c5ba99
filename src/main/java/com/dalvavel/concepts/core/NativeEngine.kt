/*
 * Implements Engine entirely through external members, so each call and property read crosses into
 * native code with no Kotlin logic in between. Unlike NativeObject subclasses, these calls do not
 * go through callNative and the class has no isValid check.
 */
package com.dalvavel.concepts.core

import android.content.Context
import com.dalvavel.concepts.core.document.FileSource
import com.dalvavel.concepts.core.ml.Model
import com.dalvavel.concepts.core.ui.NativeGalleryElements
import java.net.URL
import java.nio.ByteBuffer
import java.util.EnumSet

class NativeEngine : Engine {

    /**
     * Starts at 0, and no Kotlin member of this class assigns it.
     */
    private var nativePtr: Long = 0

    /**
     * Receives the Platform services, document file source, server address and storage paths in
     * one call; argument handling happens in native code.
     */
    override external fun initialize(
        applicationContext: Context,
        platform: Platform,
        documentFileSource: FileSource,
        jServerAddress: String,
        jAttachmentsCachePath: String,
        attachmentsLocalPath: String,
        databasePath: String
    )
    override external fun dispose()
    override external fun createCanvas(window: Window): Canvas
    override external fun addPurchasedPackages(packages: Array<String>)
    override external fun setPurchasedItems(items: EnumSet<PurchaseItem>)
    override external fun setMLModel(model: Model)
    override external fun resourceType(resourceData: ByteBuffer): ResourceType
    override external fun open(url: URL)
    /**
     * These getters have no backing field, so each read goes to native code and nothing is cached
     * on the Kotlin side.
     */
    override val analytics: NativeAnalytics external get
    override val cloudAccountController: NativeCloudAccountController external get
    override val cloudCouponController: NativeCloudCouponController external get
    override val cloudReceiptController: NativeCloudReceiptController external get
    override val galleryElements: NativeGalleryElements external get
    override val hardwareInfo: NativeHardwareInfo external get
    override val stylusManager: NativeStylusManager external get
}
