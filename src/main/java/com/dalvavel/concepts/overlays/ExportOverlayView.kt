/*
 * A sliding export overlay with two pages in pageFlipper: page 0 holds the settings (format and
 * region buttons, option switches, output size and scale presets) and page 1 shows progress, then
 * either the result or an error. ExportViewModel drives it both ways. initialise builds the format
 * and region buttons once and routes every click, switch, link and size change into the model's
 * uiEvent, while setState redraws the view for each UIState the model emits. Colors passed to
 * tintContent are stored, so views built later (scale options, buttons) match the current theme.
 * After shutdown, all events are dropped.
 */
package com.dalvavel.concepts.overlays

import android.content.ClipData
import android.content.Context
import android.icu.text.NumberFormat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.view.GeneralInfoBanner
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.core.export.Format.Concepts
import com.dalvavel.concepts.core.export.Format.DXF
import com.dalvavel.concepts.core.export.Format.JPEG
import com.dalvavel.concepts.core.export.Format.PNG
import com.dalvavel.concepts.core.export.Format.PSD
import com.dalvavel.concepts.core.export.Format.RasterPDF
import com.dalvavel.concepts.core.export.Format.SVG
import com.dalvavel.concepts.core.export.Format.VectorPDF
import com.dalvavel.concepts.core.export.Option
import com.dalvavel.concepts.core.export.Region
import com.dalvavel.concepts.core.export.Region.Artboard
import com.dalvavel.concepts.core.export.Region.Drawing
import com.dalvavel.concepts.core.export.Region.PDFBounds
import com.dalvavel.concepts.core.export.Region.Screen
import com.dalvavel.concepts.core.export.Region.Selection
import com.dalvavel.concepts.core.ui.CanvasExportElementDetails
import com.dalvavel.concepts.core.ui.CanvasExportElementFormats
import com.dalvavel.concepts.core.ui.CanvasExportElementOptions
import com.dalvavel.concepts.core.ui.CanvasExportElementRegions
import com.dalvavel.concepts.core.ui.CanvasExportElementState
import com.dalvavel.concepts.core.ui.ChoiceStatus
import com.dalvavel.concepts.core.ui.ToggleStatus
import com.dalvavel.concepts.databinding.ExportOverlayContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.overlays.ExportViewModel.ExportPreviewDetails
import com.dalvavel.concepts.overlays.ExportViewModel.ExportPreviewDetails.PreviewImageError
import com.dalvavel.concepts.overlays.ExportViewModel.ExportPreviewDetails.SuccessFileIcon
import com.dalvavel.concepts.overlays.ExportViewModel.ExportPreviewDetails.SuccessRaster
import com.dalvavel.concepts.overlays.ExportViewModel.UIEvent
import com.dalvavel.concepts.overlays.ExportViewModel.UIEvent.OptionToggled
import com.dalvavel.concepts.overlays.ExportViewModel.UIEvent.OverlayWidthChanged
import com.dalvavel.concepts.overlays.ExportViewModel.UIEvent.PresetChosen
import com.dalvavel.concepts.overlays.ExportViewModel.UIState
import com.dalvavel.concepts.overlays.ExportViewModel.UIState.ExportError
import com.dalvavel.concepts.overlays.ExportViewModel.UIState.ExportReady
import com.dalvavel.concepts.overlays.ExportViewModel.UIState.Exporting
import com.dalvavel.concepts.overlays.ExportViewModel.UIState.None
import com.dalvavel.concepts.overlays.ExportViewModel.UIState.ReturnToExport
import com.dalvavel.concepts.overlays.ExportViewModel.UIState.Settings
import com.dalvavel.concepts.settings.mimeType
import com.dalvavel.concepts.view.ExportFormatView
import com.dalvavel.concepts.view.ExportRegionView
import com.dalvavel.concepts.view.ExportScaleOption
import com.dalvavel.concepts.view.PageSlideAnimations
import com.dalvavel.concepts.view.StateDrivenSwitch
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.delayed
import com.dalvavel.concepts.view.extensions.displayedChild
import com.dalvavel.concepts.view.extensions.displayedView
import com.dalvavel.concepts.view.extensions.setDrawableTint
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.setViewWithRatio
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.extensions.styleSingleLink
import com.dalvavel.concepts.view.extensions.tintButton
import com.dalvavel.concepts.view.extensions.visible

