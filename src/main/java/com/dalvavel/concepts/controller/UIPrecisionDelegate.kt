/*
 * Mirrors precision-menu commands onto a main PrecisionMenuView and a spatial PrecisionMenuView,
 * either of which may be null. setSide and getViewRect use only the main view. clear drops both
 * references, so every later call does nothing.
 */
package com.dalvavel.concepts.controller

import com.dalvavel.concepts.common.model.Rect
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.view.extensions.rect
import com.dalvavel.concepts.view.extensions.visible

class UIPrecisionDelegate(
    private var precision: PrecisionMenuView?,
    private var spatialPrecision: PrecisionMenuView?
) : PrecisionDelegate {

    override fun setState(state: PrecisionMenuView.State) {
        precision?.setState(state)
        spatialPrecision?.setState(state)
    }

    override fun showTitle(show: Boolean) {
        precision?.showTitle(show)
        spatialPrecision?.showTitle(show)
    }

    /**
     * visible takes the inverse of hidden, and alpha is reset to 1 on both views either way.
     */
    override fun hidden(hidden: Boolean) {
        precision?.visible(!hidden)
        precision?.alpha = 1f
        spatialPrecision?.visible(!hidden)
        spatialPrecision?.alpha = 1f
    }

    override fun setSettingsListener(settingsListener: PrecisionMenuView.SettingsListener) {
        precision?.setSettingsListener(settingsListener)
        spatialPrecision?.setSettingsListener(settingsListener)
    }

    override fun setSide(right: Boolean) {
        precision?.setSide(right)
    }

    /**
     * canvasBackground is not passed to either view; only tintColors reaches them.
     */
    override fun setControlBackground(tintColors: TintColors, canvasBackground: BackgroundType) {
        precision?.setControlBackground(tintColors)
        spatialPrecision?.setControlBackground(tintColors)
    }

    override fun clear() {
        precision = null
        spatialPrecision = null
    }

    override fun setTitleTappable(tappable: Boolean) {
        precision?.setTitleTappable(tappable)
        spatialPrecision?.setTitleTappable(tappable)
    }

    /**
     * Measures only the main view. With no main view, or after clear, a default Rect() is
     * returned.
     */
    override fun getViewRect(): Rect {
        return precision?.rect()?.let { Rect.fromAndroidRect(it) } ?: Rect()
    }
}
