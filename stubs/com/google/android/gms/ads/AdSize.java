// Stand-in for the AdMob ad service: banner sizes.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * The height is fixed at 50 dp, unlike AdMob's smart banner, whose height depends on the
     * screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int heightDp;
    final int widthDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
