/*
 * Tracks the user's cumulative time in the app across launches and reports milestones to
 * analytics. A main-thread Handler reposts one Runnable every second. Each run adds a second to a
 * total kept in default SharedPreferences and sets a static flag once that total passes two
 * minutes. It also sends at most one Firebase and Flurry event for a thirty-second milestone not
 * yet recorded. onCreate must run before the ticker starts, because it fills the static
 * preferences the Runnable reads, and the ticker stops itself after the five-minute mark.
 */
package com.dalridex.classes;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.fenredex.EntryData;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.google.firebase.analytics.FirebaseAnalytics;

// for multidex
public class AppClass extends MultiDexApplication {

    /**
     * Set in onCreate to the application context so static helpers elsewhere can reach it; it
     * stays null until then.
     */
    public static Context appContext = null;

    final long rateDialogLimit = 2 * 60 * 1000; // 2 minutes in miliseconds.
    /**
     * Milestones in milliseconds, kept ascending; the downward scan in the Runnable relies on this
     * order, and the last entry also decides when the ticker ends.
     */
    final long[] timeIntervalsWheneventsShouldBeFired = new long[]{
            (30 * 1000),(60 * 1000),(90 * 1000),(120 * 1000),//30 sec, 1, 1.5, 2
            (150 * 1000),(180 * 1000),(210 * 1000),(240 * 1000),//2.5, 3, 3.5, 4
            (270 * 1000),(300 * 1000)//4.5 5
    };

    /**
     * One preferences key per milestone, e.g. index 0 gives a key ending in 30000; the mere
     * presence of the key marks that milestone's event as already sent.
     */
    private String returnIntervalPrefsKey(int intervalIndex) {
        return "time_spent_in_app_interval_key"+Long.toString(timeIntervalsWheneventsShouldBeFired[intervalIndex]);
    }

    private final String totalTimeSpentInAppPrefsKey = "totalTimeSpentInAppPrefsKey";

    /**
     * Recomputed from the persisted total on every tick, so it only reflects the stored time once
     * the ticker has run at least once in this process.
     */
    public static boolean TimeInAppMoreThanLimitTimeForRate;
    long timeInteravlForTimeInappSpentHandler = 1000; //1 seconds

    /**
     * Created while the application object is constructed on the main thread, so the Runnable runs
     * on the main looper.
     */
    Handler effectiveTimeInAppHandler = new Handler();
    Runnable effectiveTimeInAppRunnable = new Runnable(){
        @Override
        public void run() {

            // The first run after StartTimeInappTicker only reads the total, so a restart does not
            // count an extra second; every rescheduled run adds one interval.
            long totalTimeInApp = ReturnAndIncrementTotalTimeSpentInApp(incrementTotalTimeSpentInapp);

            // Ako je totalno vreme u app vece od odredjenog, stavlja se da je trenutno vreme vece od vemena za rate (okidac)
            if (totalTimeInApp > rateDialogLimit)
                TimeInAppMoreThanLimitTimeForRate = true;
            else
                TimeInAppMoreThanLimitTimeForRate = false;

            // Scans from the largest milestone down and stops after one event, so several missed
            // milestones are caught up one per tick. Example: a total of 95000 with no keys stored
            // sends the 90 second event now, the 60 second one on the next tick, then the 30
            // second one.
            for(int i=timeIntervalsWheneventsShouldBeFired.length-1;i >= 0; i--) {


                if (totalTimeInApp >= timeIntervalsWheneventsShouldBeFired[i]) {
                    // checks if user activited this action earlier

                    String sTimeIntervalKYPrefsKey = returnIntervalPrefsKey(i);

                    if (!sharedPreferences.contains(sTimeIntervalKYPrefsKey)) {
                        // add prefs key
                        sharedPreferences.edit().putBoolean(sTimeIntervalKYPrefsKey, true).apply();
                        // fire firebase and flurry event
                        FireFirebaseEventForTimeIntervalSpentInApp(i);

                        break;
                    }
                }

            }

            // Past 300000 ms no milestone is left, so nothing is reposted; a later start runs
            // once, refreshes the flag and stops again.
            if (totalTimeInApp > timeIntervalsWheneventsShouldBeFired[timeIntervalsWheneventsShouldBeFired.length-1]) {
                StopTimeInAppTicker();
            } else {
                ResqueduleTimer();
            }
        }
    };
    /**
     * Sets the increment flag before posting, so every delayed run counts one more second.
     */
    private void ResqueduleTimer() {
        incrementTotalTimeSpentInapp=true;
        effectiveTimeInAppHandler.postDelayed(effectiveTimeInAppRunnable,timeInteravlForTimeInappSpentHandler);
    }
    boolean incrementTotalTimeSpentInapp=false;
    /**
     * Removing any pending callback first keeps a single chain of runs even if start is called
     * repeatedly.
     */
    public void StartTimeInappTicker () {
        incrementTotalTimeSpentInapp=false;
        StopTimeInAppTicker();
        effectiveTimeInAppHandler.post(effectiveTimeInAppRunnable);
    }
    public void StopTimeInAppTicker () {
        effectiveTimeInAppHandler.removeCallbacks(effectiveTimeInAppRunnable);
    }

