/*
 * Shows a floating options menu for a gallery drawing or folder, placed next to the tapped element
 * and hidden again on dismissal or resize. show() copies a ShowConfig into the inner
 * GalleryItemOptionsView, then in a posted block computes margins and gravity so the menu fits
 * inside this layout, and animates it in. Each button click picks a DrawingOptionsListener
 * callback from the element id, folder id and ShowConfig.Source. Clicks go through a one-shot gate
 * that only the next show() re-arms.
 */
package com.dalvavel.concepts.gallery.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.transition.TransitionInflater
import androidx.transition.TransitionManager
import com.dalvavel.concepts.gallery.R
import com.dalvavel.concepts.gallery.databinding.DrawingOptionsPopupContentBinding
import com.dalvavel.concepts.gallery.model.GalleryElementPosition
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.view.TouchThroughFrameLayout
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.visible
import kotlin.math.max
import timber.log.Timber

class DrawingOptionsPopupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TouchThroughFrameLayout(context, attrs, defStyleAttr) {

    /**
     * One reused menu instance; each show() overwrites its ids and source instead of creating a
     * new view.
     */
    private val drawingOptionsView = GalleryItemOptionsView(context)

    private val popupMargin = resources.getDimensionPixelSize(R.dimen.drawing_options_popup_margin)
    /**
     * Top band kept clear for the header bar and its margin; a top-anchored menu never gets a
     * smaller top margin than this.
     */
    private val headerBarHeight =
        resources.getDimensionPixelSize(R.dimen.header_bar_height) +
                resources.getDimensionPixelSize(R.dimen.header_bar_margin)

