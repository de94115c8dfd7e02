package com.helper.interstitial;

import android.app.Activity;

import com.fenredex.EntryData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.helper.util.Utils;

/**
 * One AdMob interstitial for the activity: loaded up front, shown at a placement when it is ready,
 * and the next one loaded after it closes.
 */
public class InterstitialHelper {

    private InterstitialAd interstitialAd;
    /**
     * Set and cleared by the ad's open and close callbacks.
     */
    private boolean interstitialShowing = false;

    public InterstitialHelper(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(EntryData.ADMOB_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                interstitialShowing = true;
            }

            @Override
            public void onAdClosed() {
                interstitialShowing = false;
                // A shown ad is used up, so the next one is requested as soon as this one closes.
                LoadInterstitial();
            }
        });
        LoadInterstitial();
    }

    private void LoadInterstitial() {
        // No request is made while one is loading or an ad is ready, so repeated calls do not
        // stack loads. After onDestroy nothing loads.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Shows the interstitial if one is loaded and logs the placement; otherwise starts loading one
     * for the next call.
     */
    public void CallInterstitial(Activity activity, String placement) {
        if (interstitialAd == null) {
            return;
        }
        if (interstitialAd.isLoaded()) {
            // Logged only when an ad is really shown, as "interstitial_" plus the placement.
            Utils.LogIntersttialAndNativeEventsOnFirebase(activity, "interstitial_" + placement);
            interstitialAd.show();
        } else {
            LoadInterstitial();
        }
    }

    /**
     * True while the interstitial is on screen, so the activity leaves the press to it.
     */
    public boolean onBackPressed() {
        return interstitialShowing;
    }

    // AdMob interstitials follow no activity lifecycle of their own, so these have nothing to do.
    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onDestroy() {
        // Drops the listener so a late close starts no new load; later CallInterstitial calls
        // return early.
        interstitialAd.setAdListener(null);
        interstitialAd = null;
    }
}
