/*
 * Robolectric tests of the home-screen widget. Widgets are created through ShadowAppWidgetManager
 * with the widget1 layout and configured by launching WidgetConfigActivity with their id and
 * clicking a sound row. That stores the choice in DatabaseHandler and draws the sound's name on
 * the widget. Tapping play_wrap plays through WidgetSoundPlayReceiver's static widgetMediaPlayer
 * and swaps the icon between play and stop, which iconOf reads back. Time moves only through
 * TestHost.idle, and each sound lasts TestHost.SOUND_MS.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.helper.widget.CustomAppWidgetProvider;
import com.helper.widget.DatabaseHandler;
import com.helper.widget.WidgetConfigActivity;
import com.helper.widget.WidgetSoundPlayReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Returns the resource id the play/stop drawable was created from, so icons compare directly
     * with R.drawable ids.
     */
    private static int iconOf(View widget) {
        return shadowOf(((ImageView) widget.findViewById(R.id.play_stop_iv)).getDrawable()).getCreatedFromResId();
    }

    /** Guide dialog; configuration stores the sound; the widget's button toggles it; its sides open the app; resume stops it. */
    @Test
    public void widgetGuideConfigurationAndPlayback() {
        ActivityController<GlavnaActivity> app = TestHost.launch();
        GlavnaActivity activity = app.get();
        // Continue is tapped here instead of calling launchToList, so no dialog gets dismissed
        // before the guide is looked up.
        activity.findViewById(R.id.continueButtonBg).performClick();
        TestHost.idle(800);
        TestHost.openSingleSound(activity, 0);
        TestHost.tapSetAs(activity, R.id.set_as_widget_rl);
        TestHost.idle(100);
        // The widget set-as shows a guide dialog fragment tagged fragment_alert.
        DialogFragment guide = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_alert");
        assertTrue(((TextView) guide.getView().findViewById(R.id.widgetGuide)).getText().toString().contains("the Free Music Ringtones widget"));

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
        // Created as a launcher would add it; the config activity gets the id through
        // EXTRA_APPWIDGET_ID.
        int widgetId = shadowOf(appWidgetManager).createWidget(CustomAppWidgetProvider.class, R.layout.widget1);
        WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        // Opened for a widget, the config screen keeps its back button invisible.
        assertEquals(View.INVISIBLE, config.findViewById(R.id.backBtn).getVisibility());
        ListView sounds = config.findViewById(R.id.mainListView);
        // The list offers 14 sounds, and row 2, clicked next, is the third one, Brass Beat.
        assertEquals(14, sounds.getAdapter().getCount());
        sounds.getChildAt(2).performClick();
        // RESULT_OK marks the widget as configured; the sound is stored under the widget id as a
        // string key.
        assertEquals(Activity.RESULT_OK, shadowOf(config).getResultCode());
        assertEquals("Brass Beat", new DatabaseHandler(activity).getWidget(Integer.toString(widgetId)).getRingtoneItem().getRingtoneName());

        View widget = shadowOf(appWidgetManager).getViewFor(widgetId);
        assertEquals("03. Brass Beat", ((TextView) widget.findViewById(R.id.ringtone_name_name_tv)).getText().toString());
        assertEquals(R.drawable.rt_widget_ico_play, iconOf(widget));

        // After 100 ms of idling, the receiver is playing and the widget's icon shows stop.
        widget.findViewById(R.id.play_wrap).performClick();
        TestHost.idle(100);
        assertTrue(WidgetSoundPlayReceiver.widgetMediaPlayer.isPlaying());
        assertEquals(R.drawable.rt_widget_ico_stop, iconOf(shadowOf(appWidgetManager).getViewFor(widgetId)));

        shadowOf(appWidgetManager).getViewFor(widgetId).findViewById(R.id.play_wrap).performClick();
        TestHost.idle(100);
        // A second tap stops playback, and the static player is back to null.
        assertNull(WidgetSoundPlayReceiver.widgetMediaPlayer);
        assertEquals(R.drawable.rt_widget_ico_play, iconOf(shadowOf(appWidgetManager).getViewFor(widgetId)));

        // The left part of the widget starts GlavnaActivity, which is seen through the
        // application's started activities.
        shadowOf(appWidgetManager).getViewFor(widgetId).findViewById(R.id.widget_left_part_wrapper).performClick();
        TestHost.idle(100);
        assertEquals(GlavnaActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        shadowOf(appWidgetManager).getViewFor(widgetId).findViewById(R.id.play_wrap).performClick();
        TestHost.idle(100);
        // Playback is started again just before, so this checks that pausing and resuming the app
        // stops widget playback.
        app.pause().resume();
        assertNull(WidgetSoundPlayReceiver.widgetMediaPlayer);
    }

    /**
     * Creates one widget, configures it with the sound at row soundIndex and returns its id.
     */
    private static int configure(AppWidgetManager appWidgetManager, int soundIndex) {
        int widgetId = shadowOf(appWidgetManager).createWidget(CustomAppWidgetProvider.class, R.layout.widget1);
        WidgetConfigActivity config = Robolectric.buildActivity(WidgetConfigActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get();
        ((ListView) config.findViewById(R.id.mainListView)).getChildAt(soundIndex).performClick();
        return widgetId;
    }

    /** Each widget keeps its own sound; tapping another widget switches the sound and both icons follow. */
    @Test
    public void eachWidgetKeepsItsSoundAndAnotherOneSwitches() {
        // No activity is launched, so start alone sets up Firebase, shared preferences and the 2 s
        // media duration.
        TestHost.start();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int first = configure(appWidgetManager, 0);
        int second = configure(appWidgetManager, 1);
        View firstWidget = shadowOf(appWidgetManager).getViewFor(first);
        View secondWidget = shadowOf(appWidgetManager).getViewFor(second);
        assertEquals("01. Ave", ((TextView) firstWidget.findViewById(R.id.ringtone_name_name_tv)).getText().toString());
        assertEquals("02. Bilderbergin", ((TextView) secondWidget.findViewById(R.id.ringtone_name_name_tv)).getText().toString());

        firstWidget.findViewById(R.id.play_wrap).performClick();
        TestHost.idle(100);
        // Starting the second widget while the first plays switches the one shared player to
        // sound2 and sets the first widget's icon back to play.
        secondWidget.findViewById(R.id.play_wrap).performClick();
        TestHost.idle(100);
        assertEquals(RuntimeEnvironment.getApplication().getResources().getIdentifier("sound2", "raw", "com.dalridex.classes"),
                shadowOf(WidgetSoundPlayReceiver.widgetMediaPlayer).getSourceResId());
        assertEquals(R.drawable.rt_widget_ico_play, iconOf(shadowOf(appWidgetManager).getViewFor(first)));
        assertEquals(R.drawable.rt_widget_ico_stop, iconOf(shadowOf(appWidgetManager).getViewFor(second)));

        // Idling one sound length, 2000 ms, lets playback complete, which puts the second widget's
        // icon back to play.
        TestHost.idle(TestHost.SOUND_MS);
        assertEquals(R.drawable.rt_widget_ico_play, iconOf(shadowOf(appWidgetManager).getViewFor(second)));
    }
}
