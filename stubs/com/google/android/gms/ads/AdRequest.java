// Stand-in for the AdMob ad service: a request, and the test ad network that answers it a moment
// later on the main thread with a test ad, or with "no fill" for the ad units a test named.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    static final long ANSWER_DELAY_MS = 100;
    private static final Set<String> noFillAdUnits = new HashSet<>();

    /** Only tests call this: answers for these ad units fail with ERROR_CODE_NO_FILL; none fails after a call without units. */
    public static void setNoFillForTests(String... adUnitIds) {
        noFillAdUnits.clear();
        noFillAdUnits.addAll(Arrays.asList(adUnitIds));
    }

    private AdRequest() {}

    /** Runs onFill, or tells the listener that there was no fill, ANSWER_DELAY_MS from now. */
    void answer(final String adUnitId, final AdListener listener, final Runnable onFill) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noFillAdUnits.contains(adUnitId)) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    onFill.run();
                }
            }
        }, ANSWER_DELAY_MS);
    }

    public static final class Builder {
        /**
         * The device id is ignored. AdMob uses it to serve test ads to that device.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
