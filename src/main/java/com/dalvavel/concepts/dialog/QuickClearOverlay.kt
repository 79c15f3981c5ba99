/*
 * A floating quick-clear panel with six clear buttons and a close button that turns taps into
 * events for a collector. Clicks put Event objects into a list held in a MutableStateFlow. The
 * events flow exposes the head of that list, and the collector must call consumeEvent to move on
 * to the next one. Button enabled states come from QuickClearUIState, which is built from the
 * engine's visible options and can be written to a Parcel. tintContent recolours the panel, and
 * setVisibility slides it in or out by an offset chosen from the side last passed to
 * setSideOfScreen.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.core.ui.CanvasQuickClearElementState
import com.dalvavel.concepts.core.ui.QuickClearOption
import com.dalvavel.concepts.databinding.QuickClearDialogViewBinding
import com.dalvavel.concepts.extensions.dpToPxFloat
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.utility.add
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.slideHorizontal
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@AndroidEntryPoint
class QuickClearOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_QuickClearOverlay(context, attrs, defStyleAttr), View.OnClickListener, Tintable {
    /**
     * This is lateinit and read only by tintContent, so injection has to have happened before any
     * tinting call.
     */
    @Inject
    lateinit var colorStates: ColorStates

    /**
     * Holds one flag per clear option. configureButtonAvailability uses each flag as the enabled
     * state of the matching button, not as its visibility.
     */
    data class QuickClearUIState(
        val showClearCurrentLayer: Boolean,
        val showClearAllLayers: Boolean,
        val showClearAllStrokes: Boolean,
        val showClearAllText: Boolean,
        val showClearAllImages: Boolean,
        val showClearAllMeasurements: Boolean
    ) : Parcelable {
        /**
         * Each flag is true exactly when visibleOptions contains the matching option. For example,
         * visibleOptions {ClearAllText, ClearAllImages} gives only showClearAllText and
         * showClearAllImages as true.
         */
        constructor(engineState: CanvasQuickClearElementState) : this(
            engineState.visibleOptions.contains(QuickClearOption.ClearCurrentLayer),
            engineState.visibleOptions.contains(QuickClearOption.ClearAllLayers),
            engineState.visibleOptions.contains(QuickClearOption.ClearAllStrokes),
            engineState.visibleOptions.contains(QuickClearOption.ClearAllText),
            engineState.visibleOptions.contains(QuickClearOption.ClearAllImages),
            engineState.visibleOptions.contains(QuickClearOption.ClearAllMeasurements)
        )

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes each Boolean as 1 or 0 in field order. createFromParcel reads them back
         * positionally, so both methods must keep the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (showClearCurrentLayer) 1 else 0)
            dest.writeInt(if (showClearAllLayers) 1 else 0)
            dest.writeInt(if (showClearAllStrokes) 1 else 0)
            dest.writeInt(if (showClearAllText) 1 else 0)
            dest.writeInt(if (showClearAllImages) 1 else 0)
            dest.writeInt(if (showClearAllMeasurements) 1 else 0)
        }

        class Creator : Parcelable.Creator<QuickClearUIState> {
            override fun createFromParcel(parcel: Parcel): QuickClearUIState {
                // Any non-zero int reads back as true. The six reads map to the six fields in
                // declaration order.
                return QuickClearUIState(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<QuickClearUIState?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<QuickClearUIState> = Creator()
        }
    }

    /**
     * Each instance gets a random id, so consumeEvent can remove one specific tap even when
     * another event with the same option is queued. Close is a singleton, so every queued Close
     * shares one id, and one consumeEvent call removes them all.
     */
    sealed class Event(val id: String = UUID.randomUUID().toString()) {
        object Close : Event()
        /**
         * Data class equality compares only quickClearOption, because id belongs to the
         * superclass. Two taps on the same button are therefore equal but have different ids.
         */
        data class QuickClearEvent(val quickClearOption: QuickClearOption) : Event()
    }

    /**
     * A StateFlow skips a value equal to the current list. Because new events carry fresh ids,
     * each one still changes the list. Adding an event behind an unconsumed head re-emits that
     * same head through events, so collectors should tolerate repeats.
     */
    private val _events = MutableStateFlow<List<Event>>(emptyList())
    // Emits the oldest pending event; consumeEvent removes it from the queue.
    val events: Flow<Event> = _events
        .asStateFlow()
        .filter { it.isNotEmpty() }
        .map { it.first() }


    private val binding: QuickClearDialogViewBinding

    /**
     * The layout is inflated with this view as the attached parent. A single tab carries the panel
     * title and is selected at once so the tab bar shows it.
     */
    init {
        binding = QuickClearDialogViewBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        styleOverlay()
        binding.tabBar.setOnHoverListener(HandHover(context))
        binding.tabBar.setTabs(
            OverlayAdapter(context.getString(R.string.quick_clear_title)),
        )
        binding.tabBar.selectTab(binding.tabBar.getTabAt(0))

        // All six clear buttons share onClick, which maps the view id to an option through
        // actionsMap.
        binding.clearAllLayersButton.setOnClickListener(this)
        binding.clearCurrentLayerButton.setOnClickListener(this)
        binding.clearAllStrokesButton.setOnClickListener(this)
        binding.clearAllImagesButton.setOnClickListener(this)
        binding.clearAllTextButton.setOnClickListener(this)
        binding.clearAllMeasurementsButton.setOnClickListener(this)

        // Close has its own listener because its id is not in actionsMap, which onClick would
        // otherwise ignore.
        binding.closeBtn.setOnClickListener {
            _events.add { Event.Close }
        }
    }

    /**
     * With the default None, the slide offset is 0 until setSideOfScreen is called.
     */
    private var sideOfScreen: OverlayPositioning.Side = OverlayPositioning.Side.None
    /**
     * These lists are built lazily, on first use in tintContent, after binding exists.
     */
    private val titleViews: List<TextView> by lazy {
        listOf(
            binding.warning,
            binding.everything,
            binding.filtered
        )
    }
    private val buttons: List<TextView> by lazy {
        listOf(
            binding.clearCurrentLayerButton,
            binding.clearAllTextButton,
            binding.clearAllMeasurementsButton,
            binding.clearAllLayersButton,
            binding.clearAllStrokesButton,
            binding.clearAllImagesButton
        )
    }

    /**
     * A light background gets the dark ripple and secondary colour, and a dark background gets the
     * light ones. Icons and titles all take foregroundColor.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        val isLightBackground = backgroundColor.lightColor()
        tintOverlay(
            context,
            backgroundColor,
            foregroundColor,
            this,
            binding.closeBtn,
            binding.tabBar,
            colorStates
        )

        buttons.forEach {
            it.setBackgroundResource(if (!isLightBackground) R.drawable.ripple_button_light else R.drawable.ripple_button_dark)
            it.setDrawableTintRelative(foregroundColor)
        }

        titleViews.forEach {
            it.setTextColor(foregroundColor)
        }

        binding.warning.setBackgroundResource(if (!isLightBackground) R.color.darkUISecondaryBackground else R.color.lightUISecondaryBackground)
    }

    fun setSideOfScreen(side: OverlayPositioning.Side) {
        sideOfScreen = side
    }

    /**
     * Disabled buttons receive no clicks, so an option whose flag is false can never reach events.
     */
    fun configureButtonAvailability(quickClearState: QuickClearUIState) {
        binding.clearAllLayersButton.isEnabled = quickClearState.showClearAllLayers
        binding.clearCurrentLayerButton.isEnabled = quickClearState.showClearCurrentLayer
        binding.clearAllStrokesButton.isEnabled = quickClearState.showClearAllStrokes
        binding.clearAllImagesButton.isEnabled = quickClearState.showClearAllImages
        binding.clearAllTextButton.isEnabled = quickClearState.showClearAllText
        binding.clearAllMeasurementsButton.isEnabled = quickClearState.showClearAllMeasurements
    }

    /**
     * Maps button view ids to the option each one emits. Any other id makes onClick do nothing.
     */
    private val actionsMap = mapOf(
        Pair(
            R.id.clearAllLayersButton,
            QuickClearOption.ClearAllLayers
        ),
        Pair(
            R.id.clearCurrentLayerButton,
            QuickClearOption.ClearCurrentLayer
        ),
        Pair(
            R.id.clearAllTextButton,
            QuickClearOption.ClearAllText
        ),
        Pair(
            R.id.clearAllStrokesButton,
            QuickClearOption.ClearAllStrokes
        ),
        Pair(
            R.id.clearAllImagesButton,
            QuickClearOption.ClearAllImages
        ),
        Pair(
            R.id.clearAllMeasurementsButton,
            QuickClearOption.ClearAllMeasurements
        ),
    )

    /**
     * Unknown ids give null from the map lookup, so no event is added for them.
     */
    override fun onClick(v: View) {
        actionsMap[v.id]?.let { action ->
            _events.add { Event.QuickClearEvent(action) }
        }
    }

    /**
     * Holds the last visibility passed to setVisibility, which can differ from the real visibility
     * while a slide-out is still running.
     */
    private var requestedVisibility: Int? = null

    /**
     * When the requested visibility matches the last requested one, nothing happens, not even the
     * super call. Showing ends a running slide-out first, then calls super so the slide-in is
     * visible from its first frame. Hiding leaves the view visible until the slide-out finishes,
     * then applies the new visibility in the callback.
     */
    override fun setVisibility(visibility: Int) {
        // During a slide-out the view is still VISIBLE, so the check compares against the pending
        // request. For example, after a GONE request a second GONE is ignored, while VISIBLE
        // counts as a change.
        val visibilityChanged = visibility != (requestedVisibility ?: getVisibility())

        // A Right panel slides by -50dp and a Left panel by +50dp, converted to pixels. None gives
        // no horizontal movement.
        val offsetByParam = when (sideOfScreen) {
            OverlayPositioning.Side.Right -> -50
            OverlayPositioning.Side.Left -> 50
            OverlayPositioning.Side.None -> 0
        }.dpToPxFloat()
        if (visibilityChanged) {
            if (visibility == VISIBLE) {
                // The slide-out's callback runs here, before the new request is recorded.
                animate().cancel()
                requestedVisibility = visibility
                super.setVisibility(visibility)
                this.slideHorizontal(true, offsetByParam)
            } else {
                // The super call inside the completion callback applies the real visibility only
                // after the animation ends.
                this.slideHorizontal(false, offsetByParam) { super.setVisibility(visibility) }
                // Recorded after the slide starts, which itself sets the view visible again.
                requestedVisibility = visibility
            }
        }
    }

    /**
     * Removes every queued event that has this event's id. An id that is no longer queued leaves
     * the list unchanged, so calling this twice is harmless.
     */
    fun consumeEvent(event: Event) {
        _events.update { events -> events.filterNot { it.id == event.id } }
    }
}