import java.io.File

import timber.log.Timber
import androidx.annotation.StringRes

/**
 * Acts as the click listener for every format and region button and tells them apart by the tag
 * each one carries; Tintable lets the host recolor the whole overlay.
 */
class ExportOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, Tintable {

    /**
     * Passing this with attach set to true adds the inflated content to this frame right away, so
     * the lazy fields below are only aliases of views that already exist.
     */
    private val binding = ExportOverlayContentBinding.inflate(LayoutInflater.from(context), this, true)

    private val proMessageView by lazy { binding.proMessageView }

    private val formatsView by lazy { binding.exportFormatScrollView }

    private val regionsView by lazy { binding.exportRegionScrollView }

    private val descriptionView by lazy { binding.exportFormatDescription }

    private val backgroundDescriptionView by lazy { binding.exportOptionsDescription }

    private val exportOutputSizeDescription by lazy { binding.exportOutputSizeDescription }

    private val exportScaleContainer by lazy { binding.exportScaleContainer }

    private val exportButton by lazy { binding.exportButton }

    private val exportSafeDescription by lazy { binding.exportSafeDescription }

    /**
     * Pairs each switch view with the Option it reports. init uses this map to wire listeners and
     * tintContent uses it to color the switches, but updateOptions addresses the same views by
     * name, so a new switch has to be added in both places.
     */
    private val switches by lazy {
        mapOf(
            binding.useFilters to Option.UseFilters,
            binding.includeBackground to Option.Background,
            binding.includeGrid to Option.Grid,
            binding.visibleLayersOnly to Option.VisibleLayersOnly,
            binding.originalPages to Option.OriginalPages,
            binding.wireframe to Option.Wireframe
        )
    }

    /**
     * Formats a fraction as a locale percentage, so exportPending passes percent / 100.0, for
     * example 0.45 for 45.
     */
    private val percentFormat = NumberFormat.getPercentInstance()

    private val pageSlideAnimations = PageSlideAnimations(context)

    /**
     * Title, description and size views that are shown or hidden as one group, depending on
     * whether the state has options or details at all.
     */
    private val optionsSectionViews: List<View>
    private val outputDetailsSectionViews: List<View>

    /**
     * Worked out from the last background color in tintContent. It picks the preview backdrop and
     * the dark mode of scale options, including options rebuilt later in updateDetails.
     */
    private var lightBackground = false
    /**
     * Both colors stay 0 until tintContent runs, and createFormats and createRegions tint new
     * buttons with whatever values are here; tintContent re-tints the existing buttons when it is
     * called.
     */
    private var backgroundColor = 0
    private var foregroundColor = 0
    private var colorStates: ColorStates? = null

    /**
     * Null before initialise and after shutdown. Every listener calls it with ?.invoke, so taps
     * outside that window do nothing.
     */
    private var uiEvent: ((UIEvent) -> Unit)? = null

