/*
 * Defines what a controller calls on a precision menu view. It can clear the view, attach a
 * settings listener, and push state and theme colors. It can also read the view's bounds and set
 * whether it is hidden, whether the title is tappable and shown, and which side it is on.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.common.model.Rect
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.precision.PrecisionMenuView

interface PrecisionDelegate {
    fun clear()
    fun setSettingsListener(settingsListener: PrecisionMenuView.SettingsListener)
    fun setState(state: PrecisionMenuView.State)
    fun setControlBackground(tintColors: TintColors, canvasBackground: BackgroundType)
    fun getViewRect(): Rect
    fun hidden(hidden: Boolean)
    fun setTitleTappable(tappable: Boolean)
    fun setSide(right: Boolean)
    fun showTitle(show: Boolean)
}
