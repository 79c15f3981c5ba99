/*
 * Hosts the reverse-trial start screen as an Android view. It inflates an overlay layout, renders
 * Compose content driven by the injected view model's state flow, and owns a video view embedded
 * in that content. Attaching to the window reports a Shown event for the given slot, and detaching
 * shuts the video down.
 */
package com.dalvavel.concepts.reversetrial

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.bugsnag.android.performance.compose.MeasuredComposable
import com.dalvavel.concepts.interstitial.InterstitialViewModel
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.interstitial.VideoComposable
import com.dalvavel.concepts.interstitial.VideoView
import com.dalvavel.concepts.interstitial.composable.WelcomeBackComposable
import com.dalvavel.concepts.interstitial.databinding.InterstitialOverlayBinding
import com.dalvavel.concepts.reversetrial.composable.ReverseTrialStartComposable
import com.dalvavel.concepts.view.extensions.ColorStates
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ReverseTrialStartView(context: Context, lightTheme: Boolean, private val slot: InterstitialViewModel.Slot) :
    Hilt_ReverseTrialStartView(context) {

    @Inject
    lateinit var colors: ColorStates

    @Inject
    lateinit var viewModel: ReverseTrialStartViewModel

    /**
     * Inflating with attachToRoot set to true adds the layout's children directly to this view, so
     * no separate addView call is needed.
     */
    private val binding = InterstitialOverlayBinding.inflate(LayoutInflater.from(context),
        this, true)

    /**
     * Created once per view instance and released in onDetachedFromWindow.
     */
    private val videoView = VideoView(context, R.raw.welcome_screen_2025_720p)

    init {
        setBackgroundResource(R.drawable.rounded_clip_overlay)
        // Disposing the composition on detach matches the video shutdown in onDetachedFromWindow.
        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
        // The injected colors field is read during construction, so injection must already have
        // happened; Hilt's generated base constructor does this before the init block runs.
        val colors = this.colors.storeColors(lightTheme)
        binding.composeView.setContent {
            // Because the initial value is null, nothing is drawn until the flow emits its first
            // state.
            val state = viewModel.stateFlow.collectAsState(initial = null)

            MeasuredComposable("ReverseTrialStartScreen") {
                state.value?.let {
                    // A non-null welcomeBack takes priority, so the trial screen is only shown
                    // when it is absent.
                    if (it.popUpState.welcomeBack != null) {
                        val welcomeBack = it.popUpState.welcomeBack
                        WelcomeBackComposable(
                            welcomeBackType = welcomeBack,
                            storeColors = colors,
                            startSketching = { viewModel.uiEvent(ReverseTrialStartViewModel.UIEvent.StartSketching) }
                        )
                    } else {
                        ReverseTrialStartComposable(
                            state = it,
                            videoView = {
                                VideoComposable(
                                    videoView = videoView,
                                    backgroundColor = colors.background
                                )
                            },
                            lightTheme = lightTheme,
                            storeColors = colors,
                            uiEvent = viewModel::uiEvent
                        )
                    }
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This runs on every attach, so re-attaching the same view reports Shown again.
        viewModel.uiEvent(ReverseTrialStartViewModel.UIEvent.Shown(slot = slot))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        videoView.shutdown()
    }
}
