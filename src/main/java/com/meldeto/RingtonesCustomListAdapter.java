/*
 * Backs a list view of ringtones mixed with ad slots and one more-apps row. The constructor builds
 * the full row list once: it finds raw resources sound1, sound2 and so on in order, appends a
 * more-apps row, inserts ad placeholder rows at configured positions, and renumbers every row's
 * position. getView then binds each row through a recycled ItemHolder, marking as playing the row
 * whose sound id matches the shared MediaPlayerState, filling ad rows from managers the host
 * supplies through RingtoneCustomAdapterInterface, and reporting clicks back through that
 * interface. The interface must be set before rows are shown, since the size report and the ad
 * paths call it without a null check.
 */
package com.meldeto;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenredex.EntryData;
import com.helper.nativeads.HouseAds.FreeRingtonesManager;
import com.helper.nativeads.HouseAds.HouseAdItem;
import com.helper.nativeads.HouseAds.HouseAdsManager;
import com.helper.nativeads.NativeAdInitializer;
import com.helper.nativeads.NativeAdsManager;
import com.helper.nativeads.NativeAdsModel;
import com.helper.util.Utils;
import com.dalridex.classes.AppClass;
import com.dalridex.classes.MediaPlayerClass;
import com.dalridex.classes.R;

import java.util.ArrayList;

public class RingtonesCustomListAdapter extends BaseAdapter {

    /**
     * Host callbacks: click events with a flag for play button versus row body, a one-time row
     * size report, and access to the three managers used to fill ad rows.
     */
    public interface RingtoneCustomAdapterInterface {
        public void RingtonesAdapterElementClicked(RingtoneItem ringtoneItem, boolean isOnPlayButtonClicked, int position);
        public void ItemHeightWidthCalculated(int width, int height);
        public NativeAdsManager ReturnNativeAdsManager();
        public FreeRingtonesManager ReturnFreeRingtonesManager();
        public HouseAdsManager ReturnHouseAdmanager();


    }

    /**
     * One mutable instance shared between this adapter and any caller of getMediaPlayerState.
     * getView reads both fields on every bind, so a row shows as playing only when playerActive is
     * true and its sound id equals activesoundFileR_ID.
     */
    public static class MediaPlayerState {
        //control for change state
        private boolean playerActive = false;
        private int activesoundFileR_ID = 0;


        public MediaPlayerState(boolean playerActive, int activesoundFileR_ID) {
            this.playerActive = playerActive;
            this.activesoundFileR_ID = activesoundFileR_ID;

        }

        public boolean isPlayerActive() {
            return playerActive;
        }

        public int getActivesoundFileR_ID() {
            return activesoundFileR_ID;
        }

        public void setPlayerActive(boolean playerActive) {
            this.playerActive = playerActive;
        }

        public void setActivesoundFileR_ID(int activesoundFileR_ID) {
            this.activesoundFileR_ID = activesoundFileR_ID;
        }

    }

    /**
     * Row order here is display order; after the constructor, each item's positionInList equals
     * its index.
     */
    ArrayList<RingtoneItem> listOfRingtoneItems;
    Context context;
    /**
     * Overwritten on every getView call, so it holds meaning only during the current bind; the
     * click listeners use the captured position instead.
     */
    RingtoneItem currentItemForAdapter;
    MediaPlayerState mediaPlayerState;
    RingtoneCustomAdapterInterface ringtoneCustomAdapterInterface;
    /**
     * Lets only the first inflated row post the size measurement, so the host gets a single
     * ItemHeightWidthCalculated call from this adapter.
     */
    private boolean initalWidthHeightRequestStarted = false;

