/*
 * Grid settings panel that edits the canvas grid through a CanvasSettingsGridElement taken from
 * the view model. User input from preset and option taps, slider drags, typed slider values, the
 * confine checkbox and a pop-up color wheel is sent to the element as setter calls. onStateChanged
 * reads the element's editing state back and pushes it into every control, and also renders a
 * preview image into a byte buffer that is copied into a bitmap. Call order matters: setViewModel
 * before anything touches the element, setBackButtonListener before the back button is tapped, and
 * configureBeforeShow, which builds the option views and supplies the wheel palette, before the
 * panel is used.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.R
import com.dalvavel.concepts.colors.PaletteColor
import com.dalvavel.concepts.common.LayoutData.ColorPalette
import com.dalvavel.concepts.common.TouchUpGestureDetector
import com.dalvavel.concepts.common.drawable.CircleDrawable
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.SliderView
import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset
import com.dalvavel.concepts.core.Orientation
import com.dalvavel.concepts.core.Size
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElement
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementColorKind
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementDimension
import com.dalvavel.concepts.core.ui.CanvasSettingsGridElementEditing
import com.dalvavel.concepts.databinding.SettingsGridContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.settings.GridSliderValue
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorChangeListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorMenuView.ColorMenuPaletteListener
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.geometry.angleDegrees
import com.dalvavel.concepts.toolwheel.geometry.HitResult
import com.dalvavel.concepts.toolwheel.geometry.HitResult.InnerColorHitResult
import com.dalvavel.concepts.toolwheel.geometry.HitResult.MiddleColorHitResult
import com.dalvavel.concepts.toolwheel.geometry.HitResult.OuterColorHitResult
import com.dalvavel.concepts.toolwheel.touch.CopicWheelTouchHandler
import com.dalvavel.concepts.toolwheel.touch.CopicWheelTouchListener
import com.dalvavel.concepts.utility.drawableResId
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.positionWithViewGroup
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.CanvasViewModel

import java.nio.ByteBuffer

import kotlin.math.min
import kotlin.math.roundToInt

import timber.log.Timber

class GridSettingsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
    View.OnHoverListener, SliderView.ChangeListener, CanvasSettingsGridElement.Listener, CopicWheelTouchHandler.Events,
    ColorChangeListener, ColorMenuPaletteListener, Tintable {

    /**
     * Receives true when toggleColorWheel runs while the wheel is closed and false when it runs
     * while the wheel is open, because the flag is read before show is called.
     */
    var onColorWheelOpened: ((Boolean) -> Unit)? = null

    /**
     * previewBitmap, previewImageArray and previewImageBuffer are always replaced together by
     * createPreviewBuffer and stay the same size; the buffer wraps the array, so bytes the element
     * writes into the array are what copyPixelsFromBuffer reads.
     */
    private lateinit var previewBitmap: Bitmap
    private lateinit var previewImageArray: ByteArray
    private lateinit var previewImageBuffer: ByteBuffer
    /**
     * Set by shutdown and never cleared; it only stops typed slider values from being applied.
     */
    private var isShutdown: Boolean = false
    /**
     * Text entries currently in typing mode; long-press toggles membership, applying a value
     * removes one, and the back button clears all of them.
     */
    private val editingSliderValues = mutableSetOf<GridSliderValue>()

    /**
     * Last opaque custom color drawn into customColorView, so the swatch drawable is rebuilt only
     * when the color changes. It starts at 0, and since updateColor always sets the alpha byte,
     * the first call always redraws.
     */
    private var previousGridColor: Int = 0
    /**
     * backgroundColor and foregroundColor stay 0 until tintContent runs; configureBeforeShow
     * passes them to every option view it creates, so tinting before configuring gives correctly
     * colored options.
     */
    private var foregroundColor: Int = 0
    private var backgroundColor: Int = 0

    /**
     * Lets configureBeforeShow scroll back to the top only when a different grid category is
     * opened.
     */
    private var previousGridCategory: GridCategory? = null

    private val handHover = HandHover(context)
    /**
     * Palette handed to the wheel each time it opens; onPaletteTapped and setDefaultColorPalette
     * change it.
     */
    private var currentColorPalette = ColorPalette.COPIC

    /**
     * customColor, automaticColor and editPoints are used as view tags, and onClick matches a
     * tapped view by comparing its tag to these strings.
     */
    private val customColor = context.getString(R.string.grid_preset_custom_color_custom)
    private val automaticColor = context.getString(R.string.grid_preset_custom_color_automatic)
    private val editPoints = context.getString(R.string.grid_edit_vanishing_points)

    /**
     * Sections the current editing state supports, in Section declaration order; rebuilt by
     * configureVisibleElements and used both for visibility and to choose which update functions
     * onStateChanged runs.
     */
    private var gridCategoryOptions = listOf<Section>()

    /**
     * customColorView and automaticColorView are created by configureBeforeShow; updateColor,
     * colorWheelCenter and onColorChanged read them, so those paths throw if configureBeforeShow
     * has not run.
     */
    private lateinit var customColorView: SettingsOptionView
    private lateinit var automaticColorView: SettingsOptionView
    private lateinit var backButtonListener: View.OnClickListener

    private val binding = SettingsGridContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Resolved on first use and then cached for the life of the view: setViewModel must be called
     * earlier or the not-null assertion throws, and a later setViewModel no longer changes which
     * element is used.
     */
    private val canvasSettingsGridElement: CanvasSettingsGridElement by lazy {
        canvasViewModel
            ?.canvasElements!!
            .settingsElement()
            .gridElement()
    }

    private var canvasViewModel: CanvasViewModel? = null

    /**
     * Views shown or hidden together per section in configureBeforeShow; the confine-to-artboard
     * views belong to no section, so they are never hidden by it.
     */
    private val controls: Map<Section, List<View>> by lazy {
        mapOf(
            Section.VanishingPoint to listOf(
                binding.vanishingPointsTitle,
                binding.editPointsButton,
                binding.vanishingPointsDescription
            ),
            Section.Spacing to listOf(
                binding.spacingSlider,
                binding.spacingDescription,
                binding.spacingValue,
                binding.spacingTitle
            ),
            Section.Density to listOf(
                binding.densitySlider,
                binding.densityValue,
                binding.densityTitle,
                binding.densityDescription
            ),
            Section.Divisions to listOf(
                binding.divisionsSlider,
                binding.divisionsDescription,
                binding.divisionsValue,
                binding.divisionsTitle
            ),
            Section.LineWeight to listOf(
                binding.lineWeightSlider,
                binding.lineWeightValue,
                binding.lineWeightTitle
            ),
            Section.Opacity to listOf(binding.opacitySlider, binding.opacityValue, binding.opacityTitle),
            Section.Color to listOf(
                binding.colorOptions,
                binding.colorTitle,
                binding.colorDescription
            ),
            Section.Orientation to listOf(binding.orientationTitle, binding.orientationOptions)
        )
    }

    /**
     * Refresh step per section; VanishingPoint has only a title, button and text, so it has
     * nothing to refresh.
     */
    private val updateFunctions: Map<Section, (CanvasSettingsGridElementEditing) -> Unit> = mapOf(
        Section.VanishingPoint to {},
        Section.Spacing to ::updateSpacing,
        Section.Density to ::updateDensity,
        Section.Divisions to ::updateDivisions,
        Section.LineWeight to ::updateLineWeight,
        Section.Opacity to ::updateOpacity,
        Section.Color to ::updateColor,
        Section.Orientation to ::updateOrientation
    )

    private val sliderValueEntries: List<GridSliderValue> by lazy {
        listOf(
            binding.densityValue,
            binding.opacityValue,
            binding.spacingValue,
            binding.lineWeightValue,
            binding.divisionsValue,
        )
    }

    private val sliderControls: List<SliderView> by lazy { listOf(
            binding.densitySlider,
            binding.spacingSlider,
            binding.divisionsSlider,
            binding.lineWeightSlider,
            binding.opacitySlider,
            ) }

    /**
     * Includes confineToArtboardTitle; configureBeforeShow enables every title except
     * vanishingPointsTitle only when custom editing is allowed.
     */
    private val sectionTitles: List<TextView> by lazy {
        listOf(
            binding.vanishingPointsTitle,
            binding.densityTitle,
            binding.spacingTitle,
            binding.orientationTitle,
            binding.colorTitle,
            binding.divisionsTitle,
            binding.lineWeightTitle,
            binding.opacityTitle,
            binding.confineToArtboardTitle
        )
    }

    /**
     * Built on first access with colorWheelPalette and the smaller side of this view, both fixed
     * from then on; any path that first reaches it, such as scrolling, touch handling or a second
     * custom-color tap, needs a non-null palette by then or the not-null assertion throws.
     */
    private val colorWheelView: ColorWheelView by lazy {
        ColorWheelView(context, colorWheelPalette!!, min(width, height), false)
    }
    private var colorWheelPalette: PaletteColors? = null

    /**
     * Hit-tests touches against the wheel geometry and reports results back to this view; the open
     * check is a lambda so it reads the wheel's current state on every call.
     */
    private val copicWheelTouchListener: CopicWheelTouchListener by lazy {
        CopicWheelTouchListener(
            colorWheelView.copicWheelGeometry(),
            this,
            { colorWheelView.isCopicOpen() }
        )
    }

    /**
     * Turns raw touches into events for copicWheelTouchListener; onTouchEvent feeds it only while
     * the copic part of the wheel is open.
     */
    private val colorWheelGestureDetector: TouchUpGestureDetector by lazy {
        TouchUpGestureDetector(context, copicWheelTouchListener, null)
    }

    init {
        binding.editPointsButton.tag = editPoints
        // Keeps an open wheel centered on customColorView while the panel scrolls.
        binding.scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
            if (colorWheelView.isOpen()) {
                updateColorWheelPosition()
            }
        }
        // Every text entry leaves typing mode before handing the tap on, so no entry stays
        // half-edited when the panel closes.
        binding.gridSettingsBack.setOnClickListener { view ->
            for (it in sliderValueEntries) {
                it.setEditing(false)
            }
            editingSliderValues.clear()

            backButtonListener.onClick(view)
        }
        // onStateChanged sets isChecked from the state, which fires this listener again; toggling
        // only when the box differs from the state stops that echo from flipping the setting back.
        binding.confineToArtboardCheckbox.setOnCheckedChangeListener { _, isChecked ->
            canvasSettingsGridElement.state()?.editing?.let { editing ->
                if (isChecked != editing.customization.constrainToArtboard) {
                    canvasSettingsGridElement.toggleConstrainToArtboard()
                }
            }
        }
    }

    fun setViewModel(viewModel: CanvasViewModel) {
        canvasViewModel = viewModel
    }

    /**
     * Stores the colors for option views created later by configureBeforeShow; sliders receive
     * only a light or dark flag derived from the background.
     */
    override fun tintContent(background: Int, foregroundColor: Int) {
        this.backgroundColor = background
        this.foregroundColor = foregroundColor
        binding.gridSettingsBack.tintContent(background, foregroundColor)
        binding.gridCategoryName.setTextColor(foregroundColor)
        binding.gridPresetTitle.setTextColor(foregroundColor)

        for (title in sectionTitles) {
            title.setTextColor(foregroundColor)
        }

        for (entry in sliderValueEntries) {
            entry.tintContent(background, foregroundColor)
        }

        for (slider in sliderControls) {
            slider.setThemeColors(background.lightColor())
        }

        binding.confineToArtboardCheckbox.setTintColor(foregroundColor)
        binding.upgradeToPro.tintContent(background, foregroundColor)
    }

    /**
     * Sends the raw typed string to the element for the matching dimension, then leaves typing
     * mode. After shutdown nothing is sent and the entry stays in typing mode.
     */
    private fun applySliderTextEntryValue(sliderValue: GridSliderValue, newValue: String) {
        if (!isShutdown) {
            when (sliderValue) {
                binding.spacingValue -> canvasSettingsGridElement.setString(
                    CanvasSettingsGridElementDimension.Spacing,
                    newValue
                )
                binding.divisionsValue -> canvasSettingsGridElement.setString(
                    CanvasSettingsGridElementDimension.Divisions,
                    newValue
                )
                binding.lineWeightValue -> canvasSettingsGridElement.setString(
                    CanvasSettingsGridElementDimension.LineWeight,
                    newValue
                )
                binding.opacityValue -> canvasSettingsGridElement.setString(
                    CanvasSettingsGridElementDimension.Opacity,
                    newValue
                )
                binding.densityValue -> canvasSettingsGridElement.setString(
                    CanvasSettingsGridElementDimension.Density,
                    newValue
                )
            }

            sliderValue.setEditing(false)
            editingSliderValues.remove(sliderValue)
        }
    }

    /**
     * Renders the preview when the buffer was just reallocated or this view's frame changed, but
     * only once it has a nonzero width.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val bufferCreated = createPreviewBuffer()
        if (right - left > 0 && (bufferCreated || changed)) {
            onStateChanged()
        }

        if (changed) {
            // The preview may take at most 40 percent of the panel height, for example 400 pixels
            // of a 1000 pixel panel.
            val maxHeight = (height / 2.5).roundToInt()
            binding.gridPreviewImage.setMaxHeightAllowed(maxHeight)
        }
    }

    /**
     * Returns true only when new storage was allocated. At 4 bytes per ARGB_8888 pixel, a 300 by
     * 100 preview needs a 120,000 byte array.
     */
    private fun createPreviewBuffer(): Boolean {
        // The buffer is only created once the preview image has a width and height
        if (bufferIsWrongSize() && binding.gridPreviewImage.width > 0 && binding.gridPreviewImage.height > 0) {
            previewImageArray = ByteArray(binding.gridPreviewImage.width * 4 * binding.gridPreviewImage.height) { 0 }
            previewImageBuffer = ByteBuffer.wrap(previewImageArray)

            previewBitmap = Bitmap.createBitmap(
                binding.gridPreviewImage.width,
                binding.gridPreviewImage.height,
                Bitmap.Config.ARGB_8888
            )

            return true
        }

        return false
    }

    /**
     * True before the first allocation and whenever the preview view's size no longer matches the
     * bitmap.
     */
    private fun bufferIsWrongSize(): Boolean {
        return !::previewBitmap.isInitialized ||
                binding.gridPreviewImage.width != previewBitmap.width ||
                binding.gridPreviewImage.height != previewBitmap.height
    }

    /**
     * Passes the formatted upgrade message together with the pro_shop text to
     * upgradeToPro.setMessage, plus a callback that runs upgradeTapped.
     */
    fun setProLink(upgradeTapped: () -> Unit) {
        val proString = context.getString(R.string.pro_shop)
        binding.upgradeToPro.setMessage(
            context.getString(
                R.string.grid_customisation_update_message,
                proString
            ),
            proString
        ) { upgradeTapped() }
    }

    /**
     * Rebuilds every option list from the element's current editing state and then fills values
     * through onStateChanged. Requires a non-null editing state and a non-null color
     * customization, since both are asserted; when customEnabled is false, custom presets,
     * sliders, color and orientation options and text entries are dimmed and get no listeners or
     * tags.
     */
    fun configureBeforeShow(
        customEnabled: Boolean = false,
        colorWheelPalette: PaletteColors? = null,
        editPointsTapped: () -> Unit
    ) {
        this.colorWheelPalette = colorWheelPalette
        val editing = canvasSettingsGridElement.state()!!
            .editing!!

        configureVisibleElements(editing)

        binding.gridCategoryName.text =
            canvasSettingsGridElement.categoryName(editing.category)

        binding.gridPresetsScrollView.clearItems()
        binding.orientationOptions.clearItems()
        binding.colorOptions.clearItems()

        fun visible(view: View, visible: Boolean) {
            Timber.d("setting view ${resources.getResourceEntryName(view.id)} to ${if (visible) "visible" else "invisible"}")
            view.visible(visible)
        }
        // Reopening the same category keeps the scroll position; a new category starts at the top.
        if (previousGridCategory != editing.category) {
            previousGridCategory = editing.category
            binding.scrollView.scrollTo(0, 0)
        }
        // Hides every section the current category does not support, using the list
        // configureVisibleElements just built.
        for (section in Section.values()) {
            for (view in controls[section]!!) {
                view.visible(gridCategoryOptions.contains(section))
            }
        }

        // The upgrade banner is shown only when custom editing is locked.
        binding.upgradeToPro.visible(!customEnabled)

        for (preset in editing.availablePresets) {
            val presetView = SettingsOptionView(context)
            // Built-in presets stay enabled; custom presets are enabled only when customEnabled is
            // true, and the last bind argument receives the negation.
            val enabled = !preset.isCustom() || customEnabled
            presetView.bind(
                context.getDrawable(R.drawable.settings_option_background_light),
                canvasSettingsGridElement.presetName(preset),
                context.getDrawable(preset.drawableResId()),
                ImageView.ScaleType.CENTER_CROP,
                null,
                !enabled
            )
            presetView.setCircleTintable(false)
            presetView.tintContent(backgroundColor, foregroundColor)

            presetView.setOnClickListener(this)
            presetView.setOnHoverListener(this)

            // onClick recognizes preset tiles by this GridPreset tag and forwards the preset to
            // the element.
            presetView.tag = preset
            binding.gridPresetsScrollView.addItem(
                presetView
            )
        }

        binding.gridPresetsScrollView.setSelectedTag(editing.preset)

        // 1 when custom editing is allowed, otherwise 0.4, applied to every editable control
        // below.
        val enabledAlpha = customEnabled.viewAlpha()
        for (control in sliderControls) {
            control.isEnabled = customEnabled
            if (customEnabled) {
                // Listeners are attached only when editing is allowed, so locked sliders never
                // send positions to the element.
                control.setChangeListener(this)
            }
            control.alpha = enabledAlpha
        }

        // Without a tag onClick matches no branch, so when custom editing is locked the automatic
        // option does nothing even if it is tapped.
        automaticColorView = SettingsOptionView(context).also { automaticColorView ->
            val background: Drawable =
                CircleDrawable(automaticColorView.context.getColor(R.color.mid_gray))

            automaticColorView.bind(background, automaticColor)

            if (customEnabled) {
                automaticColorView.setOnClickListener(this)
                automaticColorView.setOnHoverListener(this)
                automaticColorView.tag = automaticColor
            }

            automaticColorView.setCircleTintable(false)
            automaticColorView.tintContent(backgroundColor, foregroundColor)
            automaticColorView.alpha = enabledAlpha
        }

        // Shows the current custom color as a circle over the plain background; its center is also
        // where the color wheel opens.
        customColorView = SettingsOptionView(context).also { customColorView ->
            val customBackgroundColor = editing.customization.color!!.customColor

            Timber.d("background color: ${Integer.toHexString(customBackgroundColor)}")
            customColorView.bind(customColorBackground(customBackgroundColor), customColor)
            customColorView.setCircleTintable(false)
            customColorView.tintContent(backgroundColor, foregroundColor)

            if (customEnabled) {
                customColorView.setOnClickListener(this)
                customColorView.setOnHoverListener(this)
                customColorView.tag = customColor
            }

            customColorView.alpha = enabledAlpha
        }
        // Automatic is added before custom; both are found again through the stored fields, not by
        // position.
        binding.colorOptions.addItem(automaticColorView)
        binding.colorOptions.addItem(customColorView)

        // Landscape is added first and portrait second, and updateOrientation relies on that child
        // order; tags 0 and 1 select the orientation in onClick.
        binding.orientationOptions.addItem(
            SettingsOptionView(context).apply {
                bind(
                    context.getDrawable(R.drawable.settings_option_background_plain),
                    context.resources.getString(R.string.grid_preset_custom_orientation_landscape),
                    context.getDrawable(R.drawable.ic_landscape),
                    scaleType = ImageView.ScaleType.CENTER
                )
                setCircleTintable(false)
                tintContent(backgroundColor, foregroundColor)
                if (customEnabled) {
                    setOnClickListener(this@GridSettingsView)
                    setOnHoverListener(this@GridSettingsView)
                    tag = 0
                }
                alpha = enabledAlpha
            })
        binding.orientationOptions.addItem(
            SettingsOptionView(context).apply {
                bind(
                    context.getDrawable(R.drawable.settings_option_background_plain),
                    context.resources.getString(R.string.grid_preset_custom_orientation_portrait),
                    context.getDrawable(R.drawable.ic_portrait),
                    scaleType = ImageView.ScaleType.CENTER
                )
                setCircleTintable(false)
                tintContent(backgroundColor, foregroundColor)
                if (customEnabled) {
                    setOnClickListener(this@GridSettingsView)
                    setOnHoverListener(this@GridSettingsView)
                    tag = 1
                }
                alpha = enabledAlpha
            })

        for (entry in sliderValueEntries) {
            if (customEnabled) {
                // Each long press switches the entry between typing and display mode, tracked in
                // editingSliderValues.
                entry.setOnLongClickListener {
                    val editing = !editingSliderValues.contains(entry)
                    if (editing) editingSliderValues.add(entry) else editingSliderValues.remove(entry)
                    entry.setEditing(editing)
                    true
                }

                // Finishing the typed value applies it through applySliderTextEntryValue; the
                // second callback does nothing.
                entry.setDoneAction({ newValue ->
                    applySliderTextEntryValue(entry, newValue)
                }, {
                })
            }

            entry.alpha = enabledAlpha
        }

        binding.confineToArtboardCheckbox.isEnabled = customEnabled
        binding.confineToArtboardCheckbox.alpha = enabledAlpha

        for (title in sectionTitles.filter { it != binding.vanishingPointsTitle }) {
            title.isEnabled = customEnabled
        }

        binding.editPointsButton.isEnabled = customEnabled
        // The button's own listener calls editPointsTapped, so onClick is not reached for this
        // button.
        binding.editPointsButton.setOnClickListener { editPointsTapped() }
        binding.editPointsButton.setOnHoverListener(this@GridSettingsView)

        // Fills slider positions, text values, selections and the preview from the element's
        // state.
        onStateChanged()
    }

    /**
     * Example: a customization with only spacing and color set and canEditVanishingPoints false
     * gives [Spacing, Color].
     */
    private fun configureVisibleElements(editing: CanvasSettingsGridElementEditing) {
        gridCategoryOptions =
            Section.values().filter {
                when (it) {
                    Section.VanishingPoint ->
                        editing.customization.canEditVanishingPoints

                    Section.Spacing -> editing.customization.spacing != null

                    Section.Density -> editing.customization.density != null

                    Section.Divisions -> editing.customization.divisions != null

                    Section.LineWeight -> editing.customization.lineWeight != null

                    Section.Color -> editing.customization.color != null

                    Section.Opacity -> editing.customization.opacity != null

                    Section.Orientation -> editing.customization.orientation != null
                }
            }
    }

    /**
     * A colored circle drawn over the plain option background, used for both the initial swatch
     * and later color changes.
     */
    private fun customColorBackground(customBackgroundColor: Int): LayerDrawable {
        return LayerDrawable(
            arrayOf(
                context.getDrawable(R.drawable.settings_option_background_plain),
                CircleDrawable(customBackgroundColor)
            )
        )
    }

    fun setBackButtonListener(listener: OnClickListener) {
        backButtonListener = listener
    }

    /**
     * The wheel touch listener decides from rounded coordinates whether this view takes the
     * gesture from its children; this builds the wheel on first touch, so the palette must already
     * be set.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return copicWheelTouchListener.shouldInterceptTouch(ev.x.roundToInt(), ev.y.roundToInt())
    }

    /**
     * Touches are consumed only while the copic part of the wheel is open, and only then reach the
     * gesture detector.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return colorWheelView.isCopicOpen().apply {
            if (this) {
                colorWheelGestureDetector.onTouchEvent(event)
            }
        }
    }

    /**
     * Dispatches by the tapped view's tag: a GridPreset, one of the color strings, or 0 and 1 for
     * orientation.
     */
    override fun onClick(v: View?) {
        when (val tag = v?.tag) {
            is GridPreset -> canvasSettingsGridElement.setPreset(tag)
            customColor -> {
                // The first tap on the custom option only selects the Custom color kind; a tap
                // while it is already selected opens or closes the wheel.
                if (binding.colorOptions.getSelectedTag() == customColor) {
                    // The wheel is added once as a full-size child and then reused on later taps.
                    if (children().contains(colorWheelView).not()) {
                        addView(colorWheelView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
                    }
                    // Posted so the toggle runs after this click handler returns, once the newly
                    // added wheel is part of the hierarchy.
                    post {
                        toggleColorWheel()
                    }
                } else {
                    canvasSettingsGridElement.setColorKind(CanvasSettingsGridElementColorKind.Custom)
                    binding.colorOptions.setSelectedTag(customColor)
                }
            }

            automaticColor -> {
                canvasSettingsGridElement.setColorKind(CanvasSettingsGridElementColorKind.Automatic)
                binding.colorOptions.setSelectedTag(automaticColor)
            }

            editPoints -> {
            }

            0 -> {
                canvasSettingsGridElement.setOrientation(Orientation.Landscape)
            }

            1 -> {
                canvasSettingsGridElement.setOrientation(Orientation.Portrait)
            }
        }
    }

    /**
     * Anchors the wheel on the custom swatch, and when opening also selects the current custom
     * color and rotates the wheel; show gets the current palette when opening and null when
     * closing.
     */
    private fun toggleColorWheel() {
        updateColorWheelPosition()

        colorWheelView.let {
            it.setColorListeners(null, this, this)
            if (!it.isOpen()) {
                it.setSelectedColor(
                    canvasSettingsGridElement.state()!!.editing!!.customization.color!!.customColor or 0xFF000000.toInt()
                )
                val nominalAngle = it.selectedCellAngle()
                val (colorWheelCenterX, colorWheelCenterY) = colorWheelCenter()
                // The angle from the wheel center toward the middle of this panel.
                val clickAngle = angleDegrees(
                    width / 2f - colorWheelCenterX,
                    height / 2f - colorWheelCenterY
                )
                // Rotating by the difference turns the selected cell to face the panel middle; the
                // touch listener gets the same angle so hit-testing matches the drawn wheel.
                it.angle = clickAngle - nominalAngle
                copicWheelTouchListener.setAngle(clickAngle - nominalAngle)
            }

            onColorWheelOpened?.invoke(!it.isOpen())

            it.show(
                if (!it.isOpen()) currentColorPalette else null,
                true
            )
        }
    }

    /**
     * Moves the drawn wheel and the touch listener's hit-test center together so taps stay
     * aligned.
     */
    private fun updateColorWheelPosition() {
        val (colorWheelCenterX, colorWheelCenterY) = colorWheelCenter()
        colorWheelView.setPosition(colorWheelCenterX, colorWheelCenterY, false, false)
        copicWheelTouchListener.setColorWheelPosition(
            colorWheelCenterX,
            colorWheelCenterY
        )
    }

    /**
     * Center of customColorView in this view's coordinates: a swatch at (100, 400) sized 80 by 80
     * gives (140, 440).
     */
    private fun colorWheelCenter(): Pair<Int, Int> {
        val point = customColorView.positionWithViewGroup(this)
        val colorWheelCenterX = point.x + customColorView.width / 2
        val colorWheelCenterY = point.y + customColorView.height / 2
        return Pair(colorWheelCenterX, colorWheelCenterY)
    }

    fun updateSelectedPreset(preset: GridPreset) {
        binding.gridPresetsScrollView.setSelectedTag(
            preset,
            true
        )
    }

    /**
     * Does nothing when the element has no editing state. Otherwise it syncs the preset selection,
     * renders the preview if storage exists, resizes the preview and refreshes only the supported
     * sections.
     */
    override fun onStateChanged() {
        canvasSettingsGridElement.state()?.editing?.let {
            updateSelectedPreset(it.preset)

            val dataUpdated: Boolean

            createPreviewBuffer()
            if (::previewBitmap.isInitialized) {
                // The element writes pixels into previewImageArray and reports whether anything
                // changed, so an unchanged grid skips the bitmap copy.
                dataUpdated = canvasSettingsGridElement.previewImage(
                    Size(binding.gridPreviewImage.width, binding.gridPreviewImage.height),
                    previewImageArray
                )

                if (dataUpdated) {
                    previewBitmap.copyPixelsFromBuffer(previewImageBuffer)
                    binding.gridPreviewImage.setImageBitmap(previewBitmap)
                    // copyPixelsFromBuffer moves the buffer position to the end; rewinding lets
                    // the next copy start at byte 0 again.
                    previewImageBuffer.rewind()
                }
            } else {
                dataUpdated = false
            }

            // Use a 3:1 aspect ratio when a preview image was rendered, otherwise derive the ratio
            // from the preview width and the height of the back button.
            if (binding.gridSettingsBack.height > 0) {
                val params = binding.gridPreviewImage.layoutParams as ConstraintLayout.LayoutParams

                params.dimensionRatio = if (dataUpdated) "3:1"
                else "${(binding.gridPreviewImage.width / (binding.gridSettingsBack.height * 1.67f)).roundToInt()}:1"

                binding.gridPreviewImage.requestLayout()
            }

            // Recomputed so sections that appear or disappear after a preset change are refreshed
            // correctly.
            configureVisibleElements(it)
            for (section in gridCategoryOptions) {
                updateFunctions[section]!!.invoke(it)
            }

            // Triggers the checkbox listener, which does nothing here because the box now matches
            // the state.
            binding.confineToArtboardCheckbox.isChecked = it.customization.constrainToArtboard
        }
    }

    /**
     * Assumes the two orientation tiles exist in landscape, portrait order; before
     * configureBeforeShow the list is too short and indexing throws.
     */
    internal fun updateOrientation(editing: CanvasSettingsGridElementEditing) {
        val orientationViews = binding.orientationOptions.containerChildren().toList()
        orientationViews[0].isSelected = editing.customization.orientation == Orientation.Landscape
        orientationViews[1].isSelected = editing.customization.orientation == Orientation.Portrait
    }

    /**
     * Highlights the option matching the color kind, and redraws the swatch only when the opaque
     * color differs from the last one; a stored 0x00FF8800 becomes 0xFFFF8800 here.
     */
    internal fun updateColor(editing: CanvasSettingsGridElementEditing) {
        editing.customization.color?.let { gridColor ->
            automaticColorView.isSelected = gridColor.kind == CanvasSettingsGridElementColorKind.Automatic
            customColorView.isSelected = gridColor.kind == CanvasSettingsGridElementColorKind.Custom
            val argb = 0xFF000000.toInt() or gridColor.customColor

            if (argb != previousGridColor) {
                previousGridColor = argb
                customColorView.updateBackground(customColorBackground(argb))
            }
        }
    }

    /**
     * Each slider refresh moves handle 0 to the state's position and shows the state's formatted
     * text; a null dimension leaves both controls unchanged.
     */
    internal fun updateOpacity(editing: CanvasSettingsGridElementEditing) {
        editing.customization.opacity?.let { gridOpacity ->
            binding.opacitySlider.setHandlePosition(0, gridOpacity.position)
            binding.opacityValue.setValue(gridOpacity.string)
        }
    }

    internal fun updateDivisions(editing: CanvasSettingsGridElementEditing) {
        editing.customization.divisions?.let { gridDivisions ->
            binding.divisionsSlider.setHandlePosition(0, gridDivisions.position)
            binding.divisionsValue.setValue(gridDivisions.string)
        }
    }

    internal fun updateDensity(editing: CanvasSettingsGridElementEditing) {
        editing.customization.density?.let { gridDensity ->
            binding.densitySlider.setHandlePosition(0, gridDensity.position)
            binding.densityValue.setValue(gridDensity.string)
        }
    }

    internal fun updateLineWeight(editing: CanvasSettingsGridElementEditing) {
        editing.customization.lineWeight?.let { gridLineWeight ->
            binding.lineWeightSlider.setHandlePosition(0, gridLineWeight.position)
            binding.lineWeightValue.setValue(gridLineWeight.string)
        }
    }

    internal fun updateSpacing(editing: CanvasSettingsGridElementEditing) {
        editing.customization.spacing?.let { gridSpacing ->
            binding.spacingSlider.setHandlePosition(0, gridSpacing.position)
            binding.spacingValue.setValue(gridSpacing.string)
        }
    }

    override fun onHover(v: View, event: MotionEvent) =
        handHover.onHover(v, event)

    override fun onSliderStart(view: SliderView, index: Int) = Unit
    /**
     * Both live and final positions are sent to the element as fractions of the track; a slider
     * not listed here is ignored.
     */
    override fun onPercentChanged(view: SliderView, index: Int, percent: Float, live: Boolean) {
        when (view) {
            binding.densitySlider -> canvasSettingsGridElement.setSliderPosition(
                CanvasSettingsGridElementDimension.Density,
                percent
            )

            binding.opacitySlider -> canvasSettingsGridElement.setSliderPosition(
                CanvasSettingsGridElementDimension.Opacity,
                percent
            )

            binding.divisionsSlider -> canvasSettingsGridElement.setSliderPosition(
                CanvasSettingsGridElementDimension.Divisions,
                percent
            )

            binding.spacingSlider -> canvasSettingsGridElement.setSliderPosition(
                CanvasSettingsGridElementDimension.Spacing,
                percent
            )

            binding.lineWeightSlider -> canvasSettingsGridElement.setSliderPosition(
                CanvasSettingsGridElementDimension.LineWeight,
                percent
            )
        }
    }

    override fun onColorWheelDismissed() {
        // Without a palette the wheel was never built or shown, so there is nothing to close.
        if (colorWheelPalette != null && colorWheelView.isOpen()) {
            colorWheelView.show(null, false)
        }
    }

    /**
     * Remembered and used the next time the wheel opens.
     */
    override fun onPaletteTapped(colorPalette: ColorPalette) {
        currentColorPalette = colorPalette
    }

    /**
     * Intermediate colors only repaint the swatch; the wheel selection and the element are updated
     * only when the change is finished.
     */
    override fun onColorChanged(colorInt: Int, finished: Boolean) {
        customColorView.updateBackground(customColorBackground(colorInt))

        if (finished) {
            colorWheelView.setSelectedColor(colorInt)
            canvasSettingsGridElement.setCustomColor(colorInt)
        }
    }

    /**
     * Fling callbacks are ignored, so the wheel does not spin from a fling.
     */
    override fun cancelFling() = Unit

    override fun startColorWheelFling(velocityX: Float, velocityY: Float, angle: Float, clockwise: Boolean) = Unit

    /**
     * Maps a wheel hit to a palette color and stores it as the custom color. Outer slices hold
     * several rings, and a ring index past the slice's end, such as 3 in a three-color slice,
     * yields no color. Any hit, with or without a color, ends by toggling the wheel.
     */
    override fun colorChosenInColorWheel(result: HitResult?) {
        val selectedColor: PaletteColor? = when (result) {
            is InnerColorHitResult -> colorWheelPalette!!.innerSlice(result.sliceIndex)
            is MiddleColorHitResult -> colorWheelPalette!!.middleSlice(result.sliceIndex)
            is OuterColorHitResult -> colorWheelPalette!!.outerSlice(result.sliceIndex).let {
                if (result.ringIndex < it.size) {
                    it[result.ringIndex]
                } else {
                    null
                }
            }
            else -> null
        }

        selectedColor?.let {
            colorWheelView.setSelectedColor(it.hexValue)
            canvasSettingsGridElement.setCustomColor(it.hexValue)
        }

        toggleColorWheel()
    }

    /**
     * Keeps the drawn wheel rotation in step with the angle the touch listener computed.
     */
    override fun colorWheelAngleChanged(newAngle: Float) {
        colorWheelView.angle = newAngle
    }

    fun setDefaultColorPalette(colorPalette: ColorPalette) {
        currentColorPalette = colorPalette
    }

    fun setUpgradeMessage(stringResId: Int) {
        binding.upgradeToPro.setMessage(stringResId)
    }

    /**
     * Permanent; after this, typed slider values are no longer applied, while other controls still
     * reach the element.
     */
    fun shutdown() {
        isShutdown = true
    }
}

