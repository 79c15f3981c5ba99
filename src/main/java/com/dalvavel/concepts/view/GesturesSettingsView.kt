/*
 * A settings panel that shows the touch-input settings held by a canvas settings element and sends
 * the user's edits back to it. The init block wires the sliders and switches and builds the rows
 * of selectable options; setSettings then binds the element and registers this view as its
 * listener. onStateChanged copies the element's state into every widget. Clicks, slider moves and
 * switch flips call the element's setters. The checkedChangeEnabled flag stops the switch writes
 * in onStateChanged from being sent back as toggles. The listener is removed when the view leaves
 * the window and added again when it returns.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.common.view.SliderView
import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.LongPressBehavior
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElement
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementDrawAndHold
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapKind
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapOption
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementSlider
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementToggle
import com.dalvavel.concepts.databinding.GesturesContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setChecked
import com.dalvavel.concepts.view.extensions.setTextColorStateful
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/**
 * The view itself is the click, hover, slider and element listener, so one instance is registered
 * on every widget and callbacks are told apart by the view that sent them.
 */
@AndroidEntryPoint
class GesturesSettingsView(context: Context, attributeSet: AttributeSet) : Hilt_GesturesSettingsView(context, attributeSet), View.OnClickListener, View.OnHoverListener, SliderView.ChangeListener, Tintable, CanvasSettingsTouchInputElement.Listener {

    @Inject lateinit var bugsnagStateRecorder: BugsnagStateRecorder
    /**
     * Supplies the thumb tint list for the switches in tintContent, which ignores the colors
     * passed in there.
     */
    @Inject lateinit var colorStates: ColorStates
    @Inject lateinit var viewModel: FragmentsViewModel
    @Inject lateinit var toolIcons: Map<BrushId, @JvmSuppressWildcards Bitmap>

    /**
     * Receives the hover events of the sliders and of the finger action items through onHover.
     */
    private val handHover = HandHover(context)
    /**
     * Stays null until setSettings. Every setter below uses a safe call, so edits made before then
     * are dropped.
     */
    private var canvasElement: CanvasSettingsTouchInputElement? = null

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this view
     * during construction and exist before the init block runs.
     */
    private val binding = GesturesContentBinding.inflate(LayoutInflater.from(context), this, true)
    private val titleViews by lazy { listOf(binding.settingsFingerActionTitle, binding.twoFingersTitle,
        binding.tapAndHoldTitle, binding.tapAndHoldDelayTitle, binding.drawAndHoldTitle, binding.drawAndHoldSwitchLabel,
        binding.twoFingerTapTitle, binding.threeFingerTapTitle, binding.fourFingerTapTitle,
        binding.twoFingerTapDisabledMsg, binding.threeFingerTapDisabledMsg, binding.fourFingerTapDisabledMsg) }
    private val switches by lazy { listOf(binding.enableSystemDragAndDrop, binding.enableHighlightSelection,
        binding.enableCanvasRotation, binding.enableCanvasZoom, binding.enableCanvasZoomSnap, binding.enableCanvasRotationSnap,
        binding.enableShapeRecognition) }
    /**
     * Collects the option views that the create functions add in init. Because it is lazy, the
     * list is fixed at first use, so views added later are not tinted.
     */
    private val settingsOptionViews by lazy {
        listOf(
            binding.fingerActionsViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>().toList(),
            binding.tapAndHoldViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>().toList(),
            binding.twoFingerTapViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>().toList(),
            binding.threeFingerTapViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>().toList(),
            binding.fourFingerTapViewScrollView.containerChildren().filterIsInstance<SettingsOptionView>().toList()
        ).flatten()
    }

    val drawAndHoldTitle: TextView
        get() = binding.drawAndHoldTitle

    // Switch changes are only forwarded once the current state has been applied
    private var checkedChangeEnabled = false
    /**
     * Set to true at the end of init. onLayout and onStateChanged clear them after their first
     * run, so the work they guard happens once.
     */
    private var firstLayout: Boolean
    private var firstSetup: Boolean
    private var enableThreeAndFourFingers: Boolean
    /**
     * True when the view was detached while an element was bound. onAttachedToWindow then adds the
     * listener again and refreshes the widgets.
     */
    private var reattachListener = false

