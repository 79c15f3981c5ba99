/*
 * Builds the About panel by inflating its content into itself, filling in the version and GPU
 * text, and routing the link and update buttons to one shared click handler. When the view is
 * attached to a window it starts two coroutines in viewScope. One asks the update checker whether
 * to show the update banner; the other tracks connectivity, stores it in networkAvailable and
 * toggles the no-network banner. Labels and visibility of the what's-new, roadmap and update
 * controls are recomputed from AppViewModel's latest version state on attach, whenever the view
 * becomes visible, and after the update banner is tapped. Taps are refused with a toast until
 * connectivity has reported a connection.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.compose.runtime.Stable
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.privacy.TermsPrivacyListener
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.databinding.DialogAboutContentBinding
import com.dalvavel.concepts.devmode.DevMode
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.AppUpdateChecker
import com.dalvavel.concepts.store.openAppListing
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.SequentialTapListener
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.view.extensions.setClicksListener
import com.dalvavel.concepts.view.extensions.styleSingleLink
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import timber.log.Timber

/**
 * Hover handling is delegated to HandHover, and Tintable lets a parent recolor the whole panel
 * through tintContent.
 */
@AndroidEntryPoint
class DialogAbout(
    context: Context,
    attributeSet: AttributeSet
) : Hilt_DialogAbout(context, attributeSet), View.OnClickListener,
    View.OnHoverListener by HandHover(context), Tintable {

    @Inject
    lateinit var appViewModel: AppViewModel

    @Inject
    lateinit var headerBar: HeaderBar

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var engine: Engine

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var conceptsLinks: ConceptsLinks

    @Inject
    lateinit var fragmentsViewModel: FragmentsViewModel

    @Inject
    lateinit var appUpdateChecker: AppUpdateChecker

    @Inject
    lateinit var connectivityFlow: Flow<Connectivity.ConnectionAvailability>

    @Inject
    lateinit var termsPrivacyListener: TermsPrivacyListener

    @Inject
    lateinit var devMode: DevMode

    /**
     * Written only by disallowChat, as the inverse of its argument.
     */
    private var allowChat: Boolean = false
    /**
     * Starts false, so every click is refused until the connectivity flow has emitted an available
     * connection.
     */
    private var networkAvailable = false

    /**
     * Read by styleVersion from the init block, so it must already be injected when this class's
     * init runs.
     */
    @Inject
    @Stable
    lateinit var websiteUrl: String

    /**
     * Inflated with attachToParent true, so the content becomes this view's child. It is declared
     * above init so the init block can use it.
     */
    private val binding = DialogAboutContentBinding
        .inflate(LayoutInflater.from(context), this, true)

    private val linkColor = context.getColor(R.color.link_color)

    /**
     * Set to the full foreground color in tintContent. The list is lazy, so it is built from the
     * binding on first use.
     */
    private val titleViews by lazy {
        listOf(
            binding.aboutConcepts,
            binding.aboutVersion,
            binding.aboutLicenses,
            binding.aboutAppDescription,
            binding.aboutLegal,
            binding.aboutTrademarks
        )
    }
    /**
     * Set to the foreground color with alpha(127) applied in tintContent.
     */
    private val subtitleViews by lazy {
        listOf(
            binding.aboutSummary,
            binding.aboutTrademarksContent1,
            binding.aboutTrademarksContent2,
            binding.aboutLicensesContent
        )
    }

    /**
     * Each button here gets this view as its click listener in init, so onClick dispatches on the
     * view id.
     */
    private val iconButtons by lazy {
        listOf(
            binding.whatsNewButton,
            binding.roadmapButton,
            binding.diagnosticsButton,
            binding.websiteButton,
            binding.conceptsForBusinessButton,
            binding.openSourceButton,
            binding.privacyPolicyButton,
            binding.termsButton
        )
    }

    /**
     * The update banner plus the icon buttons, each of which tints itself. The no-network banner
     * is tinted separately in tintContent.
     */
    private val tintables: List<Tintable> by lazy {
        listOf(
            listOf(
                binding.updateNowBanner
            ),
            iconButtons
        ).flatten()
    }

    /**
     * Because this is true, updateVersionRelatedButtons always hides the update banner and the
     * roadmap button. The update-check coroutine can still show the banner.
     */
    private val isChina: Boolean = true
    /**
     * styleVersion feeds title taps to this listener; its callback toggles developer mode with the
     * header bar.
     */
    private val sequentialTapListener = SequentialTapListener(8) {
        devMode.toggled(headerBar)
    }

    init {
        // styleVersion hides the update banner and registers its click listener before the rest of
        // this setup.
        styleVersion(context)
        binding.aboutICP.visible(true)
        // The link callback goes through onClick, so it is subject to the same network check and
        // is matched by the aboutICP id.
        binding.aboutICP.styleSingleLink(
            context.getString(R.string.china_icp_message),
            context.getString(R.string.china_icp),
            linkColor
        ) {
            onClick(it)
        }
        binding.aboutTrademarksContent2.visible(false)
        // Tapping the version line shows a short toast with the build number.
        binding.aboutVersion.setClicksListener(null, { _, _ ->
            Toast.makeText(context, "Build number 53025", Toast.LENGTH_SHORT).show()
        })

        binding.updateNowBanner.visible(false)

        // The update banner is not in this list; styleVersion registers it instead.
        iconButtons.forEach {
            it.setOnClickListener(this)
        }

        binding.diagnosticsButton.visible(false)
        binding.conceptsForBusinessButton.visible(false)
        binding.conceptsForBusinessButton.setOnClickListener(this)
    }

    /**
     * Each call sets absolute colors rather than adjusting the current ones, so repeated calls
     * give the same result.
     */
    override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
        titleViews.forEach {
            it.setTextColor(foregroundColor)
        }
        subtitleViews.forEach {
            it.setTextColor(foregroundColor.alpha(127))
        }
        tintables.forEach {
            it.tintContent(backgroundColor, foregroundColor)
        }
        binding.noNetworkBanner.tintContent(backgroundColor, foregroundColor)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The GPU text is refreshed on every attach from the engine's current hardware info.
        setGpuInfo()

        // Unknown leaves the banner as updateVersionRelatedButtons left it. For any other result
        // the banner shows unless the result is UpToDate, with the update-now label only for
        // Available and the check-for-updates label otherwise.
        viewScope.launchWithStackTrace {
            val avail = appUpdateChecker.checkForUpdate()
            if(avail == AppUpdateChecker.AppUpdateAvailability.Unknown) {
                return@launchWithStackTrace
            }
            binding.updateNowBanner.visible(avail != AppUpdateChecker.AppUpdateAvailability.UpToDate)
            val available = avail == AppUpdateChecker.AppUpdateAvailability.Available
            setUpdateButtonText(available)
        }

        // Each emission overwrites the flag that onClick checks before handling any tap.
        viewScope.launchWithStackTrace {
            connectivityFlow.map {
                it.available
            }.collect { connectionAvailable ->
                // save the network status
                networkAvailable = connectionAvailable
                binding.noNetworkBanner.showBanner(!connectionAvailable)
            }
        }

        // Runs right after the coroutines are launched, so their later results may override the
        // banner visibility and label set here.
        updateVersionRelatedButtons()
    }

    /**
     * Re-reads the version state each time this view becomes visible, since the saved click flags
     * may have changed in the meantime.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            updateVersionRelatedButtons()
        }
    }

    /**
     * With no latest version state, the fixed version string serves as both the label value and
     * the preference key; otherwise the key comes from clickedOnUpdateKey. The roadmap button can
     * appear only after the what's-new button was tapped, because onClick saves true under the
     * same key.
     */
    private fun updateVersionRelatedButtons() {
        val latest = appViewModel.latestVersionState
        if(latest == null) {
            binding.updateNowBanner.visible(!isChina)
            setUpdateButtonText(false)

            binding.whatsNewButton.setText(
                context.getString(R.string.whats_new_button,
                    "2026.04.5"))
            val clickedUpdate = userPreferences.loadBool(
                "2026.04.5",
                false,
            )
            binding.roadmapButton.visible(clickedUpdate && !isChina)
            // The highlight clears once the stored flag is true. The branch below never touches
            // the highlight, so it keeps its previous state.
            binding.whatsNewButton.highlight(!clickedUpdate)
        } else {
            val clickedUpdate = userPreferences.loadBool(
                latest.clickedOnUpdateKey(),
                false,
            )

            binding.whatsNewButton.setText(
                context.getString(R.string.whats_new_button,
                    latest.roadmapVersion.ifBlank {
                    "2026.04.5"
                }))
            binding.roadmapButton.visible(clickedUpdate && !isChina)

            setUpdateButtonText(true)
            // Hidden when the user is already on the latest version or when isChina is set.
            binding.updateNowBanner.visible(
                !(latest.userOnLatestVersion || isChina)
            )
        }
    }

    private fun setUpdateButtonText(updateIsAvailable: Boolean) {
        binding.updateNowBanner.setText(context.getString(
            if (updateIsAvailable) {
                R.string.update_now
            } else {
                R.string.check_for_updates
            }
        ))
    }

    private fun styleVersion(context: Context) {
        val number = context.getString(R.string.app_name)
        // Joins the app name, the version, and the last five characters of the build code in
        // parentheses, plus T when the website URL is a test one. For example, a code of 123456789
        // would show as (56789). A non-test URL leaves a trailing space.
        val linkLabel = number.plus(
            " ".plus("2026.04.5" + " (" + "260653025".takeLast(5) + ")"),
        ).plus(
            " ".plus(if (websiteUrl.contains("concepts-test")) "T" else "")
        )

        binding.updateNowBanner.visible(false)
        binding.updateNowBanner.setOnClickListener(this)
        binding.aboutVersion.text = linkLabel
        binding.aboutVersion.isFocusable = false
        binding.aboutConcepts.setOnClickListener {
            sequentialTapListener.tapped()
        }
    }

    override fun onClick(v: View?) {
        // Applies to every button, including terms, privacy and the ICP link.
        if (!networkAvailable) {
            Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show()
            return
        }
        when (v?.id) {
            R.id.diagnosticsButton -> {
            }
            R.id.whatsNewButton -> {
                val latest = appViewModel.latestVersionState
                // Must match the key that updateVersionRelatedButtons reads, otherwise the roadmap
                // button would not appear after this tap.
                val clickedOnUpdateKey = latest?.clickedOnUpdateKey() ?: "2026.04.5"
                userPreferences.saveBool(
                    clickedOnUpdateKey,
                    true
                )

                fragmentsViewModel.openLink(
                    ConceptsLinks.Link.WhatsNew,
                    ConceptsLinks.Medium.About
                )
            }
            R.id.roadmapButton -> {
                fragmentsViewModel.openLink(
                    ConceptsLinks.Link.Roadmap,
                    ConceptsLinks.Medium.About
                )
            }
            R.id.openSourceButton -> {
                fragmentsViewModel.openLink(
                    ConceptsLinks.Link.Licenses,
                    ConceptsLinks.Medium.About
                )
            }
            R.id.termsButton -> {
                termsPrivacyListener.onShowTerms(ConceptsLinks.Medium.About)
            }
            R.id.privacyPolicyButton -> {
                termsPrivacyListener.onShowPrivacyPolicy(ConceptsLinks.Medium.About)
            }
            R.id.updateNowBanner -> {
                analytics.logEvent(AnalyticsEvent.APP_UPDATE_TAPPED)
                // Refreshes the labels before leaving for the store listing.
                updateVersionRelatedButtons()
                context.openAppListing()
            }
            R.id.aboutICP -> {
                // If no browser can open the link, the callback shows an error on the root view.
                context.openLink(
                    context.getString(R.string.china_icp_link)
                )  {
                    binding.root.showErrorNoBrowser()
                }
            }
            R.id.websiteButton -> {
                context.openLink(
                    conceptsLinks.getLink(ConceptsLinks.Link.Website, ConceptsLinks.Medium.About)
                ) {
                    binding.root.showErrorNoBrowser()
                }
            }
            R.id.conceptsForBusinessButton -> {
                // Unlike the website link, no fallback callback is passed here.
                context.openLink(
                    conceptsLinks.getLink(
                        ConceptsLinks.Link.EnterpriseTeamsSales,
                        ConceptsLinks.Medium.About
                    ),
                    true
                )
            }
        }
    }

    /**
     * Joins vendor, model and driver with commas (A, B and C give "A, B, C"), logs the result and
     * shows it. The warning line appears only when the driver is reported as outdated.
     */
    private fun setGpuInfo() {
        val hardwareInfo = engine.hardwareInfo
        val gpuInfo = hardwareInfo.let {
            "${it.gpuVendor}, ${it.gpuModel}, ${it.gpuDriver}"
        }
        Timber.d("gpuInfo $gpuInfo")
        binding.aboutGpu.text = gpuInfo
        binding.aboutGpuWarning.visible(hardwareInfo.isGPUDriverOutdated)
    }

    private fun AppViewModel.LatestVersionState.clickedOnUpdateKey(): String {
        // Appends the roadmap version to a fixed prefix, so version 5 yields clickedOnUpdate5 and
        // each roadmap version gets its own click flag.
        return "clickedOnUpdate" + this.roadmapVersion
    }

    /**
     * Set flag determining if chat should be enabled.
     */
    fun disallowChat(disallow: Boolean) {
        // Stores the inverse, so disallowChat(true) leaves allowChat false.
        allowChat = !disallow
    }
}
