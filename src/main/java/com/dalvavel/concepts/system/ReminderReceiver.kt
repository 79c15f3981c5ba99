/*
 * Receives the reminder broadcasts scheduled by RemindUser and turns each one into a notification.
 * On each broadcast it first creates the two notification channels. It then builds one tap action,
 * either opening the URL from the extra or launching the app. Finally it picks the title, text,
 * channel and notification id from the intent action. The two subscription types share one builder
 * path, while tips use their own lower-priority channel.
 */
package com.dalvavel.concepts.system

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalvavel.concepts.interstitial.R
import com.dalvavel.concepts.system.RemindUser.NotificationType

class ReminderReceiver : BroadcastReceiver() {

    companion object {
        /**
         * Separate ids let a notification of each type stay visible together, while a repeat of
         * the same type replaces its earlier notification.
         */
        private const val NOTIFICATION_ID_SUBSCRIPTION_ENDED = 1
        private const val NOTIFICATION_ID_SUBSCRIPTION_ENDING = 2
        private const val NOTIFICATION_ID_TIPS = 3

        /**
         * Key under which RemindUser stores the optional URL.
         */
        const val URL_EXTRA = "URL_EXTRA"

        private const val CHANNEL_ID_SUBSCRIPTION = "concepts_subscription_channel"
        private const val CHANNEL_ID_TIPS = "concepts_tips_channel"
    }

    override fun onReceive(context: Context, intent: Intent) {

        // Channels must exist before notifying on API 26+; re-creating an existing id only updates
        // its name and description.
        createNotificationChannels(context)

        // For example, with a URL extra a tap opens that address in a viewer, and with no extra a
        // tap opens the app's launcher activity.
        val launchIntent =
            intent.getStringExtra(URL_EXTRA)?.let {
                PendingIntent.getActivity(
                    context,
                    0,
                    Intent(Intent.ACTION_VIEW, Uri.parse(it)),
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
                ?: PendingIntent.getActivity(
                    context,
                    0,
                    context.packageManager.getLaunchIntentForPackage("com.dalvavel.concepts"),
                    PendingIntent.FLAG_IMMUTABLE
                )

        // Any other action posts nothing, although the channels have already been created.
        when (intent.action) {
            NotificationType.SUBSCRIPTION_ENDED.action -> {
                createSubscriptionReminder(
                    context = context,
                    isSubscriptionExpired = true,
                    pendingIntent = launchIntent
                )
            }

            NotificationType.SUBSCRIPTION_ENDING.action -> {
                createSubscriptionReminder(
                    context = context,
                    isSubscriptionExpired = false,
                    pendingIntent = launchIntent
                )
            }

            NotificationType.TIPS.action -> {
                // PRIORITY_LOW governs older releases, while the low-importance tips channel
                // governs API 26+.
                val builder =
                    NotificationCompat.Builder(context, CHANNEL_ID_TIPS)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setContentTitle(context.getString(R.string.reverse_trial_tip_title))
                        .setContentText(context.getString(R.string.reverse_trial_tip_detail))
                        .setPriority(NotificationCompat.PRIORITY_LOW)
                        .setContentIntent(launchIntent)
                        .setAutoCancel(true)

                val notificationManager = NotificationManagerCompat.from(context)
                notificationManager.notify(NOTIFICATION_ID_TIPS, builder.build())
            }
        }
    }

    /**
     * Shares one builder path for both subscription notices and differs only in strings and
     * notification id.
     */
    private fun createSubscriptionReminder(
        context: Context,
        isSubscriptionExpired: Boolean,
        pendingIntent: PendingIntent
    ) {

        // For example, with isSubscriptionExpired false, this yields the expiry title, the expiry
        // detail and id 2.
        val (titleRes, contentRes, notificationId) =
            if (isSubscriptionExpired) {
                Triple(
                    R.string.reverse_trial_expired_title,
                    R.string.reverse_trial_expired_detail,
                    NOTIFICATION_ID_SUBSCRIPTION_ENDED
                )
            } else {
                Triple(
                    R.string.reverse_trial_expiry_title,
                    R.string.reverse_trial_expiry_detail,
                    NOTIFICATION_ID_SUBSCRIPTION_ENDING
                )
            }
        val builder =
            NotificationCompat.Builder(context, CHANNEL_ID_SUBSCRIPTION)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(context.getString(titleRes))
                .setContentText(context.getString(contentRes))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)

        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationId, builder.build())
    }

    /**
     * Once a channel exists, later calls cannot change its importance, so edits to these
     * importance values reach only fresh installs or renamed ids.
     */
    private fun createNotificationChannels(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val reminderName =
            context.getString(R.string.reverse_trial_reminder_channel_name)
        val reminderDescription =
            context.getString(R.string.reverse_trial_reminder_channel_description)
        val reminderChannel =
            NotificationChannel(
                CHANNEL_ID_SUBSCRIPTION,
                reminderName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
                .apply { description = reminderDescription }
        notificationManager.createNotificationChannel(reminderChannel)

        val tipsName = context.getString(R.string.reverse_trial_tips_channel_name)
        val tipsDescription =
            context.getString(R.string.reverse_trial_tips_channel_description)
        val tipsChannel =
            NotificationChannel(
                CHANNEL_ID_TIPS,
                tipsName,
                NotificationManager.IMPORTANCE_LOW
            )
                .apply { description = tipsDescription }
        notificationManager.createNotificationChannel(tipsChannel)
    }
}
