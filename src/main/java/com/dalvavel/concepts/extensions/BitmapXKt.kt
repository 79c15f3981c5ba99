package com.dalvavel.concepts.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import java.io.File
import java.nio.ByteBuffer

fun File.isImage(): Boolean {
    val options = BitmapFactory.Options()
    // Only the header is read and no pixels are allocated. The size stays -1 when the file can't
    // be decoded.
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    return options.outWidth != -1 && options.outHeight != -1
}

/**
 * The buffer is rowBytes times height to match the raw layout copyPixelsToBuffer writes. A 10x2
 * ARGB_8888 bitmap gives 80 bytes.
 */
fun Bitmap.toByteArray(): ByteArray = ByteBuffer.allocate(rowBytes * height)
        .also { copyPixelsToBuffer(it) }
        .array()

fun Bitmap.blur(context: Context, width: Int, height: Int, blurRadius: Float): Bitmap {
    // Blurring at the target size means the blur cost depends on width and height.
    val scaledBitmap = Bitmap.createScaledBitmap(this, width, height, false)
    val bitmapWithBlur = Bitmap.createBitmap(scaledBitmap.width, scaledBitmap.height, Bitmap.Config.ARGB_8888)

    // create render script
    val rs = RenderScript.create(context)

    // Create an Intrinsic Blur Script using the Renderscript
    val blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

    // Create the Allocations (in/out) with the Renderscript and the in/out bitmaps
    val allIn = Allocation.createFromBitmap(rs, scaledBitmap)
    val allOut = Allocation.createFromBitmap(rs, bitmapWithBlur)

    // Set the radius of the blur
    blurScript.setRadius(Math.max(0f, Math.min(blurRadius, 25f)))

    // Perform the Renderscript
    blurScript.setInput(allIn)
    blurScript.forEach(allOut)

    // Copy the final bitmap created by the out Allocation to the outBitmap
    allOut.copyTo(bitmapWithBlur)

    // release the script, the allocations and the scaled bitmap
    blurScript.destroy()
    allIn.destroy()
    allOut.destroy()
    if (scaledBitmap !== this) scaledBitmap.recycle()
    rs.destroy()
    return bitmapWithBlur
}
