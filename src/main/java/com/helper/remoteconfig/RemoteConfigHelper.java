/*
 * Wraps Firebase Remote Config. The constructor configures the shared singleton with a one-hour
 * minimum fetch interval and a default of true for the native_first key. Each onResume then starts
 * a fetchAndActivate, with at most one running at a time. The taskStarted flag guards against
 * overlapping fetches and is cleared in the completion callback, whether the fetch succeeded or
 * failed. The static isNativeFirst reads the singleton directly, so it works without a helper
 * instance and returns the default until fetched values are activated.
 */
package com.helper.remoteconfig;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigHelper {

    private static final String native_first = "native_first";

    FirebaseRemoteConfig mFirebaseRemoteConfig;
    Activity activityInstance;
    boolean taskStarted = false;
    public RemoteConfigHelper(Activity activityInstance) {
        this.activityInstance = activityInstance;
        InitializeRemoteConfig();
    }

    private void InitializeRemoteConfig() {

        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        //set interval
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        // The settings call is asynchronous and not awaited; with 3600 seconds, a fetch within an
        // hour of the last one is answered from cache instead of the backend.
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // set default values
        Map<String, Object> remoteConfigDefaults = new HashMap<>();
        // With this default, isNativeFirst returns true before any fetch completes and whenever
        // the backend has no value for the key.
        remoteConfigDefaults.put(native_first, true);
        // set default remote config values
        mFirebaseRemoteConfig.setDefaultsAsync(remoteConfigDefaults);
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                     }
                });
    }


    private void StartFRCFetchTask(){
        // Repeated onResume calls while a fetch is pending return here without starting a second
        // one.
        if (taskStarted)    return;
        taskStarted = true;
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> task) {
                    // allow the next fetch once this one has finished
                    taskStarted = false;
                }
            });
    }

    /**
     * Meant to be called from the hosting Activity's onResume, so each return to the screen
     * attempts a fetch, subject to the interval and the taskStarted guard.
     */
    public void onResume(){
        StartFRCFetchTask();
    }

    public static boolean isNativeFirst() {
        return FirebaseRemoteConfig.getInstance().getBoolean(native_first);
    }

    private static void LogToConsole(String message){
    }

}