    init {
        styleOverlay()
        backgroundConsumesTouches()
        binding.tabBar.setOnHoverListener(HandHover(context))
        optionsSectionViews = listOf(binding.exportOptionsTitle, binding.exportOptionsDescription)

        outputDetailsSectionViews = listOf(binding.exportOutputDetailsTitle,
            binding.exportOutputSizeDescription, binding.exportScaleContainer)
        // The tab bar has one Export tab, which is selected straight away.
        binding.tabBar.setTabs(OverlayAdapter(context.getString(R.string.export)))
        binding.tabBar.selectTab(binding.tabBar.getTabAt(0))

        binding.successBanner.setMessage(GeneralInfoBanner.Status.Success, null,
            context.getString(R.string.export_success), true)

        binding.exportButton.setOnClickListener {
            uiEvent?.invoke(UIEvent.ExportButtonTapped)
        }

        // The close button and the pro link both go through cancel(), so both send
        // CloseButtonTapped.
        binding.closeBtn.setOnClickListener { cancel() }
        binding.backToExport.setOnClickListener { uiEvent?.invoke(UIEvent.ReturnToExportSettings) }
        binding.tryAgainButton.setOnClickListener { uiEvent?.invoke(UIEvent.TryAgainTapped) }
        binding.getHelpButton.setOnClickListener { uiEvent?.invoke(UIEvent.GetHelpTapped) }

        val linkWord = resources.getString(R.string.pro_shop)
        val fullMessage = resources.getString(R.string.export_pro_message, linkWord)
        // Tapping the link first closes the overlay through cancel(), then sends ProMessageTapped,
        // which the model turns into opening the store.
        binding.proMessageView.styleSingleLink(fullMessage, linkWord, context.getColor(R.color.link_color)) {
            cancel()
            uiEvent?.invoke(UIEvent.ProMessageTapped)
        }

        binding.infoBtn.setOnClickListener { uiEvent?.invoke(UIEvent.InfoButtonTapped) }
        // A switch only reports which Option was flipped. The model toggles it on the export
        // element, and the new checked state comes back through a Settings state, where
        // updateSwitchStatus sets it.
        switches.forEach { (toggle, option) -> toggle.setCheckedEvent { uiEvent?.invoke(OptionToggled(option)) } }
    }

    /**
     * Call this after ExportViewModel.initialise, because state() reads the model's lateinit
     * export element and throws before it is set. Buttons are built only here, from the keys of
     * the current choices. Later states only change their status, so a format or region that is
     * missing from these first choices never gets a button.
     */
    fun initialise(exportViewModel: ExportViewModel, colorStates: ColorStates) {
        this.colorStates = colorStates
        uiEvent = exportViewModel::uiEvent

        val formats = exportViewModel.state().formats.choices
        createFormats(context, formats.keys)

        val regions = exportViewModel.state().regions.choices.keys
        createRegions(context, regions.toList())
    }

    /**
     * Each UIState maps to a page and its content. Exporting, ExportReady and ExportError only
     * fill page 1, and they move to it only through the Exporting branch.
     */
    fun setState(uiState: UIState) {
        Timber.d("ExportViewModel state: $uiState")
        when (uiState) {
            is None -> reset()
            is ReturnToExport -> {
                // Return to Settings
                if (binding.pageFlipper.displayedChild == 1) {
                    // Page 1 is the progress and result page; ReturnToExport slides it away to the
                    // right, back to settings.
                    binding.pageFlipper.inAnimation = pageSlideAnimations.slideInFromRight
                    binding.pageFlipper.outAnimation = pageSlideAnimations.slideOutToRight
                    binding.pageFlipper.displayedChild = 0
                }
            }
            is Exporting -> {
                // The flip runs only from the settings page, so repeated progress states do not
                // replay the slide, while the progress itself updates on every state.
                if (binding.pageFlipper.displayedChild == 0) {
                    binding.pageFlipper.inAnimation = pageSlideAnimations.slideInFromLeft
                    binding.pageFlipper.outAnimation = pageSlideAnimations.slideOutToLeft
                    binding.pageFlipper.displayedChild = 1
                }
                // Shows the progress container again, which replaces any success or error view
                // left from an earlier export.
                exportPending(uiState.percent)
            }
            is ExportReady -> exportReady(
                uiState.exportPreviewDetails,
                uiState.state,
                uiState.activeFormat,
                uiState.exportFilePath,
                uiState.drawingName
            )
            is ExportError -> showExportError(uiState.message, uiState.showGetHelp)
            is Settings -> {
                // Settings also flips back by itself. A StateFlow collector can miss the
                // ReturnToExport value set just before it, and the animate flag decides whether
                // that flip slides or switches at once.
                if (binding.pageFlipper.displayedChild == 1) {
                    binding.pageFlipper.inAnimation = if (uiState.animate) pageSlideAnimations.slideInFromRight else null
                    binding.pageFlipper.outAnimation = if (uiState.animate) pageSlideAnimations.slideOutToRight else null
                    binding.pageFlipper.displayedChild = 0
                }

                with(uiState.state) {
                    // Rebuilds all four settings sections from the element state on every Settings
                    // state, including the one the model emits after each option change.
                    updateFormat(formats)
                    updateRegion(regions)
                    updateOptions(options)
                    updateDetails(details)
                    // When the current choices need a purchase, the button reads as the store
                    // label, and the model sends the same tap to the store instead of exporting.
                    exportButton.setText(if (requiresPurchase) R.string.pro_shop else R.string.export_button)
                }
            }
        }
    }

