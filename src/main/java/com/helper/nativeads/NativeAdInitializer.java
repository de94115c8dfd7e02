package com.helper.nativeads;

/**
 * A native ad slot: its position in the ringtone list and its AdMob ad unit ID.
 */
public class NativeAdInitializer {
    /**
     * Both fields are final, so a slot never changes position or ad unit after construction.
     */
    private final int positionInList;
    private final String nativeAD_ID;

    public NativeAdInitializer(int positionInList, String nativeAD_ID) {
        this.positionInList = positionInList;
        this.nativeAD_ID = nativeAD_ID;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public String getNativeAD_ID() {
        return nativeAD_ID;
    }
}
