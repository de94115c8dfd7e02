package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestDevice.ShadowScanner.class)
public class SetAsTest {
    private GlavnaActivity activity;

    @Before
    public void openFirstSound() {
        TestDevice.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        activity = TestHost.launchToList();
        TestHost.openSingleSound(activity, 0);
    }

    private String setting(String name) {
        return Settings.System.getString(activity.getContentResolver(), name);
    }

    /** J5: copied to external storage, scanned, set as the default ringtone; toast; interstitial. */
    @Test
    public void setAsRingtone() {
        TestHost.tapSetAs(activity, R.id.set_as_ringtone_rl);
        File copy = new File(Environment.getExternalStorageDirectory(), "com.dalridex.classes/Ringtone/Ave.mp3");
        assertTrue(copy.length() > 0);
        assertTrue(setting(Settings.System.RINGTONE).endsWith("media/external/audio/media/1"));
        assertEquals("Ave set as ringtone", ShadowToast.getTextOfLatestToast());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        TestHost.idle(800);
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    /** J6: the contact picker opens; the picked contact gets the sound as its ringtone. */
    @Test
    public void setAsContactRingtone() {
        TestHost.tapSetAs(activity, R.id.set_as_contact_rl);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        assertEquals(contact, TestDevice.contactUpdateUris.get(0));
        assertTrue(TestDevice.contactUpdates.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE)
                .endsWith("media/external/audio/media/1"));
        assertTrue(setting(Settings.System.RINGTONE).endsWith("media/external/audio/media/1"));
    }

    /** J7: set as the default notification sound. */
    @Test
    public void setAsNotification() {
        TestHost.tapSetAs(activity, R.id.set_as_notif_rl);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "com.dalridex.classes/SMSNOTIF/Ave.mp3").exists());
        assertTrue(setting(Settings.System.NOTIFICATION_SOUND).endsWith("media/external/audio/media/1"));
    }

    /** J8: inserted into the media store as an alarm and set as the default alarm. */
    @Test
    public void setAsAlarm() {
        TestHost.tapSetAs(activity, R.id.set_as_alarm_rl);
        assertEquals(Boolean.TRUE, TestDevice.mediaInserts.get(0).getAsBoolean(MediaStore.Audio.Media.IS_ALARM));
        assertTrue(setting(Settings.System.ALARM_ALERT).endsWith("media/external/audio/media/1"));
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
