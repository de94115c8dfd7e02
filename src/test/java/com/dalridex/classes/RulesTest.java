/*
 * Robolectric tests of smaller rules the screens depend on. They cover finding the on-screen row
 * for a list position after scrolling, UseSoundButton taking its drawables from attributes, and
 * the timer's stored request code wrapping. They also cover the time-in-app threshold events,
 * where the free-ringtones view is offered, and when a native ad is reloaded.
 */
package com.dalridex.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.custom.view.UseSoundButton;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.NativeAdsModel;
import com.helper.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the jobs rest on: list rows, set-as button drawables, the timer's request codes, time-in-app ticks, house-ad and native-ad lifetimes. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void rowLookupFollowsHeaderAndScrolling() {
        GlavnaActivity activity = TestHost.launchToList();
        ListView list = activity.findViewById(R.id.mainListView);
        // After the list scrolls to position 8, position 9 must map to the visible row named
        // Confident Session. Position 0 has scrolled off, so it must return null.
        list.setSelection(8);
        TestHost.idle(50);
        View row = Utils.returnListItemView(list, 9);
        assertEquals("Confident Session", ((TextView) row.findViewById(R.id.content)).getText().toString());
        assertNull(Utils.returnListItemView(list, 0));
    }

    @Test
    public void setAsButtonDrawsTheShadowAndIconBackgroundItIsGiven() {
        // Both drawables come from the usb_shadow and usb_iconBackground attributes, and each
        // ImageView must hold the drawable created from that resource.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.usb_shadow, "@drawable/rt_white_rect")
                .addAttribute(R.attr.usb_iconBackground, "@drawable/rt_white_oval").build();
        UseSoundButton button = new UseSoundButton(RuntimeEnvironment.getApplication(), attrs);
        assertEquals(R.drawable.rt_white_rect, shadowOf(((ImageView) button.findViewById(R.id.button_shadow)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rt_white_oval, shadowOf(((ImageView) button.findViewById(R.id.button_icon_background)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void timerRequestCodeWrapsAfter100000() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The stored id starts at 100,000. Setting a timer must store 0 and schedule its alarm
        // with request code 0, so the counter wraps to zero rather than going past 100,000.
        sp.edit().putInt("timerIntentId", 100000).apply();
        GlavnaActivity activity = TestHost.launchToList();
        TestHost.openSingleSound(activity, 0);
        TestHost.tapSetAs(activity, R.id.set_as_timer_rl);
        TestHost.idle(600);
        activity.findViewById(R.id.set_timer_button).performClick();
        assertEquals(0, sp.getInt("timerIntentId", -1));
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        assertEquals(0, shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation).getRequestCode());
    }

    @Test
    public void timeInAppFiresOneEventPerTickAndStopsAfterTheLast() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // Starting at 299,000 ms, 60 s of idle must end at exactly 301,000 ms, not 359,000,
        // because the counter stops after the last threshold. Only the 240,000 and 300,000 event
        // keys are expected, and the 210,000 key must be absent.
        sp.edit().putLong("totalTimeSpentInAppPrefsKey", 299000).apply();
        TestHost.launch();
        TestHost.idle(60000);
        assertEquals(301000, sp.getLong("totalTimeSpentInAppPrefsKey", 0));
        assertTrue(sp.contains("time_spent_in_app_interval_key300000"));
        assertTrue(sp.contains("time_spent_in_app_interval_key240000"));
        assertFalse(sp.contains("time_spent_in_app_interval_key210000"));
    }

    @Test
    public void freeRingtonesFirstSlotOnlyOnFirstRunWhileOnlineAndNotInstalled() {
        Context context = RuntimeEnvironment.getApplication();
        // The first manager after TestHost.start offers the view at slot 1. A second manager
        // offers it at slot 18 but not at slot 1 or slot 5.
        TestHost.start();
        assertNotNull(new FreeRingtonesManager(context).ReturnFreeRingtonesForAndroidView(1));
        FreeRingtonesManager secondRun = new FreeRingtonesManager(context);
        assertNull(secondRun.ReturnFreeRingtonesForAndroidView(1));
        assertNotNull(secondRun.ReturnFreeRingtonesForAndroidView(18));
        assertNull(secondRun.ReturnFreeRingtonesForAndroidView(5));

        // With no active network, even slot 18 gets no view.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(secondRun.ReturnFreeRingtonesForAndroidView(18));
    }

    @Test
    public void nativeAdIsReloadedAfterItsLifetime() {
        GlavnaActivity activity = TestHost.launch().get();
        // Loads the native ad for slot 5 and keeps its first view. Just under 59 minutes later the
        // ad no longer counts as loaded. Within 100 ms more a reload has completed, returning a
        // different view.
        NativeAdsModel model = new NativeAdsModel(activity, 5, false);
        model.LoadNativeAd();
        TestHost.idle(200);
        assertTrue(model.isNativeAdLoaded());
        View first = model.returnViewForInflatingInAdapter();

        TestHost.idle(59 * 60 * 1000 - 50);
        assertFalse(model.isNativeAdLoaded());
        TestHost.idle(100);
        assertTrue(model.isNativeAdLoaded());
        assertNotSame(first, model.returnViewForInflatingInAdapter());
    }
}