    public RingtonesCustomListAdapter(Context context) {
        this.context = context;
        mediaPlayerState = new MediaPlayerState(false, 0);

        //Defining array of sound names
        String soundNames[] = context.getResources().getStringArray(R.array.sound_names);


        listOfRingtoneItems = new ArrayList<RingtoneItem>();
        boolean soundLoadingComplete=false;

        // Probes sound1, sound2 and onward until getIdentifier returns 0 for a missing name, so
        // the files must be numbered without gaps: with sound1, sound2 and sound4, only the first
        // two load. The n-th file takes its name from soundNames[n-1], so the array needs at least
        // as many entries as there are files.
        int iter=0;
        while(!soundLoadingComplete){
            iter++;
            String tempSoundName = "sound" + iter;
                int soundFileR_ID = context.getResources()
                        .getIdentifier(tempSoundName, "raw",
                                context.getPackageName());
                if(soundFileR_ID==0){
                    soundLoadingComplete=true;
                }else{
                    Log.i("test_iter","prolazi za poziciju: "+ Integer.toString(iter-1));
                    RingtoneItemBuilder ringtoneItemBuilder = new RingtoneItemBuilder();


                    // Position and number label both start as the zero-based file index. Only the
                    // position is renumbered later, so the displayed number stays tied to the
                    // ringtone rather than to its row.
                    RingtoneItem tempAdapterItem =ringtoneItemBuilder.setRingtoneName(soundNames[iter-1]).setSoundFileR_ID(soundFileR_ID).setRingtoneDuration(Utils.ReturnMp3Durration(context,soundFileR_ID)).setRingtonePositionInList(iter-1).setRingtoneNumLabel(iter-1).createRingtoneItem();
                    if(checkIfItemIsPremium(iter-1)){
                        tempAdapterItem.setItemType(RingtoneItem.ItemType.PremiumRingtone);
                    }
                    listOfRingtoneItems.add(tempAdapterItem);
                }
        }

        RingtoneItemBuilder ringtoneItemBuilder = new RingtoneItemBuilder();
        // The more-apps row goes after the last ringtone; with three sound files it gets position
        // and label 3.
        RingtoneItem tempAdapterItemMoreApps = ringtoneItemBuilder.setRingtoneName(context.getString(R.string.moreapps)).setRingtonePositionInList(listOfRingtoneItems.size()).setRingtoneNumLabel(listOfRingtoneItems.size()).setItemType(RingtoneItem.ItemType.MoreApps).createRingtoneItem();
        listOfRingtoneItems.add(tempAdapterItemMoreApps);

        //define positions for native ads

        NativeAdInitializer[] predefinedPositionsForNativeAds = EntryData.ADMOB_NATIVE_ADVANCED_ADS;

        // Each insert shifts every later row down by one, and each position applies to the list as
        // the previous inserts left it. Each configured position must therefore be at most the
        // current size, or add throws IndexOutOfBoundsException. Example: three ringtones plus
        // more-apps (size 4), with positions 1 then 3, give R0, Ad, R1, Ad, R2, MoreApps.
        for(NativeAdInitializer nativeAdInitializer: predefinedPositionsForNativeAds){

            int tempPositionForAd=nativeAdInitializer.getPositionInList();
            Log.i("test_za_ucitane","Prolazi ovdeeeeeeeeeee ---> 0");
            //create temp native ad item

            RingtoneItem tempNativeAdAdapterItem =new RingtoneItemBuilder().setRingtonePositionInList(tempPositionForAd).setItemType(RingtoneItem.ItemType.NativeAdItemType).createRingtoneItem();

            listOfRingtoneItems.add(tempPositionForAd,tempNativeAdAdapterItem);

        }

        // One more ad placeholder goes at the second entry of the free-ringtones position table.
        // getView later decides whether that slot shows a free-ringtones view, a native ad, a
        // house ad or nothing.
        int tempPositionForAd= FreeRingtonesManager.positionsForFreeRingtonesForAndroidHouseAds[1];
        RingtoneItem tempNativeAdAdapterItem =new RingtoneItemBuilder().setRingtonePositionInList(tempPositionForAd).setItemType(RingtoneItem.ItemType.NativeAdItemType).createRingtoneItem();

        listOfRingtoneItems.add(tempPositionForAd,tempNativeAdAdapterItem);

        //renumber positions after inserting ad items

        for(int i=0;i<listOfRingtoneItems.size();i++){
            // Restores the invariant that positionInList equals the list index, which the ad
            // inserts broke for every shifted row.
            listOfRingtoneItems.get(i).setPositionInList(i);
        }


    }



