/*
 * Plays a widget's ringtone on tap and opens the app from the widget. Each broadcast gets a new
 * receiver instance, so state that must outlast a tap lives in static fields: the single
 * MediaPlayer, a Handler loop that refreshes all widgets every 500 ms while sound plays, and the
 * last context seen. The id of the last sound played is kept in default SharedPreferences. A tap
 * on the sound already playing stops it, and any other tap starts the new sound.
 * StopWidgetMediaPlayer lets other code stop playback and the refresh loop.
 */
package com.helper.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.meldeto.RingtoneItem;
import com.helper.util.Utils;
import com.dalridex.classes.GlavnaActivity;

public class WidgetSoundPlayReceiver extends BroadcastReceiver {

    /**
     * Preferences key holding the resource id of the last sound started from a widget; -1 is read
     * when none was ever stored.
     */
    public static final String LAST_PLAYED_SOUND_R_ID_FROM_WIDGET = "LAST_PLAYED_SOUND_R_ID_FROM_WIDGET";
    /**
     * Shared by all receiver instances, and null when nothing has been created or the player was
     * released.
     */
    public static MediaPlayer widgetMediaPlayer;
    SharedPreferences sharedPreferences;
    int lastPlayedSoundR_id = 0;
    public static String GO_TO_APP_ACTION = "GO_TO_APP_ACTION";
    private static Runnable runnableForUpdatingWidget;
    private static Handler handlerForUpdatingWidget;
    private static int timeMSforUpdatingWidget = 500;
    /**
     * Set on each broadcast and read later by the refresh loop and completion listeners, which run
     * after onReceive has returned.
     */
    private static Context context;


    /**
     * Reschedules itself. Each run refreshes the widgets and calls this method again, which
     * cancels the previous handle and posts a new runnable 500 ms later, so only one run is
     * pending. The no-argument Handler binds to the calling thread's looper.
     */
    private static void startUpdatingWidget() {

        stopUpdatingWidget();

        handlerForUpdatingWidget = new Handler();
        runnableForUpdatingWidget = new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    Utils.UpdateMyWidgets(context);
                    startUpdatingWidget();
                }
            }
        };
        handlerForUpdatingWidget.postDelayed(runnableForUpdatingWidget, timeMSforUpdatingWidget);
    }

    /**
     * Clearing both fields ends a running loop: the removed runnable never runs again, so nothing
     * posts another.
     */
    private static void stopUpdatingWidget() {
        if (handlerForUpdatingWidget != null && runnableForUpdatingWidget != null) {
            handlerForUpdatingWidget.removeCallbacks(runnableForUpdatingWidget);
        }
        handlerForUpdatingWidget = null;
        runnableForUpdatingWidget = null;
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        context = c;

        // Open-app taps carry only the action and no ringtone, so they return before the extras
        // are read.
        if (intent.getAction() != null && intent.getAction().equals(GO_TO_APP_ACTION)) {
            GoToApp(c);
            return;
        }




        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
        Bundle extras = intent.getExtras();
        // Play taps carry the RingtoneItem that WidgetConfigActivity stored under this key.
        RingtoneItem ringtoneItem = extras.getParcelable(CustomAppWidgetProvider.USE_SOUND_WIDGET_BUNDLE_KEY);

        lastPlayedSoundR_id = sharedPreferences.getInt(LAST_PLAYED_SOUND_R_ID_FROM_WIDGET, -1);

        // On the very first play, any leftover player is released and the tapped sound starts.
        if (lastPlayedSoundR_id == -1) {

            if (widgetMediaPlayer != null) {
                widgetMediaPlayer.release();
                widgetMediaPlayer = null;
            }

            widgetMediaPlayer = MediaPlayer.create(c, ringtoneItem.getSoundFileR_ID());
            // On completion the widgets are refreshed once more and the refresh loop stops.
            widgetMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Utils.UpdateMyWidgets(context);
                    stopUpdatingWidget();
                }
            });

            widgetMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    // Returning false makes MediaPlayer call the completion listener after an
                    // error, which stops the loop in that case too.
                    return false;
                }
            });

            widgetMediaPlayer.start();

            startUpdatingWidget();

            sharedPreferences.edit().putInt(LAST_PLAYED_SOUND_R_ID_FROM_WIDGET, ringtoneItem.getSoundFileR_ID()).apply();
            Log.i("widgetplayer", "pusti trenutni");


        } else {
            // When nothing is playing, the tapped sound starts, whether or not it matches the
            // stored id.
            if (widgetMediaPlayer == null || !widgetMediaPlayer.isPlaying()) {

                if (widgetMediaPlayer != null) {
                    widgetMediaPlayer.release();
                    widgetMediaPlayer = null;
                }

                widgetMediaPlayer = MediaPlayer.create(c, ringtoneItem.getSoundFileR_ID());
                widgetMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Utils.UpdateMyWidgets(context);
                        stopUpdatingWidget();
                    }
                });

                widgetMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        return false;
                    }
                });

                widgetMediaPlayer.start();
                startUpdatingWidget();
                sharedPreferences.edit().putInt(LAST_PLAYED_SOUND_R_ID_FROM_WIDGET, ringtoneItem.getSoundFileR_ID()).apply();


            } else {// neki je ze predvajaje


                // When something is playing, it is released first. If the tap is for the stored
                // sound, playback stays off, so tapping the same widget toggles. For example, with
                // A playing, tapping A stops it; tapping A again starts it, because the player is
                // then null; tapping B during A switches to B and stores B.
                if (widgetMediaPlayer != null) {
                    widgetMediaPlayer.release();
                    widgetMediaPlayer = null;
                }

                if (ringtoneItem.getSoundFileR_ID() == lastPlayedSoundR_id) {
                    stopUpdatingWidget();

                } else {

                    widgetMediaPlayer = MediaPlayer.create(c, ringtoneItem.getSoundFileR_ID());
                    widgetMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            Utils.UpdateMyWidgets(context);
                            stopUpdatingWidget();
                        }
                    });

                    widgetMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            return false;
                        }
                    });

                    widgetMediaPlayer.start();
                    startUpdatingWidget();
                    sharedPreferences.edit().putInt(LAST_PLAYED_SOUND_R_ID_FROM_WIDGET, ringtoneItem.getSoundFileR_ID()).apply();


                }
            }

        }
        // Refreshes the widgets right after each play tap, before the first delayed loop run.
        Utils.UpdateMyWidgets(c);
    }

    /**
     * Releases the player, refreshes the widgets and stops the loop; the stored last id is left
     * unchanged.
     */
    public static void StopWidgetMediaPlayer(Context c) {
        if (widgetMediaPlayer != null) {
            widgetMediaPlayer.release();
            widgetMediaPlayer = null;
        }
        Utils.UpdateMyWidgets(c);
        stopUpdatingWidget();
    }

    private void GoToApp(Context c) {
        Intent i = new Intent(c, GlavnaActivity.class);
        // NEW_TASK is required to start an activity from a receiver's context, which is not an
        // activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }
}
