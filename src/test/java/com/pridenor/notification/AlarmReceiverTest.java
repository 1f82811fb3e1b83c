/*
 * Tests AlarmReceiver's scheduling of local notifications under Robolectric. Register sets an RTC
 * wakeup alarm and saves the notification in the Notification preferences, keeping the ids as a
 * comma list under pushids, and firing the alarm's PendingIntent posts it. A boot broadcast sets
 * the saved alarms again, and clicks and dismissals go through NotificationBroadcastReceiver.
 * Unregister and ClearAll remove alarms, notifications and ids.
 */
package com.pridenor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pridenor.appgobinder.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Application app;
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;

    @Before
    public void launchGame() {
        // Unity's C# calls AlarmReceiver once the game's activity runs.
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String pushIds() {
        // Returns null if nothing was ever saved, but an empty string once every id has been
        // removed.
        return app.getSharedPreferences("Notification", Context.MODE_PRIVATE).getString("pushids", null);
    }

    /** Fires the alarm as AlarmManager would, through its PendingIntent. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Sending the PendingIntent delivers the broadcast as the alarm would; idling lets the
        // receiver run and post.
        alarm.operation.send();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void registerSetsAWakeUpAlarmAndSavesTheNotification() {
        long before = System.currentTimeMillis();
        // The delay is in seconds, so 60 becomes 60000 ms after now; the final false makes this a
        // one-shot.
        AlarmReceiver.Register(7, "daily", "Title", "Content", 60, false);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The exact time of the Register call is unknown, so the trigger is bounded by the times
        // read before and after it.
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= System.currentTimeMillis() + 60000);
        assertEquals("7", pushIds());
        // Each field is saved under the id followed by the field name, here 7title.
        assertEquals("Title", app.getSharedPreferences("Notification", Context.MODE_PRIVATE).getString("7title", null));
    }

    @Test
    public void aRepeatingTimeAlreadyPastMovesForwardByWholeDays() {
        long now = System.currentTimeMillis();
        // -25 hours lies in the past, so whole days are added until the time is ahead: -25 h + 2 ×
        // 24 h = +23 h, matched to within a second.
        AlarmReceiver.Register(3, "daily", "Title", "Content", -25 * 3600, true);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmReceiver.RepeatInterval, alarm.interval);
        long ahead = alarm.triggerAtTime - now;
        assertTrue("ahead by " + ahead, Math.abs(ahead - 23 * 3600000L) < 1000);
    }

    @Test
    public void theAlarmPostsTheNotificationOnceForAOneShot() throws Exception {
        AlarmReceiver.Register(5, "once", "Come back", "Your lives are full", 10, false);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        fire(alarm);

        Notification posted = shadowOf(notifications).getNotification(5);
        assertEquals("Come back", shadowOf(posted).getContentTitle());
        assertEquals("Your lives are full", shadowOf(posted).getContentText());
        // The small icon is the app's own icon.
        assertEquals(app.getApplicationInfo().icon, posted.getSmallIcon().getResId());

        notifications.cancelAll();
        // Firing the same one-shot alarm again posts nothing: a one-shot is shown only once.
        fire(alarm);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aOneShotRegisteredAgainWithTheSameIdIsShownAgain() throws Exception {
        // Registering the same id again resets its shown state, so the new title appears.
        AlarmReceiver.Register(6, "once", "First", "Content", 10, false);
        fire(alarms.getNextScheduledAlarm());
        notifications.cancelAll();

        AlarmReceiver.Register(6, "once", "Second", "Content", 10, false);
        fire(alarms.getNextScheduledAlarm());

        assertEquals("Second", shadowOf(shadowOf(notifications).getNotification(6)).getContentTitle());
    }

    @Test
    public void aBootBroadcastSetsTheSavedAlarmsAgainAndShowsNothing() throws Exception {
        // Id 9 repeats daily; id 5 is a one-shot that is shown before the reboot.
        AlarmReceiver.Register(9, "daily", "Title", "Content", 60, true);
        AlarmReceiver.Register(5, "once", "Title", "Content", 10, false);
        fire(alarms.getNextScheduledAlarm());
        notifications.cancelAll();
        // A reboot drops every alarm, and the boot broadcast comes before any activity runs.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
        }
        // With no current activity, rescheduling has to rely on the saved preferences and the
        // receiver's context.
        UnityPlayer.currentActivity = null;

        // setPackage limits the broadcast to this app's receivers.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();

        // Rescheduling posts nothing by itself, and both saved alarms come back.
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            fire(alarm);
        }
        // The one-shot that had already been shown stays quiet; the daily one shows.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals("Title", shadowOf(shadowOf(notifications).getNotification(9)).getContentTitle());
    }

    @Test
    public void aClickRecordsThatNotificationsIdAndOpensTheGame() throws Exception {
        // Two notifications are posted so that the recorded id shows which one was clicked.
        AlarmReceiver.Register(1, "first", "First", "One", 10, false);
        fire(alarms.getNextScheduledAlarm());
        AlarmReceiver.Register(2, "second", "Second", "Two", 20, false);
        fire(alarms.getNextScheduledAlarm());
        // Clears earlier started activities so that the next one is the launch caused by the
        // click.
        shadowOf(app).clearNextStartedActivities();

        shadowOf(notifications).getNotification(2).contentIntent.send();
        ShadowLooper.idleMainLooper();

        assertEquals("2", AlarmReceiver.GetPushId());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPluginActivity.class.getName(), opened.getComponent().getClassName());

        AlarmReceiver.RemovePushBackFlag();
        // RemovePushBackFlag resets the recorded id; GetPushId then reports -1 as a string.
        assertEquals("-1", AlarmReceiver.GetPushId());
    }

    @Test
    public void aDismissalChangesNothing() throws Exception {
        AlarmReceiver.Register(4, "once", "Title", "Content", 10, false);
        fire(alarms.getNextScheduledAlarm());

        // The delete intent is the dismissal path; it leaves the recorded id at -1.
        shadowOf(notifications).getNotification(4).deleteIntent.send();
        ShadowLooper.idleMainLooper();

        assertEquals("-1", AlarmReceiver.GetPushId());
    }

    @Test
    public void unregisterCancelsTheAlarmAndTheNotificationAndForgetsTheId() throws Exception {
        AlarmReceiver.Register(8, "once", "Title", "Content", 10, false);
        fire(alarms.getNextScheduledAlarm());

        AlarmReceiver.Unregister(8);

        assertNull(alarms.getNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals("", pushIds());
    }

    @Test
    public void unregisterRemovesOnlyThatIdSoClearAllCancelsTheRest() {
        for (int id = 1; id <= 10; id++) {
            // Delays of 60 s to 600 s keep the ten alarms distinct; the ids are stored in the
            // order they were registered.
            AlarmReceiver.Register(id, "n" + id, "Title", "Content", 60 * id, false);
        }

        AlarmReceiver.Unregister(1);
        // Unregister removes only id 1 and keeps the rest comma-separated in their order.
        assertEquals("2,3,4,5,6,7,8,9,10", pushIds());

        AlarmReceiver.ClearAll();
        // ClearAll cancels every remaining alarm and empties the list.
        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals("", pushIds());
    }
}
