package com.helper.nativeads.HouseAds;

import android.content.Context;

import com.dalridex.classes.R;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * House ads for the list's ad rows that no native ad fills: one item per name in
 * localized_names_for_house_ad_apps. An item is dropped once its app is installed or its ad was
 * clicked.
 */
public class HouseAdsManager {

    /**
     * Called whenever items may have been dropped, so the list can redraw its ad rows.
     */
    public interface HouseAdsManagerInterface {
        void loadedStateChanged();
    }

    /**
     * Package and icon of each app in localized_names_for_house_ad_apps, by the same index; index 0
     * is the free-ringtones app.
     */
    private static final String[] houseAdAppPackages = {FreeRingtonesManager.freeRingtonesPackage};
    /**
     * Must hold as many entries as houseAdAppPackages, and the names array needs at least that
     * many too, since all are read by the same index.
     */
    private static final int[] houseAdAppIcons = {R.drawable.z_house_ad_app_icon_1};

    private Context context;
    private ArrayList<HouseAdItem> listOfHouseAdItems = new ArrayList<>();
    private HouseAdsManagerInterface houseAdsManagerInterface;

    public HouseAdsManager(Context context) {
        this.context = context;
        String[] appNames = context.getResources().getStringArray(R.array.localized_names_for_house_ad_apps);
        for (int i = 0; i < houseAdAppPackages.length; i++) {
            HouseAdItem houseAdItem = new HouseAdItem(context);
            houseAdItem.setAppPackage(houseAdAppPackages[i]);
            houseAdItem.setAppTitle(appNames[i]);
            houseAdItem.setAppIconRID(houseAdAppIcons[i]);
            houseAdItem.setCallToAction(context.getString(R.string.downloadnow));
            houseAdItem.setHouseAdItemInterface(new HouseAdItem.HouseAdItemInterface() {
                @Override
                public void HouseAdClicked() {
                    // A click drops this item at once, by the same path as a resume.
                    OnResume();
                }
            });
            listOfHouseAdItems.add(houseAdItem);
        }
        // Items already installed or clicked are dropped before any row asks for one.
        RemoveInstalledAndClickedItems();
    }

    public void setHouseAdsManagerInterface(HouseAdsManagerInterface houseAdsManagerInterface) {
        this.houseAdsManagerInterface = houseAdsManagerInterface;
    }

    /**
     * The item already shown at this position, else a free item marked for it, else null.
     */
    public HouseAdItem ReturnHouseAdItemForPosition(int position) {
        for (HouseAdItem houseAdItem : listOfHouseAdItems) {
            // The first pass keeps a row showing the same item across redraws.
            if (houseAdItem.getMarkedPositionInList() == position) {
                return houseAdItem;
            }
        }
        for (HouseAdItem houseAdItem : listOfHouseAdItems) {
            // -1 marks an item shown at no position.
            if (houseAdItem.getMarkedPositionInList() == -1) {
                houseAdItem.setMarkedPositionInList(position);
                return houseAdItem;
            }
        }
        // Null when every item is placed elsewhere or the list is empty.
        return null;
    }

    /**
     * Frees the item shown at this position, for example when a native ad takes the row.
     */
    public void UnMarkAdForPosition(int position) {
        for (HouseAdItem houseAdItem : listOfHouseAdItems) {
            if (houseAdItem.getMarkedPositionInList() == position) {
                houseAdItem.setMarkedPositionInList(-1);
            }
        }
    }

    /**
     * Apps may have been installed meanwhile, so their items are dropped and the list redrawn.
     */
    public void OnResume() {
        RemoveInstalledAndClickedItems();
        if (houseAdsManagerInterface != null) {
            houseAdsManagerInterface.loadedStateChanged();
        }
    }

    private void RemoveInstalledAndClickedItems() {
        Iterator<HouseAdItem> iterator = listOfHouseAdItems.iterator();
        while (iterator.hasNext()) {
            HouseAdItem houseAdItem = iterator.next();
            if (houseAdItem.isInstaled(context.getPackageManager()) || houseAdItem.isHouseAdClicked()) {
                // iterator.remove drops the item without a ConcurrentModificationException during
                // the walk.
                iterator.remove();
            }
        }
    }
}
