/*
 * Hosts the gallery screen's overlays in one FrameLayout. The constructor builds and adds the app
 * overlay, in-app browser, accept-share overlay and a hidden drag preview, while the search
 * results panel comes from the inflated layout. The overridden hooks sort the overlays into
 * anchored, moveable and fixed groups and map between Overlay values and views for the
 * superclass's overlay handling. The drag-preview methods are meant to be called in order: image
 * first, then one or more moves, then end.
 */
package com.dalvavel.concepts.controls

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.dalvavel.concepts.dialog.AppOverlayView
import com.dalvavel.concepts.dialog.InAppBrowserOverlay
import com.dalvavel.concepts.gallery.view.GalleryItemDragView
import com.dalvavel.concepts.gallery.view.SearchResultsPanel
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.sharing.view.AcceptShareOverlayView
import com.dalvavel.concepts.view.isDarkMode
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.visible

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class GalleryOverlaysContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_GalleryOverlaysContainerView(context, attrs, defStyleAttr) {

    /**
     * Read in the init block, so it must already be injected when this class's init runs.
     */
    @Inject
    lateinit var colorStates: ColorStates

    override val appOverlay = AppOverlayView(context)
    override val inAppBrowser = InAppBrowserOverlay(context)
    override val acceptShareOverlay = AcceptShareOverlayView(context)
    private val galleryItemDropView = GalleryItemDragView(context)
    /**
     * Set in onFinishInflate. updateVisibility and getView read it, so calling either earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var searchResultsPanel: SearchResultsPanel


    init {
        appOverlay.onCanvas = false
        // Both tones are picked with the inverse of the dark-mode flag, and the same pair tints
        // the browser and the share overlay.
        val overlayBackgroundColor = colorStates.overlayBackgroundColor(!context.isDarkMode())
        val overlayForegroundColor = colorStates.overlayForegroundColor(!context.isDarkMode())
        inAppBrowser.tintContent(overlayBackgroundColor, overlayForegroundColor)
        acceptShareOverlay.tintContent(overlayBackgroundColor, overlayForegroundColor)

        // FrameLayout draws later children on top, so this add order puts the app overlay lowest
        // and the accept-share overlay highest, with the drag preview above the browser.
        this.addView(
            appOverlay,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        )
        this.addView(
            inAppBrowser,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        )
        this.addView(
            galleryItemDropView,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        )
        this.addView(
            acceptShareOverlay, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            )
        )
        galleryItemDropView.visible(false)
    }

    override fun anchoredOverlays(): List<FrameLayout> {
        return listOf()
    }

    override fun moveableOverlays(): List<MoveableOverlay> {
        return listOf(inAppBrowser)
    }

    override fun fixedOverlays(): List<FrameLayout> {
        return listOfNotNull(appOverlay, acceptShareOverlay)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        searchResultsPanel = findViewById<SearchResultsPanel>(com.dalvavel.concepts.R.id.searchResultsPanel)!!
    }

    override fun shutdown() {
    }

    fun dragGalleryItemImage(bitmap: Bitmap) {
        galleryItemDropView.setDragBitmap(bitmap)
    }

    /**
     * Called for each move: show runs every time, then the preview is placed at x, y.
     */
    fun dragGalleryItemDrag(x: Int, y: Int) {
        galleryItemDropView.show()
        setDragViewPosition(x, y)
    }

    fun endGalleryItemDrag() {
        galleryItemDropView.hide()
    }

    private fun setDragViewPosition(x: Int, y: Int) {
        galleryItemDropView.setPosition(x, y)
    }

    override fun updateVisibility(visibilityOrder: List<Overlay>) {
        super.updateVisibility(visibilityOrder)
        // The search panel is in none of the overlay lists, so its visibility is set here and it
        // shows only when GallerySearch is in the order.
        searchResultsPanel.visible(visibilityOrder.contains(Overlay.GallerySearch))
        requestLayout()
    }

    /**
     * This when has no else branch, so a new Overlay value won't compile until it is mapped here.
     * Settings and GallerySearch both resolve to the search panel.
     */
    override fun getView(overlay: Overlay): FrameLayout? = when (overlay) {
        Overlay.App -> appOverlay
        Overlay.InAppBrowser -> inAppBrowser
        Overlay.Settings, Overlay.GallerySearch -> searchResultsPanel
        Overlay.AcceptShare -> acceptShareOverlay
        Overlay.Pdf,
        Overlay.QuickClear,
        Overlay.Objects,
        Overlay.Import,
        Overlay.Brushes,
        Overlay.FirstTimeSetup,
        Overlay.Export,
        Overlay.Questionnaire -> null
    }

    /**
     * Only the three constructed overlays map back to a value, so the search panel and the drag
     * preview give null.
     */
    override fun getOverlay(view: View): Overlay? = when (view) {
        appOverlay -> Overlay.App
        inAppBrowser -> Overlay.InAppBrowser
        acceptShareOverlay -> Overlay.AcceptShare
        else -> null
    }

}
