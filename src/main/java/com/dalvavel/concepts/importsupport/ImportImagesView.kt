/*
 * Shows a popup for picking device images to import, switching its content between a gallery grid,
 * an empty-result message and a permission rationale. setDependencies wires the view model,
 * callbacks and image observer, and must run before show, hide, onResume or any touch, because
 * those use its lateinit fields. show fades the popup in and checks the media permission. When
 * that permission is missing it asks the host through noPermissionAction, and the host answers
 * through permissionResult. Importing, cancelling, touching outside or another control's
 * interaction hides the popup and clears the selection.
 */
package com.dalvavel.concepts.importsupport

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dalvavel.concepts.common.controller.ControlsSection
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.importsupport.databinding.ImportImagesViewBinding
import com.dalvavel.concepts.view.extensions.displayedView
import com.dalvavel.concepts.view.extensions.fade
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Picks the permission that grants image read access for the running API level (34 and up, 33, or
 * older); haveStoragePermission checks only this one.
 */
val importImagesPermission: String
    get() =
        when {
            android.os.Build.VERSION.SDK_INT >= 34 -> android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
            android.os.Build.VERSION.SDK_INT >= 33 -> android.Manifest.permission.READ_MEDIA_IMAGES;
            else -> android.Manifest.permission.READ_EXTERNAL_STORAGE;
        }


class ImportImagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(
    context, attrs, defStyle
), ControlsSection {
  private val binding = ImportImagesViewBinding.inflate(LayoutInflater.from(context), this, true)
  private lateinit var viewModel: MediaStoreImagesViewModel
  private lateinit var noPermissionAction: () -> Unit
  private lateinit var grantPermissionAction: () -> Unit
  private val gridMinHeight = resources.getDimensionPixelSize(R.dimen.photo_grid_min_height)

  init {
    // A clickable container consumes taps inside the popup, so only touches outside it reach
    // onTouchEvent and hide it.
    binding.container.elevation = resources.getDimension(R.dimen.popup_elevation)
    binding.container.clipToOutline = true
    binding.container.isClickable = true
    binding.grantPermissionButton.clipToOutline = true
  }

  // Touches reaching this view are outside the popup and dismiss it.
  override fun onTouchEvent(event: MotionEvent?): Boolean {
    if (event?.action == MotionEvent.ACTION_DOWN) {
      hide()
    }
    // Returning false leaves the touch unconsumed, so later events of that gesture are not
    // delivered to this view.
    return false
  }

  fun setDependencies(
      viewModel: MediaStoreImagesViewModel,
      allowMultipleSelection: Boolean,
      viewLifecycleOwner: LifecycleOwner,
      grantPermissionAction: () -> Unit,
      noPermissionAction: () -> Unit,
      importAction: (uris: List<Uri>) -> Unit
  ) {
    this.viewModel = viewModel
    viewModel.setAllowMultiple(allowMultipleSelection)
    this.grantPermissionAction = grantPermissionAction
    this.noPermissionAction = noPermissionAction
    binding.galleryList.viewModel = viewModel
    binding.cancelButton.setOnClickListener { hide() }
    binding.galleryList.importButton.setText(
        if (allowMultipleSelection) R.string.import_confirm else R.string.import_single_confirm)
    binding.galleryList.importButton.setOnClickListener {
      // Selected URIs are read before hide, because hide clears the view model's selections.
      importAction(viewModel.selectedImageUris())
      hide()
    }
    viewModel.images.observe(viewLifecycleOwner) { scenes ->
      binding.galleryList.updateList(scenes)
      // The empty-result message is chosen only when the list is empty and the permission is held;
      // every other case shows the gallery list.
      binding.content.displayedView(if (scenes.isEmpty() && haveStoragePermission()) binding.noImagesFound else binding.galleryList)
    }
    binding.grantPermissionButton.setOnClickListener {
      grantPermissionAction()
    }
  }

  /**
   * Shows the grid and loads images when permission is held, otherwise the rationale; only show
   * passes requestPermission, so onResume re-checks without asking again.
   */
  private fun openMediaStore(requestPermission: Boolean = false) {
    if (haveStoragePermission()) {
      showImages()
    } else {
      showNoAccess()
      if (requestPermission) {
        noPermissionAction()
      }
    }
  }

  private fun showImages() {
    binding.content.displayedView(binding.galleryList)
    viewModel.loadImages()
  }

  private fun showNoAccess() {
    binding.content.displayedView(binding.permissionRationaleView)
  }

  private fun haveStoragePermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        context, importImagesPermission) == PackageManager.PERMISSION_GRANTED
  }

  /**
   * The host calls this with the request's outcome: a grant shows the grid and starts loading, a
   * denial shows the rationale.
   */
  fun permissionResult(
      granted: Boolean
  ) {
    if (granted) {
      showImages()
    } else {
      showNoAccess()
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    val layoutParams = binding.content.layoutParams as ConstraintLayout.LayoutParams
    // Cap at 70% of the height, but allow at least the grid minimum height (or the full height if smaller).
    layoutParams.matchConstraintMaxHeight = max( min(h, gridMinHeight), (h * 0.7f).roundToInt())
    // The layout request is posted because this runs during a layout pass, so the new maximum
    // height takes effect on the next pass.
    binding.content.post {
      binding.content.requestLayout()
    }
  }

  fun show() {
    alpha = 0f
    hidden(false)
    fade(1f)
    openMediaStore(true /* requestPermission */)
  }

  fun onResume() {
    // Only a visible popup re-checks access on resume, and it never requests the permission from
    // here.
    if (visibility == View.VISIBLE) {
      openMediaStore()
    }
  }

  fun hide() {
    viewModel.clearSelections()
    // The view is marked hidden only after the fade-out completes, so the fade stays visible.
    fade(0f, completionListener = { hidden(true) })
  }

  override fun otherControlInteractionStarted() {
    hide()
  }

  fun setThemeColors(backgroundColor: Int, foregroundColor: Int, ) {
    binding.container.setPopupBackground(backgroundColor)
    binding.galleryList.setThemeColors(foregroundColor)
    binding.noImagesFound.setTextColor(foregroundColor)
    binding.cancelButton.setTintColor(foregroundColor)
    // A light foreground gets the white ripple and a dark one the black ripple.
    binding.cancelButton.foreground = context.getDrawable( when {
      foregroundColor.lightColor() -> R.drawable.button_ripple_white
      else -> R.drawable.button_ripple_black
    })
    binding.permissionRequiredText.setTextColor(foregroundColor)
  }
}