    fun shutdown() {
        uiEvent = null
    }

    /**
     * Used for None, which the model emits just before the first Settings after PanelShown: with
     * no animations the flipper jumps to settings, and the options list scrolls back to the top.
     */
    private fun reset() {
        binding.pageFlipper.outAnimation = null
        binding.pageFlipper.inAnimation = null
        binding.pageFlipper.displayedChild = 0
        binding.exportOptionsScroller.scrollTo(0, 0)
    }

    /**
     * percent runs from 0 to 100; for 45 the bar gets 0.45f and the text gets the locale form of
     * 0.45 (45%).
     */
    private fun exportPending(percent: Int) {
        binding.progressFlipper.displayedView(binding.progressContainer)
        binding.exportProgressBar.progress = percent / 100f
        binding.exportProgressText.text = percentFormat.format(percent / 100.0)
    }

    /**
     * Fills page 1 after a successful export, or sends a preview failure to the error view. The
     * save, share and drag handlers capture this export's format, path and extension.
     */
    private fun exportReady(
        exportPreviewDetails: ExportPreviewDetails,
        state: CanvasExportElementState,
        activeFormat: Format,
        exportFilePath: String,
        drawingName: String
    ) {
        // Display the preview and change UI
        when (exportPreviewDetails) {
            is SuccessRaster -> {
                // Child 0 of the preview container shows the decoded bitmap. The frame takes the
                // bitmap's aspect ratio, and a checkered backdrop makes transparent pixels
                // visible.
                binding.previewImageContainer.visible(true)
                binding.previewImageContainer.displayedChild(0)
                binding.previewFrame.setViewWithRatio(exportPreviewDetails.bitmap.width, exportPreviewDetails.bitmap.height)
                binding.previewFrame.setImageBitmap(exportPreviewDetails.bitmap)
                binding.previewFrame.setBackgroundResource(R.drawable.checkered_export_background)
            }
            is SuccessFileIcon -> {
                // Child 1 shows a file icon labeled with the extension, used for formats that are
                // not previewed as an image.
                binding.previewImageContainer.visible(true)
                binding.previewFileExtension.text = state.fileExtension
                binding.previewImageContainer.displayedChild(1)
            }
            is PreviewImageError -> {
                // A preview that failed to decode is shown as an error without Get Help, and the
                // return skips the success view and the handlers.
                showExportError(context.getString(exportPreviewDetails.message), false)
                return
            }
        }

        binding.progressFlipper.displayedView(binding.successContainer)
        // The subtitle is the region name, followed by ", " and the output size only when the
        // state has details.
        binding.exportDetails.text = StringBuilder().apply {
            append(context.getString(state.regions.active.stringResId()))
            state.details?.outputSize?.also { outputSize ->
                append(", ")
                append(outputSize)
            }
        }.toString()
        binding.exportFilename.text = "$drawingName.${state.fileExtension}"
        // Handlers are replaced at each ExportReady, so Save and Share always carry the most
        // recent export's file.
        binding.saveButton.setOnClickListener {
            uiEvent?.invoke(UIEvent.SaveButtonTapped(activeFormat, exportFilePath, state.fileExtension))
        }
        binding.shareButton.setOnClickListener {

            uiEvent?.invoke(UIEvent.ShareButtonTapped(activeFormat, exportFilePath, state.fileExtension))
        }

        // Long press starts a drag of the exported file. A content URI from FileProvider is
        // wrapped in ClipData with the format's mime type. DRAG_FLAG_GLOBAL lets the drag leave
        // this app, and DRAG_FLAG_GLOBAL_URI_READ grants the target read access to the URI.
        // Returning true consumes the long click.
        binding.previewImageContainer.setOnLongClickListener { view ->
            val type = activeFormat.mimeType(state.fileExtension)
            val fileUri = FileProvider.getUriForFile(
                context,
                "com.dalvavel.concepts.china",
                File(exportFilePath)
            )
            val label: CharSequence = context.getString(R.string.export_image_clip_data_description)
            val ClipData = ClipData(label, arrayOf(type), ClipData.Item(fileUri))
            view.startDragAndDrop(
                ClipData,
                View.DragShadowBuilder(view),
                view,
                View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ
            )
            true
        }
    }

