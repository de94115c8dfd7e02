package com.dalridex.classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Parcel;

import com.meldeto.RingtoneItem;

/**
 * Fires when a timer set in single-sound mode runs out and plays that timer's sound.
 */
public class AlarmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Static so that a later timer replaces the sound of an earlier one.
     */
    static MediaPlayer timerMediaPlayer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The item comes as the Parcel bytes that Utils.toByteArray made in SetTimer.
        byte[] objectBytes = intent.getByteArrayExtra(GlavnaActivity.USE_SOUND_ACTIVITY_BUNDLE_KEY);
        // Without the item bytes there is no sound to play, so the intent is ignored.
        if (objectBytes == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(objectBytes, 0, objectBytes.length);
        // unmarshall leaves the read position at the end; it has to go back to 0 before the item
        // is read.
        parcel.setDataPosition(0);
        RingtoneItem ringtoneItem = new RingtoneItem(parcel);
        parcel.recycle();

        // Frees the player of an earlier timer before the new sound starts.
        if (timerMediaPlayer != null) {
            timerMediaPlayer.release();
        }
        timerMediaPlayer = MediaPlayer.create(context, ringtoneItem.getSoundFileR_ID());
        // create returns null when the sound can not be prepared.
        if (timerMediaPlayer == null) {
            return;
        }
        timerMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
                // The field is cleared only if no later timer has replaced this player meanwhile.
                if (timerMediaPlayer == mediaPlayer) {
                    timerMediaPlayer = null;
                }
            }
        });
        timerMediaPlayer.start();
    }
}
