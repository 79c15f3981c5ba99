/*
 * Schedules and cancels one-shot alarms that broadcast to ReminderReceiver at a wall-clock time,
 * with at most one alarm per NotificationType. A type's request code and action identify its
 * PendingIntent. Because of this, setReminder replaces an earlier alarm of the same type, and
 * clearReminder can find that alarm to cancel it.
 */
package com.dalvavel.concepts.system

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import java.util.Date
import javax.inject.Inject

/**
 * Sets a reminder on the device (which will generate a notification at the desired time).
 */
class RemindUser
@Inject
constructor(private val context: Context, private val notificationLinks: NotificationLinks) {

    // ReminderReceiver picks the notification by action, so each type's action and request code
    // must stay distinct.
    enum class NotificationType(val requestCode: Int, val action: String) {
        SUBSCRIPTION_ENDING(123, "com.dalvavel.concepts.system.SUBSCRIPTION_ENDING_REMINDER"),
        SUBSCRIPTION_ENDED(789, "com.dalvavel.concepts.system.SUBSCRIPTION_ENDED_REMINDER"),
        TIPS(456, "com.dalvavel.concepts.system.TIPS_REMINDER");
    }

    // A type missing from the map gets no URL extra, and the receiver then opens the app instead.
    data class NotificationLinks(val linkMap: Map<NotificationType, String>)

    fun setReminder(date: Date, type: NotificationType) {
        val url = notificationLinks.linkMap[type]
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent =
            Intent(context, ReminderReceiver::class.java).apply {
                action = type.action
                // PendingIntent matching compares the action but not the extras, so clearReminder
                // still matches this intent without the URL.
                url?.let { putExtra(ReminderReceiver.URL_EXTRA, it) }
            }
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                type.requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

        val triggerTimeMillis = date.time
        /**
         * RTC uses wall-clock milliseconds and does not wake a sleeping device, and set() may
         * deliver late; a past date fires almost at once.
         */
        alarmManager.set(AlarmManager.RTC, triggerTimeMillis, pendingIntent)
    }

    fun clearReminder(type: NotificationType) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent =
            Intent(context, ReminderReceiver::class.java).apply { action = type.action }
        val pendingIntent =
            PendingIntent.getBroadcast(
                context,
                type.requestCode,
                intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        // Cancels the alarm only if a matching PendingIntent with the same request code and action
        // exists.
        alarmManager.cancel(pendingIntent)
    }
}