    /**
     * The preview is hidden here because an earlier export may have left it visible. Get Help
     * appears only when the caller asks for it.
     */
    private fun showExportError(errorString: String, showGetHelp: Boolean) {
        binding.previewImageContainer.visible(false)
        binding.progressFlipper.displayedView(binding.errorContainer)
        binding.getHelpButton.visible(showGetHelp)
        binding.exportErrorText.text = errorString
    }

    /**
     * Reports every new width to the model, which uses it to downsample raster previews.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        uiEvent?.invoke(OverlayWidthChanged(w))
    }

    private fun cancel() = uiEvent?.invoke(UIEvent.CloseButtonTapped)

    /**
     * Hides the pro message for pro users. The alternate text is applied only when bytebotUser is
     * true.
     */
    fun setUpgrades(isPro: Boolean, bytebotUser: Boolean) {
        if (bytebotUser) binding.proMessageView.setText(R.string.export_formats_bytebot)
        proMessageView.visible(!isPro)
    }

    /**
     * post delays the scroll until after the pending layout, so the selected format is scrolled
     * into view once the overlay appears.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            post { formatsView.scrollToSelected(false) }
        }
    }

    /**
     * Fixed display order of the format buttons. Because the when expression must cover every
     * Format, adding a format fails to compile until it gets a place here.
     */
    private fun formatOrder(format: Format): Int {
        return when (format) {
            JPEG -> 0
            PNG -> 1
            SVG -> 2
            DXF -> 3
            PSD -> 4
            Concepts -> 5
            RasterPDF -> 6
            VectorPDF -> 7
        }
    }

    /**
     * Create all the formats available.
     */
    private fun createFormats(context: Context, allFormats: Set<Format>) {
        formatsView.clearItems()

        // Sorts by formatOrder before building buttons, for example {VectorPDF, PNG, JPEG} becomes
        // JPEG, PNG, VectorPDF.
        allFormats.sortedWith(Comparator { a, b -> compareValues(formatOrder(a), formatOrder(b)) }).forEach {
            ExportFormatView(context).also {  formatView ->
                when (it) {
                    JPEG -> formatView.bind(
                        context.getString(R.string.export_type_jpg_dpi),
                        context.getString(R.string.export_type_jpg)
                    )
                    PNG -> formatView.bind(
                        context.getString(R.string.export_type_png_dpi),
                        context.getString(R.string.export_type_png)
                    )
                    SVG -> formatView.bind(
                        context.getString(R.string.export_type_svg_vector),
                        context.getString(R.string.export_type_svg)
                    )
                    DXF -> formatView.bind(
                        context.getString(R.string.export_type_dxf_vector),
                        context.getString(R.string.export_type_dxf)
                    )
                    PSD -> formatView.bind(
                        context.getString(R.string.export_type_psd_label),
                        context.getString(R.string.export_type_psd)
                    )
                    Concepts -> formatView.bind(
                        context.getString(R.string.export_type_native),
                        context.getString(R.string.app_name)
                    )
                    RasterPDF -> formatView.bind(
                        context.getString(R.string.export_type_pdf_flattened),
                        context.getString(R.string.export_type_pdf)
                    )
                    VectorPDF -> formatView.bind(
                        context.getString(R.string.export_type_pdf_vector),
                        context.getString(R.string.export_type_pdf)
                    )
                }
                // The Format tag is read back by onClick and by updateFormat, whose cast to Format
                // depends on every format button carrying one.
                formatView.tag = it
                formatView.setOnClickListener(this)
                // Uses the colors stored at this moment, which are 0 if tintContent has not run
                // yet.
                formatView.tintContent(backgroundColor, foregroundColor)
                formatsView.addItem(formatView)
            }
        }
    }