    /**
     * Caches a row's child views in the view's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ItemHolder {
        public TextView ringtoneNameTV;
        public TextView durattionOfRingtone;
        public TextView songNumber;
        public ImageView ringtoneItemNumberBg_Normal;
        public ImageView ringtoneItemNumberBg_Active;
        public ImageView RTsongActiveBackground;
        public RelativeLayout ringtoneContentWrapper;
        public View contentWrapper;
        public ImageView stopIconImg;

        public RelativeLayout nativeAdWrapper;
        public RelativeLayout adLabel;
    }

    public MediaPlayerState getMediaPlayerState() {
        return mediaPlayerState;
    }


    public void setRingtoneCustomAdapterInterface(RingtoneCustomAdapterInterface ringtoneCustomAdapterInterface) {
        this.ringtoneCustomAdapterInterface = ringtoneCustomAdapterInterface;
    }

    @Override
    public int getCount() {
        return listOfRingtoneItems.size();
    }

    @Override
    public String getItem(int i) {
        return listOfRingtoneItems.get(i).getRingtoneName();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int positionFinal, final View convertViewOriginal, ViewGroup parent) {
        View convertViewFinal = null;
        ItemHolder holder = null;
        // A new row is inflated and its holder filled only when there is no view to recycle;
        // otherwise the holder stored in the tag is reused.
        if (convertViewOriginal == null) {
            holder = new ItemHolder();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertViewFinal = inflater.inflate(R.layout.ringone_item, parent, false);

            if(!initalWidthHeightRequestStarted){

                final View convViewFinal=convertViewFinal;
                // Posting defers the measurement until after layout, when getWidth and getHeight
                // return real sizes instead of 0. The callback is invoked without a null check.
                convertViewFinal.post(new Runnable() {
                    @Override
                    public void run() {
                        int width  = convViewFinal.getWidth();
                        int height = convViewFinal.getHeight();

                        ringtoneCustomAdapterInterface.ItemHeightWidthCalculated(width,height);
                    }
                });

                // Set right after posting, not inside the runnable, so rows inflated before the
                // first layout pass do not post their own measurements.
                initalWidthHeightRequestStarted=true;
            }


            holder.ringtoneNameTV = convertViewFinal.findViewById(R.id.content);
            holder.durattionOfRingtone = convertViewFinal.findViewById(R.id.durration);
            holder.ringtoneItemNumberBg_Normal = convertViewFinal.findViewById(R.id.ringtoneItemNumberBg_Normal);
            holder.ringtoneItemNumberBg_Active = convertViewFinal.findViewById(R.id.ringtoneItemNumberBg_Active);
            holder.stopIconImg=convertViewFinal.findViewById(R.id.stop_sign_img);
            holder.RTsongActiveBackground=convertViewFinal.findViewById(R.id.RTsongActiveBackground);

            Drawable backgroundForActiveElemeent = holder.RTsongActiveBackground.getDrawable();

            // Tints the active-row drawables with the active color by multiplication. This runs
            // once per inflated view, and recycled rows keep the tint.
            backgroundForActiveElemeent.setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.songItemActiveColor), PorterDuff.Mode.MULTIPLY);


            holder.contentWrapper = convertViewFinal.findViewById(R.id.content_wrapper);

            Drawable bgActive = holder.ringtoneItemNumberBg_Active.getDrawable();

            bgActive.setColorFilter(ContextCompat.getColor(AppClass.appContext, R.color.songItemActiveColor), PorterDuff.Mode.MULTIPLY);

            holder.songNumber = convertViewFinal.findViewById(R.id.songNumber);
            holder.nativeAdWrapper = convertViewFinal.findViewById(R.id.native_ad_wrapper);
            holder.ringtoneContentWrapper = convertViewFinal.findViewById(R.id.ringtone_content_wrap);
            holder.adLabel = convertViewFinal.findViewById(R.id.ad_label);

            convertViewFinal.setTag(holder);
        } else {
            holder = (ItemHolder) convertViewOriginal.getTag();
            convertViewFinal = convertViewOriginal;
        }

        // Every non-ad row has its text and number-background state reset below, because a
        // recycled view may still show another row's playing state.
        currentItemForAdapter = listOfRingtoneItems.get(positionFinal);

        if(currentItemForAdapter.getItemType()!= RingtoneItem.ItemType.NativeAdItemType){
            // Displays label+1 padded to two digits: label 0 shows 01, label 11 shows 12, and
            // label 99 shows 100 with no padding.
            String tempNumLabel=Integer.toString(currentItemForAdapter.getRingtoneNumLabel()+1);
            if(tempNumLabel.length()==1){
                tempNumLabel="0"+tempNumLabel;
            }
            holder.songNumber.setText(tempNumLabel);
            holder.ringtoneNameTV.setText(currentItemForAdapter.getRingtoneName());
            holder.durattionOfRingtone.setText(currentItemForAdapter.getRingtoneDuration());
            holder.ringtoneItemNumberBg_Normal.setVisibility(View.INVISIBLE);
            holder.ringtoneItemNumberBg_Active.setVisibility(View.INVISIBLE);
            holder.RTsongActiveBackground.setVisibility(View.INVISIBLE);
            holder.songNumber.setVisibility(View.INVISIBLE);
            holder.stopIconImg.setVisibility(View.INVISIBLE);
            //If item has active player enabled
            if (mediaPlayerState.isPlayerActive() && mediaPlayerState.getActivesoundFileR_ID() == currentItemForAdapter.getSoundFileR_ID()) {

                // Playing row: active number background, highlight and stop icon, with the row
                // view handed to MediaPlayerClass for its progress bar. The else branch resets the
                // progress bar, so a recycled row does not keep another row's progress.
                holder.ringtoneItemNumberBg_Active.setVisibility(View.VISIBLE);
                holder.RTsongActiveBackground.setVisibility(View.VISIBLE);
                holder.durattionOfRingtone.setTag(currentItemForAdapter.getRingtoneDuration());


                holder.contentWrapper.setBackgroundResource(R.drawable.rt_song_item_bg_active_transparent);
                MediaPlayerClass.SetProgressBarOfView(convertViewFinal);
                holder.stopIconImg.setVisibility(View.VISIBLE);
            } else {
                //ringtone in the list that is not currently playing


                holder.songNumber.setVisibility(View.VISIBLE);
                holder.ringtoneItemNumberBg_Normal.setVisibility(View.VISIBLE);
                holder.contentWrapper.setBackgroundResource(R.drawable.rt_song_item_bg);
                MediaPlayerClass.ResetProgressBar(convertViewFinal);

            }

        }



        // Listeners are set on every bind, so a recycled view reports its new position. The row
        // body passes false and the play button passes true for isOnPlayButtonClicked.
        holder.ringtoneContentWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ringtoneCustomAdapterInterface != null) {
                    ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(listOfRingtoneItems.get(positionFinal), false,positionFinal);
                }
            }
        });

        convertViewFinal.findViewById(R.id.play_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ringtoneCustomAdapterInterface != null) {
                    ringtoneCustomAdapterInterface.RingtonesAdapterElementClicked(listOfRingtoneItems.get(positionFinal),true,positionFinal);

                }
            }
        });

        //handling item type native ad

        if(currentItemForAdapter.getItemType()== RingtoneItem.ItemType.NativeAdItemType) {
            //wrapper for ringtone item

            holder.ringtoneContentWrapper.setVisibility(View.GONE);

            Log.i("test_za_ucitane","Prolazi ovdeeeeeee 11111");

            // Fill order for an ad row: the free-ringtones view for this position comes first.
            // Failing that, an extra free-ringtones position stays empty. Next comes a loaded
            // native ad, then a house ad with the ad label. With none of these, the wrapper is
            // hidden and the row shows nothing.
            View RTForAndroidView = ringtoneCustomAdapterInterface.ReturnFreeRingtonesManager().ReturnFreeRingtonesForAndroidView(positionFinal);

            if(RTForAndroidView!=null){

                InsertFreeRingtonesForAndroid(RTForAndroidView,holder.nativeAdWrapper);
                holder.nativeAdWrapper.setVisibility(View.VISIBLE);

            }else{

                    //check if there is extraPos assigned to this pos
                    if(FreeRingtonesManager.isExtraPositionForFra(positionFinal)) {
                        holder.adLabel.setVisibility(View.INVISIBLE);
                        holder.nativeAdWrapper.setVisibility(View.GONE);
                    }else{
                        if (ringtoneCustomAdapterInterface.ReturnNativeAdsManager().isNativeAdForPositionLoaded(positionFinal)){
                            InsertNativeInstallAdInView(positionFinal, holder.nativeAdWrapper);
                            holder.nativeAdWrapper.setVisibility(View.VISIBLE);
                        }else{
                            HouseAdItem tempHouseAdItemForPosition = ringtoneCustomAdapterInterface.ReturnHouseAdmanager().ReturnHouseAdItemForPosition(positionFinal);
                            if(tempHouseAdItemForPosition!=null){

                                holder.adLabel.setVisibility(View.VISIBLE);

                                InsertHouseAd(tempHouseAdItemForPosition,holder.nativeAdWrapper);
                                holder.nativeAdWrapper.setVisibility(View.VISIBLE);
                            }else{
                                holder.nativeAdWrapper.setVisibility(View.GONE);
                            }
                        }
                    }


            }



        }else{
            Log.i("test_za_ucitane","Prolazi ovdeeeeeeeeeee ---> 2");
            //setup normal ringtone items that are not ads
            holder.ringtoneContentWrapper.setVisibility(View.VISIBLE);
            // Hides any ad view left in the wrapper when a recycled ad row is reused for a
            // ringtone.
            holder.nativeAdWrapper.setVisibility(View.GONE);

        }

        // Runs after the ad handling. The "more apps" row shows the ringtone content with its own
        // name and number background, and the ad label shows only when the app check returns
        // false. Every other row gets its label, duration and number background reset, because
        // rows are reused.
        if(currentItemForAdapter.getItemType()== RingtoneItem.ItemType.MoreApps){
            holder.ringtoneContentWrapper.setVisibility(View.VISIBLE);
            holder.songNumber.setVisibility(View.INVISIBLE);
            holder.durattionOfRingtone.setVisibility(View.GONE);
            holder.ringtoneItemNumberBg_Normal.setImageResource(R.drawable.rt_song_item_number_bg_more_apps);

            if(FreeRingtonesManager.chekIfAppIsInstalled(context)){
                holder.ringtoneNameTV.setText(context.getString(R.string.moreapps));
            }else{
                holder.ringtoneNameTV.setText(context.getString(R.string.more_ringtones));
                holder.adLabel.setVisibility(View.VISIBLE);
            }
        }else{
            holder.adLabel.setVisibility(View.INVISIBLE);
            holder.durattionOfRingtone.setVisibility(View.VISIBLE);
            holder.ringtoneItemNumberBg_Normal.setImageResource(R.drawable.rt_song_item_number_bg);
        }

        return convertViewFinal;
    }

    /**
     * Scans every row and keeps overwriting the match, so it returns the last matching index, or
     * -1 when no row has that sound id.
     */
    public int returnIndexInList(int soundfileR_ID) {
        int tempIndex = -1;
        for (int i = 0; i < listOfRingtoneItems.size(); i++) {
            if (listOfRingtoneItems.get(i).getSoundFileR_ID() == soundfileR_ID) {
                tempIndex = i;
            }
        }
        return tempIndex;
    }

