/*
 * Maps the helper's two request codes to runtime permissions, checks whether one is granted, and
 * requests it by one of three paths. These are the system prompt, an explanatory dialog leading to
 * the system prompt, or a dialog that opens the app's settings page. State is a boolean per
 * request code in the default SharedPreferences, set when the platform says a rationale should be
 * shown. When a later request gets no rationale but finds the flag, the permission is treated as
 * permanently denied. Unknown codes are logged and rejected.
 */
package com.helper.userpermissions;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalridex.classes.R;

public class UserPermisionsHelper {

    /**
     * The request codes double as requestPermissions and startActivityForResult codes, so the
     * Activity's result callbacks receive these same numbers.
     */
    public static final int sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST = 2000;
    public static final int sPERMISSIONS_READ_CONTACTS_REQUEST_CONST = 2001;

    /**
     * The request code is appended to this prefix to form the preference key, e.g. code 2000 gives
     * the prefix followed by "2000".
     */
    private String SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX = "SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX";
    /**
     * A sentinel compared with equals to detect request codes that map to no permission.
     */
    private final String userPermissionNotFound = "USER_PERMISSION_NOT_FOUND";
    private Activity activityInstance;



    /**
     * Loads the default SharedPreferences here, so the refusal flags read and written by
     * RequestUserPermission persist across launches.
     */
    public UserPermisionsHelper(Activity instance){
        activityInstance = instance;
        sp = PreferenceManager.getDefaultSharedPreferences(activityInstance);
    }