    private fun createRegions(context: Context, allRegions: List<Region>) {
        regionsView.clearItems()
        // Regions keep the order in which the model's choices list them.
        for (region in allRegions) {
            ExportRegionView(context).also { regionView ->

                when (region) {
                    Screen -> regionView.bind(
                        resources.getString(R.string.region_screenshot),
                        ContextCompat.getDrawable(context, R.drawable.export_screenshot_tint),
                        ImageView.ScaleType.CENTER_INSIDE)
                    Drawing -> regionView.bind(
                        resources.getString(R.string.region_entire_drawing),
                        ContextCompat.getDrawable(context, R.drawable.export_entiredrawing_tint),
                        ImageView.ScaleType.CENTER_INSIDE)
                    // The Artboard button gets its label later: updateRegion binds
                    // regions.artboardName to it on every Settings state.
                    Artboard -> regionView.bind("",
                        ContextCompat.getDrawable(context, R.drawable.export_artboard_tint),
                        ImageView.ScaleType.CENTER_INSIDE)
                    Selection -> regionView.bind(
                        resources.getString(R.string.region_selection),
                        ContextCompat.getDrawable(context, R.drawable.export_selection),
                        ImageView.ScaleType.CENTER_INSIDE)
                    PDFBounds -> regionView.bind(
                        resources.getString(R.string.region_pdf_bounds),
                        ContextCompat.getDrawable(context,
                        R.drawable.export_pdf_bounds),
                        ImageView.ScaleType.CENTER_INSIDE)
                }

                // The Region tag is read back by onClick and updateRegion, which looks up the
                // Artboard button by this tag.
                regionView.tag = region
                regionView.setOnClickListener(this)
                regionView.tintContent(backgroundColor, foregroundColor)
                regionsView.addItem(regionView)
            }
        }
    }

    /**
     * Update the state of the format buttons. How they look and if they're enabled or not.
     */
    private fun updateFormat(formats: CanvasExportElementFormats) {
        // Each button gets three flags: whether its format is in the current choices, whether that
        // choice is Unavailable, and whether it is purchase-locked. A format missing from choices
        // gets false for all three.
        formatsView.containerChildren().filterIsInstance<ExportFormatView>().forEach { formatView ->
            formats.choices[formatView.tag as Format].also {
                formatView.setStatus(
                    it != null,
                    it?.status == ChoiceStatus.Unavailable,
                    it?.purchaseLocked ?: false
                )
            }
        }

        // Marks the active format's button as selected, found by its tag.
        formatsView.setSelectedTag(formats.active, true)

        descriptionView.visible(true)

        // Change the description text after a short delay.
        delayed({
            // Runs 200 ms later using the formats value captured by this call, so each Settings
            // state schedules its own text update.
            descriptionView.text = resources.getString(formats.active.descriptionTextResId())
        }, 200)

    }

    private fun updateRegion(regions: CanvasExportElementRegions) {
        // Unlike the format buttons, region buttons get a flag for whether their choice is
        // Available, not whether it is Unavailable. A region missing from choices gets false for
        // both flags.
        regionsView.containerChildren().filterIsInstance<ExportRegionView>().forEach { regionView ->
            regions.choices[regionView.tag as Region].also {
                regionView.setStatus(
                    it != null,
                    it?.status == ChoiceStatus.Available
                )
            }
        }

        (regionsView.getChildWithTag(Artboard) as ExportRegionView).bind(regions.artboardName)
        // Marks the active region's button, found by its tag.
        regionsView.setSelectedTag(regions.active)
    }

