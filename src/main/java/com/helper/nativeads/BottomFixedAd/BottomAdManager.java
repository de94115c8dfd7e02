/*
 * Fills one bottom container with a sticky ad, preferring a native ad and falling back to an AdMob
 * banner. InitialyLoadAds starts the native load, and the first native failure starts the banner
 * through BannerHelper, whose own timer then keeps it going. Native and banner callbacks all end
 * in RefreshParrentView, which decides what the container shows. Native events are logged to the
 * analytics helpers and forwarded to the optional BottomAdManagerInterface, and onDestroy tears
 * down both ad sources.
 */
package com.helper.nativeads.BottomFixedAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;
import com.helper.nativeads.NativeAdsModel;
import com.helper.util.Utils;

public class BottomAdManager {
	boolean logEnabled = false;

	private final static String LOG_TAG = "BOTTOM_AD_LOG_TAG";

	public interface BottomAdManagerInterface {
		public void nativeAdStateChanged();

		public void OnNativeOpened();
	}

	boolean nativeAdLoaded = false;

	NativeAdsModel fixedBottomNativeAd;

	ViewGroup parrentForBottomAdAd;

	Activity activity;

	BannerHelper bannerHelper;

	private BottomAdManagerInterface bottomAdManagerInterface = null;
	/**
	 * Guards NativeAdFailedToLoad so that repeated native failures start the banner only once;
	 * later banner reloads are driven by BannerHelper itself.
	 */
	private boolean bannerInitialLoadStarted = false;

	public BottomAdManager(Activity activity, ViewGroup bottomAdHolder,
			boolean logEnabled) {

		this.activity = activity;
		this.parrentForBottomAdAd = bottomAdHolder;
		this.logEnabled = logEnabled;
		bannerHelper = new BannerHelper(activity);

		// Banner loads, failures and teardowns all funnel into RefreshParrentView, so the
		// container follows the current banner state.
		bannerHelper
				.setBannerHelperInterface(new BannerHelper.BannerHelperInterface() {
					@Override
					public void AdStateChanged() {
						RefreshParrentView();
					}
				});

		fixedBottomNativeAd = new NativeAdsModel(this.activity, -1, true);

		fixedBottomNativeAd
				.setNativeAdsModelInterface(new NativeAdsModel.NativeAdsModelInterface() {

					@Override
					public void NativeAdsLoaded(int position) {

						// log that ads exists
						Utils.LogIntersttialAndNativeEventsOnFirebase(
								BottomAdManager.this.activity,
								"native_sticky_footer_impression");

						Utils.LogEventOnFirebaseAndAppMetrica(
								BottomAdManager.this.activity,
								"native_all_impression");
						FlurryAgent.logEvent("native_all_impression");

						if (bottomAdManagerInterface != null) {
							bottomAdManagerInterface.nativeAdStateChanged();
						}

						// Runs after the host is notified, so the native view replaces whatever
						// banner is showing.
						RefreshParrentView();
					}

					@Override
					public void NativeAdDestroyed(int position) {
						if (bottomAdManagerInterface != null) {
							bottomAdManagerInterface.nativeAdStateChanged();
						}
						RefreshParrentView();
					}

					@Override
					public void NativeAdOpened(int position) {

						
						
						Utils.LogIntersttialAndNativeEventsOnFirebase(
								BottomAdManager.this.activity,
								"native_sticky_footer_click");

						Utils.LogEventOnFirebaseAndAppMetrica(
								BottomAdManager.this.activity,
								"native_all_Click");
						
						FlurryAgent.logEvent("native_all_Click");
						
						if (bottomAdManagerInterface != null) {
							bottomAdManagerInterface.OnNativeOpened();
						}
					}

					@Override
					public void NativeAdFailedToLoad(int position) {
						
						if (!bannerInitialLoadStarted) {
							bannerHelper.LoadBanner();
							bannerInitialLoadStarted = true;
						}
						
					}

				});

	}

	public void setBottomAdManagerInterface(
			BottomAdManagerInterface bottomAdManagerInterface) {
		this.bottomAdManagerInterface = bottomAdManagerInterface;
	}

	/**
	 * Picks what the container shows: the native view when the native ad is loaded, otherwise the
	 * loaded banner, otherwise nothing. Each view is detached from its current parent before being
	 * added, because a View that already has a parent cannot be added to another ViewGroup. When
	 * getParent() is null the removal call throws, and the empty catch absorbs it.
	 */
	private void RefreshParrentView() {

		if (isNativeBottomLoaded()) {
			View nativeAdsBigView = fixedBottomNativeAd
					.returnViewForInflatingInAdapter();
			if (nativeAdsBigView != null) {

				try {
					((ViewGroup) nativeAdsBigView.getParent())
							.removeView(nativeAdsBigView);
				} catch (Exception e) {
				}

				try {
					parrentForBottomAdAd.removeAllViews();
				} catch (Exception e) {
				}

				parrentForBottomAdAd.addView(nativeAdsBigView);

			}
		} else {
			View bannerView = bannerHelper.getAdMobbannerView();

			if (bannerView != null) {

				try {
					((ViewGroup) bannerView.getParent())
							.removeView(bannerView);
				} catch (Exception e) {
				}

				try {
					parrentForBottomAdAd.removeAllViews();
				} catch (Exception e) {
				}

				parrentForBottomAdAd.addView(bannerView);

				// The impression is logged only once the banner is actually attached, and at most
				// once per loaded banner.
				bannerHelper.LogImpressionIfNedded();

			} else {
				// Neither ad is available, so the container is emptied rather than left showing a
				// stale ad.
				try {
					parrentForBottomAdAd.removeAllViews();
				} catch (Exception e) {
				}
			}
		}

	}

	private boolean isNativeBottomLoaded() {
		if (fixedBottomNativeAd != null) {
			return fixedBottomNativeAd.isNativeAdLoaded();
		} else {
			return false;
		}
	}

	public void onResume() {

	}

	public void onPause() {

	}

	/**
	 * Each teardown is wrapped separately so a failure in the native cleanup does not skip the
	 * banner cleanup.
	 */
	public void onDestroy() {

		try {
			fixedBottomNativeAd.onDestroy();
		} catch (Exception e) {
		}

		try {
			bannerHelper.onDestroy();
		} catch (Exception e) {
		}

	}

	/**
	 * Only the native ad is requested here; the banner waits for a native failure.
	 */
	public void InitialyLoadAds() {
		fixedBottomNativeAd.LoadNativeAd();
	}
}
