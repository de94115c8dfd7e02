/*
 * Loads one AdMob smart banner at a time for an Activity and reports its state changes to a single
 * listener. LoadBanner builds a fresh AdView, requests an ad and schedules bannerRunnable. That
 * runnable keeps waiting while the request is in flight and rebuilds the banner if the request
 * ended without an ad. The loaded, failed and opened callbacks update bannerLoaded, which gates
 * getAdMobbannerView. destroyBanner cancels the pending check and notifies the listener so the
 * host can redraw.
 */
package com.helper.nativeads.BottomFixedAd;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.helper.util.Utils;

public class BannerHelper {

	public interface BannerHelperInterface {
		public void AdStateChanged();
	}

	/**
	 * Reset to false on each new ad load, so LogImpressionIfNedded sends the impression event once
	 * per loaded banner.
	 */
	boolean impressionLoged = false;

	private AdView adMobbannerView;

	private Activity activityInstance = null;

	BannerHelperInterface bannerHelperInterface;
	
	/**
	 * SETTING BANNER REFRESH TIME FREQUENCY
	 */
	private final int BANNER_REFRESH_TIME = 30000;
	private boolean bannerLoaded = false;
	

	public BannerHelper(Activity activity) {

		LogToConsole("----> Banner helper initialized");
		this.activityInstance = activity;
	}

	/**
	 * log that banner is shown to firebase
	 */
	public void LogImpressionIfNedded() {

		if (!impressionLoged) {
			Utils.LogIntersttialAndNativeEventsOnFirebase(activityInstance,
					"banner_sticky_footer_impression");
		}
		impressionLoged = true;

	}

	public void setBannerHelperInterface(BannerHelperInterface bannerHelperInterface) {
		this.bannerHelperInterface = bannerHelperInterface;
	}
	
	/**
	 * this is load banner you can call whenever you want
	 */
	public void LoadBanner() {
		LogToConsole("AdmobBanner LoadBanner called");

		
		// Cleared first so getAdMobbannerView returns null until this new view reports onAdLoaded.
		bannerLoaded = false;
		adMobbannerView = new AdView(activityInstance);
		adMobbannerView.setAdSize(AdSize.SMART_BANNER);
		adMobbannerView
				.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");

		if (activityInstance == null) {
			LogToConsole("Activity is null");
			return;
		}
		AdRequest adRequest = new AdRequest.Builder().build();

		adMobbannerView.setAdListener(new AdListener() {

			public void onAdClosed() {
		
			}

			public void onAdFailedToLoad(int errorCode) {

				LogToConsole("AdmobBanner failed to load");
				bannerLoaded = false;
				
			}

			public void onAdLeftApplication() {

				Utils.LogIntersttialAndNativeEventsOnFirebase(
						activityInstance, "banner_sticky_footer_clicked");

			}

			// Opening the ad destroys this view and starts a new load. destroyBanner notifies the
			// listener while bannerLoaded is false, so the host drops the old view right away.
			public void onAdOpened() {
				destroyBanner();
				LoadBanner();
			}

			public void onAdLoaded() {
				LogToConsole("AdmobBannerLoaded");
				impressionLoged = false;
				bannerLoaded = true;
				if (bannerHelperInterface != null) {
					bannerHelperInterface.AdStateChanged();
				}
			}
		});
		adMobbannerView.loadAd(adRequest);
		
		// One check is scheduled per load, and destroyBanner removes it, so a rebuild started from
		// the runnable does not leave two pending checks.
		bannerHandler.postDelayed(bannerRunnable, BANNER_REFRESH_TIME);
		
	}

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructs this helper.
	 */
	Handler bannerHandler = new Handler();

	
	/**
	 * waits while the banner is still loading and reloads it if it has not
	 * loaded by the refresh time
	 */
	Runnable bannerRunnable = new Runnable() {
		public void run() {
			
			

			// Once a banner has loaded, the runnable ends without posting again, so a loaded
			// banner is not refreshed on this timer. Example: the request is still loading at 30
			// s, so it is checked again at 60 s; if it has failed by then, the banner is rebuilt.
			if (adMobbannerView != null&& adMobbannerView.isLoading()) {
				bannerHandler.postDelayed(bannerRunnable, BANNER_REFRESH_TIME);
			} else if (!bannerLoaded) {
				destroyBanner();
				LoadBanner();
			}
		}
	};
	
	private void destroyBanner() {
		bannerLoaded = false;
		if (adMobbannerView!=null) {
			adMobbannerView.destroy();
		}
		
		bannerHandler.removeCallbacks(bannerRunnable);
		if (bannerHelperInterface != null) {
			bannerHelperInterface.AdStateChanged();
		}
	}

	public void onDestroy() {

		destroyBanner();

	}

	public View getAdMobbannerView() {
		if (adMobbannerView!=null&&bannerLoaded) {
			return adMobbannerView;
		} else {
			return null;
		}
	}

	private void LogToConsole(String message) {
	}
}