    private fun updateOptions(options: CanvasExportElementOptions?) {
        // With null options the section title and description are hidden, and the switches keep
        // whatever visibility they had before.
        optionsSectionViews.forEach { it.visible(options != null) }

        options?.apply {
            // Each switch is shown, checked and enabled from its own toggle status; a toggle
            // missing from the map hides its switch.
            updateSwitchStatus(binding.includeBackground, toggles[Option.Background]?.status)

            updateSwitchStatus(binding.includeGrid, toggles[Option.Grid]?.status)

            updateSwitchStatus(binding.useFilters, toggles[Option.UseFilters]?.status)

            updateSwitchStatus(binding.originalPages, toggles[Option.OriginalPages]?.status)

            updateSwitchStatus(binding.wireframe, toggles[Option.Wireframe]?.status)

            updateSwitchStatus(binding.visibleLayersOnly, toggles[Option.VisibleLayersOnly]?.status)

            // Update description text
            val originalPages = toggles[Option.OriginalPages]?.status == ToggleStatus.On
            val usingFilters = toggles[Option.UseFilters]?.status == ToggleStatus.On

            // OriginalPages is checked before UseFilters, so with both on, the PDF background text
            // is shown; with neither on, the grid text is shown.
            this@ExportOverlayView.backgroundDescriptionView.setText(when {
                originalPages -> R.string.export_background_description_pdf
                usingFilters -> R.string.export_options_description_svg
                else -> R.string.export_grid_description
            })
        }

    }

    /**
     * A null status hides the switch. Unavailable shows it unchecked and disabled, On shows it
     * checked, and any other status shows it unchecked and enabled.
     */
    private fun updateSwitchStatus(sds: StateDrivenSwitch, toggleStatus: ToggleStatus?) {
        sds.visible(toggleStatus != null)
        sds.setSwitchChecked(toggleStatus == ToggleStatus.On)
        sds.setSwitchEnabled(toggleStatus != ToggleStatus.Unavailable)
    }

    /**
     * Null details hide the whole output section and leave the scale row as it was. Otherwise the
     * row is rebuilt on each call from the presets: the prefix text first, then one option per
     * preset.
     */
    private fun updateDetails(exportDetails: CanvasExportElementDetails?) {
        outputDetailsSectionViews.forEach { it.visible(exportDetails != null) }

        // The safe note shows only when details exist and their presets report hasSafe.
        exportSafeDescription.visible(exportDetails?.presets?.hasSafe == true)

        val scaleSpacing = 6.dpToPx()

        exportDetails?.apply {
            // Clearing first stops repeated Settings states from piling up duplicate scale
            // options.
            exportScaleContainer.removeAllViews()
            exportOutputSizeDescription.text =
                resources.getString(R.string.export_output_size, exportDetails.outputSize)
            TextView(context).apply {
                text = exportDetails.presets.prefix
                setTextColor(context.getColor(R.color.text_color_subdued))
                setPadding(0, scaleSpacing, scaleSpacing, scaleSpacing)
                // -2 is WRAP_CONTENT for both width and height.
                exportScaleContainer.addView(this, LinearLayout.LayoutParams(-2, -2))
            }

            // Each option is marked active when its position equals presets.active. It is built in
            // dark mode on a dark background and sends its own index back as PresetChosen when
            // tapped.
            exportDetails.presets.available.forEachIndexed { index, option ->
                exportScaleContainer.addView(
                    ExportScaleOption(
                        context,
                        option,
                        exportDetails.presets.active == index,
                        !lightBackground
                    ) {
                        uiEvent?.invoke(PresetChosen(index))
                    },
                    LinearLayout.LayoutParams(-2, -2)
                        .apply { setMargins(0, 0, 10.dpToPx(), 0) })
            }
        }
    }

    /**
     * Only views tagged with a Format or a Region send events; clicks from any other view are
     * ignored.
     */
    override fun onClick(view: View) {
        when (val tag = view.tag) {
            is Format -> uiEvent?.invoke(UIEvent.ChooseFormat(tag))
            is Region -> uiEvent?.invoke(UIEvent.ChooseRegion(tag))
        }
    }

