/*
 * Builds the ringtone list for the widget configuration screen and draws one row per ringtone. The
 * constructor scans raw resources named sound1, sound2 and so on. It pairs each with the matching
 * entry of the sound_names string array and builds a RingtoneItem with its position and duration.
 * getView binds those items to recycled rows through a view holder. A row tap passes the full
 * RingtoneItem to the listener set through setWidgetListAdapterInterafce, which
 * WidgetConfigActivity uses to configure the widget.
 */
package com.helper.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.meldeto.RingtoneItem;
import com.meldeto.RingtoneItemBuilder;
import com.helper.util.Utils;
import com.dalridex.classes.R;

import java.util.ArrayList;

public class WidgetListAdapter extends BaseAdapter {

    ArrayList<RingtoneItem> listOfRingtoneItems;
    Context context;

    public WidgetListAdapter(Context c) {
        context = c;
        String[] arrayOfRingtonesNames = context.getResources().getStringArray(R.array.sound_names);
        listOfRingtoneItems = new ArrayList<>();
        boolean endOfListOfRingtones = false;
        int indeksR_raw = 0;
        // Scanning stops at the first missing number. With sound1 to sound3 present and no sound4,
        // the list holds three items at positions 0 to 2. A gap, such as a missing sound2, ends
        // the scan after sound1. The sound_names array needs at least as many entries as files
        // found, since names are read by index.
        while (endOfListOfRingtones != true) {
            indeksR_raw++;
            String r_raw_FileName = "sound" + indeksR_raw;
            int soundResourceID = context.getResources().getIdentifier(r_raw_FileName, "raw", context.getPackageName());
            if (soundResourceID == 0) {
                endOfListOfRingtones = true;
            } else {
                RingtoneItemBuilder builder = new RingtoneItemBuilder();
                // Position is zero-based here; rows and the widget add one when numbering.
                RingtoneItem ringtoneItem = builder.setRingtoneName(arrayOfRingtonesNames[indeksR_raw - 1])
                        .setSoundFileR_ID(soundResourceID)
                        .setRingtonePositionInList(indeksR_raw - 1)
                        .setRingtoneDuration(Utils.ReturnMp3Durration(c,soundResourceID))
                        .createRingtoneItem();
                listOfRingtoneItems.add(ringtoneItem);
            }
        }
    }
    /**
     * Null until the activity registers its listener; taps before that do nothing.
     */
    WidgetListAdapterInterafce widgetListAdapterInterafce = null;

    public void setWidgetListAdapterInterafce(WidgetListAdapterInterafce widgetListAdapterInterafce) {

        this.widgetListAdapterInterafce = widgetListAdapterInterafce;
    }

    public interface WidgetListAdapterInterafce
    {
        void WidgetListItemClicked(RingtoneItem ringtoneItem);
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
    /**
     * Caches a row's subviews in the row's tag, so recycled rows skip repeated lookups.
     */
    private static class WidgetViewHolder {
        public TextView ringtoneNameTV, durattionOfRingtone, songNumber;
        public ImageView ringtoneItemNumberBg_Normal, ringtoneItemNumberBg_Active, RTsongActiveBackground;
        public View contentWrapper, playBtn;
    }

    @Override
    public View getView(final int positionFinal, View convertView, ViewGroup parent) {
        WidgetViewHolder gvh;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.ringone_item, parent, false);
            gvh = new WidgetViewHolder();
            gvh.ringtoneNameTV = convertView.findViewById(R.id.content);
            gvh.durattionOfRingtone = convertView.findViewById(R.id.durration);
            gvh.ringtoneItemNumberBg_Normal = convertView.findViewById(R.id.ringtoneItemNumberBg_Normal);
            gvh.ringtoneItemNumberBg_Active = convertView.findViewById(R.id.ringtoneItemNumberBg_Active);
            gvh.RTsongActiveBackground = convertView.findViewById(R.id.RTsongActiveBackground);
            // Color filters are applied once, when a row is inflated, and recycled rows keep them.
            gvh.RTsongActiveBackground.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.songItemActiveColor), PorterDuff.Mode.MULTIPLY);
            gvh.contentWrapper = convertView.findViewById(R.id.content_wrapper);
            gvh.ringtoneItemNumberBg_Active.getDrawable().setColorFilter(ContextCompat.getColor(context, R.color.songItemActiveColor), PorterDuff.Mode.MULTIPLY);
            gvh.songNumber = convertView.findViewById(R.id.songNumber);
            gvh.playBtn = convertView.findViewById(R.id.play_btn);
            convertView.setTag(gvh);
        } else {
            gvh = (WidgetViewHolder) convertView.getTag();
        }

        // Uses the same one-based, two-digit numbering as the widget title: position 0 shows "01"
        // and position 11 shows "12".
        String numberToDisplay = Integer.toString(positionFinal + 1);
        if (numberToDisplay.length() == 1) {
            numberToDisplay = "0" + numberToDisplay;
        }
        gvh.songNumber.setText(numberToDisplay);

        gvh.ringtoneNameTV.setText(listOfRingtoneItems.get(positionFinal).getRingtoneName());
        gvh.durattionOfRingtone = convertView.findViewById(R.id.durration);

        gvh.durattionOfRingtone.setText(listOfRingtoneItems.get(positionFinal).getRingtoneDuration());

        // Every row is reset to the inactive look, because a recycled view keeps whatever it
        // showed before. This list never shows an item as playing.
        gvh.ringtoneItemNumberBg_Normal.setVisibility(View.VISIBLE);
        gvh.ringtoneItemNumberBg_Active.setVisibility(View.INVISIBLE);
        gvh.RTsongActiveBackground.setVisibility(View.INVISIBLE);
        gvh.contentWrapper.setBackgroundResource(R.drawable.rt_song_item_bg);
        gvh.playBtn.setVisibility(View.INVISIBLE);


        // A new listener is set on each bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (widgetListAdapterInterafce != null) {
                    widgetListAdapterInterafce.WidgetListItemClicked(listOfRingtoneItems.get(positionFinal));
                }
            }
        });
        return convertView;
    }
}
