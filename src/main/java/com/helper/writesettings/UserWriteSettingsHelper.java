/*
 * Tracks whether the app may change system settings and, when it may not, explains why and sends
 * the user to the system screen that grants this. The constructor reads the current state. The
 * host activity should call setWriteSettingsCurrentState again after the settings screen returns,
 * matching sWRITE_SETTINGS_PERMISSION_REQUEST_CODE in its onActivityResult.
 * ShowExplenationDialogForRequest picks a message by the key of the action the user last tried,
 * and its positive button starts the settings screen.
 */
package com.helper.writesettings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.dalridex.classes.R;

public class UserWriteSettingsHelper {
    private Activity activityInstance;
    /**
     * Cached result that only setWriteSettingsCurrentState refreshes, so it can be stale until
     * that is called.
     */
    private boolean appHasWritePermissions=false;

    public UserWriteSettingsHelper(Activity newActivityInstance) {
        activityInstance=newActivityInstance;
        setWriteSettingsCurrentState();
    }

    public boolean doesAppHasWritePermissions() {
        return appHasWritePermissions;
    }

    public void setWriteSettingsCurrentState() {
        // After returning from the settings activity we just check system settings and set value
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(activityInstance)) {
                appHasWritePermissions = true;
                Log.i("test_za_write_settings","on activity result ima write settings");
            } else {
                appHasWritePermissions = false;
                Log.i("test_za_write_settings","on activity result nema write settings");
            }
        } else {
            appHasWritePermissions = true;
        }
    }

    private void GoToSettings()
    {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package URI opens this app's own toggle directly rather than a list of apps.
            intent.setData(Uri.fromParts("package", activityInstance.getPackageName(), null));
            // Started for a result so the activity learns when to recheck the permission; if no
            // activity can handle the intent, the exception is only logged.
            activityInstance.startActivityForResult(intent,sWRITE_SETTINGS_PERMISSION_REQUEST_CODE);
        } catch (Exception e) {
            Log.i("test_za_write_settings","greska kod podizanja intenta "+e.toString());
        }
    }

    public void ShowExplenationDialogForRequest (String sLastClickedPrefsKey) {
        String sDialogMessage="";
        // Each of the four known keys selects its own message, with {{APP_NAME}} replaced by the
        // app name and the tap-settings hint on a new line; any other key leaves the message
        // empty.
        if (sLastClickedPrefsKey.equals("sRingtoneClikedLast")) {
            // set new ringtone
            sDialogMessage=activityInstance.getString(R.string.settings_change_allow_permission_ringtone).replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name))+"\n"+activityInstance.getString(R.string.please_tap_settings);
        } else if (sLastClickedPrefsKey.equals("sContactRingtoneClikedLast")) {
            // set new contact ringtone
            sDialogMessage=activityInstance.getString(R.string.settings_change_allow_permission_contact_ringtone).replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name))+"\n"+activityInstance.getString(R.string.please_tap_settings);
        } else if (sLastClickedPrefsKey.equals("sSmsNotificationClikedLast")) {
            // set new notification ringtone
            sDialogMessage=activityInstance.getString(R.string.settings_change_allow_permission_sms_notif).replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name))+"\n"+activityInstance.getString(R.string.please_tap_settings);
        } else if (sLastClickedPrefsKey.equals("sAlarmToneClikedLast")) {
            // set new alarm
            sDialogMessage=activityInstance.getString(R.string.settings_change_allow_permission_alarm).replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name))+"\n"+activityInstance.getString(R.string.please_tap_settings);
        }

        // An unknown key therefore shows no dialog at all.
        if(!sDialogMessage.isEmpty()) {
            new AlertDialog.Builder(activityInstance,android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle(activityInstance.getString(R.string.permission_required))
                    .setMessage(sDialogMessage)
                    .setNegativeButton(activityInstance.getString(R.string.not_now), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(activityInstance.getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            GoToSettings();
                            dialog.dismiss();
                        }
                    })
                    .setIcon(R.mipmap.ic_launcher)
                    .show();
        }
    }

    /**
     * Request code the host activity compares in onActivityResult before rechecking the
     * permission.
     */
    public static final int sWRITE_SETTINGS_PERMISSION_REQUEST_CODE = 50000;
}
