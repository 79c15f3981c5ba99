/*
 * A custom view that builds the help and support panel: it inflates its content, wires the
 * buttons, a blog carousel and social buttons to itself as click and hover listener, and publishes
 * user requests as Event values on eventFlow. Whoever collects that flow handles each event and
 * then calls consumeEvent. An injected connectivity flow, collected while the view is attached,
 * sets networkAvailable, which gates every click routed through onClick and toggles the no-network
 * banner. The show methods set which optional sections are visible and attach their listeners, and
 * tintContent passes colors down to every tinted child.
 */
package com.dalvavel.concepts.view

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.Logs
import com.dalvavel.concepts.common.coroutines.CoroutineScopeExtensions.launchWithStackTrace
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.viewScope
import com.dalvavel.concepts.core.ui.GalleryNewsfeedElementStory
import com.dalvavel.concepts.databinding.DialogHelpContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.SequentialTapListener
import com.dalvavel.concepts.utility.showErrorNoBrowser
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@AndroidEntryPoint
class DialogHelp(context: Context, attributeSet: AttributeSet) :
  Hilt_DialogHelp(context, attributeSet),
  View.OnClickListener,
  View.OnHoverListener,
  Tintable {

  /**
   * Requests this view cannot carry out itself; SaveDiagnosticsToFile carries the diagnostics text
   * that was shown in the dialog.
   */
  sealed class Event {
    data object ShowFAQ : Event()
    data object ShowConversation : Event()
    data object OpenNewsletter : Event()
    data class SaveDiagnosticsToFile(val content: String) : Event()
  }

  private val handHover = HandHover(context)

  /**
   * Filled by onClick and the diagnostics dialog; consumeEvent marks an entry as handled.
   */
  private val events: MutableEventFlow<Event> = MutableEventFlow()
  val eventFlow: Flow<Event> = events.flow

  /**
   * These lists are lazy because Kotlin initializes properties in declaration order, and binding
   * (and blogAdapter, used by tintables) are declared further down, so eager lists would read them
   * before they exist.
   */
  private val titleViews by lazy { listOf(binding.helpAndSupport, binding.weGrowTitle, binding.conceptsForBusinessTitle) }
  private val subtitleViews by lazy { listOf(binding.weGrowDescription, binding.conceptsForBusinessDescription) }
  private val iconButtons by lazy { listOf(binding.readTheManualButton, binding.faqButton, binding.newsletterButton, binding.reviewButton, binding.feedbackButton, binding.manageTeamsButton, binding.businessSalesButton, binding.sendToColleagueButton) }
  private val tintables: List<Tintable> by lazy { listOf(listOf<Tintable>(binding.askUsAnythingBanner, blogAdapter), iconButtons).flatten() }

  @Inject
  lateinit var connectivityFlow: Flow<Connectivity.ConnectionAvailability>

  @Inject
  lateinit var startup: Startup

  @Inject
  lateinit var fragmentsViewModel: FragmentsViewModel

  @Inject
  lateinit var headerBar: HeaderBar

  @Inject
  lateinit var conceptsLinks: ConceptsLinks

  @Inject
  lateinit var userPreferences: UserPreferences

  @Inject
  lateinit var logs: Logs

  /**
   * Mirrors the list given to blogAdapter so the page callback can turn a page position into a
   * story.
   */
  private var currentStories: List<GalleryNewsfeedElementStory> = emptyList()

  private val locale = Locale.getDefault()
  private val socialButtonIds: List<Int> = SocialNetwork.entries.map { it.id }

  /**
   * Declared before binding because binding's initializer hands this adapter to the carousel; each
   * item opens its story through openArticle.
   */
  private val blogAdapter = BlogAdapter(::openArticle)

  private var currentStory: GalleryNewsfeedElementStory? = null

  private val blogPageChangeListener = object : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
      super.onPageSelected(position)
      // The position indexes currentStories, which setStories keeps equal to the adapter's list.
      currentStory = currentStories[position]
    }
  }

  /**
   * Inflated with attachToParent true, so the content becomes this view's child. The tap lambda
   * below reads sequentialTapListener only when tapped, after construction has finished, so its
   * later declaration does not matter.
   */
  internal val binding = DialogHelpContentBinding.inflate(LayoutInflater.from(context), this, true).apply {
    createSocialButtons(context, locale, socialButtonsList, this@DialogHelp, this@DialogHelp)
    blogCarousel.setAdapter(blogAdapter)
    blogCarousel.registerOnPageChangeCallback(blogPageChangeListener)
    // Leaves a 15dp gap between pages, and three pages on each side stay laid out for smooth
    // swiping.
    blogCarousel.setPageTransformer(MarginPageTransformer(15.dpToPx()))
    blogCarousel.offscreenPageLimit = 3
    reviewButton.setText(context.getString(R.string.appreciate_concepts_on_play_store, context.getString(R.string.store_name)))
    readTheManualButton.setOnHoverListener(this@DialogHelp)
    readTheManualButton.setOnClickListener(this@DialogHelp)
    faqButton.setOnClickListener(this@DialogHelp)
    faqButton.setOnHoverListener(this@DialogHelp)
    blogCarousel.visible(false)
    // Repeated taps on the title open the diagnostics dialog
    helpAndSupport.setOnClickListener { sequentialTapListener.tapped() }
  }

  private val notificationHighlight: Drawable = context.getDrawable(R.drawable.notification_highlight)!!.apply {
    val size = context.resources.getDimensionPixelSize(R.dimen.notification_highlight_radius) * 2
    setBounds(0, 0, size, size)
  }

  /**
   * Runs once the title has been tapped four times in sequence. The diagnostics string is built
   * once, so the message, the copied text and the saved file all match. Saving is handed out as an
   * event instead of writing the file here.
   */
  private val sequentialTapListener = SequentialTapListener(4) {
    val content = logs.buildDiagnosticsString()
    val dialog = AlertDialog.Builder(context)
      .setTitle(R.string.diagnostics_title)
      .setMessage(content)
      .setPositiveButton(android.R.string.ok, null)
      .setNeutralButton(R.string.diagnostics_copy_to_clipboard) { _, _ ->
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText(context.getString(R.string.diagnostics_label), content)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
      }
      .setNegativeButton(R.string.diagnostics_save_to_file) { _, _ ->
        events.add(Event.SaveDiagnosticsToFile(content))
      }
      .show()
      .findViewById<TextView>(android.R.id.message)
    // show() returns the dialog, whose message TextView is looked up so the user can select part
    // of the text; the safe call skips this if no such view is found.
    dialog?.setTextIsSelectable(true)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Collection runs in viewScope. Each emission updates the flag used by onClick and shows the
    // banner only when no network is available.
    viewScope.launchWithStackTrace {
      connectivityFlow.map { it.available }
        .collect {
          networkAvailable = it
          binding.noNetworkBanner.showBanner(!it)
        }
    }
  }

  /**
   * Starts false, so clicks show the no-network toast until the connectivity flow first emits.
   */
  internal var networkAvailable: Boolean = false

  /**
   * Called by the collector of eventFlow after it has acted on an event.
   */
  fun consumeEvent(event: Event) {
    events.consumed(event)
  }

  /**
   * Titles get the full foreground color, subtitles and social icons get it at alpha 127 (about
   * half), and social ripples use a lighter shade of it.
   */
  override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
    this.foregroundColor = foregroundColor
    val shadedColor = foregroundColor.lightColor()
    tintables.forEach { it.tintContent(backgroundColor, foregroundColor) }
    titleViews.forEach { it.setTextColor(foregroundColor) }
    val subTitleColor = foregroundColor.alpha(127)
    subtitleViews.forEach { it.setTextColor(subTitleColor) }
    binding.socialButtonsList.tintAllContent(backgroundColor, subTitleColor)
    binding.socialButtonsList.children().forEach { it.tintRippleForeground(shadedColor) }
    binding.noNetworkBanner.tintContent(backgroundColor, foregroundColor)
  }

  private var foregroundColor: Int = 0

  /**
   * An empty list hides the carousel. currentStories is assigned before submission so page
   * callbacks index the new list.
   */
  fun setStories(stories: List<GalleryNewsfeedElementStory>) {
    binding.blogCarousel.visible(stories.isNotEmpty())
    currentStories = stories
    blogAdapter.submitList(stories)
  }

  /**
   * Listeners are attached only when showing. Hiding leaves the old listeners in place, but the
   * views are hidden.
   */
  fun showHelpLink(show: Boolean) {
    binding.feedbackButton.visible(show)
    binding.askUsAnythingBanner.visible(show)
    binding.newsletterButton.visible(show)
    if (show) {
      binding.feedbackButton.setOnClickListener(this)
      binding.feedbackButton.setOnHoverListener(this)
      binding.askUsAnythingBanner.setOnClickListener(this)
      binding.askUsAnythingBanner.setOnHoverListener(this)
      binding.newsletterButton.setOnClickListener(this)
      binding.newsletterButton.setOnHoverListener(this)
    }
  }

  /**
   * The caller's lambda is invoked directly, so this button skips the network check in onClick.
   */
  fun showReviewLink(show: Boolean, clickListener: () -> Unit) {
    binding.reviewButton.visible(show)
    if (show) {
      binding.reviewButton.setOnClickListener { clickListener() }
      binding.reviewButton.setOnHoverListener(this)
    }
  }

  /**
   * The business buttons also call their lambdas directly, without the network check.
   */
  fun showBusinessSection(
    show: Boolean,
    salesListener: () -> Unit,
    manageListener: () -> Unit,
    sendToColleagueListener: () -> Unit
  ) {
    listOf(
      binding.conceptsForBusinessTitle,
      binding.conceptsForBusinessDescription,
      binding.businessSalesButton,
      binding.manageTeamsButton,
      binding.sendToColleagueButton
    ).forEach { it.visible(show) }

    if (show) {
      binding.businessSalesButton.setOnClickListener { salesListener() }
      binding.businessSalesButton.setOnHoverListener(this)
      binding.manageTeamsButton.setOnClickListener { manageListener() }
      binding.manageTeamsButton.setOnHoverListener(this)
      binding.sendToColleagueButton.setOnClickListener { sendToColleagueListener() }
      binding.sendToColleagueButton.setOnHoverListener(this)
    }
  }

  /**
   * A story without linkURL is ignored.
   */
  internal fun openArticle(story: GalleryNewsfeedElementStory) {
    story.linkURL?.let {
      fragmentsViewModel.openLink(it.toString(), ConceptsLinks.Medium.Help)
    }
  }

  /**
   * The network check comes first for every id. A when takes its first matching branch, so
   * Discord, whose id is also in socialButtonIds, must come before the general social branch. It
   * opens through context.openLink with showNoBrowserError as the fallback. Ids that match no
   * branch do nothing.
   */
  override fun onClick(view: View) {
    if (!networkAvailable) {
      Toast.makeText(context, R.string.no_network_connection, Toast.LENGTH_SHORT).show()
      return
    }
    when (view.id) {
      R.id.readTheManualButton -> {
        fragmentsViewModel.openLink(ConceptsLinks.Link.Manual, ConceptsLinks.Medium.Help)
      }
      R.id.faqButton -> events.add(Event.ShowFAQ)
      R.id.feedbackButton, R.id.askUsAnythingBanner -> events.add(Event.ShowConversation)
      R.id.newsletterButton -> events.add(Event.OpenNewsletter)
      SocialNetwork.Discord.id -> context.openLink(R.string.externallink_discord, ::showNoBrowserError)
      in socialButtonIds -> {
        // The !! holds because this branch only runs for ids taken from these same entries.
        val stringResId = SocialNetwork.entries.find { it.id == view.id }!!.link
        fragmentsViewModel.openLink(context.getString(stringResId), ConceptsLinks.Medium.Help)
      }
    }
  }

  /**
   * Passed to context.openLink and called when no browser can open the link.
   */
  internal fun showNoBrowserError() {
    binding.root.showErrorNoBrowser()
  }

  /**
   * Hover feedback for every registered button is delegated to handHover.
   */
  override fun onHover(view: View, event: MotionEvent): Boolean = handHover.onHover(view, event)
}