    init {
        // Fixed width and wrap-content height; show() later rewrites the gravity and margins of
        // these same LayoutParams.
        addView(
            drawingOptionsView,
            FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(R.dimen.gallery_actions_width),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        drawingOptionsView.elevation = context.resources.getDimension(R.dimen.popup_elevation)
        // Starts hidden, and hide() only acts on a VISIBLE menu, so dismissals do nothing until
        // show() has run.
        drawingOptionsView.hidden(true)

        dismissListener = { hide() }
    }

    var listener: DrawingOptionsListener?
        get() = drawingOptionsView.listener
        set(value) {
            drawingOptionsView.listener = value
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The margins from show() were computed for the old width and height, so the menu is
        // dismissed instead of being left misplaced.
        dismiss()
    }

    fun show(showConfig: ShowConfig) {
        // Re-arms the gate in takeListener(), so at most one button click is delivered per show().
        drawingOptionsView.listenerEnabled = true
        drawingOptionsView.popupSource = showConfig.source
        drawingOptionsView.source = showConfig.projectSource
        drawingOptionsView.folderId = showConfig.folderId
        drawingOptionsView.elementId = showConfig.drawingId
        // A non-null drawingId marks a drawing menu; otherwise the menu acts on the folder.
        drawingOptionsView.setVisibilities(
            showConfig.drawingId != null, showConfig.projectSource == ProjectSource.Trash)
        post {
            // Centres the menu on popUpPosition.x, keeps at least popupMargin from the left, then
            // shifts it left by any overflow past the right edge. E.g. width 1000, menu 300,
            // margin 16: x 950 gives 800, overflow -100, so the left edge is 700 and the right
            // edge sits at 1000; x 50 gives max(16, -100) = 16.
            val halfPopupWidthDiff =
                -(drawingOptionsView.measuredWidth / 2)
            val clippedLeftEdge =
                max(popupMargin, showConfig.popUpPosition.x + halfPopupWidthDiff)
            val clippedLeftEdgeDiff =
                width - (clippedLeftEdge + drawingOptionsView.measuredWidth)

            val popupMarginInsetFromRight =
                if (clippedLeftEdgeDiff < 0) {
                    clippedLeftEdge + clippedLeftEdgeDiff
                } else {
                    clippedLeftEdge
                }
            // Must follow the width reads above, because getDesiredHeight() re-measures the menu
            // with unspecified specs and replaces its measured size.
            val (paddingTop, paddingBottom, popupGravity) =
                calculatePopupPosition(height, showConfig.popUpPosition, drawingOptionsView.getDesiredHeight())

            val params = drawingOptionsView.layoutParams as FrameLayout.LayoutParams
            params.gravity = Gravity.START or popupGravity
            params.setMargins(popupMarginInsetFromRight, paddingTop, 0, paddingBottom)
            drawingOptionsView.requestLayout()

            val transition =
                TransitionInflater.from(context).inflateTransition(
                    if (popupGravity == Gravity.TOP) R.transition.popup_in_up
                    else R.transition.popup_in_down
                )
            transition?.duration = 100
            // The transition starts before the visibility change so that change animates over the
            // 100 ms duration.
            TransitionManager.beginDelayedTransition(drawingOptionsView, transition)
            drawingOptionsView.hidden(false)
        }
    }

    /**
     * Returns (top margin, bottom margin, gravity). The first choice is below the element,
     * bottom-anchored so the menu's top meets popUpPosition.bottom: window 2000, bottom 800,
     * height 500 gives bottom margin 700, spanning 800 to 1300. The next choice is above,
     * top-anchored so its bottom meets popUpPosition.top. If neither fits, the menu pins to the
     * bottom edge when the element's centre is in the upper half, or else just under the header
     * band.
     */
    private fun calculatePopupPosition(
        windowHeight: Int,
        popUpPosition: GalleryElementPosition,
        desiredPopupHeight: Int
    ): Triple<Int, Int, Int> = when {
        popUpPosition.bottom + desiredPopupHeight < windowHeight ->
            Triple(
                0,
                windowHeight - (popUpPosition.bottom + desiredPopupHeight),
                Gravity.BOTTOM
            )
        popUpPosition.top - desiredPopupHeight >= 0 ->
            Triple(
                max(popUpPosition.top - desiredPopupHeight, headerBarHeight),
                0,
                Gravity.TOP
            )
        else -> if (popUpPosition.centreY < windowHeight / 2)
            Triple(0, 0, Gravity.BOTTOM)
        else
            Triple(headerBarHeight, 0, Gravity.TOP)
    }

    fun hide() {
        // Skips the transition when already hidden, so repeated dismissals are harmless.
        if (drawingOptionsView.visibility == VISIBLE) {
            val transition = TransitionInflater.from(context)
                .inflateTransition(R.transition.popup_out)
            transition?.duration = 100
            TransitionManager.beginDelayedTransition(drawingOptionsView, transition)
            drawingOptionsView.hidden(true)
        }
    }

    /**
     * GalleryItemOptionsView calls at most one of these per show(), chosen from elementId,
     * folderId and popupSource.
     */
    interface DrawingOptionsListener {
        fun renameDrawing(drawingId: GalleryId)
        fun renameFolderSidePanel(projectSource: ProjectSource, folderId: GalleryId)
        fun renameFolderHeadingMainPanel()
        fun renameFolderMainPanel(folderId: GalleryId)
        fun renameGroupedFolderMainPanel(folderId: GalleryId)
        fun deleteFolder(projectSource: ProjectSource, folderId: GalleryId)
        fun deleteDrawing(projectSource: ProjectSource, folderId: GalleryId, drawingId: GalleryId)
        fun shareDrawing(projectSource: ProjectSource, drawingId: GalleryId)
        fun duplicateDrawing(projectSource: ProjectSource, folderId: GalleryId, drawingId: GalleryId)
    }

    /**
     * Menu content in a ScrollView; show() sets its public fields before each display, and the
     * click handlers read them.
     */
    class GalleryItemOptionsView(context: Context) : ScrollView(context) {

        private val binding = DrawingOptionsPopupContentBinding.inflate(LayoutInflater.from(context), this)
        var elementId: GalleryId? = null
        var folderId: GalleryId = GalleryId(ProjectSource.LocalPrivate)
        var listener: DrawingOptionsListener? = null
        var popupSource: ShowConfig.Source? = null
        var source: ProjectSource = ProjectSource.LocalPrivate
        /**
         * One-shot gate consumed by takeListener(); false until show() sets it.
         */
        var listenerEnabled = false

        init {
            clipToOutline = true
            setBackgroundResource(R.drawable.gallery_actions_view_background)

            binding.copyBtn.setOnClickListener {
                // The comparison with false is false both for a null elementId and for a root id,
                // so copy needs a non-root drawing.
                if (elementId?.isRoot() == false) {
                    takeListener()?.duplicateDrawing(source, folderId, elementId!!)
                }
            }
            binding.renameBtn.setOnClickListener {
                // A null or root elementId falls through to folder renaming, which needs a
                // non-root folderId and is routed by where the menu was opened.
                if (elementId?.isRoot() == false) {
                    takeListener()?.renameDrawing(elementId!!)
                } else {
                    if (folderId.isRoot() == false) {
                        when (popupSource) {
                            ShowConfig.Source.SidePanelFolder -> {
                                takeListener()?.renameFolderSidePanel(source, folderId)
                            }
                            ShowConfig.Source.MainPanelSubFolder -> {
                                takeListener()?.renameFolderMainPanel(folderId)
                            }

                            ShowConfig.Source.MainPanelFolderHeading -> {
                                takeListener()?.renameFolderHeadingMainPanel()
                            }

                            ShowConfig.Source.MainPanelGroupedFolder -> {
                                takeListener()?.renameGroupedFolderMainPanel(folderId)
                            }
                            ShowConfig.Source.MainPanelDrawing -> {
                                takeListener()?.renameDrawing(elementId!!)
                            }
                            // Does nothing, and since takeListener() is not called, the gate stays
                            // armed.
                            null -> {
                            }
                        }
                    }
                }
            }

            binding.shareBtn.setOnClickListener {
                // Share checks only that elementId is non-null, not isRoot().
                if (elementId != null) {
                    takeListener()?.shareDrawing(source, elementId!!)
                }
            }

            binding.deleteBtn.setOnClickListener {
                Timber.d("deleteBtn onclick elementId:${elementId} folderId:${folderId}")
                // Deletes the drawing for a non-root elementId, otherwise the folder if it is
                // non-root; with neither, nothing is taken and the gate stays armed.
                if (elementId?.isRoot() == false) {
                    takeListener()?.deleteDrawing(source, folderId, elementId!!)
                } else {
                    if (folderId.isRoot() == false) {
                        takeListener()?.deleteFolder(source, folderId)
                    }
                }
            }
        }

        /**
         * The title switches between file and folder text; copy and share follow isDrawing, rename
         * follows !isTrash, and delete is not changed here.
         */
        fun setVisibilities(isDrawing: Boolean, isTrash: Boolean) {
            binding.titleView.text = context.getString(
                if (isDrawing) R.string.file_options else R.string.folder_options)
            binding.copyBtn.visible(isDrawing)
            binding.shareBtn.visible(isDrawing)
            binding.renameBtn.visible(!isTrash)
        }

        /**
         * Returns the listener once and then disarms until show(); the gate is consumed even when
         * listener is null.
         */
        private fun takeListener(): DrawingOptionsListener? {
            if (listenerEnabled) {
                listenerEnabled = false
                return listener
            }
            return null
        }

        /**
         * Both specs are UNSPECIFIED, so the result is the full content height, not one bounded by
         * the window; calculatePopupPosition compares it with the free space.
         */
        fun getDesiredHeight(): Int {
            measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(20000, MeasureSpec.UNSPECIFIED)
            )
            return measuredHeight
        }
    }

    /**
     * A null drawingId means a folder menu; source selects the rename callback and popUpPosition
     * gives the element bounds used for placement.
     */
    data class ShowConfig(
        val projectSource: ProjectSource,
        val popUpPosition: GalleryElementPosition,
        val source: Source,
        val folderId: GalleryId,
        val drawingId: GalleryId? = null
    ) {
        enum class Source {
            SidePanelFolder,
            MainPanelDrawing,
            MainPanelSubFolder,
            MainPanelGroupedFolder,
            MainPanelFolderHeading
        }
    }
}
