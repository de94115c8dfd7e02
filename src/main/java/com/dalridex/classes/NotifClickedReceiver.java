/*
 * Handles taps on the reminder notification by logging which text variant was tapped, when the
 * notif_id extra is present, then always opening GlavnaActivity.
 */
package com.dalridex.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.helper.util.Utils;

public class NotifClickedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.hasExtra("notif_id")) {
            int that_notif_id = intent.getIntExtra("notif_id", -1);

            String sEventHappened = "notif_clicked_id_"+Integer.toString(that_notif_id);

            Utils.LogNotifEvent(context,sEventHappened);
        }

        Intent actIntent = new Intent(context,GlavnaActivity.class);
        // Required because the activity is started from a receiver context rather than from an
        // activity.
        actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(actIntent);
    }
}
