/*
 * Supplies house-ad views that promote one app inside a list adapter at two fixed list positions.
 * The constructor reads and flips a persisted flag so that the first position is offered only on
 * the first construction, and it builds both custom views up front around one shared HouseAdItem.
 * ReturnFreeRingtonesForAndroidView hands out those views only while the app is not installed and
 * the device is online. The first time the first position is shown, it starts a one-hour timer;
 * when the timer fires, or when that view is clicked, the flag is turned off and the listener is
 * notified so the adapter can rebuild.
 */
package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;

import com.custom.view.HoseAdCustomView;
import com.fenredex.EntryData;
import com.helper.util.Utils;
import com.dalridex.classes.R;

public class FreeRingtonesManager {
	
	/**
	 * indexes for house ad positions
	 */
	
	public static int[] positionsForFreeRingtonesForAndroidHouseAds = {
			EntryData.ADMOB_NATIVE_ADVANCED_ADS[0].getPositionInList(),18};

	/**
	 * position for position checking in adapter
	 * @param position
	 * @return
	 */
	public static boolean isExtraPositionForFra(int position) {
		
		// Only the second entry counts as an extra position; the first entry is not checked here.
		if (position == positionsForFreeRingtonesForAndroidHouseAds[1]) {
			return true;
		}
	
		return false;
	}
	
	
	/**
	 * private vars
	 */
	static String freeRingtonesPackage = "com.bestringtonesapps.freeringtonesforandroid";

	public interface FreeRingtonesManagerInterface {
		public void loadedStateChanged();
	}

	public FreeRingtonesManagerInterface freeRingtonesManagerInterface;

	public void setFreeRingtonesManagerInterface(
			FreeRingtonesManagerInterface freeRingtonesManagerInterface) {
		this.freeRingtonesManagerInterface = freeRingtonesManagerInterface;
	}

	private Context context;

	/**
	 * opens the free ringtones app
	 */
	public static void OpenFreeRingtones(Context context) {
		
		Utils.OpenHouseAdApp(context, (freeRingtonesPackage));
		
		
	};
	
	public static boolean chekIfAppIsInstalled(Context mContext) {
		return Utils.isPackageInstalled(freeRingtonesPackage, mContext.getPackageManager());
	}

	

	SharedPreferences sp;

	String freeRingtonesAppName;
	
	/**
	 * time after which the first house ad position is no longer filled
	 */

	final private long timeForInvalidation = 1000 * 60 * 60;

	/**
	 * constructor
	 * @param context
	 */
	public FreeRingtonesManager(Context context) {

		this.context = context;

		sp = PreferenceManager.getDefaultSharedPreferences(context);

		freeRingtonesAppName = this.context.getResources().getStringArray(
				R.array.localized_names_for_house_ad_apps)[0];

		// The key is missing only when no earlier construction has written it, so the first
		// construction stores true and every later one stores false. Example: on the first run the
		// first position is filled; on any later construction the flag is false and only the
		// second position is filled.
		if (!sp.contains("shouldInitialPositionBeFilledWithFreeRingtones")) {
			sp.edit()
					.putBoolean(
							"shouldInitialPositionBeFilledWithFreeRingtones",
							true).apply();
		} else {
			sp.edit()
					.putBoolean(
							"shouldInitialPositionBeFilledWithFreeRingtones",
							false).apply();
		}

		// The default of true never applies here because the key was written just above.
		shouldInitialPositionBeFilledWithFreeRingtones = sp.getBoolean(
				"shouldInitialPositionBeFilledWithFreeRingtones", true);

		final HouseAdItem houseAdItemFreeRingtones = new HouseAdItem(this.context);
		houseAdItemFreeRingtones.setAppPackage(freeRingtonesPackage);
		houseAdItemFreeRingtones.setAppTitle(freeRingtonesAppName);
		// freeRingtonesForAndroidImageRID is declared below, but its initializer runs before this
		// constructor body, so the icon id is already set.
		houseAdItemFreeRingtones.setAppIconRID(freeRingtonesForAndroidImageRID);
		houseAdItemFreeRingtones.setCallToAction(context.getString(R.string.downloadnow));
		
		
		// Clicking this view turns off the first position for good, both persisted and in memory,
		// before opening the app.
		firstPositionHouseAdView = new HoseAdCustomView(FreeRingtonesManager.this.context);
		firstPositionHouseAdView
				.setHouseAdCustomViewInterface(new HoseAdCustomView.HouseAdCustomViewInterface() {

					@Override
					public void HouseAdCustomViewClicked() {

						// log
						Utils.LogIntersttialAndNativeEventsOnFirebase(context,
								"Ntv_rngt_house_ad_4_Click");

						// make invalid for next loads
						sp.edit()
								.putBoolean(
										"shouldInitialPositionBeFilledWithFreeRingtones",
										false).apply();

						// set to false
						shouldInitialPositionBeFilledWithFreeRingtones = false;

						// The listener is called without a null check, so
						// setFreeRingtonesManagerInterface must run before this view can be
						// clicked.
						freeRingtonesManagerInterface.loadedStateChanged();

						// open
						FreeRingtonesManager.OpenFreeRingtones(context);

					}

					@Override
					public HouseAdItem ReturnHouseAdItem() {
						return houseAdItemFreeRingtones;
					}
				});

		firstPositionHouseAdView.PopulateHouseAd();
		
		// The second view shares the same item, but its click only logs and opens the app; it
		// leaves the flag untouched, so position two keeps being filled.
		secondPositionHouseAdView = new HoseAdCustomView(
				FreeRingtonesManager.this.context);
		secondPositionHouseAdView
				.setHouseAdCustomViewInterface(new HoseAdCustomView.HouseAdCustomViewInterface() {

					@Override
					public void HouseAdCustomViewClicked() {

						// log
						Utils.LogIntersttialAndNativeEventsOnFirebase(context,
								"Ntv_rngt_house_ad_4_Click");

						// open
						FreeRingtonesManager.OpenFreeRingtones(context);
					}

					@Override
					public HouseAdItem ReturnHouseAdItem() {
						return houseAdItemFreeRingtones;
					}
				});

		secondPositionHouseAdView.PopulateHouseAd();

	}
	
