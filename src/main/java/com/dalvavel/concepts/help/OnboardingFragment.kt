/*
 * Shows a paged onboarding guide whose backgrounds swap between parallax views, still images and
 * looping raw-resource videos as the user moves through pages. A ViewPager2 reports scrolling to
 * OnboardingViewModel, and when scrolling settles on a new page, changePage resets the shared
 * MediaPlayer and loads that page's background into the flipper. The player is rebuilt each time
 * the TextureView surface becomes available, reset on page change and pause, and released in
 * onDestroyView. A full-screen fade view hides the content until the view is created or the first
 * video frame draws, and it fades back in before close pops the back stack. View model events are
 * collected while started, and each event is acknowledged by id once handled.
 */
package com.dalvavel.concepts.help

import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.accounts.AccountRepository
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.databinding.FragmentOnboardingBinding
import com.dalvavel.concepts.help.view.OnboardingPageTransformer
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.onStarted
import com.dalvavel.concepts.view.extensions.displayedView
import com.dalvavel.concepts.view.extensions.displayedViewId
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

/**
 * Implements the TextureView listener itself, so the video player's life follows the texture
 * view's surface rather than the fragment alone.
 */
@AndroidEntryPoint
class OnboardingFragment : Hilt_OnboardingFragment(), TextureView.SurfaceTextureListener {
    private var _binding: FragmentOnboardingBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window; callbacks that can arrive later
     * check _binding directly instead.
     */
    internal val binding get() = _binding!!

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var accountsRepository: AccountRepository

    @Inject
    lateinit var upgrades: Upgrades

    /**
     * Combined with the upgrade features in onViewCreated so the view model gets both flags
     * together.
     */
    @Inject
    lateinit var bytebotFlow: MutableStateFlow<Bytebot.BytebotState>

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    @Inject
    lateinit var bugsnagStateRecorder: BugsnagStateRecorder

    private lateinit var onboardingArguments: OnboardingFragmentArgs
    private lateinit var helpType: HelpType
    private lateinit var guideScreens: GuideScreens

    private var mediaPlayer: MediaPlayer? = null
    /**
     * startTime is set in onStart and playTime when a video is loaded; both serve only the error
     * log in the prepared listener.
     */
    private var startTime: Long = 0
    private var playTime: Long = 0
    /**
     * Reset to false when a player is prepared and set true on the next frame update, so each
     * prepared video triggers one reveal fade.
     */
    private var revealed = false
    private var revealQuickFadeDuration: Long = 0
    /**
     * Highest page index reached, raised by scrolling and by video completion; max keeps it from
     * going back.
     */
    private var pageProgress = 0

    /**
     * Horizontal fraction of the texture view width used as the pivot when a wide video is
     * cropped; 0.5 keeps the crop centred.
     */
    private var focalX = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentContext = requireActivity()
        // A missing argument bundle fails at once with IllegalStateException.
        onboardingArguments = OnboardingFragmentArgs.fromBundle(arguments ?: error("No arguments for onboarding"))

        // helpType is passed as an ordinal index into HelpType.values().
        helpType = HelpType.values()[onboardingArguments.helpType]