    /**
     * Returns false for unknown codes and for denied permissions; it returns true only when
     * checkSelfPermission reports PERMISSION_GRANTED. For example, 2000 checks
     * WRITE_EXTERNAL_STORAGE.
     */
    public boolean CheckIfUserPermmisionGranted(int ArmarinPermissionRequestCode){
        String userPermision = "";
        //find in list
        if (ArmarinPermissionRequestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST){
            userPermision = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        else if (ArmarinPermissionRequestCode == sPERMISSIONS_READ_CONTACTS_REQUEST_CONST){
            userPermision = Manifest.permission.WRITE_CONTACTS;
        }
        else {
            userPermision = userPermissionNotFound;
        }

        if (userPermision.equals(userPermissionNotFound)) {
            Log.w(this.getClass().getSimpleName(),"this user permison is not defined in userPermission helper");
            return false;

        }
        if (ContextCompat.checkSelfPermission(activityInstance,
                userPermision)
                != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * Trace for code 2000: on the first call there is no rationale and no flag, so the system
     * prompt appears. After a denial, the next call sees a rationale, stores the flag and shows
     * the explanatory dialog. After a "don't ask again" denial, the rationale disappears while the
     * flag remains, so the settings dialog is shown. lastClickedKey only selects the explanatory
     * message.
     */
    public void RequestUserPermission(int ArmarinPermissionRequestCode, String lastClickedKey){

        String userPermision = "";
        //find in list
        if (ArmarinPermissionRequestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST){
            //write external storage
            userPermision = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        else if (ArmarinPermissionRequestCode == sPERMISSIONS_READ_CONTACTS_REQUEST_CONST){
            //write contacts
            userPermision = Manifest.permission.WRITE_CONTACTS;
        }
        else {
            userPermision = userPermissionNotFound;
        }

        if (userPermision.equals(userPermissionNotFound)) {
            Log.w(this.getClass().getSimpleName(),"this user permison is not defined in userPermission helper");
            return;

        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activityInstance ,userPermision)) {
            //refused before
            //remember the refusal so a later request without rationale means Don't ask again was chosen
            sp.edit().putBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(ArmarinPermissionRequestCode), true).apply();
            //show dialog
            ShowBackupDialogIfUserRefused(userPermision, ArmarinPermissionRequestCode, lastClickedKey);
        } else {
            // first request
            if (!sp.getBoolean(SP_KEY_USER_REFUSED_PERMISSION_ONCE_PREFIX + Integer.toString(ArmarinPermissionRequestCode), false)) {
                //just show system dialog
                ShowSystemDialogForPermission(userPermision, ArmarinPermissionRequestCode);
            } else {
                //user refused with don't ask again, show custom dialog pointing to the app settings
                ShowBackupDialogIfNotShownAgainChoosen(ArmarinPermissionRequestCode);
            }
        }
    }

    /**
     * The user's answer arrives in the Activity's onRequestPermissionsResult with this same
     * request code.
     */
    private void ShowSystemDialogForPermission(String userPermissionStringFormat, int ArmarinPermissionRequestCode){
        ActivityCompat.requestPermissions(activityInstance,
                new String[]{userPermissionStringFormat},
                ArmarinPermissionRequestCode);
    }

    /**
     * For the storage code, the message depends on which key was clicked last. An unrecognised key
     * returns before any dialog is built, so nothing is shown. "Not now" only dismisses; OK
     * re-issues the system prompt.
     */
    private void ShowBackupDialogIfUserRefused(String userPermission, int ArmarinPermissionRequestCode,String lastClickedKey){
        String dialogMessage = "";

        if (ArmarinPermissionRequestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST){
            //is write external storage
            if (lastClickedKey.equals("sRingtoneClikedLast")) {
                // Each template has its {{APP_NAME}} placeholder replaced by the app_name string,
                // followed by a newline and the please_tap_allow string.
                dialogMessage = activityInstance.getString(R.string.write_external_storage_permission_ringtone)
                        .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name)) + "\n" + activityInstance.getString(R.string.please_tap_allow);
            } else if (lastClickedKey.equals("sContactRingtoneClikedLast")) {
                dialogMessage = activityInstance.getString(R.string.write_external_storage_permission_contact_ringtone)
                        .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name)) + "\n" + activityInstance.getString(R.string.please_tap_allow);
            } else if (lastClickedKey.equals("sSmsNotificationClikedLast")) {
                dialogMessage = activityInstance.getString(R.string.write_external_storage_permission_sms_notif)
                        .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name)) + "\n" + activityInstance.getString(R.string.please_tap_allow);
            } else if (lastClickedKey.equals("sAlarmToneClikedLast")) {
                dialogMessage = activityInstance.getString(R.string.write_external_storage_permission_alarm)
                        .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name)) + "\n" + activityInstance.getString(R.string.please_tap_allow);
            } else {
                // No dialog and no system prompt happen for an unrecognised lastClickedKey.
                return;
            }

        }
        else if (ArmarinPermissionRequestCode == sPERMISSIONS_READ_CONTACTS_REQUEST_CONST){
            //is contacts
            dialogMessage = activityInstance.getString(R.string.read_contacts_permission_contact_ringtone)
                    .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name)) + "\n" + activityInstance.getString(R.string.please_tap_allow);
        }

        // Build an AlertDialog
        new AlertDialog.Builder(activityInstance, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(activityInstance.getString(R.string.permission_required))
                .setMessage(dialogMessage)
                //Set the action to be performed on negative button
                .setNegativeButton(activityInstance.getString(R.string.not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(activityInstance.getString(R.string.ok_label), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The permission is still in the "rationale" state here, so the platform
                        // can show its prompt again.
                        ShowSystemDialogForPermission(userPermission, ArmarinPermissionRequestCode);
                        dialog.dismiss();
                    }
                })
                //Set the icon to the dialog
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * Used when the platform will no longer show its own prompt, so the only route left is the
     * app's settings page. Unlike the explanatory dialog, this message has no please_tap_allow
     * line.
     */
    private void ShowBackupDialogIfNotShownAgainChoosen(int ArmarinPermissionRequestCode){
        String dialogMessage = "";

        if (ArmarinPermissionRequestCode == sPERMISSIONS_WRITE_EXTERNAL_STORAGE_CONST){
            //is write external storage
            dialogMessage = activityInstance.getString(R.string.permission_denial_of_write_external_storage_message)
                    .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name));

        }
        else if (ArmarinPermissionRequestCode == sPERMISSIONS_READ_CONTACTS_REQUEST_CONST){
            //is contacts
            dialogMessage = activityInstance.getString(R.string.permission_denial_of_read_contacts_message)
                    .replace("{{APP_NAME}}",activityInstance.getString(R.string.app_name));
        }
        new AlertDialog.Builder(activityInstance, android.R.style.Theme_Material_Light_Dialog_Alert).setTitle(activityInstance.getString(R.string.permission_required))
                .setMessage(dialogMessage)
                //Set the action to be performed on negative button
                .setNegativeButton(activityInstance.getString(R.string.not_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(activityInstance.getString(R.string.open_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the settings screen cannot be started, the exception is discarded and
                        // the dialog is still dismissed.
                        try {
                            //Open the specific App Info page:
                            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activityInstance.getPackageName()));
                            // The "package:" URI targets this app's own App Info page rather than
                            // the general settings list.
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The request code comes back in the Activity's onActivityResult,
                            // where the grant can be rechecked with CheckIfUserPermmisionGranted.
                            activityInstance.startActivityForResult(intent, ArmarinPermissionRequestCode);

                        } catch ( Exception e ) { }
                        dialog.dismiss();
                    }
                })
                //Set the icon to the dialog
                .setIcon(R.mipmap.ic_launcher)
                .show();
    }

    /**
     * Assigned in the constructor and holds the per-code refusal flags that RequestUserPermission
     * reads and writes.
     */
    SharedPreferences sp;
}
