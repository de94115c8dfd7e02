package com.dalridex.classes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.helper.util.Utils;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The host's and the device's part of a run: Firebase started as its provider would, media info
 * for every sound (2 s each), and time moving on the main looper.
 */
public final class TestHost {
    /**
     * Every sound reports a 2000 ms length, so idle(SOUND_MS) plays one to its end.
     */
    public static final int SOUND_MS = 2000;
    /** The controller of the last launch. */
    public static ActivityController<GlavnaActivity> controller;

    private TestHost() {}

    public static void start() {
        // Firebase throws if the default app is initialized twice in one application.
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        // One process holds one application on a device; here each test has its own.
        ReflectionHelpers.setStaticField(AppClass.class, "sharedPreferences",
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        // Set before any MediaPlayer gets a data source. Robolectric's player needs media info for
        // each source it opens.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0));
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches the app and waits out the splash until Continue can be tapped. */
    public static ActivityController<GlavnaActivity> launch() {
        start();
        controller = Robolectric.buildActivity(GlavnaActivity.class).setup();
        controller.get().getWindow().getDecorView().measure(
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        // 6000 ms waits out the splash so Continue can be tapped.
        idle(6000);
        return controller;
    }

    /** Opens single-sound mode for the row at this adapter position and waits out its animation. */
    public static void openSingleSound(GlavnaActivity activity, int adapterPos) {
        ListView list = activity.findViewById(R.id.mainListView);
        Utils.returnListItemView(list, adapterPos).findViewById(R.id.play_btn).performClick();
        // 2500 ms waits out the single-sound animation before the set-as buttons are tapped.
        idle(2500);
    }

    /** Taps the set-as button with this id in single-sound mode. */
    public static void tapSetAs(GlavnaActivity activity, int buttonId) {
        activity.findViewById(buttonId).findViewById(R.id.button_image).performClick();
    }

    /** Launches the app, taps Continue and waits until the loader is gone. */
    public static GlavnaActivity launchToList() {
        GlavnaActivity activity = launch().get();
        activity.findViewById(R.id.continueButtonBg).performClick();
        idle(600);
        // Any dialog still showing after Continue is dismissed, so tests that compare
        // ShadowDialog.getLatestDialog() start from a known state.
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
            idle(200);
        }
        return activity;
    }
}
