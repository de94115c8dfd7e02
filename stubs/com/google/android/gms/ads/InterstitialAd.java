// Stand-in for the AdMob ad service: an interstitial that, when shown, is a plain full-screen
// "Test ad" view closed by a tap or the back key.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private AdListener adListener;
    private String adUnitId;
    private boolean loading = false;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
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
                if (adListener != null) adListener.onAdFailedToLoad(errorCode);
            }
        }, new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        // The real interstitial opens its own ad activity; this stub shows a full-screen Dialog in
        // the current activity, so tests see it through ShadowDialog.
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setText("Test ad\n\ntap to close");
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (adListener != null) adListener.onAdClosed();
            }
        });
        dialog.show();
        if (adListener != null) adListener.onAdOpened();
    }
}