        // guideScreens, the view model screens and the fade duration are set up in the Onboarding
        // branch; onCreateView relies on guideScreens being set here.
        when (helpType) {
            HelpType.Onboarding -> {
                val hasSubscription = upgrades.hasSubscriptions()
                guideScreens = OnboardingGuideScreens(hasSubscriptions = hasSubscription, hasAccounts = true)

                viewModel.setScreens(guideScreens.screens(), shouldShowSignupDialog = (helpType == HelpType.Onboarding))
                logVideos(guideScreens.screens())

                // Uses the same colour the fade view gets in onCreateView, so the blanking layer
                // matches the window behind it.
                currentContext.window.setBackgroundDrawable(ColorDrawable(onboardingArguments.windowBackground))
                analytics.logEvent(helpType.analyticsOpenEvent)
                // The platform short animation time is used for every texture fade in this class.
                revealQuickFadeDuration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            }
        }
    }

    /**
     * Checks only the first video screen. getResourceEntryName throws for an unknown id, which
     * runCatching turns into 0 and a recorded "no".
     */
    private fun logVideos(screens: List<OnboardingScreen>) {
        // See if these videos are there. If not, that's a problem!
        val videos = screens.map { it.backgroundType }.filterIsInstance<OnboardingBackground.Video>()
        videos.firstOrNull()?.let { video ->
            try {
                val id = runCatching { resources.getResourceEntryName(video.rawResId); video.rawResId }.getOrDefault(0)
                val hasVideo = if (id != 0) "yes" else "no"
                Timber.d("hasVideos: $hasVideo")
                bugsnagStateRecorder.record("hasVideos", hasVideo)
            } catch (t: Throwable) {
                Timber.e(t, "Failed to check videos available")
            }
        }
    }

    /**
     * Scoped to this fragment and created on first access, which happens in onCreate.
     */
    internal val viewModel: OnboardingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentOnboardingBinding.inflate(inflater)

        binding.fadeView.setBackgroundColor(onboardingArguments.windowBackground)

        // Needs guideScreens from onCreate; the adapter builds pages from the same list the view
        // model was given.
        binding.onboardingPager.adapter = guideScreens.createAdapter(requireActivity(), viewModel)

        binding.onboardingPager.registerOnPageChangeCallback(pageChangeListener)
        binding.onboardingPager.setPageTransformer(OnboardingPageTransformer())
        // An empty tab configuration still yields one dot per page, kept in sync with the pager.
        TabLayoutMediator(binding.dotsIndicator, binding.onboardingPager) { _, _ ->
        }.attach()

        // A single screen hides the dots.
        binding.dotsIndicator.visible(guideScreens.screens().size > 1)
        binding.navButton.setImageResource(viewModel.firstScreenNavButtonType())
        // Hover events and the activity's touch stream (below) both feed the same parallax update.
        binding.hoverInterceptor.listener = { event ->
            updateParallaxPoints(event.x, event.y)
        }
        binding.navButton.setOnClickListener {
            viewModel.navButtonTapped()
        }
        // Once the surface is ready, onSurfaceTextureAvailable builds the player and loads the
        // current page.
        binding.textureVideoView.surfaceTextureListener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.onStarted {
            (activity as MainActivity).touchTracker.collect { event ->
                updateParallaxPoints(event.x, event.y)
            }
        }

        viewLifecycleOwner.onStarted {
            // Every event is passed to eventConsumed by id after its branch runs, whatever the
            // branch did.
            viewModel.events.collect { event ->
                when (event) {
                    is OnboardingViewModel.Event.Close -> close(event.currentPage)
                    is OnboardingViewModel.Event.ScrollToPage -> binding.onboardingPager.setCurrentItem(event.pageIndex, true)
                    is OnboardingViewModel.Event.OpenAccountPage -> {
                        (activity as MainActivity).openAccountOnlyDialog {
                            // After the account dialog, subscribers leave onboarding, while others
                            // are moved on by skip.
                            if (accountsRepository.isSubscriber) {
                                dismiss()
                            } else {
                                viewModel.skip()
                            }
                        }
                    }
                    is OnboardingViewModel.Event.ShowPrivacyPolicy -> {
                        termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.Onboarding)
                    }
                    is OnboardingViewModel.Event.OpenTOS -> {
                        termsPrivacyListener.onShowTerms(ConceptsLinks.Medium.Onboarding)
                    }
                }
                viewModel.eventConsumed(event.id)
            }
        }
        viewLifecycleOwner.onStarted {
            // combine emits once both flows have a value and again whenever either changes.
            upgrades.featuresFlow.combine(bytebotFlow) { feature, bytebot ->
                feature to bytebot
            }.collect { (feature, bytebot) ->
                viewModel.userState(isSubscriber = feature.subscriber != null, isBytebot = bytebot.enabled)
            }
        }
        // Reveals the page when the view is created; for a video page this also starts fading the
        // texture in, and the first frame calls this again.
        fadeOutBlankingView(currentScreenHasVideo())
    }

    /**
     * Indexes the guide list with the view model's page, so the two must agree on order and size.
     */
    private fun currentScreenHasVideo() = guideScreens.screens()[viewModel.currentPage].backgroundType is OnboardingBackground.Video

    private lateinit var surface: Surface
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        Timber.d("onSurfaceTextureAvailable $width x $height")
        // A new Surface wraps each texture; onSurfaceTextureDestroyed releases it.
        surface = Surface(surfaceTexture)
        try {
            // Any earlier player is released first, so only one player is tied to the surface.
            mediaPlayer?.release()
            mediaPlayer = null
            val player = MediaPlayer().apply {
                setSurface(surface)
                setOnErrorListener { mediaPlayer, what, error ->
                    Timber.e(IllegalStateException("video view error"), "video view error $what $error")
                    // Returning true marks the error handled, so the completion listener is not
                    // invoked for it.
                    true
                }

                setOnPreparedListener { mediaPlayer ->
                    try {
                        mediaPlayer.start()
                        // Scaling waits for prepare because the video size is unknown before it.
                        scaleContainerToFitScreen(mediaPlayer)
                    } catch (e: IllegalStateException) {
                        Timber.e(IllegalStateException("Failed to set mediaplayer to looping."), "Failed to set mediaplayer to looping. page=${viewModel.currentPage}, timeSinceShown:${time() - startTime}, playedTime:${playTime - startTime}}")
                    }
                    revealed = false
                }

                setOnCompletionListener { mediaPlayer ->
                    pageProgress = max(pageProgress, viewModel.currentPage)
                    // Restarting on completion is what makes the video loop.
                    mediaPlayer.start()
                }
            }

            mediaPlayer = player
            // A fresh player is never playing, so this loads the current page's background into
            // it.
            if (!player.isPlaying) {
                changePage(viewModel.currentPage)
            }
        } catch (ex: Exception) {
            Timber.e(ex, "onSurfaceTextureAvailable")
        }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        mediaPlayer?.let { scaleContainerToFitScreen(it) }
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
        // Runs once per prepared video and only while the view exists.
        if (revealed || _binding == null) return

        revealed = true
        fadeOutBlankingView(currentScreenHasVideo())
    }

    private fun fadeOutBlankingView(isVideo: Boolean) {
        if (isVideo) {
            // Brings the video to full opacity alongside the fade view going out.
            binding.textureVideoView.fade(1f, revealQuickFadeDuration)
        }
        if (binding.fadeView.isVisible) {
            binding.fadeView.fadeOut {
                // After the fade, the root turns black behind the pages; context may be gone by
                // then, so both it and the binding are checked.
                context?.let { context ->
                    _binding?.root?.setBackgroundColor(context.getColor(R.color.black))
                }
            }
        }
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        surface.release()
        // Returning true lets the TextureView release its SurfaceTexture itself.
        return true
    }

    internal fun updateParallaxPoints(x: Float, y: Float) {
        binding.accountParallax.setTouchAt(x, y)
        binding.storeParallax.setTouchAt(x, y)
    }

    override fun onStop() {
        super.onStop()
        // Only when the fragment is being removed; onDestroyView also unregisters in every case.
        if (isRemoving) {
            binding.onboardingPager.unregisterOnPageChangeCallback(pageChangeListener)
        }
    }

    override fun onDestroyView() {
        // Clears the listener and cancels pending animations so no fade callback touches the
        // binding after it is nulled.
        binding.textureVideoView.surfaceTextureListener = null
        binding.textureVideoView.animate().also {
            it.setListener(null)
            it.cancel()
        }
        binding.onboardingPager.unregisterOnPageChangeCallback(pageChangeListener)
        mediaPlayer?.release()
        mediaPlayer = null
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        startTime = time()
        bugsnagStateRecorder.screen("OnboardingFragment")
    }

    /**
     * The TextureView stretches video to its bounds, so scaling by the ratio difference restores
     * the video's shape and crops the overflow. Example: 1920x1080 video on a 1080x2340 root gives
     * 1.778 / 0.4615 = 3.85, so x is scaled 3.85 times around width*focalX. A 1080x1920 video on
     * 1440x1080 gives 0.5625 / 1.333 = 0.42, so y is scaled 2.37 times about the centre.
     */
    private fun scaleContainerToFitScreen(mediaPlayer: MediaPlayer) {
        // A zero video height means no size yet, so nothing is scaled.
        if (mediaPlayer.videoHeight > 0 && _binding != null) {
            val videoRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()
            val viewRatio = binding.root.width.toFloat() / binding.root.height

            val ratioDifference = videoRatio / viewRatio

            val view = binding.textureVideoView
            view.setTransform(
                Matrix().apply {
                    if (ratioDifference >= 1) {
                        //Wide ratio
                        postScale(ratioDifference, 1f, binding.textureVideoView.width * focalX, binding.textureVideoView.height / 2f)
                    } else {
                        // Tall
                        postScale(1f, 1 / ratioDifference, binding.textureVideoView.width / 2f, binding.textureVideoView.height / 2f)
                    }
                },
            )
        }
    }

    internal fun dismiss() {
        try {
            // Failures such as a missing navigation controller are only logged.
            findNavController().popBackStack()
        } catch (t: Throwable) {
            Timber.w(t, "Dismissing onboarding")
        }
    }

    private fun changePage(page: Int) {
        try {
            // Any failure while switching pages dismisses onboarding; IllegalStateException does
            // so without being logged.
            viewModel.pageChanged()
            Timber.d("changePage: $page")
            // The reset puts the player back in idle, which setDataSource in playVideo requires.
            stopPlayer()
            binding.navButton.setImageResource(viewModel.currentScreenNavButtonImage(page))
            val screen = viewModel.getScreen(page)
            when (val backgroundType = screen.backgroundType) {
                is OnboardingBackground.Parallax -> {
                    try {
                        // A bad parallax view id is logged and the page change otherwise goes on.
                        binding.backgroundFlipper.displayedViewId(backgroundType.parallaxViewId)
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }
                is OnboardingBackground.Video -> {
                    binding.backgroundFlipper.displayedView(binding.textureVideoView)
                    playVideo(backgroundType.rawResId, backgroundType.focalX)
                }
                is OnboardingBackground.Image -> {
                    binding.backgroundFlipper.displayedView(binding.backgroundImageView)
                    binding.backgroundImageView.setImageResource(backgroundType.resId, backgroundType.focalX)
                }
            }
        } catch (t: Throwable) {
            if (t !is IllegalStateException) {
                Timber.e(t, "changing page in onboarding, to page $page out of ${viewModel.screensCount}")
            }
            dismiss()
        }
    }

    /**
     * Starting and scaling are left to the prepared listener set in onSurfaceTextureAvailable; a
     * null player makes every step here a no-op.
     */
    @Throws(IOException::class)
    private fun playVideo(videoId: Int, focalX: Float) {
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.setDataSource(requireContext(), Uri.parse("android.resource://${requireActivity().packageName}/$videoId"))
        mediaPlayer?.prepare()
        playTime = time()
        // Stored for the scaling done once the video is prepared.
        this.focalX = focalX
    }

    override fun onResume() {
        super.onResume()
        binding.accountParallax.registerSensor()
        binding.storeParallax.registerSensor()
        // onPause reset the player, so the page is reloaded on return; the first resume skips this
        // and waits for the surface callback.
        if (paused) {
            changePage(viewModel.currentPage)
            paused = false
        }
    }

    override fun onPause() {
        super.onPause()
        binding.accountParallax.unregisterSensor()
        binding.storeParallax.unregisterSensor()
        stopPlayer()
        paused = true
    }

    private fun stopPlayer() {
        // stop is only legal while playing, but reset runs either way to return to idle.
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
    }

    internal fun close(currentPage: Int) {
        try {
            // Page 2 of 5 logs percent (100*3)/5 = 60 and page "3"; integer division floors, so
            // page 0 of 3 gives 33. A zero count throws inside the try and is only logged.
            analytics.logEvent(helpType.analyticsClosedEvent, mapOf(
                "percent" to ((100 * (currentPage + 1)) / viewModel.screensCount).toString(),
                "page" to (currentPage + 1).toString(),
            ))
        } catch (t: Throwable) {
            Timber.e(t, "Closing page $currentPage out of ${viewModel.screensCount}")
        }
        // StartFragment reads this result and opens the store when it is true.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("result", viewModel.opensStore(currentPage))
        // Blanks the screen first, then pops the back stack once the fade ends.
        binding.fadeView.fadeIn {
            dismiss()
        }
    }

    private var paused = false

    /**
     * Uptime stops in deep sleep; the values serve only as durations in logs.
     */
    private fun time() = SystemClock.uptimeMillis()

    /**
     * Scroll callbacks fire repeatedly during a drag, so they only record the page; loading waits
     * for the pager to go idle.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            Timber.d("Page scrolled $position")
            viewModel.scrolledToPage(position)
            pageProgress = max(pageProgress, position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (state == ViewPager2.SCROLL_STATE_IDLE && viewModel.hasPageChanged()) {
                Timber.d("scroll state changed page")
                // Is the previous page a video?
                if (viewModel.lastScreenBackgroundType() is OnboardingBackground.Video) {
                    binding.textureVideoView.fade(0f, revealQuickFadeDuration) {
                        changePage(viewModel.currentPage)
                    }
                } else {
                    changePage(viewModel.currentPage)
                }
            }
        }
    }
}
