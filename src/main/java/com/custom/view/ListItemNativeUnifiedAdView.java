/*
 * Binds one Google Mobile Ads UnifiedNativeAd to a list-item layout whose wrapper is a
 * UnifiedNativeAdView. The host stores the ad with setUnifiedNativeAd and then calls
 * populateNativeUnifiedAdView. That method registers the headline, body, call-to-action, icon and
 * media child views with the wrapper and fills them with shortened text. It then chooses whether
 * the icon or the media view is shown, attaches the ad, and last notifies the optional
 * ListItemNativeUnifiedInterface. destroy releases the ad and clears the field, so
 * populateNativeUnifiedAdView must not run again until a new ad is set.
 */
package com.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dalridex.classes.R;

public class ListItemNativeUnifiedAdView extends RelativeLayout
{
    Context context;
    TextView adTitle;
    Button callToActionBtn;
    ImageView adIcon;
    TextView socialContext;
    MediaView mediaView;
    private UnifiedNativeAd unifiedNativeAd;
    /**
     * The UnifiedNativeAdView found inside the inflated layout; the asset views are registered
     * with it and the ad is attached to it.
     */
    private UnifiedNativeAdView unifiedNativeAdLayoutView;

    /**
     * Optional; when null, populateNativeUnifiedAdView finishes without notifying anyone.
     */
    ListItemNativeUnifiedInterface listItemNativeUnifiedInterface;


    public void setListItemNativeUnifiedInterface(ListItemNativeUnifiedInterface listItemNativeUnifiedInterface)
    {
        this.listItemNativeUnifiedInterface = listItemNativeUnifiedInterface;
    }

    public interface ListItemNativeUnifiedInterface
    {
        void NativeAdLoaded();
    }


    public UnifiedNativeAd getUnifiedNativeAd()
    {
        return unifiedNativeAd;
    }

    public void setUnifiedNativeAd(UnifiedNativeAd unifiedNativeAd)
    {
        this.unifiedNativeAd = unifiedNativeAd;
    }


    public ListItemNativeUnifiedAdView(Context context)
    {
        super(context);
        this.context = context;
        init();
    }

    public ListItemNativeUnifiedAdView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public ListItemNativeUnifiedAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init()
    {
        // The layout's main_view_wrapper must be a UnifiedNativeAdView or this assignment throws
        // ClassCastException.
        unifiedNativeAdLayoutView = View.inflate(context, R.layout.native_unified_ad_list_item, this).findViewById(R.id.main_view_wrapper);

        // Child views are looked up inside the wrapper, so the views registered with it later are
        // its own descendants.
        adTitle = unifiedNativeAdLayoutView.findViewById(R.id.appinstall_headline);
        adTitle.setSelected(true);

        socialContext = unifiedNativeAdLayoutView.findViewById(R.id.appinstall_body);
        socialContext.setSelected(true);

        callToActionBtn = unifiedNativeAdLayoutView.findViewById(R.id.appinstall_call_to_action);
        callToActionBtn.setSelected(true);

        adIcon = unifiedNativeAdLayoutView.findViewById(R.id.appinstall_app_icon);

        mediaView = unifiedNativeAdLayoutView.findViewById(R.id.media_view);
    }


    /**
     * Because the field is cleared after destroying, a second call finds null and does nothing.
     */
    public void destroy()
    {
        if (getUnifiedNativeAd() != null)
        {
            getUnifiedNativeAd().destroy();
            setUnifiedNativeAd(null);
        }
    }

    /**
     * Requires a stored ad with a non-null headline and body, because both are converted with
     * toString before any check.
     */
    public void populateNativeUnifiedAdView()
    {
        final VideoController videoController = getUnifiedNativeAd().getVideoController();

        // The callback only calls the superclass, so the end of a video adds no behaviour here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
        {
            @Override
            public void onVideoEnd()
            {
                super.onVideoEnd();
            }
        });

        unifiedNativeAdLayoutView.setHeadlineView(adTitle);
        unifiedNativeAdLayoutView.setBodyView(socialContext);
        unifiedNativeAdLayoutView.setCallToActionView(callToActionBtn);
        unifiedNativeAdLayoutView.setIconView(adIcon);
        unifiedNativeAdLayoutView.setMediaView(mediaView);

        callToActionBtn.setText(getUnifiedNativeAd().getCallToAction());

        String tempAdvertisedApplicationLabelString = getUnifiedNativeAd().getHeadline().toString();
        String tempDescriptionString = getUnifiedNativeAd().getBody().toString();

        // Titles longer than 25 characters keep the first 25 and get "..." appended; for example,
        // a 30-character headline becomes 28 characters, while one of 25 or fewer is shown
        // unchanged.
        int adTitleMaxCharLength = 25;
        String tempAdvertisedApplicationLabelStringReduced = tempAdvertisedApplicationLabelString;
        if (tempAdvertisedApplicationLabelString.length() > adTitleMaxCharLength)
        {
            tempAdvertisedApplicationLabelStringReduced = tempAdvertisedApplicationLabelString.substring(0, adTitleMaxCharLength) + "...";
        }

        adTitle.setText(tempAdvertisedApplicationLabelStringReduced);

        // The body uses the same rule with a 90-character limit; for example, a 120-character body
        // becomes 90 characters plus "...", 93 in all.
        int adCaptionSocialContextMaxCharLength = 90;
        String tempDescriptionStringReduced = tempDescriptionString;
        if (tempDescriptionString.length() > adCaptionSocialContextMaxCharLength)
        {
            tempDescriptionStringReduced = tempDescriptionString.substring(0, adCaptionSocialContextMaxCharLength) + "...";
        }

        socialContext.setText(tempDescriptionStringReduced);

        NativeAd.Image iconImage = getUnifiedNativeAd().getIcon();

        // Both views are hidden first, so at most one is shown. With an icon, only the icon shows.
        // With no icon and no video, only the media view shows. With no icon but video content,
        // neither shows.
        adIcon.setVisibility(GONE);
        mediaView.setVisibility(GONE);

        //imamo iconImage
        if (iconImage != null)
        {
            LogToConsole("iconImage nije null setuj icon image");
            adIcon.setImageDrawable(iconImage.getDrawable());
            adIcon.setVisibility(VISIBLE);
        }
        else
            //ako je null provjeri da li imamo video
            if (!videoController.hasVideoContent())
            {
                LogToConsole("iconImage je null, oglas nema video ukljuci media view");
                //nemamo video, dok god imamo mediaView objekat ukljuci mediaView
                mediaView.setVisibility(VISIBLE);
            }
            else
            {
                LogToConsole("iconImage je null, oglas ima video iskljuci sve");
            }


        // The ad is attached only after all asset views are registered and filled.
        unifiedNativeAdLayoutView.setNativeAd(getUnifiedNativeAd());

        // Notification comes last, so the listener sees a fully bound view.
        if (listItemNativeUnifiedInterface != null)
        {
            listItemNativeUnifiedInterface.NativeAdLoaded();
        }
    }

    // Logging is disabled; messages are discarded.
    private void LogToConsole(String any)
    {
    }
}
