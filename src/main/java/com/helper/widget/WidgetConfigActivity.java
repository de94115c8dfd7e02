/*
 * Lets the user pick a ringtone while a home-screen widget is being placed, then builds that
 * widget's view and records the choice. onCreate reads the widget id from the launching intent and
 * fills the list with a WidgetListAdapter. A row tap returns through the adapter's callback into
 * ConfigNewWidgetOnScreen. That method pushes RemoteViews to AppWidgetManager, returns RESULT_OK
 * with the same id, stores the id and ringtone through DatabaseHandler, and finishes.
 */
package com.helper.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RemoteViews;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.meldeto.RingtoneItem;
import com.dalridex.classes.R;

public class WidgetConfigActivity extends AppCompatActivity {
    /**
     * Id of the widget being configured. It stays at the field default 0 when the launching intent
     * has no extras, and becomes INVALID_APPWIDGET_ID only when extras exist without the key.
     */
    private int mAppWidgetId;
    private WidgetListAdapter mAdapter;


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.widget_config_activity);

        Bundle extras = getIntent().getExtras();
        View headerLinLay = findViewById(R.id.headerView_ringtones);
        // INVISIBLE hides the header's share button but keeps its space in the layout.
        headerLinLay.findViewById(R.id.shareBtn).setVisibility(View.INVISIBLE);

        if (extras != null) {
            mAppWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        mAdapter = new WidgetListAdapter(this);
        // Row taps come back here because the activity holds the widget id needed to configure it.
        mAdapter.setWidgetListAdapterInterafce(new WidgetListAdapter.WidgetListAdapterInterafce() {
            @Override
            public void WidgetListItemClicked(RingtoneItem ringtoneItem) {
                ConfigNewWidgetOnScreen(ringtoneItem);
            }
        });
        ListView lv = findViewById(R.id.mainListView);
        lv.setAdapter(mAdapter);
    }

    public void ConfigNewWidgetOnScreen(RingtoneItem ringtoneItem) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
        // Here you can assign Remote Views and then call appWidgetManager.updateAppWidget(mAppWidgetId, remoteViews);
        RemoteViews views = new RemoteViews(this.getApplicationContext().getPackageName(),
                R.layout.widget1);


        // The shown number is one-based and padded to two digits: position 4 gives "5", then "05",
        // so the title reads "05. " plus the name; position 9 gives "10" and is left as is.
        String positionOfRingtone = Integer.toString(ringtoneItem.getPositionInList() + 1);

        if (positionOfRingtone.length() == 1) {
            positionOfRingtone = "0" + positionOfRingtone;
        }
        views.setTextViewText(R.id.ringtone_name_name_tv, positionOfRingtone + ". " + ringtoneItem.getRingtoneName());
        views.setTextViewText(R.id.durration_tv, ringtoneItem.getRingtoneDuration());



        Intent intentSound = new Intent(this.getApplicationContext(), WidgetSoundPlayReceiver.class);

        intentSound.putExtra(CustomAppWidgetProvider.USE_SOUND_WIDGET_BUNDLE_KEY, ringtoneItem);
        // Using the widget id as request code gives each widget its own play intent, and
        // FLAG_CANCEL_CURRENT discards an older one with that code so its extras are not reused.
        PendingIntent pendingIntentSound = PendingIntent.getBroadcast(this.getApplicationContext(), mAppWidgetId, intentSound, PendingIntent.FLAG_CANCEL_CURRENT);

        views.setOnClickPendingIntent(R.id.play_wrap, pendingIntentSound);

        // The current time cut to int serves as the request code for the open-app intent;
        // FLAG_UPDATE_CURRENT reuses a matching pending intent and replaces its extras.
        int someRandomId = (int) System.currentTimeMillis();
        Intent goToApp = new Intent(this.getApplicationContext(), WidgetSoundPlayReceiver.class);
        goToApp.setAction(WidgetSoundPlayReceiver.GO_TO_APP_ACTION);
        goToApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendIn = PendingIntent.getBroadcast(this.getApplicationContext(), someRandomId, goToApp, PendingIntent.FLAG_UPDATE_CURRENT);

        views.setOnClickPendingIntent(R.id.widget_left_part_wrapper, pendIn);
        views.setOnClickPendingIntent(R.id.widget_right_part_wrapper, pendIn);

        // The widget starts in its idle state, showing the tinted play icon.
        views.setImageViewResource(R.id.play_stop_iv, R.drawable.rt_widget_ico_play);
        views.setInt(R.id.play_stop_iv, "setColorFilter", ContextCompat.getColor(getApplicationContext(),R.color.officialColor));

        appWidgetManager.updateAppWidget(mAppWidgetId, views);

        Log.i("UP", "Widget id u configuration activit-iju= " + Integer.toString(mAppWidgetId));
        // The host expects the widget id back with RESULT_OK before finish; a canceled result
        // makes it drop the widget.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
        setResult(RESULT_OK, resultValue);

        // Records which ringtone this widget id plays, with the id stored as its decimal string.
        DatabaseHandler db = new DatabaseHandler(this);
        db.addWidget(new DatabaseElement(Integer.toString(mAppWidgetId), ringtoneItem));
        db.close();

        Log.i("WidgetAction", "Widget created with id: " + Integer.toString(mAppWidgetId));
        finish();
    }

    private boolean checkIfItemIsPremium(int soundFileR_id) {

        return false;
    }
}