/**
 * Custom presets are the ones whose settings can be edited. The when has no else branch, so every
 * new GridPreset constant must be placed in one of the two groups before the code builds.
 */
internal fun GridPreset.isCustom() =
    when (this) {
        GridPreset.DotGrid_Custom,
        GridPreset.LinedGraph_Custom,
        GridPreset.Isometric_Custom,
        GridPreset.Lined_Custom,
        GridPreset.Triangle_Custom,
        GridPreset.Perspective_1Point_Custom,
        GridPreset.Perspective_2Point_Custom,
        GridPreset.Perspective_3Point_Custom -> true

        GridPreset.DotGrid,
        GridPreset.LinedGraph_Square,
        GridPreset.LinedGraph_10_100,
        GridPreset.LinedGraph_16_64,
        GridPreset.Isometric,
        GridPreset.Lined_Narrow,
        GridPreset.Lined_Medium,
        GridPreset.Lined_Wide,
        GridPreset.Triangle,
        GridPreset.Perspective_1Point_Centered,
        GridPreset.Perspective_2Point_Centered,
        GridPreset.Perspective_2Point_1_2_Narrow,
        GridPreset.Perspective_2Point_1_4_Narrow,
        GridPreset.Perspective_2Point_Side_Narrow,
        GridPreset.Perspective_2Point_1_2_Wide,
        GridPreset.Perspective_2Point_1_4_Wide,
        GridPreset.Perspective_2Point_Side_Wide,
        GridPreset.Perspective_2Point_1_2_Wide_Below,
        GridPreset.Perspective_2Point_Side_Ultrawide,
        GridPreset.Perspective_3Point_Centered,
        GridPreset.Perspective_3Point_3_4_Narrow,
        GridPreset.Perspective_3Point_1_2_Narrow,
        GridPreset.Perspective_3Point_3_4_Wide,
        GridPreset.Perspective_3Point_1_4_Wide,
        GridPreset.Perspective_3Point_Side_Wide_Below,
        GridPreset.Perspective_3Point_1_4_Wide_Below,
        GridPreset.Perspective_3Point_3_4_Ultrawide_Below,
        GridPreset.Perspective_3Point_3_4_Ultrawide -> false
    }

/**
 * Alpha for enabled controls is 1 and for locked ones 0.4.
 */
private fun Boolean.viewAlpha() = if (this) 1f else 0.4f
