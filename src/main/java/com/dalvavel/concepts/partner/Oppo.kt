/*
 * Listens for a stylus double-click broadcast, but only on devices from certain manufacturers that
 * support a stylus. On each click it reads a system setting and turns it into a StylusButtonAction
 * for the callback. The caller keeps the returned receiver and passes it to shutdownOppoStylus,
 * and gets null when nothing was registered.
 */
package com.dalvavel.concepts.partner

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.provider.Settings
import com.dalvavel.concepts.core.StylusButtonAction
import com.dalvavel.concepts.utility.deviceSupportsStylus

fun Activity.setupOppoStylus(onDoubleClick: (StylusButtonAction) -> Unit): BroadcastReceiver? {
    if (validDevice() && deviceSupportsStylus()) {
        val mPencilDoubleClickBroadCastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val contentResolver = this@setupOppoStylus.contentResolver
                // The mode is read on every broadcast, so a change to the setting applies without
                // registering again: 1, 2 and 3 map to actions, and 0 or any other value gives
                // NoAction.
                val doubleClickMode = getDoubleClickMode(contentResolver)
                onDoubleClick(
                    when (doubleClickMode) {
                        1 -> StylusButtonAction.ToggleHardEraser
                        2 -> StylusButtonAction.PreviousTool
                        3 -> StylusButtonAction.ToggleColorWheel
                        else -> StylusButtonAction.NoAction
                    }
                )
            }
        }

        // The operation requires the permission of "com.oplus.ipemanager.permission.receiver.DOUBLE_CLICK"
        val filter = IntentFilter("com.oplus.ipemanager.action.PENCIL_DOUBLE_CLICK")
        val permission = "com.oplus.ipemanager.permission.receiver.DOUBLE_CLICK"
        // The permission argument accepts only senders that hold it. From API 33 on, the exported
        // flag lets broadcasts from another app reach this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mPencilDoubleClickBroadCastReceiver, filter, permission, null, Context.RECEIVER_EXPORTED)
        } else {
            registerReceiver(mPencilDoubleClickBroadCastReceiver, filter, permission, null)
        }
        return mPencilDoubleClickBroadCastReceiver
    }
    return null
}

/**
 * Pass only a receiver returned by setupOppoStylus, and only once, because unregisterReceiver
 * throws IllegalArgumentException for a receiver that is not registered.
 */
fun Activity.shutdownOppoStylus(broadcastReceiver: BroadcastReceiver) {
    unregisterReceiver(broadcastReceiver)
}

/**
 * A case-insensitive prefix match on Build.MANUFACTURER.
 */
private fun validDevice(): Boolean
    = Build.MANUFACTURER.startsWith("OPPO", true) || Build.MANUFACTURER.startsWith("OPLUS", true) || Build.MANUFACTURER.startsWith("ONEPLUS", true)

/**
 * Reads the stylus double-click mode from the global settings, 0 when it is not set.
 */
fun getDoubleClickMode(contentResolver: ContentResolver) = Settings.Global.getInt(contentResolver, "ipe_pencil_double_click", 0)
