/*
 * Robolectric tests of work that runs outside the visible UI: notification alarms and their
 * receivers, the time-in-app counter in default SharedPreferences, the remote-config fetch flag
 * and the more-apps task. Notification alarms are found by scanning the shadow AlarmManager for
 * pending intents aimed at NotifReceiver. The receivers are then called directly with the saved
 * intents rather than waiting for the alarms to fire. Stored values and flags are read after
 * TestHost.idle advances simulated time, so each expected number follows from the elapsed
 * milliseconds.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.helper.remoteconfig.RemoteConfigHelper;
import com.moreapps.helper.MoreAppsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    /**
     * One day in milliseconds as a long: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Returns the first scheduled alarm, in the shadow's list order, whose saved intent targets
     * NotifReceiver and fires more than minMs from now; returns null if none does. With minMs 0
     * any future notification alarm matches. With 13 * DAY only the two-week alarm can match,
     * since the weekend alarm must lie within seven days.
     */
    private static ShadowAlarmManager.ScheduledAlarm notifAlarmAfter(long minMs) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (intent.getComponent().getClassName().equals(NotifReceiver.class.getName())
                    && alarm.triggerAtTime - System.currentTimeMillis() > minMs) {
                return alarm;
            }
        }
        return null;
    }

    /** Pause schedules the weekend notification; it shows a text and reschedules the two-week one; a tap opens the app; resume cancels it. */
    @Test
    public void notificationsScheduleShowOpenAndCancel() {
        ActivityController<GlavnaActivity> controller = TestHost.launch();
        controller.pause();
        // Pausing must schedule a notification alarm that falls on a Saturday no more than seven
        // days ahead.
        ShadowAlarmManager.ScheduledAlarm weekend = notifAlarmAfter(0);
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(weekend.triggerAtTime);
        assertEquals(Calendar.SATURDAY, when.get(Calendar.DAY_OF_WEEK));
        assertTrue(weekend.triggerAtTime - System.currentTimeMillis() <= 7 * DAY);

        Context context = RuntimeEnvironment.getApplication();
        // Calls the receiver with the alarm's own saved intent, the same intent the alarm would
        // deliver.
        new NotifReceiver().onReceive(context, shadowOf(weekend.operation).getSavedIntent());
        Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        String text = shadowOf(shown).getContentText().toString();
        assertTrue(Arrays.asList(context.getString(R.string.notif_text1), context.getString(R.string.notif_text2),
                context.getString(R.string.notif_text3)).contains(text));
        // Showing the weekend notification must leave an alarm more than 13 days away, which is
        // the two-week notification.
        assertNotNull(notifAlarmAfter(13 * DAY));

        // The notification's content intent goes through NotifClickedReceiver, which must start
        // GlavnaActivity.
        new NotifClickedReceiver().onReceive(context, shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(GlavnaActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Resuming must cancel the two-week alarm, so no notification alarm remains more than 13
        // days out.
        controller.resume();
        assertNull(notifAlarmAfter(13 * DAY));
    }

    /** Time in app adds up across launches, fires each threshold's event once and sets the rate flag after 2 min. */
    @Test
    public void timeInAppEventsAndRateFlag() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Starting at 100,000 ms already spent, 30 s of idle brings the total to at least 130,000
        // ms. That passes the 2-minute (120,000 ms) mark that sets the rate flag.
        sp.edit().putLong("totalTimeSpentInAppPrefsKey", 100000).apply();
        ActivityController<GlavnaActivity> controller = TestHost.launch();
        assertFalse(AppClass.TimeInAppMoreThanLimitTimeForRate);
        TestHost.idle(30000);
        assertTrue(sp.getLong("totalTimeSpentInAppPrefsKey", 0) >= 130000);
        assertTrue(AppClass.TimeInAppMoreThanLimitTimeForRate);
        // The event keys for every 30 s threshold up to 120,000 ms must be stored. The 150,000 key
        // must be absent because the total has not reached it.
        for (long threshold : new long[]{30000, 60000, 90000, 120000}) {
            assertTrue(sp.contains("time_spent_in_app_interval_key" + threshold));
        }
        assertFalse(sp.contains("time_spent_in_app_interval_key150000"));

        // While paused, a further 10 s of idle time must leave the stored total unchanged.
        controller.pause();
        long paused = sp.getLong("totalTimeSpentInAppPrefsKey", 0);
        TestHost.idle(10000);
        assertEquals(paused, sp.getLong("totalTimeSpentInAppPrefsKey", 0));
    }

    /** Native ads come first by default; a fetch starts on resume and one at a time. */
    @Test
    public void remoteConfigFetchesOnResumeOneAtATime() {
        GlavnaActivity activity = TestHost.launch().get();
        assertTrue(RemoteConfigHelper.isNativeFirst());
        RemoteConfigHelper helper = activity.remoteConfigHelper;
        // taskStarted is read by reflection: it is false before onResume, true once the fetch
        // starts, and false again after 10 ms of idle lets the fetch finish.
        assertFalse((Boolean) ReflectionHelpers.getField(helper, "taskStarted"));
        helper.onResume();
        assertTrue((Boolean) ReflectionHelpers.getField(helper, "taskStarted"));
        TestHost.idle(10);
        assertFalse((Boolean) ReflectionHelpers.getField(helper, "taskStarted"));
    }

    /** The more-apps check runs at launch and stores the next term; before it, a launch does not run it; destroy cancels it. */
    @Test
    public void moreAppsCheckRunsOncePerTerm() throws Exception {
        TestHost.launch();
        // AsyncTask.get blocks until the launch's more-apps task has finished, so the stored term
        // is read only after it has been written.
        GlavnaActivity.moreAppsHelper.get();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        long term = sp.getLong(MoreAppsHelper.MORE_APPS_TERM_PREFS_KEY, 0);
        // The next term must be one day ahead, within a 60,000 ms tolerance for the time the task
        // took.
        assertEquals(System.currentTimeMillis() + DAY, term, 60000);

        // A second launch inside the term leaves its new task PENDING and never run. Destroying
        // that activity must cancel the task and leave the stored term as it was.
        ActivityController<GlavnaActivity> second = TestHost.launch();
        assertEquals(AsyncTask.Status.PENDING, GlavnaActivity.moreAppsHelper.getStatus());
        MoreAppsHelper helper = GlavnaActivity.moreAppsHelper;
        second.pause().stop().destroy();
        assertTrue(helper.isCancelled());
        assertEquals(term, sp.getLong(MoreAppsHelper.MORE_APPS_TERM_PREFS_KEY, 0));
    }
}
