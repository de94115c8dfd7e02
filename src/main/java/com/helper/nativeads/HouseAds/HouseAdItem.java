/*
 * Holds the data of one promoted app (title, package, icon resource, call to action) together with
 * a custom view built around it. A click on that view records the click in default shared
 * preferences under a per-package key, notifies an optional listener and opens the app through
 * Utils. The list position and the populated and loaded flags are plain values kept for callers.
 */
package com.helper.nativeads.HouseAds;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.custom.view.HoseAdCustomView;
import com.helper.util.Utils;

public class HouseAdItem {

	public interface HouseAdItemInterface {
		public void HouseAdClicked();
	}

	private HouseAdItemInterface houseAdItemInterface;

	private HoseAdCustomView houseAdCustomView;

	/**
	 * -1 means no position has been marked yet.
	 */
	int markedPositionInList = -1;

	public int getMarkedPositionInList() {
		return markedPositionInList;
	}

	public void setMarkedPositionInList(int markedPositionInList) {
		this.markedPositionInList = markedPositionInList;
	}

	private boolean viewPopulated = false;

	public boolean isViewPopulated() {
		return viewPopulated;
	}

	public void setViewPopulated(boolean viewPopulated) {
		this.viewPopulated = viewPopulated;
	}

	private Context context;

	public String getAppTitle() {
		return appTitle;
	}

	public void setAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public String getCallToAction() {
		return callToAction;
	}

	public void setCallToAction(String callToAction) {
		this.callToAction = callToAction;
	}

	public String getAppPackage() {
		return appPackage;
	}

	public void setAppPackage(String appPackage) {
		this.appPackage = appPackage;
	}

	public int getAppIconRID() {
		return appIconRID;
	}

	public void setAppIconRID(int appIconRID) {
		this.appIconRID = appIconRID;
	}

	public boolean isHouseAdLoaded() {
		return houseAdLoaded;
	}

	public void setHouseAdLoaded(boolean houseAdLoaded) {
		this.houseAdLoaded = houseAdLoaded;
	}

	/**
	 * check if house ad for this package was ever clicked
	 * 
	 * @return true or false
	 */
	public boolean isHouseAdClicked() {
		// Only the presence of the key counts, not its stored value, so a package reads as clicked
		// once any value has been written for it.
		return sharedPreferences.contains(HOUSE_AD_CLICKED_PREFS_PREFX
				+ appPackage);
	}

	public void setHouseAdClicked(boolean houseAdClicked) {
		// Always stores true, whatever the argument. Example: for package a.b the key is
		// HOUSE_AD_CLICKED_PREFS_PREFXa.b.
		sharedPreferences.edit()
				.putBoolean(HOUSE_AD_CLICKED_PREFS_PREFX + appPackage, true)
				.apply();
	}

	/**
	 * constructor for house ad item
	 * 
	 * @param context
	 */
	public HouseAdItem(Context context) {
		this.context = context;
		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this.context);

		// The view asks this item for its data through ReturnHouseAdItem and routes clicks to
		// HouseAdClicked.
		houseAdCustomView = new HoseAdCustomView(this.context);
		houseAdCustomView
				.setHouseAdCustomViewInterface(new HoseAdCustomView.HouseAdCustomViewInterface() {

					@Override
					public void HouseAdCustomViewClicked() {
						HouseAdClicked();
					}

					@Override
					public HouseAdItem ReturnHouseAdItem() {
						return HouseAdItem.this;
					}
				});

	}

	private SharedPreferences sharedPreferences;

	private final String HOUSE_AD_CLICKED_PREFS_PREFX = "HOUSE_AD_CLICKED_PREFS_PREFX";

	private String appTitle;
	private String callToAction;
	private String appPackage;
	private int appIconRID;
	private boolean houseAdLoaded;

	public HoseAdCustomView getHouseAdCustomView() {
		return houseAdCustomView;
	}

	private void HouseAdClicked() {

		// The click is persisted before the listener runs, so a listener that checks
		// isHouseAdClicked already sees true.
		setHouseAdClicked(true);

		if (houseAdItemInterface != null) {
			houseAdItemInterface.HouseAdClicked();
		}

		// open app

		Utils.OpenHouseAdApp(context, getAppPackage());

	}

	public boolean isInstaled(PackageManager packageManager) {
		return Utils.isPackageInstalled(appPackage, packageManager);
	}

	/**
	 * Populates the view on the first call only; later calls see viewPopulated and skip, so each
	 * item's view is filled once unless setViewPopulated(false) is called.
	 */
	public void IfNotPopulatedPopulateCustomView() {
		if (!isViewPopulated()) {
			getHouseAdCustomView().PopulateHouseAd();
			setViewPopulated(true);
		}
	}

	public void setHouseAdItemInterface(
			HouseAdItemInterface houseAdItemInterface) {
		this.houseAdItemInterface = houseAdItemInterface;
	}

}
