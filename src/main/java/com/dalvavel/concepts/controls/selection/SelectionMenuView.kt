/*
 * Shows a horizontal strip of image buttons for acting on the current selection and forwards each
 * tap to a Listener. setActions reads an EnumSet to decide which buttons are visible and which
 * toggle buttons appear selected. onClick then reads that selected state and passes the inverted
 * value as the requested new state for lock, group and transparency. After each tap, focus is
 * cleared and the keyboard hidden if the Activity has a focused view. With no listener set, a tap
 * does nothing beyond logging and hiding the keyboard.
 */
package com.dalvavel.concepts.controls.selection

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import com.dalvavel.concepts.controls.databinding.SelectionMenuContentBinding
import com.dalvavel.concepts.core.CanvasResourcesController
import com.dalvavel.concepts.core.ui.SelectionMenuAction
import com.dalvavel.concepts.view.hideKeyboard
import androidx.core.view.isVisible
import com.dalvavel.concepts.view.extensions.visible
import java.util.EnumSet
import timber.log.Timber

class SelectionMenuView(context: Context) : LinearLayout(context), View.OnClickListener {

    /**
     * Each method matches one button. The three methods that take a Boolean receive the opposite
     * of that button's current selected state.
     */
    interface Listener {
        fun copySelectionTapped()
        fun attachSelectionTapped()
        fun deleteSelectionTapped()
        fun lockSelectionTapped(newState: Boolean)
        fun groupSelectionTapped(makeGroup: Boolean)
        fun transparentSelectionTapped(newState: Boolean)
        fun flipHorzSelectionTapped()
        fun flipVertSelectionTapped()
        fun searchTapped()
        fun textSelectionTapped()
        fun pagesTapped()
        fun imageInfoTapped()
    }

    /**
     * Passing this as the parent attaches the inflated buttons directly to this LinearLayout.
     */
    private val binding = SelectionMenuContentBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts null. Every call goes through ?., so taps made before a listener is set are dropped.
     */
    var listener: Listener? = null

    // Named getter avoids clashing with View.getResources().
    @get:JvmName("getResources_2")
    var resources: CanvasResourcesController? = null

    /**
     * The buttons are kept as fields so that onClick can match the tapped view against each of
     * them in its when.
     */
    private val attachBtn: ImageButton = binding.attachBtn
    private val textBtn: ImageButton = binding.textBtn
    private val copyBtn: ImageButton = binding.copyBtn
    private val deleteBtn: ImageButton = binding.deleteBtn
    private val lockBtn: ImageButton = binding.lockBtn
    private val flipHorzBtn: ImageButton = binding.flipHorzBtn
    private val flipVertBtn: ImageButton = binding.flipVertBtn
    private val transparencyBtn: ImageButton = binding.transparencyBtn
    private val pagesBtn: ImageButton = binding.pagesBtn
    private val groupBtn: ImageButton = binding.groupBtn
    private val searchBtn: ImageButton = binding.searchBtn
    private val infoBtn: ImageButton = binding.imageInfoBtn

    init {
        // Clips the children to the view's outline, for example a rounded background.
        clipToOutline = true
        orientation = HORIZONTAL

        attachBtn.setOnClickListener(this)
        textBtn.setOnClickListener(this)
        copyBtn.setOnClickListener(this)
        deleteBtn.setOnClickListener(this)
        lockBtn.setOnClickListener(this)
        flipHorzBtn.setOnClickListener(this)
        flipVertBtn.setOnClickListener(this)
        transparencyBtn.setOnClickListener(this)
        pagesBtn.setOnClickListener(this)
        groupBtn.setOnClickListener(this)
        searchBtn.setOnClickListener(this)
        infoBtn.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        try {
            // Logs the resource entry name of the tapped view's id. A null view logs "null".
            Timber.i("Selection menu option tapped ${view?.let { context.resources.getResourceEntryName(it.id) }}")

            // View does not override equals, so each branch matches by identity. A view that is
            // not one of these buttons triggers no callback.
            when (view) {
                attachBtn -> listener?.attachSelectionTapped()
                textBtn -> listener?.textSelectionTapped()
                copyBtn -> listener?.copySelectionTapped()
                deleteBtn -> listener?.deleteSelectionTapped()
                // isSelected was set in setActions. Example: if Unlock was offered, the button is
                // selected, so a tap sends lockSelectionTapped(false).
                lockBtn -> listener?.lockSelectionTapped(!lockBtn.isSelected)
                groupBtn -> listener?.groupSelectionTapped(!groupBtn.isSelected)
                flipHorzBtn -> listener?.flipHorzSelectionTapped()
                flipVertBtn -> listener?.flipVertSelectionTapped()
                searchBtn -> listener?.searchTapped()
                transparencyBtn -> listener?.transparentSelectionTapped(!transparencyBtn.isSelected)
                pagesBtn -> listener?.pagesTapped()
                infoBtn -> listener?.imageInfoTapped()
            }

            // Hide the keyboard.
            (context as Activity).currentFocus?.let {
                it.clearFocus()
                context.hideKeyboard(this)
            }
        } catch (e: AssertionError) {
            Timber.e(e)
        }
    }

    /**
     * Must be called again whenever the selection's available actions change, because visibility
     * and the selected states only change here.
     */
    fun setActions(actions: EnumSet<SelectionMenuAction>) {
        Timber.d("setActions: ${actions.toList()}")

        // The lock button shows when either Lock or Unlock is offered. It appears selected only
        // when Unlock is offered, meaning the selection is currently locked.
        val lock = actions.contains(SelectionMenuAction.Unlock)
        lockBtn.visible(lock || actions.contains(SelectionMenuAction.Lock))
        lockBtn.isSelected = lock

        // The group button follows the same pattern: it is selected when Ungroup is offered.
        val group = actions.contains(SelectionMenuAction.Ungroup)
        groupBtn.visible(group || actions.contains(SelectionMenuAction.Group))
        groupBtn.isSelected = group

        // Mixed transparency counts as selected. Example: with MixedTransparency in the set, a tap
        // sends transparentSelectionTapped(false).
        val eitherTransparency = actions.contains(SelectionMenuAction.DisableTransparency) ||
                actions.contains(SelectionMenuAction.MixedTransparency)
        transparencyBtn.visible(eitherTransparency || actions.contains(SelectionMenuAction.EnableTransparency))
        transparencyBtn.isSelected = eitherTransparency

        // Button names and actions do not pair up by name: attachBtn follows Copy, while copyBtn
        // follows Duplicate.
        attachBtn.visible(actions.contains(SelectionMenuAction.Copy))
        textBtn.visible(actions.contains(SelectionMenuAction.EditText))
        deleteBtn.visible(actions.contains(SelectionMenuAction.Delete))
        copyBtn.visible(actions.contains(SelectionMenuAction.Duplicate))
        flipHorzBtn.visible(actions.contains(SelectionMenuAction.FlipHorizontally))
        flipVertBtn.visible(actions.contains(SelectionMenuAction.FlipVertically))
        pagesBtn.visible(actions.contains(SelectionMenuAction.ReopenPDFDocument))
        infoBtn.visible(actions.contains(SelectionMenuAction.ToggleAttribution))

        // The flip break is only shown when flipping is available.
        binding.flipBreak.visible(flipVertBtn.isVisible)
        searchBtn.visible(actions.contains(SelectionMenuAction.MLSearchStrokes))
    }
}
