package com.helper.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.dalridex.classes.R;

/**
 * The home-screen widget: its play/stop icon follows whether the widget player is playing that
 * widget's stored sound.
 */
public class CustomAppWidgetProvider extends AppWidgetProvider {

    public static final String USE_SOUND_WIDGET_BUNDLE_KEY = "USE_SOUND_WIDGET_BUNDLE_KEY";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DatabaseHandler db = new DatabaseHandler(context);
        int lastPlayedSoundR_id = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(WidgetSoundPlayReceiver.LAST_PLAYED_SOUND_R_ID_FROM_WIDGET, -1);
        boolean widgetPlayerPlaying = WidgetSoundPlayReceiver.widgetMediaPlayer != null
                && WidgetSoundPlayReceiver.widgetMediaPlayer.isPlaying();
        for (int appWidgetId : appWidgetIds) {
            DatabaseElement element = db.getContact(Integer.toString(appWidgetId));
            // A widget whose configuration was not finished has no sound yet.
            if (element == null) {
                continue;
            }
            boolean playing = widgetPlayerPlaying
                    && element.getRingtoneItem().getSoundFileR_ID() == lastPlayedSoundR_id;
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget1);
            views.setImageViewResource(R.id.play_stop_iv, playing ? R.drawable.rt_widget_ico_stop : R.drawable.rt_widget_ico_play);
            views.setInt(R.id.play_stop_iv, "setColorFilter", ContextCompat.getColor(context, R.color.officialColor));
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
        }
        db.close();
    }
}
