/*
 * Hosts the inflated interaction settings layout as a Hilt-injected view that tints its children,
 * tracks which sections are open, and switches between the main settings page and a keyboard
 * shortcuts page. The two pages live in a view flipper: child 0 is the main page and child 1 is
 * the shortcuts panel. Each switch sets its slide animations before it changes the shown child.
 * While attached, the view model's spatial state shows or hides stylus-related controls.
 * presentSetting opens the touch section and scrolls to the requested setting.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout

import androidx.annotation.ColorInt

import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.databinding.DialogInteractionContentBinding
import com.dalvavel.concepts.dialog.InteractionCollapseStates
import com.dalvavel.concepts.dialog.SettingsOverlayView.PresentSetting
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.positionWithViewGroup
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.CanvasViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Dialog for input settings. This wraps the interaction content layout so that we can use hilt inject.
 *
 * This also hosts the keyboard shortcuts panel.
 */
@AndroidEntryPoint
class DialogInteraction : Hilt_DialogInteraction, Tintable {

    constructor(context: Context, attributeSet: AttributeSet)
            : super(context, attributeSet)

    /**
     * Inflated with attachToRoot true, so the layout joins this view at construction; the field
     * initializers below read binding, so it must stay declared above them.
     */
    val binding = DialogInteractionContentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )


    @Inject
    lateinit var colorStates: ColorStates

    val stylus get() = binding.stylus
    val gestures get() = binding.gestures
    @Inject
    lateinit var viewModel: CanvasViewModel

    /**
     * Lazy, so the combined flow is only built on first read. The transform receives the four
     * isOpen values by position (touch input, stylus, keyboard, shortcuts keyboard section), so
     * this order must match the constructor's parameter order.
     */
    val collapseStates: Flow<InteractionCollapseStates> by lazy {
        combine(
            binding.touchInputSection.isOpen,
            binding.stylusSection.isOpen,
            binding.keyboardSection.isOpen,
            binding.keyboardShortcutsContent.keyboardSection.isOpen,
            transform = ::InteractionCollapseStates
        )
    }


    private val pageSlideAnimations = PageSlideAnimations(context)

    /**
     * tintContent forwards the colors to each of these children.
     */
    private val tintables = listOf<Tintable>(
        binding.stylus,
        binding.gestures,
        binding.touchInputSection,
        binding.stylusSection,
        binding.keyboardShortcutsContent,
        binding.keyboardSection,
        binding.keyboard
    )

    private val switches = listOf(
        binding.keyboard.enableKeyboardShortcuts
    )

    /**
     * Wires the two page switches: the shortcuts panel's back button returns to the main page, and
     * the edit shortcuts button opens the panel.
     */
    init {
        with(binding) {
            keyboardShortcutsContent.setBackButtonListener {
                closeKeyboardShortcutsPanel()
            }
            binding.keyboard.editKeyboardShortcuts.setOnClickListener {
                openKeyboardShortcutsPanel()
            }
        }
    }

    /**
     * Set the enabled state of the switch that controls whether keyboard shortcuts are enabled
     * or not.
     */
    fun setKeyboardShortcutsEnabledState(enabled: Boolean) {
        binding.keyboard.enableKeyboardShortcuts.setChecked(enabled)
        // The listener is attached after setChecked, so setting the initial value does not call
        // into the input controller. Each call replaces the previous listener. If the canvas
        // controller or its input controller is null, toggling changes only the switch.
        binding.keyboard.enableKeyboardShortcuts.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.canvasController
                ?.inputController?.let {
                    it.setKeyboardInputEnabled(isChecked)
                }
        }
    }

    /**
     * Display the keyboard shortcuts panel.
     * The underlying content view flipper will be configured to do the transition.
     */
    private fun openKeyboardShortcutsPanel() {
        // Any active shortcut is cleared whenever the panel opens or closes.
        binding.keyboardShortcutsContent.clearAnyShortcutThatIsActive()
        binding.viewFlipper.apply {
            // Animations must be set before displayedChild changes, because the flipper plays
            // whichever animations are set at the moment of the switch.
            setInAnimation(pageSlideAnimations.slideInFromLeft)
            setOutAnimation(pageSlideAnimations.slideOutToLeft)
            displayedChild = 1
        }
    }

    /**
     * Close the keyboard shortcuts panel and return to the main settings page.
     */
    private fun closeKeyboardShortcutsPanel() {
        binding.keyboardShortcutsContent.clearAnyShortcutThatIsActive()
        binding.viewFlipper.apply {
            setInAnimation(pageSlideAnimations.slideInFromRight)
            setOutAnimation(pageSlideAnimations.slideOutToRight)
            displayedChild = 0
        }
    }

    fun setCollapsedStates(interactionCollapseStates: InteractionCollapseStates) {
        binding.touchInputSection.setOpen(interactionCollapseStates.gestures, animate = false)
        binding.stylusSection.setOpen(interactionCollapseStates.stylus, animate = false)
        binding.keyboardSection.setOpen(interactionCollapseStates.keyboard, animate = false)
        binding.keyboardShortcutsContent.keyboardSection.setOpen(
            interactionCollapseStates.keyboardShortcuts,
            animate = false
        )
    }

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        tintables.forEach {
            it.tintContent(backgroundColor, foregroundColor)
        }
        for (switch in switches) {
            // Thumb tints are not handled by the tintables, so each switch gets them here.
            switch.thumbTintList = colorStates.switchThumbColors()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // When spatial mode is active, the stylus section and the multi-finger tap option are
        // hidden; they are shown again when it turns off.
        viewScope.launch {
            viewModel.spatialActive.collect {
                binding.stylusSection.visible(!it)
                binding.gestures.showMultiFingerTap(!it)
            }
        }
    }

    /**
     * Whenever the dialog is dismissed, reset the content if the keyboard shortcuts panel is open.
     */
    fun onDismiss() {
        // Returns to page 0, so the dialog next opens on the main settings page.
        if (editKeyboardShortcutsOpen()) closeKeyboardShortcutsPanel()
    }

    /**
     * Update what tools are available for use. The keyboard shortcuts panel reflects this.
     */
    fun toolsChanged(activeTools: List<ToolIdentifier>) {
        binding.keyboardShortcutsContent.setActiveTools(activeTools)
    }

    fun eraserChanged(eraser: String) {
        binding.keyboardShortcutsContent.setActiveEraser(eraser)
    }

    fun presentSetting(presentSetting: PresentSetting.Interaction) {
        // If the touch section is closed, it is opened without animation and the scroll waits 500
        // ms for layout to settle. If it is already open, the delay is 0, but the scroll is still
        // posted to run later.
        val hasDelay = !binding.touchInputSection.isOpenValue()
        val delay = if (hasDelay) 500L else 0L
        if (hasDelay) {
            binding.touchInputSection.setOpen(true, animate = false)
        }
        postDelayed({
            when (presentSetting) {
                PresentSetting.Interaction.DrawAndHold -> {
                    val drawAndHold = binding.gestures.drawAndHoldTitle
                    val scrollTo = drawAndHold.positionWithViewGroup(binding.mainContainer)
                    // Scrolls so the title sits 10 dp below the top. For example, a title at 410
                    // px with 10 dp equal to 30 px gives a scroll target of 380. A result of 0
                    // skips the scroll.
                    val dy = scrollTo.y - dpToPx(10)
                    if (dy != 0) {
                        binding.settingsScrollContainer.smoothScrollTo(0, dy)
                    }
                }
            }
        }, delay)
    }

    /**
     * Whether the keyboard shortcuts panel is showing
     */
    private fun editKeyboardShortcutsOpen() = binding.viewFlipper.displayedChild == 1
}
