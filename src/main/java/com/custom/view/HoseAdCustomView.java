/*
 * Shows one house ad item (title, call-to-action button and icon) in a layout that this
 * RelativeLayout inflates into itself. A single HouseAdCustomViewInterface set by the host
 * supplies both the data and the reaction to taps. Taps on the title, button or icon each call
 * HouseAdCustomViewClicked, and PopulateHouseAd reads the item from ReturnHouseAdItem to fill the
 * views. The interface must be set before PopulateHouseAd is called, or nothing is shown.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.helper.nativeads.HouseAds.HouseAdItem;
import com.dalridex.classes.R;

public class HoseAdCustomView extends RelativeLayout {


    TextView appTitle;
    Button callToActionBtn;
    ImageView appIcon;
    Context context;
    /**
     * Null until setHouseAdCustomViewInterface is called; while null, taps are ignored and
     * PopulateHouseAd leaves the views unchanged.
     */
    HouseAdCustomViewInterface houseAdCustomViewInterface = null;

    public interface HouseAdCustomViewInterface {
        void HouseAdCustomViewClicked();
        HouseAdItem ReturnHouseAdItem();
    }


    public HoseAdCustomView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public HoseAdCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public HoseAdCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }


    public void setHouseAdCustomViewInterface(HouseAdCustomViewInterface houseAdCustomViewInterface) {
        this.houseAdCustomViewInterface = houseAdCustomViewInterface;
    }

    /**
     * Runs from every constructor. Inflating with this as root adds the layout's views as
     * children, so findViewById on the returned view finds them.
     */
    private void init() {
        View rootView = View.inflate(context, R.layout.house_ad_custom_view, this);


        appTitle = rootView.findViewById(R.id.appinstall_headline);
        appTitle.setSelected(true);

        callToActionBtn = rootView.findViewById(R.id.appinstall_call_to_action);
        callToActionBtn.setSelected(true);

        appIcon = rootView.findViewById(R.id.appinstall_app_icon);


        // The three listeners are the same, so a tap on the title, icon or button has one effect.
        // Each reads the field at tap time, so the interface may be set after construction.
        callToActionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseAdCustomViewInterface != null) {
                    houseAdCustomViewInterface.HouseAdCustomViewClicked();
                }
            }
        });

        appTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseAdCustomViewInterface != null) {
                    houseAdCustomViewInterface.HouseAdCustomViewClicked();
                }
            }
        });

        appIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (houseAdCustomViewInterface != null) {
                    houseAdCustomViewInterface.HouseAdCustomViewClicked();
                }
            }
        });

    }


    /**
     * ReturnHouseAdItem is called up to four times and only the first result is null-checked, so
     * it must return the same item each time; getAppIconRID must give a drawable resource id for
     * setImageResource.
     */
    public void PopulateHouseAd() {
        if (houseAdCustomViewInterface != null) {

            if (houseAdCustomViewInterface.ReturnHouseAdItem() != null) {
                appTitle.setText(houseAdCustomViewInterface.ReturnHouseAdItem().getAppTitle());
                callToActionBtn.setText(houseAdCustomViewInterface.ReturnHouseAdItem().getCallToAction());
                appIcon.setImageResource(houseAdCustomViewInterface.ReturnHouseAdItem().getAppIconRID());
            }
        }
    }


}