	private HoseAdCustomView firstPositionHouseAdView;
	private HoseAdCustomView secondPositionHouseAdView;
	
	
	/**
	 * drawable for the house ad app icon
	 */
	int freeRingtonesForAndroidImageRID = R.drawable.z_house_ad_app_icon_1;

	boolean shouldInitialPositionBeFilledWithFreeRingtones;

	Handler handlerForInvalidation = null;

	/**
	 * this will fill position for first free ringtones for android app only for
	 * first launch of app
	 * 
	 * @return
	 */
	public View ReturnFreeRingtonesForAndroidView(int position) {
		
		

		// Both views are withheld when the promoted app is already installed or the device is
		// offline; any other position also yields null.
		if (!chekIfAppIsInstalled(context) && Utils.isOnline(context)) {
			
			if (position == positionsForFreeRingtonesForAndroidHouseAds[0]) {

				if (shouldInitialPositionBeFilledWithFreeRingtones) {

					// The handler doubles as a once-only marker: the impression event and the
					// invalidation timer start on the first fill, and later fills of the same
					// position reuse them.
					if (handlerForInvalidation==null) {
						Utils.LogIntersttialAndNativeEventsOnFirebase(context,
								"Ntv_rngt_house_ad_1_Impres");

						handlerForInvalidation = new Handler();
						// timeForInvalidation is 1000 * 60 * 60 = 3,600,000 ms, so the first
						// position stops being filled one hour after its first display.
						handlerForInvalidation.postDelayed(
								runnableForInvalidation, timeForInvalidation);
					}

					return firstPositionHouseAdView;
				}
			}
			
			
			else if (position == positionsForFreeRingtonesForAndroidHouseAds[1]) {
				
				
				return secondPositionHouseAdView;
			}

		}

		return null;
	}
	

	/**
	 * this runnable stops filling the first house ad position once the
	 * invalidation time has passed
	 */
	Runnable runnableForInvalidation = new Runnable() {
		@Override
		public void run() {
			sp.edit()
					.putBoolean(
							"shouldInitialPositionBeFilledWithFreeRingtones",
							false).apply();
			shouldInitialPositionBeFilledWithFreeRingtones = false;

			// Like the click handler, this calls the listener directly, so the listener must be
			// set before the hour passes.
			freeRingtonesManagerInterface.loadedStateChanged();
		}
	};

	public void OnDestroy() {

		// Removes the pending timer so it does not fire after teardown; when the first position
		// was never shown there is nothing to cancel.
		if (handlerForInvalidation != null) {
			handlerForInvalidation.removeCallbacks(runnableForInvalidation);
		}

	}

	private void LogToConsole(String message) {

	}

}
