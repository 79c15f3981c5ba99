/*
 * Asks for the runtime notification permission on behalf of a fragment and reports every outcome
 * through one callback. The result launcher is registered when the helper is built, so the helper
 * must be created while the fragment is still being set up, before it starts. requestPermission
 * either answers at once or opens the system dialog, whose answer comes back through the launcher.
 */
package com.dalvavel.concepts.system

import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

class NotificationPermissionHelper(
    private val fragment: Fragment,
    private val onPermissionGranted: (NotificationPermissionResult) -> Unit
) {

    companion object {
        const val PostPermission = "android.permission.POST_NOTIFICATIONS"
    }

    /**
     * permanentlyDenied is true only when the dialog was refused and the system would show no
     * rationale.
     */
    data class NotificationPermissionResult(val granted: Boolean, val permanentlyDenied: Boolean = false)

    private val requestPermissionLauncher: ActivityResultLauncher<String> = fragment.registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionGranted(
            NotificationPermissionResult(
                granted = isGranted,
                permanentlyDenied =
                    !isGranted &&
                        !fragment.shouldShowRequestPermissionRationale(PostPermission)
            )
        )
    }

    fun requestPermission() {
        // requireContext throws if the fragment is not attached.
        val context = fragment.requireContext()
        if (
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, PostPermission) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Already granted, or not a runtime permission before API 33, so the callback fires at
            // once without a dialog.
            onPermissionGranted(NotificationPermissionResult(true, false))
        } else {
            requestPermissionLauncher.launch(PostPermission)
        }
    }
}
