/*
 * Robolectric tests of the set-as actions on the single-sound screen, starting from the first
 * sound (Ave, raw resource sound1). Before each test, TestDevice gets fresh recording providers,
 * storage and contacts permissions are granted, and the app is launched to its list with that
 * sound opened. Each test taps one set-as button through TestHost and then checks the result: the
 * copied file, a Settings.System value, a recorded media insert or contact update, a toast, a
 * dialog or a scheduled alarm. TestHost.idle moves the main looper so the app's delayed steps run.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.app.AlarmManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.custom.dialogs.DialogSetSmsNotifWarning;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * ShadowScanner replaces MediaScannerConnection.scanFile for the whole class, so each scan inserts
 * a row into TestDevice's media store and calls back with that row's Uri.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestDevice.ShadowScanner.class)
public class SetAsTest {
    /**
     * Set fresh by openFirstSound before every test, with sound 0 already open in single-sound
     * mode.
     */
    private GlavnaActivity activity;

    @Before
    public void openFirstSound() {
        // This must run before the launch. It clears the recorded inserts so that the first media
        // Uri of each test ends in /1, and it registers the providers the app writes to.
        TestDevice.install();
        // Granted up front so the set-as paths that write to external storage and to contacts can
        // run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        activity = TestHost.launchToList();
        // Adapter position 0 is the sound that the assertions call Ave.
        TestHost.openSingleSound(activity, 0);
    }

    /**
     * Reads a Settings.System value as the app left it; it gives null where the app never wrote
     * one, and setAsContactRingtone relies on that.
     */
    private String setting(String name) {
        return Settings.System.getString(activity.getContentResolver(), name);
    }

    /** Copied to external storage, scanned, set as the default ringtone; toast; interstitial. */
    @Test
    public void setAsRingtone() {
        TestHost.tapSetAs(activity, R.id.set_as_ringtone_rl);
        File copy = new File(Environment.getExternalStorageDirectory(), "com.dalridex.classes/Ringtone/Ave.mp3");
        assertTrue(copy.length() > 0);
        // The Uri comes from the scanner shadow: the copy is the first insert into MediaProvider,
        // so its id is mediaInserts.size() = 1.
        assertTrue(setting(Settings.System.RINGTONE).endsWith("media/external/audio/media/1"));
        assertEquals("Ave set as ringtone", ShadowToast.getTextOfLatestToast());
        // The dialog showing now is kept so the check below can tell that a different one opened
        // after the delay.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        TestHost.idle(800);
        // The interstitial stub shows its ad as a Dialog, so a new latest dialog that is showing
        // means the ad opened.
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The contact picker opens; the picked contact gets the sound as its ringtone, the default ringtone stays. */
    @Test
    public void setAsContactRingtone() {
        TestHost.tapSetAs(activity, R.id.set_as_contact_rl);
        // The picker is started for a result, and the test plays the contacts app by answering it
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(contact, TestDevice.contactUpdateUris.get(0));
        assertTrue(TestDevice.contactUpdates.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .endsWith("media/external/audio/media/1"));
        // Stays null because only the picked contact's CUSTOM_RINGTONE is written.
        assertNull(setting(Settings.System.RINGTONE));
    }

    /** Set as the default notification sound. */
    @Test
    public void setAsNotification() {
        TestHost.tapSetAs(activity, R.id.set_as_notif_rl);
        // Notification copies go under SMSNOTIF, not Ringtone.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "com.dalridex.classes/SMSNOTIF/Ave.mp3").exists());
        assertTrue(setting(Settings.System.NOTIFICATION_SOUND).endsWith("media/external/audio/media/1"));
    }

    /** Inserted into the media store as an alarm and set as the default alarm. */
    @Test
    public void setAsAlarm() {
        TestHost.tapSetAs(activity, R.id.set_as_alarm_rl);
        // The first insert that MediaProvider recorded must carry IS_ALARM = true.
        assertEquals(Boolean.TRUE, TestDevice.mediaInserts.get(0).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertTrue(setting(Settings.System.ALARM_ALERT).endsWith("media/external/audio/media/1"));
        // Only checks that some toast appeared; its text is not pinned.
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    /** After set-as-notification the SMS warning shows the default SMS app; its box stops it. */
    @Test
    public void smsWarningDialogUntilItsBoxIsChecked() {
        // A fake SMS app named Messages is installed, made the default SMS package and given a
        // launcher activity, so the warning can name it and its take-me button has something to
        // open.
        ApplicationInfo sms = new ApplicationInfo();
        sms.packageName = "com.example.sms";
        sms.nonLocalizedLabel = "Messages";
        PackageInfo smsPackage = new PackageInfo();
        smsPackage.packageName = sms.packageName;
        smsPackage.applicationInfo = sms;
        shadowOf(activity.getPackageManager()).installPackage(smsPackage);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(sms.packageName);
        Intent smsLaunch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(sms.packageName);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = sms.packageName;
        launcher.activityInfo.name = "com.example.sms.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(smsLaunch, launcher);

        // First notification set: the warning shows, and back closes it with the box still
        // unchecked.
        TestHost.tapSetAs(activity, R.id.set_as_notif_rl);
        TestHost.idle(100);
        ((DialogSetSmsNotifWarning) activity.getSupportFragmentManager().findFragmentByTag("sms_notif_warning")).getDialog().onBackPressed();
        TestHost.idle(100);
        // Back removes the fragment, not only its dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sms_notif_warning"));

        // Second set: the warning shows again because the box was never checked.
        TestHost.tapSetAs(activity, R.id.set_as_notif_rl);
        TestHost.idle(100);
        DialogSetSmsNotifWarning dialog = (DialogSetSmsNotifWarning) activity.getSupportFragmentManager().findFragmentByTag("sms_notif_warning");
        View view = dialog.getView();
        assertEquals("Messages", ((TextView) view.findViewById(R.id.imeAplikacije)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.widgetGuide)).getText().toString().contains("Your messaging app Messages"));
        view.findViewById(R.id.notif_dijalog_take_me).performClick();
        // The take-me button starts the launcher activity registered above for the SMS package.
        assertEquals("com.example.sms.Main", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ((CheckBox) view.findViewById(R.id.notif_check_box)).setChecked(true);
        view.findViewById(R.id.notif_dijalog_ok_button).performClick();
        TestHost.idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sms_notif_warning"));

        // Third set: no warning appears once the box was checked and confirmed.
        TestHost.tapSetAs(activity, R.id.set_as_notif_rl);
        TestHost.idle(100);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("sms_notif_warning"));
    }

    /** Leaving the app before the delayed interstitial call runs. */
    @Test
    public void destroyedRightAfterSetAsRingtone() {
        TestHost.tapSetAs(activity, R.id.set_as_ringtone_rl);
        // The activity is destroyed right after the tap, and the idle then runs the delayed call
        // against it; the test passes if nothing throws.
        TestHost.controller.pause().stop().destroy();
        TestHost.idle(800);
    }

    /** The timer schedules an alarm that plays this sound when it fires. */
    @Test
    public void timerPlaysTheSoundWhenItFires() {
        TestHost.tapSetAs(activity, R.id.set_as_timer_rl);
        TestHost.idle(600);
        activity.findViewById(R.id.set_timer_button).performClick();
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        // The trigger time must be 5000 ms ahead of now, give or take 1000 ms.
        assertEquals(5000, alarm.getTriggerAtMs() - System.currentTimeMillis(), 1000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), fired.getComponent().getClassName());

        // Delivers the saved intent by hand, as the alarm firing would.
        new AlarmBroadcastReceiver().onReceive(activity, fired);
        assertTrue(AlarmBroadcastReceiver.timerMediaPlayer.isPlaying());
        // sound1 is the raw resource of the first sound, the one opened before the test.
        assertEquals(activity.getResources().getIdentifier("sound1", "raw", activity.getPackageName()),
                shadowOf(AlarmBroadcastReceiver.timerMediaPlayer).getSourceResId());
    }
}