    /**
     * Does nothing when the native-ads manager has no model for this position. The ad view is
     * first detached from its earlier parent, since a view can belong to one parent only and
     * addView would throw otherwise. A view with no parent throws inside the first try, and that
     * exception is ignored.
     */
    private void InsertNativeInstallAdInView(int position, ViewGroup holder){
        NativeAdsModel freeMobBeeAdmobItem = ringtoneCustomAdapterInterface.ReturnNativeAdsManager().returnNativeAdModelForPositionInList(position);
        if(freeMobBeeAdmobItem!=null) {

            View tempAdView = freeMobBeeAdmobItem.returnViewForInflatingInAdapter();

            try {
                ViewGroup parent_v = (ViewGroup) tempAdView.getParent();
                parent_v.removeView(tempAdView);

            } catch (Exception e) {
                //Error managing, not big deal
            }
            try {
                // Clears whatever ad or free-ringtones view the recycled wrapper held before the
                // new view is added.
                holder.removeAllViews();
            } catch (Exception e) {
                //Error managing, not big deal
            }
            holder.addView(tempAdView);
        }
    }
    /**
     * Follows the same detach, clear and add sequence as InsertNativeInstallAdInView, after having
     * the house ad fill its custom view.
     */
    private void InsertHouseAd(HouseAdItem houseAdItem, ViewGroup holder){

        View tempAdView =  houseAdItem.getHouseAdCustomView();

        //populate the custom view only if it is not populated yet
        houseAdItem.IfNotPopulatedPopulateCustomView();


        try {
            ViewGroup parent_v = (ViewGroup) tempAdView.getParent();
            parent_v.removeView(tempAdView);

        } catch (Exception e) {
            //Error managing, not big deal
        }
        try {
            holder.removeAllViews();
        } catch (Exception e) {
            //Error managing, not big deal
        }
        holder.addView(tempAdView);
    }

    /**
     * Moves the given view into the wrapper with the same detach-then-clear steps, so one view can
     * pass between recycled rows.
     */
    private void InsertFreeRingtonesForAndroid(View ringtoneForAndroidView, ViewGroup holder){


        try {
            ViewGroup parent_v = (ViewGroup) ringtoneForAndroidView.getParent();
            parent_v.removeView(ringtoneForAndroidView);

        } catch (Exception e) {
            //Error managing, not big deal
        }
        try {
            holder.removeAllViews();
        } catch (Exception e) {
            //Error managing, not big deal
        }
        holder.addView(ringtoneForAndroidView);
    }

    private boolean checkIfItemIsPremium(int positionInList){

        return false;
    }

}
