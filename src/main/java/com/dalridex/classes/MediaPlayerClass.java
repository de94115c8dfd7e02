/*
 * Holds the app-wide MediaPlayer and keeps playback progress shown on screen.
 * StartUpdatingProgressBar remembers a ListView and row position and starts a Runnable that runs
 * every 10 ms. Each run reads the player position and draws it into that row and into the
 * separately registered single-sound view. StopUpdatingProgressBar cancels the Runnable and
 * redraws the single-sound view as idle or active. SingleSoundModeActivated and
 * SingleSoundModeDeActivated set and clear the item and view that the single-sound methods update,
 * and all state is static and driven from a main-thread Handler.
 */
package com.dalridex.classes;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldeto.RingtoneItem;
import com.custom.view.CustomProgressBar;
import com.custom.view.SingleSoundRingtoneView;
import com.helper.util.Utils;

public class MediaPlayerClass {

    /**
     * Single shared player; MediaPlayerlastPlayedR_ID holds the sound it last played, and the
     * single-sound view compares its item's id against it to decide whether it is active.
     */
    public static MediaPlayer globalniPlayer = new MediaPlayer();
    public static int MediaPlayerlastPlayedR_ID = -1; // poslednja pustena


    private MediaPlayerClass() {}


    // for updaitng progress bar
    private static Handler mHandler = new Handler();
    // za progress bar listi
    public static int positionOfElementInListForUpdating = -1;
    /**
     * Target of the progress Runnable; a negative position means only the single-sound view is
     * updated.
     */
    public static ListView listViewForUpdating = null;


    /**
     * Reposts itself every 10 ms until StopUpdatingProgressBar removes it; the row view is looked
     * up again each time because ListView recycles row views while scrolling.
     */
    private static Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            View vRowView = null;
            if (positionOfElementInListForUpdating >= 0) {
                vRowView = Utils.returnListItemView(listViewForUpdating, positionOfElementInListForUpdating);
            }

            SetProgressBarOfView(vRowView);

