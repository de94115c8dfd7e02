// Stand-in for the AdMob ad service: the plain native test ad (text only, no icon, no video).
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd extends NativeAd {
    private AdListener adListener;
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }

    /**
     * Fixed texts here; the real ad returns what the network served.
     */
    public CharSequence getHeadline() {
        return "Test ad";
    }

    public CharSequence getBody() {
        return "A plain test ad from the ad stand-in.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /** What the ad network does when the bound call to action is tapped. */
    void performClick() {
        if (adListener == null) return;
        adListener.onAdClicked();
        adListener.onAdOpened();
        adListener.onAdLeftApplication();
    }

    public void destroy() {
        adListener = null;
    }
}
