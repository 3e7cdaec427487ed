/*
 * A Parcelable with no fields: writeToParcel writes nothing, and createFromParcel always returns a
 * fresh, empty item, so an item comes back from a parcel as a new empty instance.
 */
package com.mivorio.dev518376.app501064;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that an audio broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