            mHandler.postDelayed(this, 10);
        }
    };

    /**
     * Calling this again for another row moves the updates to that row, since the old callbacks
     * are removed before the new post.
     */
    public static void StartUpdatingProgressBar(ListView listViewForUpdating2,int positionOfElementInListForUpdating2) {

        positionOfElementInListForUpdating = positionOfElementInListForUpdating2;
        listViewForUpdating = listViewForUpdating2;
        // klikom na tipku zelimo da skinemo hendlere za progres bar koji vec postoje
        StopUpdatingProgressBar();
        mHandler.postDelayed(mUpdateTimeTask, 30);
    }
    // Update progress bar of single sound view like in NextSOundView
    public static void SetProgressBarOfSingleSoundView(float newProrgreesInPercentage, String durrationOfRingtone) {

        if (ringtoneItemViewSingleSound != null) {
            // Only the view whose item matches the last played sound gets live progress and a
            // duration/elapsed text; otherwise it is reset to zero progress and its plain
            // duration.
            if (ringtoneItemInSingleSoundMode.getSoundFileR_ID() == MediaPlayerClass.MediaPlayerlastPlayedR_ID) {
                ringtoneItemViewSingleSound.setCustomProgressBar(newProrgreesInPercentage);
                durrationOfRingtone = ringtoneItemInSingleSoundMode.getRingtoneDuration()+"/"+durrationOfRingtone;
                ringtoneItemViewSingleSound.setTextViewDurration(durrationOfRingtone);
            } else {
                ringtoneItemViewSingleSound.setCustomProgressBar(0);
                ringtoneItemViewSingleSound.setTextViewDurration(ringtoneItemInSingleSoundMode.getRingtoneDuration());
            }
        }
    }
    // Update progress bar of items in NOTIFICATIYON, ALARM active view
    public static void SetProgressBarOfView(View vRowView) {
        // These defaults give 0 / 1 = 0 progress and an empty time text whenever nothing is
        // playing.
        int stepNumber = 1;
        long diffms = 0;
        String durrationOfRingtone = "";

        if (MediaPlayerClass.globalniPlayer != null) {
            if (MediaPlayerClass.globalniPlayer.isPlaying()) {
                diffms = MediaPlayerClass.globalniPlayer.getCurrentPosition();
                stepNumber = MediaPlayerClass.globalniPlayer.getDuration();
                durrationOfRingtone = Utils.FormatTime(diffms);
            }
        }
        // A fraction from 0 to 1: 15000 ms into a 60000 ms sound gives 0.25.
        float newProrgreesInPercentage = (float) diffms / stepNumber;
        SetProgressBarOfSingleSoundView(newProrgreesInPercentage,durrationOfRingtone);

        if(vRowView!=null) {
            CustomProgressBar progressBar = vRowView.findViewById(R.id.customProgressBar);
            TextView durrationText = vRowView.findViewById(R.id.durration);
            if (progressBar != null) {
                progressBar.setCurrentProgress(newProrgreesInPercentage);
            }
            if (durrationText != null) {
                String sAlreadyExistingText = "";
                // The row's tag holds the text shown before the elapsed time, giving tag/elapsed;
                // without a tag only the elapsed time is shown.
                if(durrationText.getTag() != null) {
                    sAlreadyExistingText = durrationText.getTag().toString();
                    durrationOfRingtone = sAlreadyExistingText + "/" + durrationOfRingtone;
                }
                durrationText.setText(durrationOfRingtone);
            }
        }
    }
    /**
     * Also redraws the single-sound view, which turns it inactive unless the player is still
     * playing that item's sound.
     */
    public static void StopUpdatingProgressBar() {
        mHandler.removeCallbacks(mUpdateTimeTask);
        UpdateSingleSoundItemView();
    }
    /**
     * Expects a non-null row view.
     */
    public static void ResetProgressBar(View vRowView) {

        CustomProgressBar progressBar = vRowView.findViewById(R.id.customProgressBar);
        if (progressBar != null) {
            progressBar.setCurrentProgress(0);
        }
    }



    // sve za single izmena kod    NEXT Songa
    private static RingtoneItem ringtoneItemInSingleSoundMode = null;
    private static SingleSoundRingtoneView ringtoneItemViewSingleSound = null;
    /**
     * Stores both references and draws the view at once so it matches the current playback.
     */
    public static void SingleSoundModeActivated(RingtoneItem ringtoneItemInSingleSoundMode2,SingleSoundRingtoneView ringtoneItemViewSingleSound2){

        ringtoneItemInSingleSoundMode = ringtoneItemInSingleSoundMode2;
        ringtoneItemViewSingleSound = ringtoneItemViewSingleSound2;

        UpdateSingleSoundItemView();
    }
    /**
     * Clearing both turns every single-sound update into a no-op until the mode is activated
     * again.
     */
    public static void SingleSoundModeDeActivated() {
        ringtoneItemInSingleSoundMode = null;
        ringtoneItemViewSingleSound = null;
    }

    // menjamo wraper singla wiewa izvan progress bara a u njegovom ruler imamo progress bar
    public static void UpdateSingleSoundItemView() {

        if (ringtoneItemInSingleSoundMode != null) {
            if (ringtoneItemViewSingleSound != null) {
                ringtoneItemViewSingleSound.setTextViewRingtoneName(ringtoneItemInSingleSoundMode.getRingtoneName());

                // Shows the zero-based label as a one-based, two-digit number: label 4 gives 05
                // and label 11 gives 12.
                String sNumberOfItem = Integer.toString( ringtoneItemInSingleSoundMode.getRingtoneNumLabel() + 1);

                if (sNumberOfItem.length() == 1)
                    sNumberOfItem = "0" + sNumberOfItem;

                ringtoneItemViewSingleSound.setTextViewRingtoneNumber(sNumberOfItem);

                ringtoneItemViewSingleSound.setTextViewDurration(ringtoneItemInSingleSoundMode.getRingtoneDuration());

                // Active only while the player is playing and the last played id is this item's
                // sound; otherwise the progress is also reset to 0.
                if (MediaPlayerClass.globalniPlayer != null &&
                        MediaPlayerClass.globalniPlayer.isPlaying() &&
                        ringtoneItemInSingleSoundMode.getSoundFileR_ID() == MediaPlayerClass.MediaPlayerlastPlayedR_ID) {
                    ringtoneItemViewSingleSound.setActivestateImage(true);
                    ringtoneItemViewSingleSound.setContentWrapperBackground(R.drawable.rt_song_item_bg_active_transparent);
                } else {
                    ringtoneItemViewSingleSound.setActivestateImage(false);
                    ringtoneItemViewSingleSound.setContentWrapperBackground(R.drawable.rt_song_item_bg);
                    ringtoneItemViewSingleSound.setCustomProgressBar(0f);
                }
            }
        }
    }


}
