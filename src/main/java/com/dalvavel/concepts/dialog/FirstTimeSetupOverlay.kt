/*
 * Presents a first-run settings panel where the user picks a handedness and three touch gestures
 * (finger action, two-finger tap, tap-and-hold) from horizontally scrolling rows of option views.
 * Each option view carries its value in its tag and routes clicks to this overlay's onClick, which
 * switches on the tag's type to mark the selection in the matching row and then either emits an
 * event or writes the choice into the canvas settings element. show() reads the current settings
 * to preselect each row, so it has an effect only once the canvas view model has a controller and
 * elements. Events go out through a flow, and callers report each handled one back through
 * eventConsumed.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.common.dialog.OverlayAdapter
import com.dalvavel.concepts.common.dialog.setTabs
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.LongPressBehavior
import com.dalvavel.concepts.core.PickerMode
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapKind
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapOption
import com.dalvavel.concepts.databinding.FirstTimeSetupOverlayContentBinding
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.utility.MutableEventFlow
import com.dalvavel.concepts.utility.deviceSupportsStylus
import com.dalvavel.concepts.view.AutoHorizontalScrollView
import com.dalvavel.concepts.view.SettingsOptionView
import com.dalvavel.concepts.view.Tintable
import com.dalvavel.concepts.view.createFromFingerActionKind
import com.dalvavel.concepts.view.createFromLongPressBehavior
import com.dalvavel.concepts.view.createFromMultiTapOption
import com.dalvavel.concepts.view.icon
import com.dalvavel.concepts.view.orderedFingerActions
import com.dalvavel.concepts.view.orderedLongPressBehaviors
import com.dalvavel.concepts.view.orderedMultiTapOptions
import com.dalvavel.concepts.view.styleOverlay
import com.dalvavel.concepts.view.tintOverlay
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.slideVerticalIn
import com.dalvavel.concepts.view.extensions.slideVerticalOut
import com.dalvavel.concepts.view.extensions.setDrawableTintRelative
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

@AndroidEntryPoint
class FirstTimeSetupOverlay @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : Hilt_FirstTimeSetupOverlay(context, attrs, defStyle), View.OnClickListener, Tintable {
  /**
   * Handed values are used as tags on the two handedness options, so onClick can tell them apart
   * from the gesture options.
   */
  enum class Handed {
    Left, Right
  }

  /**
   * Each instance gets a random id from the default argument; Closed is a single object, so every
   * Closed emission carries the same id, while each HandedChanged gets a fresh one.
   */
  sealed class Event(val id: String = UUID.randomUUID().toString()) {
    data object Closed : Event()
    data class HandedChanged(val isLeft: Boolean) : Event()
  }

  @Inject lateinit var appViewModel: AppViewModel
  @Inject lateinit var canvasViewModel: CanvasViewModel
  @Inject lateinit var colorStates: ColorStates
  @Inject lateinit var userPrefs: UserPreferences

  /**
   * Inflating with attachToRoot set to true makes the content children of this layout during
   * construction, which is before the init block runs.
   */
  private val binding = FirstTimeSetupOverlayContentBinding.inflate(LayoutInflater.from(context), this, true)
  private val handedView by lazy { binding.handedScrollView }
  private val fingerActionView by lazy { binding.fingerActionScrollView }
  private val twoFingerTapActionView by lazy { binding.twoFingerTapActionScrollView }
  private val tapHoldActionView by lazy { binding.tapHoldActionScrollView }
  private val titles by lazy {
    listOf(binding.handedTitle, binding.tapHoldTitle, binding.fingerActionTitle, binding.twoFingerTapTitle)
  }

  /**
   * Computed on first read and then cached, so options added to any row after that first read are
   * not included in tinting.
   */
  private val settingsOptionViews by lazy {
    listOf(handedView, fingerActionView, twoFingerTapActionView, tapHoldActionView).flatMap { container ->
      container.containerChildren().filterIsInstance<SettingsOptionView>()
    }
  }

  private val _events = MutableEventFlow<Event>()
  val events: Flow<Event> = _events.flow

  private val leftHanded: SettingsOptionView
  private val rightHanded: SettingsOptionView

  init {
    styleOverlay()

    val tabHover = HandHover(context)
    binding.tabBar.setOnHoverListener(tabHover)
    binding.tabBar.setTabs(OverlayAdapter(context.getString(com.dalvavel.concepts.R.string.first_time_setup)))
    // Marks the first tab as selected so the tab bar shows it as active.
    binding.tabBar.selectTab(binding.tabBar.getTabAt(0))

    leftHanded = SettingsOptionView(context).apply {
      setOnClickListener(this@FirstTimeSetupOverlay)
      bind(
        background = context.getDrawable(com.dalvavel.concepts.R.drawable.settings_option_background_plain),
        labelText = context.getString(com.dalvavel.concepts.R.string.handed_left),
        icon = context.getDrawable(com.dalvavel.concepts.R.drawable.handed_left),
        scaleType = ImageView.ScaleType.CENTER_INSIDE
      )
      // The tag is what onClick switches on and what setSelectedTag matches against.
      tag = Handed.Left
    }
    handedView.addItem(leftHanded)

    rightHanded = SettingsOptionView(context).apply {
      setOnClickListener(this@FirstTimeSetupOverlay)
      bind(
        background = context.getDrawable(com.dalvavel.concepts.R.drawable.settings_option_background_plain),
        labelText = context.getString(com.dalvavel.concepts.R.string.handed_right),
        icon = context.getDrawable(com.dalvavel.concepts.R.drawable.handed_right),
        scaleType = ImageView.ScaleType.CENTER_INSIDE
      )
      tag = Handed.Right
    }
    handedView.addItem(rightHanded)

    // Each row is filled in the order returned by its ordered* helper, and every created option
    // uses this overlay as its click listener.
    createFingerActions(context, fingerActionView)
    createTapAndHoldActions(context, tapHoldActionView)
    createMultiFingerTapActions(context, twoFingerTapActionView)

    binding.closeBtn.setOnClickListener { _events.add(Event.Closed) }

    // Starts the last-used tap-and-hold option with the item picker's icon until a caller reports
    // another mode; this must come after createTapAndHoldActions, because the option is looked up
    // by tag in that row.
    lastUsedPickerModeChanged(PickerMode.ItemPicker)

    // Without stylus support the finger-action section is only hidden; its options are still
    // created, and show() still preselects one of them.
    if (!context.deviceSupportsStylus()) {
      val stylusViews = listOf<View>(
        binding.fingerActionTitle,
        binding.fingerActionDescription,
        binding.fingerActionScrollView
      )
      stylusViews.forEach { it.visible(false) }
    }
  }

  private val canvasController get() = canvasViewModel.canvasController
  private val canvasElements get() = canvasViewModel.canvasElements

  /**
   * The tap-and-hold row must contain a SettingsOptionView tagged LongPressBehavior.LastUsed,
   * otherwise the cast fails; its icon is replaced with the icon for the given mode.
   */
  fun lastUsedPickerModeChanged(pickerMode: PickerMode) {
    tapHoldActionView.getChildWithTag<View>(LongPressBehavior.LastUsed).let { it as SettingsOptionView }
      .updateIcon(pickerMode.icon(context))
  }

  /**
   * Appends one option per finger action kind to the row.
   */
  private fun createFingerActions(context: Context, parent: AutoHorizontalScrollView) {
    orderedFingerActions().forEach { fingerAction ->
      fingerAction.createFromFingerActionKind(context).also(parent::addItem).run {
        setOnClickListener(this@FirstTimeSetupOverlay)
      }
    }
  }

  private fun createMultiFingerTapActions(context: Context, parent: AutoHorizontalScrollView) {
    orderedMultiTapOptions().forEach { multiTapAction ->
      multiTapAction.createFromMultiTapOption(context).also(parent::addItem).run {
        setOnClickListener(this@FirstTimeSetupOverlay)
      }
    }
  }

  private fun createTapAndHoldActions(context: Context, parent: AutoHorizontalScrollView) {
    orderedLongPressBehaviors().forEach { tapHoldAction ->
      tapHoldAction.createFromLongPressBehavior(context).also(parent::addItem).run {
        setOnClickListener(this@FirstTimeSetupOverlay)
      }
    }
  }

  /**
   * Returns without touching any row when the controller or the elements are null, so the rows
   * keep their earlier selections. Handedness is always reset to Right rather than read from
   * settings, while the three gesture rows come from the touch input element's current state.
   */
  fun show() {
    // need the canvas controller for this
    canvasController ?: return
    val elements = canvasElements ?: return
    val fingerAction = elements.settingsElement().touchInputElement().state().fingerAction.kind
    val twoFingerTap = elements.settingsElement().touchInputElement().state().multiTap.twoFingerTap
    val tapAndHold = elements.settingsElement().touchInputElement().state().tapAndHold.behavior

    Timber.d("showing with defaults $fingerAction $twoFingerTap $tapAndHold")

    handedView.setSelectedTag(Handed.Right)
    fingerActionView.setSelectedTag(fingerAction)
    twoFingerTapActionView.setSelectedTag(twoFingerTap)
    tapHoldActionView.setSelectedTag(tapAndHold)
  }

  /**
   * Dispatches on the type of the clicked view's tag, and tags of any other type are ignored. The
   * row selection updates first; a gesture choice is then written to the canvas settings, and the
   * write is silently skipped when the canvas elements are null. Handedness is not stored here and
   * only emits HandedChanged.
   */
  override fun onClick(view: View) {
    when (val tag = view.tag) {
      is Handed -> {
        handedView.setSelectedTag(tag)
        _events.add(Event.HandedChanged(tag == Handed.Left))
      }
      is FingerActionKind -> {
        fingerActionView.setSelectedTag(tag)
        canvasElements
          ?.settingsElement()
          ?.touchInputElement()
          ?.setFingerActionKind(tag)
      }
      is CanvasSettingsTouchInputElementMultiTapOption -> {
        // This row changes only the two-finger kind of multi-tap.
        twoFingerTapActionView.setSelectedTag(tag)
        canvasElements
          ?.settingsElement()
          ?.touchInputElement()
          ?.setMultiTapOption(CanvasSettingsTouchInputElementMultiTapKind.TwoFinger, tag)
      }
      is LongPressBehavior -> {
        tapHoldActionView.setSelectedTag(tag)
        canvasElements
          ?.settingsElement()
          ?.touchInputElement()
          ?.setTapAndHoldBehavior(tag)
      }
    }
  }

  override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
    tintOverlay(context, backgroundColor, foregroundColor, this, binding.closeBtn, binding.tabBar, colorStates, settingsOptionViews)
    binding.moreSettings.setDrawableTintRelative(foregroundColor)
    titles.forEach { it.setTextColor(foregroundColor) }
  }

  /**
   * Requests that match the current visibility are ignored. On show, the view becomes visible
   * before sliding in so the animation can be seen. On hide, it slides out first and only changes
   * visibility in the completion callback, so the view stays visible while it animates.
   */
  override fun setVisibility(visibility: Int) {
    if (visibility != getVisibility()) {
      if (visibility == View.VISIBLE) {
        super.setVisibility(visibility)
        slideVerticalIn(-100)
      } else {
        slideVerticalOut(-100) {
          super.setVisibility(visibility)
        }
      }
    }
  }


  /**
   * Acknowledges an event the caller collected from events, passing it to the event flow's
   * consumed.
   */
  fun eventConsumed(event: Event) {
    _events.consumed(event)
  }
}
