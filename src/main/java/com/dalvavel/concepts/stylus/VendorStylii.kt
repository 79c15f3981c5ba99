package com.dalvavel.concepts.stylus

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.hardware.input.InputManager
import android.os.Build
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.partner.setupOppoStylus
import com.dalvavel.concepts.utility.deviceSupportsStylus
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

// Stylus buttons for devices for which we have stylus APIs.
class VendorStylii(
  private val activity: Activity,
  private val appStylusManager: AppStylusManager,
) : InputManager.InputDeviceListener {
  enum class StylusType {
    Momentary,
    Discrete,
  }

  /**
   * Stays Momentary until updateStylusMode runs, and for good when hostDeviceVendor is null.
   */
  private val stylusMode = MutableStateFlow(StylusType.Momentary)

  val stylusModeFlow = stylusMode.asStateFlow()

  /**
   * Null when the device lacks stylus support or the manufacturer prefix is unrecognized. Null
   * disables all listening and key capture below. Locale.ROOT keeps the prefix match independent
   * of the user's locale.
   */
  private val hostDeviceVendor =
    if (activity.deviceSupportsStylus()) {
      val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
      when {
        manufacturer.startsWith("oppo") -> Vendor.Oppo
        manufacturer.startsWith("lenovo") -> Vendor.Lenovo
        manufacturer.startsWith("xiaomi") -> Vendor.Xiaomi
        else -> null
      }
    } else null

  enum class Vendor {
    Oppo,
    Lenovo,
    Xiaomi,
  }

  private lateinit var broadcastReceiver: BroadcastReceiver

  // We support this device, so have the minimum to get stylus events.
  init {
    when (hostDeviceVendor) {
      Vendor.Oppo -> {
        activity.setupOppoStylus { doubleClickMode ->
          appStylusManager.triggerAction(doubleClickMode)
        }?.let { broadcastReceiver = it }
      }
      // Xiaomi works with raw key events, so no special listening for us.
      Vendor.Xiaomi -> Unit
      // Lenovo uses custom keycodes sent to the active view, so no need for a custom listener.
      Vendor.Lenovo -> Unit
      null -> Unit
    }

    // Setup an input device listener so that, if a stylus is dynamically connected, we can change
    // our stylus mode.
    if (hostDeviceVendor != null) {
      // The device list must be seeded before updateStylusMode reads the connected stylus. The
      // listener is registered last, and a null handler means callbacks arrive on the calling
      // thread's looper.
      getInputManager().apply {
        appStylusManager.setDeviceInformation(
          hostDeviceVendor,
          inputDeviceIds.map { getInputDevice(it) }.mapNotNull { it?.let { it.name to it.id } },
        )
        updateStylusMode(appStylusManager)
        registerInputDeviceListener(this@VendorStylii, null)
      }
    }
  }

  /**
   * Any connected stylus with at least one button switches to Discrete; zero buttons falls back to
   * Momentary.
   */
  private fun updateStylusMode(appStylusManager: AppStylusManager) {
    stylusMode.update { _ ->
      if (appStylusManager.connectedStylus.buttonCount > 0) {
        StylusType.Discrete
      } else {
        StylusType.Momentary
      }
    }
  }

  fun close() {
    when (hostDeviceVendor) {
      Vendor.Oppo -> activity.unregisterReceiver(broadcastReceiver)
      else -> Unit // no op
    }
    // Mirrors the registration condition in init.
    if (hostDeviceVendor != null) {
      getInputManager().apply { unregisterInputDeviceListener(this@VendorStylii) }
    }
  }

  /** Returns whether or not the keyevent was captured. */
  fun keyEvent(keyCode: Int, isUp: Boolean): Boolean {
    Timber.d("keyEvent ${if (isUp) "Up" else "Down"} [$hostDeviceVendor] $keyCode")
    return when (hostDeviceVendor) {
      Vendor.Xiaomi -> {
        val stylusButton =
          when (keyCode) {
            // 92 and 93 are Android's KEYCODE_PAGE_UP and KEYCODE_PAGE_DOWN.
            92 -> StylusButton.Up
            93 -> StylusButton.Down
            else -> null
          }

        // The action fires on key up only, yet both up and down are reported as captured.
        stylusButton?.run {
          if (isUp) {
            val action = appStylusManager.getButtonAction(stylusButton)
            // NoAction is never passed to triggerAction.
            if (action != StylusButtonAction.NoAction) {
              appStylusManager.triggerAction(action)
            }
          }
        }

        stylusButton != null
      }

      Vendor.Lenovo -> {
        // Only the up event triggers an action; both up and down are reported as captured.
        val stylusButton =
          when (keyCode) {
            601 -> StylusButton.DoubleTap
            612 -> StylusButton.SwipeDown
            613 -> StylusButton.SwipeUp
            else -> null
          }

        stylusButton?.run {
          if (isUp) {
            val action = appStylusManager.getButtonAction(stylusButton)
            Timber.d("$stylusButton buttonAction $action")
            if (action != StylusButtonAction.NoAction) {
              appStylusManager.triggerAction(action)
            }
          }
        }

        stylusButton != null
      }

      // Uncaptured, so the caller handles these keys itself.
      Vendor.Oppo,
      null -> false
    }
  }

  private fun getInputManager(): InputManager {
    return activity.getSystemService(Context.INPUT_SERVICE) as InputManager
  }

  override fun onInputDeviceAdded(deviceId: Int) {
    getInputManager().getInputDevice(deviceId)?.let {
      // The listener is only registered when hostDeviceVendor is non-null, so the !! here always
      // holds.
      appStylusManager.addDeviceInformation(hostDeviceVendor!!, it.name, deviceId)
      updateStylusMode(appStylusManager)
    }
  }

  override fun onInputDeviceRemoved(deviceId: Int) {
    appStylusManager.removeDeviceInformation(deviceId)
    updateStylusMode(appStylusManager)
  }

  // Intentional no-op.
  override fun onInputDeviceChanged(deviceId: Int) {}
}
