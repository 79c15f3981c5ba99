/*
 * Builds overlay sizing from dimension resources, a positioning helper on top of it, and the
 * overlays view model, all within the activity component. OverlaySizing feeds OverlayPositioning
 * through injection. None of the providers is scoped, so each request recomputes its values from
 * resources.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.graphics.Rect
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.controller.OverlayPositioning
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.dialog.OverlaySizing
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.features.xr.XRFeature
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

@Module
@InstallIn(ActivityComponent::class)
internal class OverlayModule {

    @Provides
    fun provideOverlaySizing(
        context: Context
    ): OverlaySizing {
        // Rect takes left, top, right, bottom. The small margin has only a top, equal to header
        // height minus header margin; for example, 56 px minus 8 px gives 48. The large margin
        // puts the header margin on the left, right and bottom, and below_header_bar_margin on
        // top.
        val headerBarMargin = context.resources.getDimensionPixelSize(R.dimen.header_bar_margin)
        return OverlaySizing(
            margins = OverlaySizing.Margins(
                small = Rect(
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.header_bar_height) - headerBarMargin,
                    0,
                    0
                ),
                large = Rect(
                    headerBarMargin,
                    context.resources.getDimensionPixelSize(R.dimen.below_header_bar_margin),
                    headerBarMargin,
                    headerBarMargin
                )
            ),
            normalOverlayWidth = context.resources.getDimensionPixelSize(R.dimen.overlay_width),
            smallOverlayWidth = context.resources.getDimensionPixelSize(R.dimen.pdf_picker_width),
            narrowOverlayWidth = context.resources.getDimensionPixelSize(R.dimen.pdf_picker_width_narrow)
        )
    }

    /**
     * The constructor takes accountRepository before xrFeature, which is the reverse of the
     * parameter order here.
     */
    @Provides
    fun provideOverlaysViewModel(
        analytics: Analytics,
        xrFeature: XRFeature,
        accountRepository: AccountRepository
    ) = OverlaysViewModel(analytics, accountRepository, xrFeature)

    /**
     * Each OverlayPositioning gets a freshly built OverlaySizing.
     */
    @Provides
    fun provideOverlayPositioning(overlaySizing: OverlaySizing) =
        OverlayPositioning(overlaySizing)
}