    /**
     * Returns the persisted total in ms, defaulting to 0; with incrementTime set it adds 1000 and
     * writes the new value back asynchronously through apply.
     */
    private long ReturnAndIncrementTotalTimeSpentInApp (boolean incrementTime) {

        long timeInAppSpent;
        timeInAppSpent = sharedPreferences.getLong(totalTimeSpentInAppPrefsKey,0);
        if(incrementTime) {
            timeInAppSpent = timeInAppSpent + timeInteravlForTimeInappSpentHandler;
            sharedPreferences.edit().putLong(totalTimeSpentInAppPrefsKey, timeInAppSpent).apply();
        }

        return timeInAppSpent;
    }

    // Firebase event
    private void FireFirebaseEventForTimeIntervalSpentInApp(int timeInapIndex){
        // The cast binds before the division, so 30000 becomes total_time_spent_30_seconds.
        String sMessage = "total_time_spent_"+Integer.toString((int)timeIntervalsWheneventsShouldBeFired[timeInapIndex]/1000)+"_seconds";
        LogEventUsingFirebase(this,sMessage);

        FlurryAgent.logEvent(sMessage);
    }
    /**
     * The cleaned name is sent both as the event name and as its event_name parameter.
     */
    public static void LogEventUsingFirebase(Context context, String sFirebaseEvent){
        sFirebaseEvent = sFirebaseEvent.replace(" ", "_").replace(":","_"); // Replaces spaces and colons with underscores
        Bundle params = new Bundle();
        params.putString("event_name", sFirebaseEvent);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseAnalytics.logEvent(sFirebaseEvent, params);

        Log.i("time_spent_event","Firebase event fired with message "+sFirebaseEvent);
    }


    /**
     * Static, so the instance fetched in onCreate is reused; the Runnable reads it without a null
     * check and so depends on onCreate having run.
     */
    private static SharedPreferences sharedPreferences = null;


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        appContext = getApplicationContext();
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        }

        InitializeExteranlSdkServices();
    }


    private void InitializeExteranlSdkServices() {
        Log.i("LoadInterstitials","InitializeExteranlSdkServices called");
        InitializeFlurry();
    }



    /**
     * Enables verbose logging and uncaught exception capture, with EntryData.FLURRY as the API
     * key; the FlurryAgent.logEvent calls above rely on this having been built.
     */
    private void InitializeFlurry() {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withLogLevel(Log.VERBOSE)
                .withListener(new FlurryAgentListener() {
                    @Override
                    public void onSessionStarted() {
                    }
                })
                .build(this, EntryData.FLURRY);

    }



}