    init {
        checkedChangeEnabled = false
        with(binding) {
            fingerActionThicknessSlider.setChangeListener(this@GesturesSettingsView)
            fingerActionThicknessSlider.setOnHoverListener(this@GesturesSettingsView)
            tapAndHoldDelaySlider.setChangeListener(this@GesturesSettingsView)
            tapAndHoldDelaySlider.setOnHoverListener(this@GesturesSettingsView)
            drawAndHoldDelaySlider.setChangeListener(this@GesturesSettingsView)
            drawAndHoldDelaySlider.setOnHoverListener(this@GesturesSettingsView)

            // Each switch ignores its new checked value and asks the element to flip the setting.
            // This works only while the switch matches the element, which onStateChanged keeps
            // true.
            enableCanvasZoom.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.CanvasZoom)
            }
            enableCanvasRotation.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.CanvasRotation)
            }
            enableCanvasZoomSnap.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.CanvasZoomSnap)
            }
            enableCanvasRotationSnap.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.CanvasRotationSnap)
            }
            enableSystemDragAndDrop.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.DragAndDropSelections)
            }
            enableHighlightSelection.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.HighlightSelection)
            }
            // The shape recognition switch maps to the DrawAndHold toggle.
            enableShapeRecognition.setOnCheckedChangeListener { _, _ ->
                if (checkedChangeEnabled) canvasElement?.toggle(CanvasSettingsTouchInputElementToggle.DrawAndHold)
            }
        }

        // Two-finger taps need basic multitouch. Three- and four-finger taps need distinct
        // multitouch, and that flag is also kept for showMultiFingerTap.
        val enableTwoFingers = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH)
        enableThreeAndFourFingers = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH_DISTINCT)
        Timber.d("enableThreeAndFourFingers $enableThreeAndFourFingers")

        // The rows are built here, so their option views exist before the first state is applied
        // or a layout pass runs.
        createFingerActions(context)
        createTapAndHoldActions(context, binding.tapAndHoldViewScrollView)
        createMultiFingerTapActions(context, binding.twoFingerTapTitle, binding.twoFingerTapViewScrollView, binding.twoFingerTapDisabledMsg, enableTwoFingers)
        createMultiFingerTapActions(context, binding.threeFingerTapTitle, binding.threeFingerTapViewScrollView, binding.threeFingerTapDisabledMsg, enableThreeAndFourFingers)
        createMultiFingerTapActions(context, binding.fourFingerTapTitle, binding.fourFingerTapViewScrollView, binding.fourFingerTapDisabledMsg, enableThreeAndFourFingers)

        firstLayout = true
        firstSetup = true
    }

    /**
     * The old element is unhooked first, so it cannot call back into this view after the switch.
     */
    fun setSettings(canvasElements: CanvasElements) {
        canvasElement?.removeListener(this)
        // Cleared because the new element has not been registered yet.
        reattachListener = false
        canvasElement = canvasElements.settingsElement().touchInputElement()
        // Registration is posted and done only if the view is attached when the post runs. The
        // direct onStateChanged call fills the widgets with the current state at once.
        post { if (isAttachedToWindow) { canvasElement!!.addListener(this); onStateChanged() } }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reattachListener) {
            reattachListener = false
            canvasElement?.addListener(this)
            onStateChanged()
        }
    }

    /**
     * The listener is removed while detached. reattachListener records whether there is one to
     * restore.
     */
    override fun onDetachedFromWindow() {
        canvasElement?.removeListener(this)
        reattachListener = canvasElement != null
        super.onDetachedFromWindow()
    }

    /**
     * Tints the panel. CompoundButtons inside mainContainer take the foreground color, the titles
     * take it as text color, and the delay title gets a second color at alpha 127 (about half of
     * 255). The sliders use a lightened background color.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        with(binding) {
            mainContainer.children().forEach {
                if (it is CompoundButton) it.setTintColor(foregroundColor)
            }
            titleViews.forEach {
                it.setTextColor(foregroundColor)
            }
            drawAndHoldDelayTitle.setTextColorStateful(foregroundColor, foregroundColor.alpha(127))
            switches.forEach {
                it.thumbTintList = colorStates.switchThumbColors()
            }
            fingerActionThicknessSlider.setThemeColors(backgroundColor.lightColor(), foregroundColor)
            tapAndHoldDelaySlider.setThemeColors(backgroundColor.lightColor())
            drawAndHoldDelaySlider.setThemeColors(backgroundColor.lightColor())
            settingsOptionViews.forEach {
                it.tintContent(backgroundColor, foregroundColor)
            }
        }
    }

    /**
     * Scrolling to the selected option needs the rows to have sizes, so it runs on the first
     * layout that reports a change. The tap-and-hold row is not scrolled here.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (firstLayout && changed) {
            firstLayout = false
            with(binding) {
                twoFingerTapViewScrollView.scrollToSelected()
                threeFingerTapViewScrollView.scrollToSelected()
                fourFingerTapViewScrollView.scrollToSelected()
                fingerActionsViewScrollView.scrollToSelected()
            }
        }
    }

    /**
     * Does nothing when no element or state is present, and then the flags keep their values.
     * Forwarding is off while the widgets are written, so setChecked calls here do not fire
     * toggles back to the element.
     */
    override fun onStateChanged() {
        canvasElement?.state()?.also {
            Timber.d("onStateChanged $it")
            checkedChangeEnabled = false
            with(binding) {
                fingerActionsViewScrollView.setSelectedTag(it.fingerAction.kind)
                // A null thickness leaves an empty label and passes a null position to the slider.
                fingerActionThicknessSlider.value.setText(it.fingerAction.thickness?.string ?: "")
                fingerActionThicknessSlider.setPosition(it.fingerAction.thickness?.position)

                enableCanvasZoom.setChecked(it.twoFingers.canvasZoom, firstSetup)
                enableCanvasRotation.setChecked(it.twoFingers.canvasRotation, firstSetup)
                // A null snap value disables its switch and shows it unchecked. True checks it;
                // false leaves it unchecked but enabled.
                enableCanvasZoomSnap.setEnabled(it.twoFingers.canvasZoomSnap != null)
                enableCanvasZoomSnap.setChecked(it.twoFingers.canvasZoomSnap == true, firstSetup)
                enableCanvasRotationSnap.setEnabled(it.twoFingers.canvasRotationSnap != null)
                enableCanvasRotationSnap.setChecked(it.twoFingers.canvasRotationSnap == true, firstSetup)

                tapAndHoldViewScrollView.setSelectedTag(it.tapAndHold.behavior)
                // The LastUsed option's icon is replaced with the icon of the last used picker
                // mode.
                tapAndHoldViewScrollView.findViewWithTag<SettingsOptionView>(LongPressBehavior.LastUsed).updateIcon(it.tapAndHold.lastUsedPickerMode.icon(context))
                // These delay sliders are driven by handle index 0.
                tapAndHoldDelaySlider.setHandlePosition(0, it.tapAndHold.activationTime.position)
                tapAndHoldDelayValue.setText(it.tapAndHold.activationTime.string)

                enableSystemDragAndDrop.setChecked(it.tapAndHold.dragAndDropSelections, firstSetup)
                enableHighlightSelection.setChecked(it.tapAndHold.highlightSelection, firstSetup)

                updateShapeRecognition(it.drawAndHold)
                drawAndHoldDelaySlider.setHandlePosition(0, it.drawAndHold.activationTime.position)
                drawAndHoldDelayValue.setText(it.drawAndHold.activationTime.string)

                twoFingerTapViewScrollView.setSelectedTag(it.multiTap.twoFingerTap, false, true)
                threeFingerTapViewScrollView.setSelectedTag(it.multiTap.threeFingerTap, false, true)
                fourFingerTapViewScrollView.setSelectedTag(it.multiTap.fourFingerTap, false, true)
            }
            checkedChangeEnabled = true
            // Only the first full state application passes true as the second setChecked argument.
            firstSetup = false
        }
    }

    /**
     * A null enabled value means the setting is unavailable. The label is disabled and the switch
     * is shown unchecked, but the switch itself stays enabled.
     */
    private fun updateShapeRecognition(drawAndHold: CanvasSettingsTouchInputElementDrawAndHold) {
        Timber.d("updateShapeRecognition $drawAndHold")
        val enabled = drawAndHold.enabled != null
        binding.enableShapeRecognition.setChecked(drawAndHold.enabled == true, firstSetup)
        binding.drawAndHoldSwitchLabel.isEnabled = enabled
    }

    /**
     * Finds which slider moved and sends its percentage to the element on every change, including
     * mid-drag, since inProgress is not checked. The thickness slider is a wrapper, so it is
     * matched by its inner sliderView. Sliders that are not listed map to null and are ignored.
     */
    override fun onPercentChanged(sliderView: SliderView, handleIndex: Int, percentage: Float, inProgress: Boolean) {
        val slider = when(sliderView) {
            binding.tapAndHoldDelaySlider -> CanvasSettingsTouchInputElementSlider.TapAndHoldActivationTime
            binding.drawAndHoldDelaySlider -> CanvasSettingsTouchInputElementSlider.DrawAndHoldActivationTime
            binding.fingerActionThicknessSlider.sliderView -> CanvasSettingsTouchInputElementSlider.FingerActionThickness
            else -> null
        }
        slider?.also { canvasElement?.setSliderPosition(it, percentage) }
    }

    /**
     * Nothing is needed when a drag starts; positions are sent from onPercentChanged.
     */
    override fun onSliderStart(sliderView: SliderView, handleIndex: Int) {
    }

    /**
     * The set functions pass the choice straight to the element; the multi-tap ones also name
     * which finger count the option applies to.
     */
    private fun setFingerAction(action: FingerActionKind) {
        canvasElement?.setFingerActionKind(action)
    }

    private fun setTapAndHoldAction(action: LongPressBehavior) {
        canvasElement?.setTapAndHoldBehavior(action)
    }

    private fun setTwoFingerTapAction(action: CanvasSettingsTouchInputElementMultiTapOption) {
        canvasElement?.setMultiTapOption(CanvasSettingsTouchInputElementMultiTapKind.TwoFinger, action)
    }

    private fun setThreeFingerTapAction(action: CanvasSettingsTouchInputElementMultiTapOption) {
        canvasElement?.setMultiTapOption(CanvasSettingsTouchInputElementMultiTapKind.ThreeFinger, action)
    }

    private fun setFourFingerTapAction(action: CanvasSettingsTouchInputElementMultiTapOption) {
        canvasElement?.setMultiTapOption(CanvasSettingsTouchInputElementMultiTapKind.FourFinger, action)
    }

    /**
     * Adds one clickable item for each behavior, in the order orderedLongPressBehaviors gives.
     * Unlike the finger action items, these get no hover listener.
     */
    private fun createTapAndHoldActions(context: Context, parent: AutoHorizontalScrollView) {
        orderedLongPressBehaviors().forEach { option ->
            val itemView =
                option.createFromLongPressBehavior(context).also { it.setOnClickListener(this) }
            parent.addItem(itemView)
        }
    }

    /**
     * Finger action items get both click and hover listeners. Hover is passed on through onHover
     * to handHover.
     */
    private fun createFingerActions(context: Context) {
        orderedFingerActions().forEach { option ->
            val itemView =
                option.createFromFingerActionKind(context).also {
                    it.setOnClickListener(this)
                    it.setOnHoverListener(this)
                }
            binding.fingerActionsViewScrollView.addItem(itemView)
        }
    }

    /**
     * On a device that lacks the needed multitouch feature, enabled is false. The title is dimmed
     * to 0.4 alpha, the disabled message is shown, and each item is disabled with no click
     * listener, so those items never reach onClick.
     */
    private fun createMultiFingerTapActions(
        context: Context,
        title: View,
        parent: AutoHorizontalScrollView,
        disabledMsg: View? = null,
        enabled: Boolean = true
    ) {
        title.alpha = if (enabled) 1.0f else 0.4f
        disabledMsg?.visible(!enabled)
        orderedMultiTapOptions().forEach { option ->
            val itemView =
                option.createFromMultiTapOption(context).also {
                    it.isEnabled = enabled
                    if (enabled) it.setOnClickListener(this)
                }
            parent.addItem(itemView)
        }
    }

    /**
     * The sending item's parent shows which row was clicked. Each row's container is compared, and
     * the item's tag is cast to that row's option type. Clicks from any other parent are ignored.
     */
    override fun onClick(v: View?) {
        val parent = v?.parent
        when (parent) {
            binding.tapAndHoldViewScrollView.getContainerView() -> setTapAndHoldAction(v!!.tag as LongPressBehavior)
            binding.twoFingerTapViewScrollView.getContainerView() -> setTwoFingerTapAction(v!!.tag as CanvasSettingsTouchInputElementMultiTapOption)
            binding.threeFingerTapViewScrollView.getContainerView() -> setThreeFingerTapAction(v!!.tag as CanvasSettingsTouchInputElementMultiTapOption)
            binding.fourFingerTapViewScrollView.getContainerView() -> setFourFingerTapAction(v!!.tag as CanvasSettingsTouchInputElementMultiTapOption)
            binding.fingerActionsViewScrollView.getContainerView() -> setFingerAction(v!!.tag as FingerActionKind)
        }
    }

    /**
     * Hides or shows the finger action section together with the three- and four-finger rows. The
     * two-finger row is left visible. The disabled messages appear only when shown and the
     * hardware lacks distinct multitouch.
     */
    fun showMultiFingerTap(show: Boolean) {
        with(binding) {
            settingsFingerActionTitle.visible(show)
            fingerActionsViewScrollView.visible(show)
            fingerActionThicknessSlider.visible(show)
            fingerActionDescription.visible(show)
            listOf(threeFingerTapViewScrollView, threeFingerTapTitle, fourFingerTapViewScrollView, fourFingerTapTitle).forEach {
                it.visible(show)
            }
            listOf(threeFingerTapDisabledMsg, fourFingerTapDisabledMsg).forEach {
                it.visible(show && !enableThreeAndFourFingers)
            }
        }
    }

    /**
     * The result of handHover is returned, and it decides whether the hover event counts as
     * consumed.
     */
    override fun onHover(view: View, event: MotionEvent): Boolean {
        return handHover.onHover(view, event)
    }
}
