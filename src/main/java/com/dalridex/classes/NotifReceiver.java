/*
 * Shows a reminder notification each time its broadcast arrives and sets up the next one. It picks
 * one of three texts at random and uses that number as both the notification id and the click
 * extra. The notification has high importance and the default sound, and a tap on it goes to
 * NotifClickedReceiver. The shown event is then logged.
 */
package com.dalridex.classes;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.helper.util.Utils;

import java.util.Random;

public class NotifReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // when fired reschecdules notification for two week
        Utils.UnscheduleTwoWeekNotifications(context);
        // Unschedules and then schedules again through Utils before building anything, so each
        // delivered reminder sets up the next.
        Utils.ScheuduleTwoWeekNotif(context);

        String notificationText = "";
        Random rand = new Random();
        // nextInt(3) yields 0 to 2, so n is 1, 2 or 3, matching the switch cases.
        int n = rand.nextInt(3) + 1;

        switch (n) {
            case 1:
                notificationText = context.getResources().getString(R.string.notif_text1);
                break;
            case 2:
                notificationText = context.getResources().getString(R.string.notif_text2);
                break;
            case 3:
                notificationText = context.getResources().getString(R.string.notif_text3);
                break;
        }


        Intent notifClickedIntent = new Intent(context, NotifClickedReceiver.class);
        notifClickedIntent.putExtra("notif_id",n);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one matching PendingIntent and replaces
        // its extra with the latest n; FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                notifClickedIntent, PendingIntent.FLAG_ONE_SHOT|PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder b = new NotificationCompat.Builder(context, "com.freemusicringtones.soundsapp")
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(notificationText)
                .setContentIntent(pendingIntent)
                .setChannelId("com.freemusicringtones.soundsapp");

        b.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating one with an id that already exists keeps the
        // existing channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel;
            try {
                channel = new NotificationChannel("com.freemusicringtones.soundsapp",
                        "com.freemusicringtones.soundsapp",
                        NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            } catch (Exception ex) {

            }
        }
        // With n as the id, a new notification with the same text replaces the earlier one, while
        // different texts can appear side by side.
        notificationManager.notify(n, b.build());

        Utils.LogNotifEvent(context,"notif_shown_id_"+Integer.toString(n));
    }
}
