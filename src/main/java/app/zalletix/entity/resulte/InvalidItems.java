/*
 * Parcels as nothing at all: writeToParcel adds no bytes and the Parcel constructor reads none,
 * keeping the two sides matched.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of NewConfirmShopEntity; it carries no values of its own here.
 */
public class InvalidItems implements Parcelable {
    public InvalidItems() {
    }

    protected InvalidItems(Parcel in) {
    }

    /**
     * Android builds instances back from a Parcel through CREATOR; fields added later must be
     * written and read in identical order.
     */
    public static final Creator<InvalidItems> CREATOR = new Creator<InvalidItems>() {
        @Override
        public InvalidItems createFromParcel(Parcel in) {
            return new InvalidItems(in);
        }

        @Override
        public InvalidItems[] newArray(int size) {
            return new InvalidItems[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 marks the contents as holding no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
