/*
 * Collects RingtoneItem fields through setters that each return the builder for chaining, then
 * passes them all to the RingtoneItem constructor in one call. Strings that are never set stay
 * null, and ints that are never set stay 0.
 */
package com.meldeto;

/**
 * Chained setup of a RingtoneItem; an item whose type is not set is a FreeRingtone.
 */
public class RingtoneItemBuilder {
    private RingtoneItem.ItemType itemType = RingtoneItem.ItemType.FreeRingtone;
    private String ringtoneName;
    private int soundFileR_ID;
    private String ringtoneDuration;
    private int positionInList;
    private int ringtoneNumLabel;

    public RingtoneItemBuilder setItemType(RingtoneItem.ItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public RingtoneItemBuilder setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
        return this;
    }

    public RingtoneItemBuilder setSoundFileR_ID(int soundFileR_ID) {
        this.soundFileR_ID = soundFileR_ID;
        return this;
    }

    public RingtoneItemBuilder setRingtoneDuration(String ringtoneDuration) {
        this.ringtoneDuration = ringtoneDuration;
        return this;
    }

    public RingtoneItemBuilder setRingtonePositionInList(int positionInList) {
        this.positionInList = positionInList;
        return this;
    }

    public RingtoneItemBuilder setRingtoneNumLabel(int ringtoneNumLabel) {
        this.ringtoneNumLabel = ringtoneNumLabel;
        return this;
    }

    public RingtoneItem createRingtoneItem() {
        // The two literal zeros fill constructor arguments that no setter here covers, so every
        // built item gets 0 for them. A builder reused after this call keeps its earlier values.
        return new RingtoneItem(itemType, ringtoneName, soundFileR_ID, 0, 0, ringtoneDuration, positionInList, ringtoneNumLabel);
    }
}
