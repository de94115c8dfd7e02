// Stand-in for the AdMob ad service: a banner that shows "Test ad" once its request is answered.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdListener adListener;
    private AdSize adSize;
    private String adUnitId;
    private boolean loading = false;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        request.answer(adUnitId, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                loading = false;
                if (!destroyed && adListener != null) adListener.onAdFailedToLoad(errorCode);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (destroyed) return;
                showTestAd();
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    private void showTestAd() {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("Test ad");
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(255, 236, 179));
        label.setGravity(Gravity.CENTER);
        int height = (int) (adSize.heightDp * getResources().getDisplayMetrics().density);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap calls onAdClicked, onAdOpened and onAdLeftApplication back to back without
                // opening any page, whereas a real banner click opens the advertiser's page.
                if (adListener == null) return;
                adListener.onAdClicked();
                adListener.onAdOpened();
                adListener.onAdLeftApplication();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