    /**
     * Stores the colors for views built later, then recolors everything that already exists. A
     * background the lightColor check accepts switches the preview backdrop, info ripple, pro
     * banner and scale options to their light variants.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        lightBackground = backgroundColor.lightColor()
        this.backgroundColor = backgroundColor
        this.foregroundColor = foregroundColor

        binding.previewFrameContainer.setBackgroundColor(context.getColor(
            if (lightBackground) R.color.gallery_background_light else R.color.gallery_background_dark))

        // Region buttons are passed to tintOverlay as a list of their Tintable children, and later
        // in this method they get tintContent directly as well.
        tintOverlay(context, backgroundColor, foregroundColor,
            this,
            binding.closeBtn,
            binding.tabBar,
            colorStates,
            listOf(regionsView.containerChildren().filterIsInstance<Tintable>()).flatten())

        // Scale options built later get the same mode from lightBackground in updateDetails.
        exportScaleContainer.children().forEach {
            if (it is ExportScaleOption) {
                it.setDarkMode(!lightBackground)
            }
        }
        formatsView.containerChildren().forEach {
            if (it is ExportFormatView) {
                it.tintContent(backgroundColor, foregroundColor)
            }
        }
        regionsView.containerChildren().forEach {
            if (it is ExportRegionView) {
                it.tintContent(backgroundColor, foregroundColor)
            }
        }

        val switchTextColor = foregroundColor.alpha(127)

        // Thumb colors come from the colorStates passed to initialise; before that the tint list
        // is set to null.
        switches.forEach { (sds, _) ->
            sds.switch.thumbTintList = colorStates?.switchThumbColors()
            sds.setTextColor(switchTextColor)
        }

        binding.successBanner.tintContent(backgroundColor, foregroundColor)
        binding.backToExport.tintContent(backgroundColor, foregroundColor)
        binding.infoBtn.tintRippleBackground(lightBackground)
        binding.infoBtn.setTintColor(foregroundColor.alpha(127))

        binding.proMessageView.setBackgroundColor(
            context.getColor(if (lightBackground) R.color.lightUISecondaryBackground else R.color.darkUISecondaryBackground))
        binding.proMessageView.setTextColor(foregroundColor)
        binding.proMessageView.setDrawableTint(foregroundColor)

        binding.exportProgressText.setTextColor(foregroundColor)
        binding.exportProgressBar.setTintColor(foregroundColor)
        binding.exportProgressBarFailed.setTintColor(foregroundColor)
        binding.exportProgressDescription.setTextColor(foregroundColor.alpha(127))
        binding.exportErrorTitle.setTextColor(foregroundColor)
        binding.exportErrorText.setTextColor(foregroundColor.alpha(127))

        binding.exportFormatTitle.setTextColor(foregroundColor)
        binding.exportRegionTitle.setTextColor(foregroundColor)
        binding.exportOptionsTitle.setTextColor(foregroundColor)

        binding.exportOutputDetailsTitle.setTextColor(foregroundColor)

        binding.previewFileIcon.setTintColor(foregroundColor.alpha(127))
        binding.previewFileExtension.setTextColor(backgroundColor)

        binding.exportFilename.setTextColor(foregroundColor)
        binding.exportDetails.setTextColor(foregroundColor.alpha(127))

        binding.shareButton.tintButton(backgroundColor, foregroundColor)
        binding.getHelpButton.tintButton(backgroundColor, foregroundColor)
    }

    /**
     * Nothing happens when the visibility does not change. Showing makes the view visible first,
     * then slides it in. Hiding slides it out first and changes the visibility only in the end
     * callback, so the view stays drawn during the animation.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility != super.getVisibility()) {
            if (visibility == View.VISIBLE) {
                super.setVisibility(visibility)
                slideVerticalIn(-100)
            } else {
                slideVerticalOut(-100) { super.setVisibility(visibility) }
            }
        }
    }
}

/**
 * Region name used in the subtitle of the success view.
 */
@StringRes
internal fun Region.stringResId() = when (this) {
    Region.Screen -> R.string.region_screenshot
    Region.Drawing -> R.string.region_entire_drawing
    Region.Artboard -> R.string.region_artboard
    Region.Selection -> R.string.region_selection
    Region.PDFBounds -> R.string.region_pdf_bounds
}

/**
 * Description text per format, shown under the format row by updateFormat.
 */
@StringRes
internal fun Format.descriptionTextResId() = when (this) {
    Format.JPEG -> R.string.export_type_jpg_description
    Format.PNG -> R.string.export_type_png_description
    Format.PSD -> R.string.export_type_psd_description
    Format.DXF -> R.string.export_type_DXF_description
    Format.SVG -> R.string.export_type_SVG_description
    Format.Concepts -> R.string.export_type_native_description
    Format.RasterPDF -> R.string.export_type_pdf_flattened_description
    Format.VectorPDF -> R.string.export_type_pdf_vector_description
}
