/*
 * Holds one native ad slot for a list position. LoadNativeAd drops any current ad, creates a fresh
 * ListItemNativeUnifiedAdView, finds the ad unit ID for the position, starts an AdLoader request
 * and schedules a refresh check. When the view reports it has loaded, the model marks itself
 * loaded, tells its NativeAdsModelInterface, and schedules an invalidation that later flags a
 * timeout and reloads. Both Handlers are created with new Handler(), which binds them to the
 * constructing thread's Looper, so construction needs a Looper thread and the timers run on it.
 */
package com.helper.nativeads;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.custom.view.ListItemNativeUnifiedAdView;
import com.fenredex.EntryData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdsModel {
    AdLoader adLoader;
    AdLoader.Builder builder;
    UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onUnifiedNativeAdLoadedListener;
    AdListener adListener;
    private NativeAdsModelInterface nativeAdsModelInterface;
    private Activity activity ;
    private ListItemNativeUnifiedAdView listItemUnifedAdView;
    private int positionInList;
    boolean logEnabled = false;
    /**
     * Passed to postDelayed, so it is in milliseconds: 59 × 60 × 1000 = 3,540,000.
     */
    long timeForAdmobInvalidation = 3540000;//3540000 = 59min
    /**
     * Set true only by the invalidation runnable and reset at the end of LoadAdMobNative. If that
     * method returns early because no ID was found, the flag stays true.
     */
    boolean admobTimedOut = false;

    Handler handlerForAdmobInvalidation = new Handler();
    Runnable runnableForAdmobInvalidation = new Runnable() {
        @Override
        public void run() {
            // The flag is set before reloading, so isNativeAdLoaded stays false even if the reload
            // finds no ad unit ID.
            admobTimedOut = true;
            LoadNativeAd();
        }
    };

    private void StartInvalidationHandler(){
        // Removing first means repeated loads leave at most one pending invalidation.
        StopInvalidationHandler();
        handlerForAdmobInvalidation.postDelayed(runnableForAdmobInvalidation,timeForAdmobInvalidation);
    }

    private void StopInvalidationHandler(){
        try {
            handlerForAdmobInvalidation.removeCallbacks(runnableForAdmobInvalidation);
        }catch (Exception e){

        }
    }

    public interface NativeAdsModelInterface{
        void NativeAdsLoaded(int positionInList);
        void NativeAdDestroyed(int positionInList);
        void NativeAdOpened(int positionInList);
        void NativeAdFailedToLoad(int positionInList);
    }

    public ListItemNativeUnifiedAdView getListItemUnifedAdView() {
        return listItemUnifedAdView;
    }

    public void setListItemUnifedAdView(ListItemNativeUnifiedAdView listItemUnifedAdView) {
        this.listItemUnifedAdView = listItemUnifedAdView;
    }

    private boolean nativeAdLoaded = false;

    /**
     * Notifies on every call, even when the state does not change. Each LoadNativeAd therefore
     * fires NativeAdDestroyed, even if no ad was loaded.
     */
    private void setNativeAdLoaded(boolean newState){
        nativeAdLoaded = newState;
        if (nativeAdsModelInterface != null) {
            if (nativeAdLoaded) {
                nativeAdsModelInterface.NativeAdsLoaded(getPositionInList());
            } else {
                nativeAdsModelInterface.NativeAdDestroyed(getPositionInList());
            }
        }
    }

    public void setNativeAdsModelInterface(NativeAdsModelInterface nativeAdsModelInterface) {
        this.nativeAdsModelInterface = nativeAdsModelInterface;
    }

    /**
     * Checks only nativeAdLoaded and ignores admobTimedOut, unlike isNativeAdLoaded.
     */
    public View returnViewForInflatingInAdapter(){
        if (nativeAdLoaded){
            LogToConsole("----************---------------------> vraca da je ucitan unified ad");
            return listItemUnifedAdView;
        }else{
            return null;
        }
    }

    /**
     * True only when loaded and not timed out: a loaded ad with admobTimedOut true gives false.
     */
    public boolean isNativeAdLoaded(){
        return (nativeAdLoaded && !admobTimedOut);
    }

    public int getPositionInList(){
        return positionInList;
    }

    public NativeAdsModel(Activity activity, int positionInList, boolean _logEnabled){
        this.activity = activity;
        this.positionInList = positionInList;
        this.logEnabled = _logEnabled;
    }

    private void LoadAdMobNative(){
        LogToConsole("----LoadAdMobNative function -----> called");
        listItemUnifedAdView = new ListItemNativeUnifiedAdView(activity);
        listItemUnifedAdView.setListItemNativeUnifiedInterface(new ListItemNativeUnifiedAdView.ListItemNativeUnifiedInterface() {
            @Override
            public void NativeAdLoaded() {
                // Loaded state and the 59-minute invalidation timer start only from the view's
                // callback, not from the AdLoader callback.
                setNativeAdLoaded(true);
                StartInvalidationHandler();
            }
        });
        String selectedNativeID = null;
        // Position -1 uses a fixed ID. Any other position takes the ID of the first EntryData
        // entry with the same position.
        if (positionInList != -1) {
            // Vraca mi ID za Native Ad za datu poziciju u listi
            for (NativeAdInitializer nativeInit : EntryData.ADMOB_NATIVE_ADVANCED_ADS) {
                if (nativeInit.getPositionInList() == getPositionInList()) {
                    selectedNativeID = nativeInit.getNativeAD_ID();
                    break;
                }
            }
        }else{
            selectedNativeID="YOUR_ADMOB_NATIVE_AD_UNIT_ID";
        }
        // With no match, no request is made and admobTimedOut is not reset. The refresh runnable
        // posted by LoadNativeAd still fires every 10 seconds and retries, because the model is
        // not loaded.
        if (selectedNativeID == null){
            return;
        }
        builder = new AdLoader.Builder(activity, selectedNativeID);
        onUnifiedNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                LogToConsole("----************---------------------> ucitan unified ad iz callback-a");
                if (listItemUnifedAdView != null) {
                    // Marks the model not loaded, firing NativeAdDestroyed, until the view's own
                    // NativeAdLoaded callback sets it loaded again.
                    setNativeAdLoaded(false);
                    listItemUnifedAdView.setUnifiedNativeAd(unifiedNativeAd);
                    listItemUnifedAdView.populateNativeUnifiedAdView();
                } else {
                    // The model was destroyed while the request was in flight.
                    unifiedNativeAd.destroy();
                }
            }
        };
        builder.forUnifiedNativeAd(onUnifiedNativeAdLoadedListener);
        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(nativeAdOptions);

        adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                LogToConsole("AdLoader onAdFailedToLoad for position--> "+getPositionInList());
                // Fires NativeAdDestroyed and then NativeAdFailedToLoad. The next refresh run sees
                // the model not loaded and reloads.
                setNativeAdLoaded(false);
                if (nativeAdsModelInterface != null) {
                    nativeAdsModelInterface.NativeAdFailedToLoad(positionInList);
                }
            }

            @Override
            public void onAdClosed() {
                LogToConsole("AdLoader onAdClosedfor position--> "+getPositionInList());
                super.onAdClosed();
            }

            @Override
            public void onAdLeftApplication() {
                LogToConsole("AdLoader onAdLeftApplication for position--> "+getPositionInList());
                super.onAdLeftApplication();
                // Leaving the app after a click reloads the slot, so a new ad replaces the one
                // that was clicked.
                LoadNativeAd();
            }

            @Override
            public void onAdOpened() {
                LogToConsole("AdLoader onAdOpened for position--> "+getPositionInList());
                super.onAdOpened();
                if (nativeAdsModelInterface != null) {
                    nativeAdsModelInterface.NativeAdOpened(positionInList);
                }
            }

            @Override
            public void onAdLoaded() {
                LogToConsole("AdLoader onAdLoaded for position--> "+getPositionInList());
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                LogToConsole("AdLoader onAdClicked--> "+getPositionInList());
            }
        };
        adLoader = builder.withAdListener(adListener).build();
        adLoader.loadAd(new AdRequest.Builder()
                        .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                        .addTestDevice("YOUR_TEST_DEVICE_ID_2")
                        .build());
        // Reset only once a request has been started, so a new load clears an earlier timeout.
        admobTimedOut = false;
    }

    private Handler refreshHandler = new Handler();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            LogToConsole("----Runnable okinut");
            // While a request is in flight, it re-posts itself every 10 seconds without starting
            // another load.
            if (adLoader != null && adLoader.isLoading()){
                refreshHandler.postDelayed(refreshRunnable,NativeAdsManager.REFRESH_RATE_FOR_AD);
            }else{
                // Reloads only when there is no valid ad. Once an ad is loaded and not timed out,
                // nothing is re-posted and the chain stops until the next LoadNativeAd.
                if (!isNativeAdLoaded() || admobTimedOut) {
                    LogToConsole("----LoadNativeAd called from runnable");
                    LoadNativeAd();
                }
            }
        }
    };

    public void LoadNativeAd(){
        LogToConsole("----LoadNativeAd function -----> called");
        // Destroying first cancels any pending refresh and drops the old view before a new one is
        // created.
        destroyNativeAd();
        LoadAdMobNative();
        LogToConsole("LoadNative ad called for position---> "+getPositionInList());
        // Earlier posts were removed by destroyNativeAd, so after this line one refresh check is
        // pending.
        refreshHandler.postDelayed(refreshRunnable, NativeAdsManager.REFRESH_RATE_FOR_AD);
    }

    private void destroyNativeAd(){
        setNativeAdLoaded(false);
        refreshHandler.removeCallbacks(refreshRunnable);
        destroyAdmobNativeUnifiedAd();
    }

    private void destroyAdmobNativeUnifiedAd(){
        if (getListItemUnifedAdView() != null){
            getListItemUnifedAdView().destroy();
        }
        // Clearing the view lets a load callback still in flight see null and destroy the arriving
        // ad.
        setListItemUnifedAdView(null);
    }

    public void onDestroy(){
        // destroyNativeAd leaves the invalidation timer pending, so only this method cancels it.
        StopInvalidationHandler();
        destroyNativeAd();
    }

    /**
     * The body is empty, so log calls in this class produce no output whatever logEnabled holds.
     */
    private void LogToConsole(String log){
    }


}
