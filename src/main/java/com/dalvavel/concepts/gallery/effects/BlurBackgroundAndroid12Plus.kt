/*
 * Applies a blurred background to a view on Android 12 and later using RenderEffect, drawing it
 * from a gallery thumbnail kept in memory. The thumbnail is shared state: it is filled from a
 * cache file, from a new bitmap (which is also saved to that file) or from encoded bytes. Both
 * setters draw that thumbnail, falling back to the theme background colour when there is none.
 * They then blur it with a radius scaled to the window's longest edge.
 */
package com.dalvavel.concepts.gallery.effects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View

import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.gallery.R

import kotlin.math.max

class BlurBackgroundAndroid12Plus(private val context: Context) : BlurBackground {
    private val blurFilePath = "${context.cacheDir}/gallery.blur"
    private var thumbnailBmp: Bitmap? = null

    /**
     * Calls the one-argument overload with the cache path; its result, null included, replaces the
     * current thumbnail.
     */
    override suspend fun loadBlurBitmap() {
        thumbnailBmp = loadBlurBitmap(blurFilePath)
    }

    override suspend fun updateBlurBitmap(newThumbnail: Bitmap?) {
        thumbnailBmp = newThumbnail
        // A null thumbnail clears memory but leaves the cache file untouched.
        newThumbnail?.let { saveBlurBitmapToFile(blurFilePath, it) }
    }

    /**
     * Unlike the suspend overload, nothing is saved to the cache file. Undecodable or empty data
     * yields null, so the theme colour is used.
     */
    override fun updateBlurBitmap(data: ByteArray) {
        thumbnailBmp = BitmapFactory.decodeByteArray(data, 0, data.size)
    }

    override fun setBlurredBackground(windowSize: Point, view: View) {
        view.background = thumbnailBmp?.let {
            BitmapDrawable(context.resources, it)
        } ?: systemThemeDrawable()
        // Example: a 1080x2400 window gives a longest edge of 2400 and a blur radius of 100 px.
        applyBackgroundEffect(max(windowSize.x, windowSize.y), view)
    }

    override fun setBlurredLoadingBackground(windowSize: Point, view: View) {
        view.background = thumbnailBmp?.let {
            BitmapDrawable(context.resources, it)
        } ?: systemThemeDrawable()
        applyRenderLoadingEffect(max(windowSize.x, windowSize.y), view)
    }

    private fun systemThemeDrawable(): ColorDrawable {
        val drawable = ColorDrawable()
        drawable.color = context.getColor(R.color.gallery_background)
        return drawable
    }

    private fun applyBackgroundEffect(screenLongestEdge: Int, view: View) {
        // Integer division is avoided by dividing by 24f, so an edge of 1000 gives 41.67 rather
        // than 41.
        val blurRadius = screenLongestEdge / 24f

        // Alpha is in the range 0..255
        val colorFilterEffect = RenderEffect.createColorFilterEffect(
            PorterDuffColorFilter(
                context.getColor(R.color.gallery_background).alpha(217),
                PorterDuff.Mode.SRC_ATOP
            )
        )

        // The tint effect is the blur's input, so the thumbnail is tinted first and then blurred.
        // SRC_ATOP tints only pixels that already exist. An alpha of 217 is about 85% opacity.
        val blurEffect = RenderEffect.createBlurEffect(
            blurRadius,
            blurRadius,
            colorFilterEffect,
            Shader.TileMode.MIRROR
        )
        view.setRenderEffect(blurEffect)
    }

    /**
     * Same radius as the normal background, but with no colour tint.
     */
    private fun applyRenderLoadingEffect(screenLongestEdge: Int, view: View) {
        val blurRadius = screenLongestEdge / 24f

        val blurEffect = RenderEffect.createBlurEffect(
            blurRadius,
            blurRadius,
            Shader.TileMode.MIRROR
        )
        view.setRenderEffect(blurEffect)
    }
}
