/*
 * Extension helpers that choose light or dark styling resources and tint views. The ViewGroup form
 * of updateBackground sets the control background first, then tints child buttons and text with
 * one foreground colour. The Context helpers each map inLightMode to one of two drawable or colour
 * resources.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setControlBackground
import com.dalvavel.concepts.view.extensions.setTintColor

fun ViewGroup.updateBackground(foregroundColor: Int, tintColors: TintColors) {
    setControlBackground(tintColors)
    tintContent(foregroundColor)
}

/**
 * Only ImageButton and TextView children are tinted; every other child, nested groups included, is
 * left untouched.
 */
fun ViewGroup.tintContent(foregroundColor: Int) {
    children().forEach {
        when (it) {
            is ImageButton -> {
                it.setTintColor(foregroundColor)
            }
            is TextView -> it.setTextColor(foregroundColor)
        }
    }
}

fun View.updateBackground(tintColors: TintColors) {
    setControlBackground(tintColors)
}

fun Context.conceptsBackground(inLightMode: Boolean) =
        getDrawable(if (inLightMode) R.drawable.overlay_rounded_background_light else R.drawable.overlay_rounded_background_dark)

fun Context.conceptsText(inLightMode: Boolean) =
        getColor(if (inLightMode) R.color.black else R.color.white)

fun Context.conceptsTextDisabled(inLightMode: Boolean) =
        getColor(if (inLightMode) R.color.off_white else R.color.dark_gray)

fun Context.conceptsSubdued(inLightMode: Boolean) =
        getColor(if (inLightMode) R.color.black_50pc else R.color.white_50pc)

/**
 * mutate() gives this drawable its own state, so the tint does not spread to other drawables
 * loaded from the same resource; the !! throws if getDrawable returns null.
 */
fun Context.getTintedIcon(iconResId: Int, tint: Int): Drawable =
        getDrawable(iconResId)!!.mutate().getTintedIcon(tint)

/**
 * Tints in place and returns the same instance, so calls can be chained.
 */
fun Drawable.getTintedIcon(tint: Int): Drawable = apply { setTint(tint) }
