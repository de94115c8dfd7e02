/*
 * Holds one row of the ringtone list: its kind, display name, raw sound resource id, duration
 * text, row position and number label, with plain getters and setters. The nested enum maps each
 * kind to a fixed integer, so the kind can travel through a Parcel as an int and be mapped back.
 * writeToParcel and the Parcel constructor form a pair that must stay in step, writing and reading
 * the same fields in the same order.
 */
package com.meldeto;

import android.os.Parcel;
import android.os.Parcelable;

public class RingtoneItem implements Parcelable {


    /**
     * These integers are what writeToParcel stores and fromInteger reads back, so the numbers here
     * and the switch in fromInteger must agree.
     */
    public enum ItemType {
        FreeRingtone(1), PremiumRingtone(2), MoreApps(3), NativeAdItemType(4);

        private int value;

        private ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Inverse of getValue; any integer outside 1 to 4 yields null instead of throwing, so
         * fromInteger(5) returns null.
         */
        public static ItemType fromInteger(int x) {
            switch (x) {
                case 1:
                    return FreeRingtone;
                case 2:
                    return PremiumRingtone;
                case 3:
                    return MoreApps;
                case 4:
                    return NativeAdItemType;
            }
            return null;
        }

    }

    ItemType itemType;
    String ringtoneName;
    int soundFileR_ID;
    String ringtoneDuration;
    int positionInList;

    int ringtoneNumLabel;


    public RingtoneItem(){

    }

    public RingtoneItem(ItemType itemType, String ringtoneName, int soundFileR_ID, int sound_bg_R_id_normal, int sound_bg_R_id_active, String ringtoneDuration, int positionInList,int ringtoneNumLabel) {
        this.itemType = itemType;
        this.ringtoneName = ringtoneName;
        this.soundFileR_ID = soundFileR_ID;
        this.ringtoneDuration = ringtoneDuration;
        this.positionInList=positionInList;
        this.ringtoneNumLabel=ringtoneNumLabel;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public String getRingtoneName() {
        return ringtoneName;
    }

    public int getSoundFileR_ID() {
        return soundFileR_ID;
    }

    public String getRingtoneDuration() {
        return ringtoneDuration;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType;
    }

    public void setRingtoneName(String ringtoneName) {
        this.ringtoneName = ringtoneName;
    }

    public void setSoundFileR_ID(int soundFileR_ID) {
        this.soundFileR_ID = soundFileR_ID;
    }



    public void setRingtoneDuration(String ringtoneDuration) {
        this.ringtoneDuration = ringtoneDuration;
    }



    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public int getRingtoneNumLabel() {
        return ringtoneNumLabel;
    }

    public void setRingtoneNumLabel(int ringtoneNumLabel) {
        this.ringtoneNumLabel = ringtoneNumLabel;
    }


    /**
     * Required by Parcelable; the framework uses it to rebuild single items and item arrays when
     * unparceling.
     */
    public static final Creator CREATOR = new Creator() {
        public RingtoneItem createFromParcel(Parcel parcel) {
            return new RingtoneItem(parcel);
        }
        public RingtoneItem[] newArray(int i) {
            return new RingtoneItem[i];
        }

    };

    /**
     * Reads in exactly the order writeToParcel writes: type int, name, sound id, duration,
     * position. Reading one field out of order would misread every field after it.
     */
    public RingtoneItem(Parcel parcelItem) {
        int itemTypeNumber = parcelItem.readInt();

        itemType = ItemType.fromInteger(itemTypeNumber);
        ringtoneName = parcelItem.readString();
        soundFileR_ID = parcelItem.readInt();
        ringtoneDuration = parcelItem.readString();
        positionInList=parcelItem.readInt();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int Flags) {
        out.writeInt(itemType.getValue());
        out.writeString(ringtoneName);
        out.writeInt(soundFileR_ID);
        out.writeString(ringtoneDuration);
        out.writeInt(positionInList);
    }

}
