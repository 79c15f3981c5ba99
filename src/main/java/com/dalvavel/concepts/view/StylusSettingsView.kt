/*
 * Shows and edits a canvas's stylus settings: pressure range, stylus preference switches, the
 * secondary button action, the eraser action and the per-action thickness, opacity and smoothing
 * sliders. setSettings binds the view to a CanvasSettingsStylusElement and registers it as
 * listener; onStateChanged copies that element's state into the widgets. Slider, switch and option
 * clicks are sent back to the element through setSliderPosition, toggle, setEraserActionKind and
 * setAuxiliaryActionKind. The listener is removed on detach and re-added on attach. A flow of
 * stylus modes switches between the momentary button layout and a rebuilt list of per-button
 * options for a discrete stylus.
 */
package com.dalvavel.concepts.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.SliderView
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.AuxiliaryButtonActionKind
import com.dalvavel.concepts.core.AuxiliaryButtonKind
import com.dalvavel.concepts.core.EraserActionKind
import com.dalvavel.concepts.core.FloatRange
import com.dalvavel.concepts.core.StylusManager
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElement
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementSlider
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementToggle
import com.dalvavel.concepts.core.ui.SliderValue
import com.dalvavel.concepts.databinding.StylusContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.settings.view.SettingsSliderView
import com.dalvavel.concepts.stylus.AppStylusManager
import com.dalvavel.concepts.stylus.VendorStylii
import com.dalvavel.concepts.utility.toolIdentifier
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setCheckedNoAnim
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

