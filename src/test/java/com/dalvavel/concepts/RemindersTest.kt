/*
 * Schedules a tips reminder through RemindUser and takes the intent behind the alarm it set from
 * the AlarmManager shadow. That intent is then handed straight to ReminderReceiver, as if the
 * alarm had fired, and the test checks the channel and the notification that get posted.
 */
package com.dalvavel.concepts

import android.app.AlarmManager
import android.app.NotificationManager
import com.dalvavel.concepts.system.ReminderReceiver
import com.dalvavel.concepts.system.RemindUser
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A reminder set by RemindUser goes off as an alarm that ReminderReceiver turns into a notification. */
@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun aTipsReminderPostsTheTipsNotification() {
        // Set a minute ahead; the alarm never fires in the test, so the receiver is called by hand
        // below.
        RemindUser(app, RemindUser.NotificationLinks(emptyMap()))
            .setReminder(Date(System.currentTimeMillis() + 60_000), RemindUser.NotificationType.TIPS)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // savedIntent is the intent wrapped by the alarm's PendingIntent, the one the system would
        // deliver.
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(RemindUser.NotificationType.TIPS.action, fired.action)

        ReminderReceiver().onReceive(app, fired)
        val manager = app.getSystemService(NotificationManager::class.java)!!
        assertNotNull(manager.getNotificationChannel("concepts_tips_channel"))
        val notifications = shadowOf(manager)
        // The notification is looked up by the id 3 it is posted under.
        assertEquals(app.getString(R.string.reverse_trial_tip_title),
            shadowOf(notifications.getNotification(3)).contentTitle)
    }
}
