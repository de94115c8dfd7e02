// Stand-in for the AdMob ad service: a request, and the test ad network that answers it a moment
// later on the main thread with a test ad, or with "no fill" once a test has asked for that.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    static final long ANSWER_DELAY_MS = 100;
    private static boolean noFill = false;

    /** Only tests call this: every later request fails with ERROR_CODE_NO_FILL until set back. */
    public static void setNoFillForTests(boolean fail) {
        noFill = fail;
    }

    private AdRequest() {}

    /** Runs onFill, or tells the listener that there was no fill, ANSWER_DELAY_MS from now. */
    void answer(final AdListener listener, final Runnable onFill) {
        final boolean fail = noFill;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    if (listener != null) listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    onFill.run();
                }
            }
        }, ANSWER_DELAY_MS);
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
