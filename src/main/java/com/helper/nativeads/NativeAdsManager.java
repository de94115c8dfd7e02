/*
 * Builds one NativeAdsModel for each entry of EntryData.ADMOB_NATIVE_ADVANCED_ADS, keyed by that
 * entry's position in a list, and passes each model's loaded, destroyed and opened callbacks on to
 * one listener. Each relay reads the listener field when the callback fires, so the listener can
 * be set before or after construction. Lookups by position scan the models in creation order and
 * stop at the first match. LoadNativeAds starts or restarts loading for every model, and onDestroy
 * tears every model down.
 */
package com.helper.nativeads;

import android.app.Activity;
import android.util.Log;

import com.fenredex.EntryData;

import java.util.ArrayList;

public class NativeAdsManager {
    Activity activity;
    /**
     * Filled only in the constructor, one model per EntryData entry in array order; the other
     * methods only iterate it.
     */
    private ArrayList<NativeAdsModel> listOfNativeAds = new ArrayList<>();
    private NativeAdsManagerInterface nativeAdsManagerInterface = null;
    private static final String LOG_TAG ="NA_MANAGER_LOG_TAG";
    boolean logEnabled = false;
    /**
     * Used by NativeAdsModel as a postDelayed delay, so it is in milliseconds: a refresh check
     * every 10 seconds.
     */
    public static final long REFRESH_RATE_FOR_AD = 10000;

    public NativeAdsManager(Activity activity, boolean logEnabled){
        this.activity = activity;
        this.logEnabled = logEnabled;

        // Kreiram native ad za svaku poziciju iz EntryData.ADMOB_NATIVE_ADVANCED_ADS
        for (int i=0; i<EntryData.ADMOB_NATIVE_ADVANCED_ADS.length;i++){
            // Every model gets logging flag true, whatever this manager's logEnabled holds.
            NativeAdsModel nAdModel = new NativeAdsModel(this.activity,EntryData.ADMOB_NATIVE_ADVANCED_ADS[i].getPositionInList(),true);
            nAdModel.setNativeAdsModelInterface(new NativeAdsModel.NativeAdsModelInterface() {
                @Override
                public void NativeAdsLoaded(int _position) {
                    LogToConsole("NativeAd loaded for position--> "+_position);
                    // Callbacks that arrive before a listener is set are dropped; the loaded case
                    // is still logged.
                    if (nativeAdsManagerInterface != null){
                        nativeAdsManagerInterface.nativeAdLoaded(_position);
                    }
                }

                @Override
                public void NativeAdDestroyed(int _position) {
                    LogToConsole("NativeAd closed for position--> "+_position);
                    if (nativeAdsManagerInterface != null){
                        nativeAdsManagerInterface.nativeAdDestroyed(_position);
                    }
                }

                @Override
                public void NativeAdOpened(int _position) {
                    if (nativeAdsManagerInterface != null){
                        nativeAdsManagerInterface.NativeAdOpened(_position);
                    }
                }

                // Load failures are not passed on, because the manager's listener has no failure
                // method.
                @Override
                public void NativeAdFailedToLoad(int _position) {

                }
            });
            listOfNativeAds.add(nAdModel);
        }
    }

    public interface NativeAdsManagerInterface{
        void nativeAdLoaded(int position);
        void nativeAdDestroyed(int position);
        void NativeAdOpened(int position);
    }

    public void setNativeAdsManagerInterface(NativeAdsManagerInterface nativeAdsManagerInterface) {
        this.nativeAdsManagerInterface = nativeAdsManagerInterface;
    }

    /**
     * Returns null when no model matches. If two EntryData entries share a position, the earlier
     * one wins.
     */
    public NativeAdsModel returnNativeAdModelForPositionInList(int requestedPosition){
        NativeAdsModel nativeAdsModelForPosition = null;
        for (NativeAdsModel nAdModel : listOfNativeAds){
           if (requestedPosition == nAdModel.getPositionInList()){
               nativeAdsModelForPosition = nAdModel;
               break;
           }
        }
        return nativeAdsModelForPosition;
    }


    public void onPause(){


    }

    public void onResume(){


    }

    /**
     * Stops each model's timers and destroys its ad view, but keeps the models in the list.
     */
    public void onDestroy(){
        for (NativeAdsModel nAdModel : listOfNativeAds){
            nAdModel.onDestroy();
        }
    }

    /**
     * Each model's LoadNativeAd first destroys any ad it holds, so calling this again replaces
     * every ad.
     */
    public void LoadNativeAds(){
        for (NativeAdsModel nAdModel : listOfNativeAds){
            nAdModel.LoadNativeAd();
        }
    }

    private void LogToConsole(String log){
        if (logEnabled) {
            Log.i(LOG_TAG, log);
        }
    }

    /**
     * Returns false both when no model has this position and when the model reports not loaded.
     * For example, a model that loaded 59 minutes ago and has just had its timeout flag set
     * returns false here.
     */
    public boolean isNativeAdForPositionLoaded(int requestedADPosition){
        boolean isLoaded = false;
        for (NativeAdsModel nAdModel : listOfNativeAds){
            if (requestedADPosition == nAdModel.getPositionInList()){
                isLoaded=nAdModel.isNativeAdLoaded();
                break;
            }
        }
        return isLoaded;
    }

}
