/*
 * Robolectric tests of the permission checks that run before a set-as action. They cover the
 * write-settings app op, the storage runtime permission, the contacts permission, and
 * UserPermisionsHelper's handling of a request code it does not know. For storage they follow
 * three branches: the first request, the rationale dialog, and the refused-for-good dialog. Each
 * test opens a sound's overlay through TestHost and taps a set-as button. It then reads the result
 * from Robolectric's shadows: the last permission request, the latest alert dialog, or the
 * activities started for a result.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.provider.Settings;

import com.helper.userpermissions.UserPermisionsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The write-settings and runtime-permission branches in front of the set-as jobs. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRulesTest {

    /** The actions of the activities started for a result, after a dialog's click went through. */
    private static List<String> startedForResult(GlavnaActivity activity) {
        // Idles 10 ms first so work posted by a dialog button can run. It then drains the queue of
        // activities started for a result, so a later call only sees newer starts.
        TestHost.idle(10);
        List<String> actions = new ArrayList<>();
        for (ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult(); next != null;
                next = shadowOf(activity).getNextStartedActivityForResult()) {
            actions.add(next.intent.getAction());
        }
        return actions;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void withoutWriteSettingsTheExplanationLeadsToSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the write-settings app op to errored for this app's uid, so the alarm set-as stops
        // at the explanation dialog.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        GlavnaActivity activity = TestHost.launchToList();
        TestHost.openSingleSound(activity, 0);
        TestHost.tapSetAs(activity, R.id.set_as_alarm_rl);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button must lead to the manage-write-settings screen, and the alarm sound
        // must stay unset.
        assertTrue(message(dialog).startsWith("Free Music Ringtones needs permission to change system settings to set your alarm sound."));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(startedForResult(activity).contains(Settings.ACTION_MANAGE_WRITE_SETTINGS));
        assertNull(Settings.System.getString(activity.getContentResolver(), Settings.System.ALARM_ALERT));
    }

    @Test
    public void storagePermissionFirstRequestThenRationaleThenRefusedForGood() {
        GlavnaActivity activity = TestHost.launchToList();
        TestHost.openSingleSound(activity, 0);
        TestHost.tapSetAs(activity, R.id.set_as_ringtone_rl);
        // With no earlier denial, the storage permission is requested directly with request code
        // 2000 and no dialog is shown.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(2000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // When the system asks for a rationale, a second tap shows the explanation dialog instead
        // of requesting again.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        TestHost.tapSetAs(activity, R.id.set_as_ringtone_rl);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(rationale).contains("save the sound before setting it as your ringtone"));
        rationale.dismiss();

        // With the rationale flag false after an earlier request, the third tap gets the refused
        // dialog. Its positive button opens the app details settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        TestHost.tapSetAs(activity, R.id.set_as_ringtone_rl);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(refused).startsWith("Storage access was turned off"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(startedForResult(activity).contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
    }

    @Test
    public void contactsPermissionComesBeforeStorage() {
        // Storage is granted up front so contacts is the only missing permission. Set-as-contact
        // must request it and must not go on to the contact picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GlavnaActivity activity = TestHost.launchToList();
        TestHost.openSingleSound(activity, 0);
        TestHost.tapSetAs(activity, R.id.set_as_contact_rl);
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(startedForResult(activity).contains(android.content.Intent.ACTION_PICK));
    }

    @Test
    public void unknownRequestCodeIsNeitherGrantedNorRequested() {
        GlavnaActivity activity = TestHost.launch().get();
        // A helper built directly on the activity. For code 1234 it must report not granted, and a
        // request with that code must neither ask for a permission nor show a dialog.
        UserPermisionsHelper helper = new UserPermisionsHelper(activity);
        assertFalse(helper.CheckIfUserPermmisionGranted(1234));
        helper.RequestUserPermission(1234, GlavnaActivity.sRingtoneClikedLast);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
