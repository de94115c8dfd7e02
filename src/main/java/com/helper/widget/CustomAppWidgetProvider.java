/*
 * Redraws home-screen widgets. For each id it loads the stored sound from DatabaseHandler, decides
 * whether that widget shows the stop icon, and pushes a newly built RemoteViews. The playing state
 * comes from two things shared with WidgetSoundPlayReceiver: its static player, and the sound id
 * saved in default preferences. Widgets without a stored row are left as they are.
 */
package com.helper.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.R;
import com.meldeto.RingtoneItem;

/**
 * The home-screen widget. Each widget is drawn from the sound stored for it, and its play/stop
 * icon follows whether the widget player is playing that sound.
 */
public class CustomAppWidgetProvider extends AppWidgetProvider {

    /**
     * Extra key under which the play click passes the whole RingtoneItem to
     * WidgetSoundPlayReceiver.
     */
    public static final String USE_SOUND_WIDGET_BUNDLE_KEY = "USE_SOUND_WIDGET_BUNDLE_KEY";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DatabaseHandler db = new DatabaseHandler(context);
        // Defaults to -1 when no sound has been saved from a widget.
        int lastPlayedSoundR_id = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(WidgetSoundPlayReceiver.LAST_PLAYED_SOUND_R_ID_FROM_WIDGET, -1);
        boolean widgetPlayerPlaying = WidgetSoundPlayReceiver.widgetMediaPlayer != null
                && WidgetSoundPlayReceiver.widgetMediaPlayer.isPlaying();
        for (int appWidgetId : appWidgetIds) {
            DatabaseElement element = db.getWidget(Integer.toString(appWidgetId));
            // A widget whose configuration was not finished has no sound yet.
            if (element == null) {
                continue;
            }
            RingtoneItem ringtoneItem = element.getRingtoneItem();
            // Only a widget holding the last played sound gets the stop icon, and only while the
            // player is playing. Two widgets holding the same sound both show stop.
            boolean playing = widgetPlayerPlaying && ringtoneItem.getSoundFileR_ID() == lastPlayedSoundR_id;
            appWidgetManager.updateAppWidget(appWidgetId, BuildWidgetViews(context, appWidgetId, ringtoneItem, playing));
        }
        // Closed once after the loop, so the continue path for unconfigured widgets still reaches
        // it.
        db.close();
    }

    /**
     * The whole widget, as WidgetConfigActivity first draws it, with the icon for the given state.
     */
    private static RemoteViews BuildWidgetViews(Context context, int appWidgetId, RingtoneItem ringtoneItem, boolean playing) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
        // The position is shown 1-based and padded to two digits: position 4 reads "05" and
        // position 11 reads "12". Position 99 gives "100", which is left unpadded.
        String positionOfRingtone = Integer.toString(ringtoneItem.getPositionInList() + 1);
        if (positionOfRingtone.length() == 1) {
            positionOfRingtone = "0" + positionOfRingtone;
        }
        views.setTextViewText(R.id.ringtone_name_name_tv, positionOfRingtone + ". " + ringtoneItem.getRingtoneName());
        views.setTextViewText(R.id.durration_tv, ringtoneItem.getRingtoneDuration());

        Intent intentSound = new Intent(context, WidgetSoundPlayReceiver.class);
        intentSound.putExtra(USE_SOUND_WIDGET_BUNDLE_KEY, ringtoneItem);
        // The widget id is the request code, so each widget keeps its own pending intent, and
        // FLAG_UPDATE_CURRENT refreshes that widget's extras and not another widget's.
        views.setOnClickPendingIntent(R.id.play_wrap, PendingIntent.getBroadcast(context, appWidgetId, intentSound, PendingIntent.FLAG_UPDATE_CURRENT));

        Intent goToApp = new Intent(context, WidgetSoundPlayReceiver.class);
        goToApp.setAction(WidgetSoundPlayReceiver.GO_TO_APP_ACTION);
        // This shares the widget's request code with the play intent but has a different action,
        // so the two pending intents stay separate.
        PendingIntent pendIn = PendingIntent.getBroadcast(context, appWidgetId, goToApp, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_left_part_wrapper, pendIn);
        views.setOnClickPendingIntent(R.id.widget_right_part_wrapper, pendIn);

        views.setImageViewResource(R.id.play_stop_iv, playing ? R.drawable.rt_widget_ico_stop : R.drawable.rt_widget_ico_play);
        views.setInt(R.id.play_stop_iv, "setColorFilter", ContextCompat.getColor(context, R.color.officialColor));
        return views;
    }
}