@AndroidEntryPoint
class StylusSettingsView(context: Context, attributeSet: AttributeSet) : Hilt_StylusSettingsView(context, attributeSet),
    View.OnClickListener, View.OnHoverListener, SliderView.ChangeListener, Tintable, CanvasSettingsStylusElement.Listener {

    private val binding: StylusContentBinding =
        StylusContentBinding.inflate(LayoutInflater.from(context), this, true)

    @Inject
    lateinit var colorStates: ColorStates

    @Inject
    lateinit var toolIcons: Map<BrushId, Bitmap>

    @Inject
    lateinit var vendorStylii: VendorStylii

    @Inject
    lateinit var appStylusManager: AppStylusManager

    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    @Inject
    lateinit var viewModel: FragmentsViewModel

    @Inject
    lateinit var canvasViewModel: CanvasViewModel

    private val handHover = HandHover(context)
    /**
     * Last colors given to tintContent, kept so DiscreteButtonOption rows built later by
     * stylusOptionsVisibility get the same tint; both stay 0 until tintContent runs.
     */
    private var foregroundColor = 0
    private var backgroundColor = 0
    /**
     * Element this view mirrors and edits; null until setSettings, and every forward to it is
     * skipped while null.
     */
    private var canvasElement: CanvasSettingsStylusElement? = null
    /**
     * Set on detach when an element is bound, so the next onAttachedToWindow re-registers the
     * listener and refreshes the widgets.
     */
    private var reattachListener = false

    /**
     * Only the six SettingsSliderView sliders; the pressure slider is a plain SliderView and is
     * tinted on its own in tintContent.
     */
    private val sliders: List<SettingsSliderView> by lazy {
        listOf(
            binding.stylusButtonThicknessSlider,
            binding.stylusButtonSmoothingSlider,
            binding.stylusButtonOpacitySlider,
            binding.eraserThicknessSlider,
            binding.eraserSmoothingSlider,
            binding.eraserOpacitySlider
        )
    }

    private val titleViews: List<TextView> by lazy {
        listOf(
            binding.pressureResponseTitle,
            binding.settingsEraserActionTitle,
            binding.settingsPreferencesTitle,
            binding.stylusButtonActionTitle
        )
    }

    private val switches: List<SwitchCompat> = listOf(
        binding.enableStylusPressure,
        binding.enableStylusTilt,
        binding.enableStylusTapAndHold,
        binding.enableArtboardDrag,
        binding.enableHoverPreviews
    )

    /**
     * Evaluated on first access, which comes after init has filled both scroll views; option views
     * added to them later are not in this list.
     */
    private val settingsOptionViews: List<SettingsOptionView> by lazy {
        listOf(binding.stylusButtonActionsViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>(),
            binding.eraserActionsScrollView.containerChildren().filterIsInstance<SettingsOptionView>()
        ).flatten()
    }

    /**
     * Guards the switch listeners: false while onStateChanged sets switches from state, so those
     * changes are not sent back to the element as toggles.
     */
    private var checkedChangeEnabled = false

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reattachListener) {
            reattachListener = false
            canvasElement?.addListener(this)
            onStateChanged()
        }
        // Each emission re-runs stylusOptionsVisibility. A new collector is launched on every
        // attach, so the discrete list is rebuilt for the current mode after reattaching.
        viewScope.launch {
            vendorStylii.stylusModeFlow.collect {
                stylusOptionsVisibility(it, appStylusManager)
            }
        }
    }

    init {

        // Keeps the switch listeners inert until the first onStateChanged has loaded real values
        // and set the flag to true.
        checkedChangeEnabled = false
        binding.pressureResponseSlider.setChangeListener(this)
        binding.eraserOpacitySlider.setChangeListener(this)
        binding.eraserThicknessSlider.setChangeListener(this)
        binding.eraserSmoothingSlider.setChangeListener(this)
        binding.stylusButtonOpacitySlider.setChangeListener(this)
        binding.stylusButtonThicknessSlider.setChangeListener(this)
        binding.stylusButtonSmoothingSlider.setChangeListener(this)

        // Hover on the sliders and option views goes to onHover, which hands it to HandHover.
        binding.pressureResponseSlider.setOnHoverListener(this)
        binding.eraserOpacitySlider.setOnHoverListener(this)
        binding.eraserThicknessSlider.setOnHoverListener(this)
        binding.eraserSmoothingSlider.setOnHoverListener(this)
        binding.stylusButtonOpacitySlider.setOnHoverListener(this)
        binding.stylusButtonThicknessSlider.setOnHoverListener(this)
        binding.stylusButtonSmoothingSlider.setOnHoverListener(this)

        // Each switch listener ignores the new checked value and only asks the element to toggle.
        // Correct state therefore depends on the switch and the element agreeing before the user
        // taps.
        binding.enableStylusTilt.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                canvasElement?.toggle(CanvasSettingsStylusElementToggle.Tilt)
            }
        }
        binding.enableStylusPressure.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                canvasElement?.toggle(CanvasSettingsStylusElementToggle.Pressure)
            }
        }

        binding.enableStylusTapAndHold.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                canvasElement?.toggle(CanvasSettingsStylusElementToggle.TapAndHold)
            }
        }

        binding.enableArtboardDrag.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                canvasElement?.toggle(CanvasSettingsStylusElementToggle.ArtboardDrag)
            }
        }

        binding.enableHoverPreviews.setOnCheckedChangeListener { _, _ ->
            if (checkedChangeEnabled) {
                canvasElement?.toggle(CanvasSettingsStylusElementToggle.HoverPreviews)
            }
        }

        // Each option view gets its action kind as tag. onClick reads that tag, and setSelectedTag
        // in onStateChanged matches it.
        createEraserActions(context)
        createStylusButtonActions(context)

        // Starts in the momentary layout. That branch does not read the stylus manager, so no
        // connected stylus is needed yet.
        stylusOptionsVisibility(VendorStylii.StylusType.Momentary, appStylusManager)
    }

    /**
     * Maps the moved slider to a setting and sends the new percentage on every change, whether or
     * not inProgress is set. For pressure, handle 0 is the minimum and any other handle the
     * maximum, matching the handle order in setPressureResponse. A slider matching no branch
     * yields null and nothing is sent.
     */
    override fun onPercentChanged(sliderView: SliderView, handleIndex: Int, percentage: Float, inProgress: Boolean) {
        val settingsAction: CanvasSettingsStylusElementSlider? = when (sliderView) {
            binding.pressureResponseSlider -> {
                if (handleIndex == 0) {
                    CanvasSettingsStylusElementSlider.PressureResponseMin
                } else {
                    CanvasSettingsStylusElementSlider.PressureResponseMax
                }
            }
            // The other sliders are SettingsSliderView wrappers, so the callback's sliderView is
            // compared with their inner sliderView rather than with the wrapper.
            binding.stylusButtonThicknessSlider.sliderView -> CanvasSettingsStylusElementSlider.SecondaryActionThickness
            binding.stylusButtonOpacitySlider.sliderView -> CanvasSettingsStylusElementSlider.SecondaryActionOpacity
            binding.stylusButtonSmoothingSlider.sliderView -> CanvasSettingsStylusElementSlider.SecondaryActionSmoothness
            binding.eraserThicknessSlider.sliderView -> CanvasSettingsStylusElementSlider.EraserActionThickness
            binding.eraserOpacitySlider.sliderView -> CanvasSettingsStylusElementSlider.EraserActionOpacity
            binding.eraserSmoothingSlider.sliderView -> CanvasSettingsStylusElementSlider.EraserActionSmoothness
            else -> {
                null
            }
        }
        settingsAction?.let {
            canvasElement?.setSliderPosition(it, percentage)
        }
    }

    /**
     * A null value clears the label to an empty string and passes null to setPosition.
     */
    private fun updateSliderView(sliderView: SettingsSliderView, sliderValue: SliderValue?) {
        sliderView.value.text = sliderValue?.string ?: ""
        sliderView.setPosition(sliderValue?.position)
    }

    /**
     * Detaches from any previous element before switching. Registering and the first refresh are
     * posted, and run only if the view is attached by then. A detached view therefore has no
     * listener and shows stale values until something registers it.
     */
    fun setSettings(canvasElements: CanvasElements){
        canvasElement?.removeListener(this)
        reattachListener = false
        canvasElement = canvasElements.settingsElement().stylusElement()
        post {
            if (isAttachedToWindow) {
                canvasElement!!.addListener(this)
                onStateChanged()
            }
            // The layout transition is set one more post later, after the first refresh's
            // visibility and size changes, so filling in the initial state is not animated.
            post {
                binding.mainContainer.layoutTransition = LayoutTransition().apply {
                    enableTransitionType(LayoutTransition.CHANGING)
                }
            }
        }
    }


    override fun onDetachedFromWindow() {
        canvasElement?.removeListener(this)
        // Only an element that was bound should be re-registered on the next attach.
        reattachListener = canvasElement != null
        super.onDetachedFromWindow()
    }

    /**
     * Does nothing without a bound element. Otherwise it overwrites every widget from the
     * element's state, with switch echoes blocked by checkedChangeEnabled.
     */
    override fun onStateChanged() {
        val canvasSettings = canvasElement?.state() ?: return
        checkedChangeEnabled = false
        setPressureResponse(canvasSettings.pressureResponse.range)
        binding.enableStylusPressure.setCheckedNoAnim(canvasSettings.preferences.pressure)
        binding.enableStylusTilt.setCheckedNoAnim(canvasSettings.preferences.tilt)
        binding.enableStylusTapAndHold.setCheckedNoAnim(canvasSettings.preferences.tapAndHold)
        binding.enableArtboardDrag.setCheckedNoAnim(canvasSettings.preferences.artboardDrag)
        binding.enableHoverPreviews.setCheckedNoAnim(canvasSettings.preferences.hoverPreviews)

        // Assumes the state always has an entry for the Secondary button; a missing entry throws
        // here.
        val secondaryState = canvasSettings.auxiliaryActions[AuxiliaryButtonKind.Secondary]!!
        // Highlights the option whose tag equals the current action kind. Clicks do not highlight
        // anything themselves; only this refresh does.
        binding.stylusButtonActionsViewScrollView.setSelectedTag(secondaryState.kind)
        updateSliderView(binding.stylusButtonThicknessSlider, secondaryState.thickness)
        updateSliderView(binding.stylusButtonOpacitySlider, secondaryState.opacity)
        updateSliderView(binding.stylusButtonSmoothingSlider, secondaryState.smoothness)

        binding.eraserActionsScrollView.setSelectedTag(canvasSettings.eraserAction.kind)
        updateSliderView(binding.eraserThicknessSlider, canvasSettings.eraserAction.thickness)
        updateSliderView(binding.eraserOpacitySlider, canvasSettings.eraserAction.opacity)
        updateSliderView(binding.eraserSmoothingSlider, canvasSettings.eraserAction.smoothness)

        // Also reports the current eraser kind, as a tool identifier, to the canvas view model on
        // every refresh, not only when it changes.
        canvasViewModel.activeEraserChanged(canvasSettings.eraserAction.kind.toolIdentifier())

        checkedChangeEnabled = true
    }

    override fun onSliderStart(sliderView: SliderView, handleIndex: Int) {
        // no-op
    }

    /**
     * Any non-momentary type rebuilds the discrete list from scratch and requires connectedStylus
     * to be non-null. Example: a stylus with buttonCount 2 gets two rows, for buttons 0 and 1.
     * Each row shows the button's current action.
     */
    internal fun stylusOptionsVisibility(stylusType: VendorStylii.StylusType, stylusManager: StylusManager) {
        if (stylusType == VendorStylii.StylusType.Momentary) {
            binding.momentaryButtonOptions.visible(true)
            binding.discreteButtonOptions.discreteButtonOptionsContainer.visible(false)
        } else {
            binding.momentaryButtonOptions.visible(false)
            binding.discreteButtonOptions.discreteButtonOptionsContainer.visible(true)
            binding.discreteButtonOptions.discreteButtonOptionsContainer.removeAllViews()
            val connectedStylus = stylusManager.connectedStylus!!
            for (stylusButton in 0 until connectedStylus.buttonCount) {
                val buttonName = stylusManager.getButtonName(connectedStylus, stylusButton)
                val option = DiscreteButtonOption(context)
                option.setButtonName(buttonName)
                option.setButtonDescription(
                    context.getString(R.string.stylus_discrete_button_description, buttonName))
                option.setStylusButtonAction(
                    connectedStylus.getButtonAction(stylusButton))
                // Selecting an action configures that stylus button directly on the connected
                // stylus, not through the canvas element, then updates the row's label to match.
                option.setButtonSelectedListener {
                    connectedStylus.configureButton(stylusButton, it)
                    option.setStylusButtonAction(it)
                }
                // Uses the colors kept from the last tintContent call, so rows built before any
                // tint get 0 for both.
                option.tintContent(backgroundColor, foregroundColor)
                binding.discreteButtonOptions.discreteButtonOptionsContainer.addView(option, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ))
            }
        }
    }

    /**
     * Stores the colors first so later rebuilt discrete rows match, then tints the compound
     * buttons among mainContainer's children, the titles, switch thumbs, sliders, option views and
     * current discrete rows.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor
        binding.mainContainer.apply {
            children().forEach {
                if (it is CompoundButton) {
                    it.setTintColor(foregroundColor)
                }
            }
        }
        titleViews.forEach { it.setTextColor(foregroundColor) }
        switches.forEach { it.thumbTintList = colorStates.switchThumbColors() }
        // The pressure slider gets only the lightened background color, unlike the six settings
        // sliders, which also take the foreground.
        binding.pressureResponseSlider.setThemeColors(backgroundColor.lightColor())

        sliders.forEach { it.setThemeColors(backgroundColor.lightColor(), foregroundColor) }

        settingsOptionViews.forEach { it.tintContent(backgroundColor, foregroundColor) }

        binding.discreteButtonOptions.discreteButtonOptionsContainer.children().filterIsInstance<DiscreteButtonOption>().forEach {
            it.tintContent(backgroundColor, foregroundColor)
        }
    }

    /**
     * The range is shown as whole percents of its 0 to 1 endpoints. Example: min 0.1 and max 0.845
     * set handles 0 and 1 to those values and show "10 - 85 %", since 84.5 rounds to 85.
     */
    private fun setPressureResponse(range: FloatRange) {
        binding.pressureResponseSlider.setHandlePosition(0, range.min)
        binding.pressureResponseSlider.setHandlePosition(1, range.max)

        with(binding.pressureResponseValue) {
            text = "${(range.min * 100f).roundToInt()} - ${(range.max * 100f).roundToInt()} %"
        }
    }

    /**
     * Builds one option per kind in the order orderedEraserActionKinds returns, all with the same
     * plain background and centered icon.
     */
    private fun createEraserActions(context: Context) {
        val eraserActions = orderedEraserActionKinds()
        eraserActions.forEach { kind ->
            SettingsOptionView(context).apply {
                when (kind) {
                    EraserActionKind.Eraser -> bind(
                            context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.eraser_action_hard_mask),
                            context.getDrawable(R.drawable.ic_btn_eraser_hard),
                            ImageView.ScaleType.CENTER_INSIDE)
                    EraserActionKind.SoftEraser -> bind(
                            context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.eraser_action_soft_mask),
                            context.getDrawable(R.drawable.ic_btn_eraser_soft),
                            ImageView.ScaleType.CENTER_INSIDE)
                    EraserActionKind.Slice -> bind(
                            context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.finger_action_slice),
                            context.getDrawable(R.drawable.settings_slice_tint),
                            ImageView.ScaleType.CENTER_INSIDE)
                    EraserActionKind.Nudge -> bind(
                            context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.finger_action_nudge),
                            context.getDrawable(R.drawable.settings_nudge_tint),
                            ImageView.ScaleType.CENTER_INSIDE)
                }
            }.also {
                // The tag carries the EraserActionKind that onClick sends and that setSelectedTag
                // looks up.
                it.tag = kind
                it.setOnClickListener(this)
                it.setOnHoverListener(this)
            }.also {
                binding.eraserActionsScrollView.addItem(it)
            }
        }
    }

    /**
     * Builds one option per kind from orderedButtonActions. Zoom and Rotate throw, so construction
     * fails if that list ever contains either of them.
     */
    private fun createStylusButtonActions(context: Context) {
        orderedButtonActions().forEach { kind ->
            SettingsOptionView(context).apply {
                when (kind) {
                    AuxiliaryButtonActionKind.DoNothing -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_donothing),
                            context.getDrawable(R.drawable.action_none),
                            ImageView.ScaleType.CENTER_INSIDE)
                    AuxiliaryButtonActionKind.Pan -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_pan),
                            context.getDrawable(R.drawable.settings_pan),
                            ImageView.ScaleType.CENTER_INSIDE)
                    AuxiliaryButtonActionKind.Zoom -> throw IllegalStateException("Not implemented $kind")
                    AuxiliaryButtonActionKind.Rotate -> throw IllegalStateException("Not implemented $kind")
                    AuxiliaryButtonActionKind.SoftMask -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_soft_eraser),
                            context.getDrawable(R.drawable.ic_btn_eraser_soft),
                            ImageView.ScaleType.CENTER_INSIDE)
                    AuxiliaryButtonActionKind.HardMask -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_hard_eraser),
                            context.getDrawable(R.drawable.ic_btn_eraser_hard),
                            ImageView.ScaleType.CENTER_INSIDE)
                    AuxiliaryButtonActionKind.Picker -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_picker),
                            context.getDrawable(R.drawable.settings_selectlast_tint),
                            ImageView.ScaleType.CENTER_INSIDE)
                    AuxiliaryButtonActionKind.Slice -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_slice),
                            context.getDrawable(R.drawable.settings_slice_tint),
                            ImageView.ScaleType.CENTER_INSIDE)
                    AuxiliaryButtonActionKind.Nudge -> bind(context.getDrawable(R.drawable.settings_option_background_plain),
                            context.getString(R.string.aux_button_action_nudge),
                            context.getDrawable(R.drawable.settings_nudge_tint),
                            ImageView.ScaleType.CENTER_INSIDE)
                }
            }.also {
                // The AuxiliaryButtonActionKind tag is how onClick tells these options apart from
                // the eraser options.
                it.tag = kind
                it.setOnClickListener(this)
                it.setOnHoverListener(this)
            }.also {
                binding.stylusButtonActionsViewScrollView.addItem(it)
            }
        }
    }

    /**
     * Chooses the call by the type of the clicked view's tag. An eraser kind sets the eraser
     * action, a button action kind sets the Secondary button's action, and any other tag or a null
     * view does nothing.
     */
    override fun onClick(v: View?) {
        fun eraserActionKind(): EraserActionKind? {
            return v?.tag as? EraserActionKind
        }
        fun auxActionKind(): AuxiliaryButtonActionKind? {
            return v?.tag as? AuxiliaryButtonActionKind
        }
        if (eraserActionKind() != null) {
            canvasElement?.setEraserActionKind(eraserActionKind()!!)
        } else if (auxActionKind() != null) {
            canvasElement?.setAuxiliaryActionKind(AuxiliaryButtonKind.Secondary, auxActionKind()!!)
        }
    }

    /**
     * Hover handling is left entirely to HandHover, and its result is returned as whether the
     * event was consumed.
     */
    override fun onHover(v: View?, event: MotionEvent?) : Boolean {
        return handHover.onHover(v, event)
    }
}
