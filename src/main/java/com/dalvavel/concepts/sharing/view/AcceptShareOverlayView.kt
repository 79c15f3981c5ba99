/*
 * Hosts an overlay that combines XML-inflated chrome (tab bar, close and info buttons) with a
 * Compose content area driven by the injected AcceptShareViewModel. The init block styles and
 * tints the chrome, builds a single selected tab, sends close clicks to the view model and
 * attaches a ComposeView that collects the view model's state and colors flows. tintContent
 * recolors the chrome and then reports the background color to the view model, including once
 * during init, so the Compose side can follow the overlay colors. The init block reads injected
 * fields, so it depends on injection being finished by the time the base-class constructor
 * returns.
 */
package com.dalvavel.concepts.sharing.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.sharing.R
import com.dalvavel.concepts.sharing.compose.AcceptShareContent
import com.dalvavel.concepts.sharing.databinding.AcceptShareOverlayContentBinding
import com.dalvavel.concepts.sharing.viewmodel.AcceptShareViewModel
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.backgroundConsumesTouches
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.tintRippleBackground
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class AcceptShareOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_AcceptShareOverlayView(context, attrs, defStyleAttr), Tintable {

    /**
     * Provides the overlay colors used when init first tints the view, and is passed on to
     * tintOverlay.
     */
    @Inject lateinit var colorStates: ColorStates

    @Inject lateinit var viewModel: AcceptShareViewModel

    /**
     * Inflated into this view as a property initializer declared before init, so the binding's
     * views exist when init styles and wires them.
     */
    private val binding = AcceptShareOverlayContentBinding.inflate(LayoutInflater.from(context), this, true)
    private val composeView = ComposeView(context)

    /**
     * Passing false to both color lookups gives the starting tint, which also sends the first
     * backgroundColorChanged call before any Compose content is attached.
     */
    init {
        // Style views
        styleOverlay()

        // Tint views
        tintContent(colorStates.overlayBackgroundColor(false), colorStates.overlayForegroundColor(false))

        // Disable clicks on background
        backgroundConsumesTouches()

        // Setup tab bar
        binding.tabBar.setOnHoverListener(HandHover(context))
        binding.tabBar.setTabs(
            OverlayAdapter(context.getString(R.string.sharing_title))
        )
        // The tab bar holds only the one adapter tab, so index 0 is selected explicitly to show it
        // as active.
        binding.tabBar.selectTab(binding.tabBar.getTabAt(0))

        // Set click listener for close button
        binding.closeBtn.setOnClickListener { viewModel.closed() }

        // Create compose view
        composeView.apply {
            // The composition and its flow collection are torn down when the view leaves the
            // window and rebuilt if it is attached again.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnDetachedFromWindow
            )
            setContent {
                // Both flows start as null, so AcceptShareContent receives null state and colors
                // until the first emissions arrive.
                val state by viewModel.state.collectAsState(initial = null)
                val colors by viewModel.colorsFlow.collectAsState(initial = null)
                // Keyed on viewModel, the same bound reference is reused across recompositions
                // instead of a new one being created each time.
                val uiEvent = remember(viewModel) {
                    viewModel::uiEvent
                }

                AcceptShareContent(
                    state = state,
                    colors = colors,
                    uiEvent = uiEvent
                )
            }
        }

        // Attach compose view
        binding.acceptShareContainer.addView(
            composeView,
            LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            ).also {
                it.gravity = Gravity.TOP or Gravity.END
                // Top margin of 10 dp, converted to pixels for the layout params.
                it.setMargins(0, 10.dpToPx(), 0, 0)
            }
        )
    }

    //region Tintable

    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        // An empty tintables list means only the root, close button and tab bar are recolored
        // here.
        tintOverlay(
            context,
            backgroundColor,
            foregroundColor,
            root = this,
            closeButton = binding.closeBtn,
            tabBar = binding.tabBar,
            colorStates = colorStates,
            tintables = listOf()
        )
        binding.infoBtn.tintRippleBackground(backgroundColor.lightColor())
        // Alpha 127 is about half of 255, so the info icon is drawn at roughly half the foreground
        // opacity.
        binding.infoBtn.setTintColor(foregroundColor.alpha(127))
        // Keeps the view model's colors in step with every retint, not just the initial one.
        viewModel.backgroundColorChanged(backgroundColor)
    }

    //endregion
}
