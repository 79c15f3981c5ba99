/*
 * Exposes the device's battery saver state as a StateFlow. The state is seeded from PowerManager
 * at construction and refreshed whenever the power-save-changed broadcast arrives. attach
 * registers the receiver on an activity and detach unregisters it, so the two calls must be paired
 * on the same activity. Calling detach without an earlier attach makes unregisterReceiver throw.
 */
package com.dalvavel.concepts.device

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PowerSaveMode(context: Context) {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val powerSaveMode = MutableStateFlow(powerManager.isPowerSaveMode)
    val powerSaveModeFlow: StateFlow<Boolean> = powerSaveMode.asStateFlow()

    private val powerSaveReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == PowerManager.ACTION_POWER_SAVE_MODE_CHANGED) {
                // The new value is read again from PowerManager, and the StateFlow emits nothing
                // if it is unchanged.
                powerSaveMode.update { powerManager.isPowerSaveMode }
            }
        }
    }

    fun attach(activity: AppCompatActivity) {
        activity.registerReceiver(powerSaveReceiver, IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
    }

    fun detach(activity: AppCompatActivity) {
        activity.unregisterReceiver(powerSaveReceiver)
    }
}
