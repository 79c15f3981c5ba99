/*
 * Builds a picker of stylus button actions. The init block makes one SettingsOptionView for each
 * supported StylusButtonAction, tags it with that action and adds it to binding.options, with this
 * view as click and hover listener for every child. A click reads the action back from the child's
 * tag and hands it to the single callback set through setButtonSelectedListener. Title and
 * description text are set from outside. tintContent passes colors down to the children, and
 * setStylusButtonAction forwards an action to binding.options.setSelectedTag.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.databinding.DiscreteButtonOptionContentBinding

class DiscreteButtonOption(context: Context) : FrameLayout(context), View.OnClickListener, View.OnHoverListener, Tintable {
    /**
     * One instance serves all option children, because each child registers this view as its hover
     * listener and onHover delegates here.
     */
    private val handHover = HandHover(context)
    /**
     * Holds at most one callback. It is null until setButtonSelectedListener is called, and clicks
     * before then are dropped.
     */
    private var listener: ((StylusButtonAction) -> Unit)? = null

    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * before the init block below runs.
     */
    private val binding = DiscreteButtonOptionContentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Children appear in the order of StylusButtonAction.entries, minus the unsupported ones.
        val supportedButtonActions = supportedStylusButtonActions()

        supportedButtonActions.forEach {
            val child = SettingsOptionView(context)
            child.apply {
                when (it) {
                    // Every supported branch passes the same plain background and CENTER_INSIDE
                    // scaling; only the label string and icon drawable differ per action.
                    StylusButtonAction.ToggleLayers -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.settings_showlayers),
                        context.getDrawable(R.drawable.action_menu_layers_tint),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    StylusButtonAction.ToggleColorWheel -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.settings_showcolors),
                        context.getDrawable(R.drawable.ic_settings_palette),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    StylusButtonAction.AdjustLastStroke -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.settings_selectlast),
                        context.getDrawable(R.drawable.settings_selectlast_tint),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    StylusButtonAction.ToggleInterface -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.settings_hidden_ui),
                        context.getDrawable(R.drawable.ic_hidden_interface),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    StylusButtonAction.ConfigureActiveTool -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.settings_configuretools),
                        context.getDrawable(R.drawable.ic_configure_tools),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    StylusButtonAction.ToggleObjects -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.settings_toggle_objects),
                        context.getDrawable(R.drawable.ic_menu_objects),
                        ImageView.ScaleType.CENTER_INSIDE
                    )
                    StylusButtonAction.Undo -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.multitap_action_undo),
                        context.getDrawable(R.drawable.ic_settings_undo),
                        ImageView.ScaleType.CENTER_INSIDE
                    )

                    StylusButtonAction.Redo -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.multitap_action_redo),
                        context.getDrawable(R.drawable.ic_settings_redo),
                        ImageView.ScaleType.CENTER_INSIDE
                    )

                    StylusButtonAction.NoAction -> bind(
                        context.getDrawable(R.drawable.settings_option_background_plain),
                        context.getString(R.string.aux_button_action_donothing),
                        context.getDrawable(R.drawable.action_none),
                        ImageView.ScaleType.CENTER_INSIDE
                    )

                    // These entries are exactly the ones unsupportedStylusButtonActions filters
                    // out, so this branch is reached only if the two lists drift apart. A new
                    // action needs either its own bind branch or an entry in both lists.
                    StylusButtonAction.ToggleHardEraser,
                    StylusButtonAction.ToggleSoftEraser,
                    StylusButtonAction.ColorPicker,
                    StylusButtonAction.PreviousTool,
                    StylusButtonAction.ToggleSelection,
                    StylusButtonAction.ToggleNudge,
                    StylusButtonAction.TogglePan,
                    StylusButtonAction.ToggleRotate,
                    StylusButtonAction.Toggle100Smoothing,
                    StylusButtonAction.ToggleSlice,
                    StylusButtonAction.ToggleSnap,
                    StylusButtonAction.ToggleZoom,
                    StylusButtonAction.ShowToolWheelAtStylus -> {
                        throw IllegalStateException("$it not Supported")
                    }
                }
                // The tag is how onClick learns which action a child stands for, so it must be the
                // enum value itself.
                tag = it
                setOnClickListener(this@DiscreteButtonOption)
                setOnHoverListener(this@DiscreteButtonOption)
                binding.options.addItem(this)
            }
        }
    }

    private fun supportedStylusButtonActions(): List<StylusButtonAction> {
        // Filtering keeps enum declaration order. For example, if Undo is declared before Redo,
        // the Undo option is added first.
        return StylusButtonAction.entries.filter { !unsupportedStylusButtonActions(it) }
    }

    private fun unsupportedStylusButtonActions(action: StylusButtonAction): Boolean {
        // Built anew on each call, once per enum entry during construction, and it must stay equal
        // to the throwing branch in init.
        val unsupportedStylusButtonActions =
            listOf(
                StylusButtonAction.ToggleHardEraser,
                StylusButtonAction.ToggleSoftEraser,
                StylusButtonAction.ColorPicker,
                StylusButtonAction.PreviousTool,
                StylusButtonAction.ToggleSelection,
                StylusButtonAction.ToggleNudge,
                StylusButtonAction.TogglePan,
                StylusButtonAction.ToggleRotate,
                StylusButtonAction.Toggle100Smoothing,
                StylusButtonAction.ToggleSlice,
                StylusButtonAction.ToggleSnap,
                StylusButtonAction.ToggleZoom,
                StylusButtonAction.ShowToolWheelAtStylus
            )
        return unsupportedStylusButtonActions.contains(action)
    }

    /**
     * Replaces any previous callback rather than adding to it.
     */
    fun setButtonSelectedListener(listener: (StylusButtonAction) -> Unit) {
        this.listener = listener
    }

    fun setButtonName(name: String) {
        binding.buttonName.text = name
    }

    fun setButtonDescription(description: String) {
        binding.buttonDescription.text = description
    }

    /**
     * Views whose tag is not a StylusButtonAction, including a null view, are ignored, so only the
     * option children built in init can trigger the listener.
     */
    override fun onClick(v: View?) {
        if (v?.tag is StylusButtonAction) {
            listener?.invoke(v.tag as StylusButtonAction)
        }
    }

    /**
     * Only the button name and the SettingsOptionView children are recolored; filterIsInstance
     * skips any other view in binding.options.
     */
    override fun tintContent(background: Int, foreground: Int) {
        binding.buttonName.setTextColor(foreground)
        binding.options.containerChildren().filterIsInstance<SettingsOptionView>().forEach { child -> child.tintContent(background, foreground) }
    }

    @Suppress("UNUSED")
    fun setStylusButtonAction(buttonAction: StylusButtonAction) {
        // Passes the action as the tag value, the same enum object stored on the matching child in
        // init.
        binding.options.setSelectedTag(buttonAction)
    }

    /**
     * Returns whatever handHover reports; under the OnHoverListener contract, true means the event
     * was consumed.
     */
    override fun onHover(v: View?, event: MotionEvent?): Boolean {
        return handHover.onHover(v, event)
    }
}
