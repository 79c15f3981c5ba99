/*
 * Builds the views of the canvas tool wheel and tool bar from an injected Context. None of these
 * bindings has a scope annotation, so each one constructs a new object when it is requested.
 * Dimension resources feed OptionsPositioning, which the brush presets view and its
 * BrushOptionsDrawable both use. The presets view and a SelectedColorView go into ToolWheelView,
 * and ToolWheelAnimation receives a ToolWheelView together with a SelectedColorView. The brush
 * icon map from BrushesModule feeds both the tool wheel and the tool bar.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.graphics.Bitmap
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.controls.view.ToolWheelAnimation
import com.dalvavel.concepts.layers.view.LayersView
import com.dalvavel.concepts.precision.PrecisionMenuView
import com.dalvavel.concepts.toolwheel.brushoptions.view.ToolWheelBrushPresetsView
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.toolwheel.colorwheel.view.ColorWheelView
import com.dalvavel.concepts.toolwheel.drawable.BrushOptionsDrawable
import com.dalvavel.concepts.toolwheel.positioning.OptionsPositioning
import com.dalvavel.concepts.toolwheel.view.SelectedColorView
import com.dalvavel.concepts.toolwheel.view.ToolBarView
import com.dalvavel.concepts.toolwheel.view.ToolWheelView
import dagger.Module
import dagger.Provides

@Module
object CanvasFragmentUIModule {

    /**
     * getDimension returns the elevation already converted to pixels, as a float.
     */
    @Provides
    fun provideSelectedColorView(context: Context) =
        SelectedColorView(context, context.resources.getDimension(R.dimen.selected_color_elevation))

    @Provides
    fun provideToolWheelAnimation(toolWheelView: ToolWheelView, selectedColorView: SelectedColorView) =
        ToolWheelAnimation(toolWheelView, selectedColorView)

    @Provides
    fun provideToolWheelView(
        context: Context,
        icons: Map<BrushId, @JvmSuppressWildcards Bitmap>,
        toolWheelBrushPresetsView: ToolWheelBrushPresetsView,
        selectedColorView: SelectedColorView,
    ) = ToolWheelView(context, icons, toolWheelBrushPresetsView, selectedColorView)

    @Provides
    fun provideToolBarView(
        context: Context,
        icons: Map<BrushId, @JvmSuppressWildcards Bitmap>,
    ) = ToolBarView(context, icons)

    @Provides
    fun provideLayersView(context: Context) = LayersView(context)

    @Provides
    fun providePrecisionView(context: Context) = PrecisionMenuView(context)

    @Provides
    fun provideColorWheelView(context: Context, palette: PaletteColors) =
        ColorWheelView(context, palette)

    /**
     * One OptionsPositioning instance goes to both the drawable and the view, so both lay out
     * against the same geometry.
     */
    @Provides
    fun provideToolWheelBrushPresetsView(
        context: Context,
        optionsPositioning: OptionsPositioning
    ) = ToolWheelBrushPresetsView(
        context,
        BrushOptionsDrawable(context, optionsPositioning),
        optionsPositioning
    )

    /**
     * The wheel and selected-color sizes are halved into radii; for example, a wheel size of 200px
     * gives an optionsRadius of 100px. Padding uses getDimensionPixelSize, which yields a rounded
     * integer pixel count, while the other values stay as float pixels.
     */
    @Provides
    fun provideOptionsPositioning(context: Context) =
        OptionsPositioning(
            iconsHeight = context.resources.getDimension(R.dimen.options_icon_size),
            optionsRadius = context.resources.getDimension(R.dimen.options_wheel_size) / 2,
            selectedColorRadius = context.resources.getDimension(R.dimen.selected_color_size) / 2,
            panelWidth = context.resources.getDimension(R.dimen.options_panel_width),
            panelCornerRadius = context.resources.getDimension(R.dimen.options_panel_corner_radius),
            panelPadding = context.resources.getDimensionPixelSize(R.dimen.options_panel_padding)
        )

}
