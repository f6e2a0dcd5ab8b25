/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so an instance passes through a Bundle or Intent as an empty object.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of DeliveryInfo; it carries no values of its own here.
 */
public class StoreDeliveryConfig implements Parcelable {
    public StoreDeliveryConfig() {
    }

    protected StoreDeliveryConfig(Parcel in) {
    }

    /**
     * Parcel rebuilds instances through this; if fields are added, the reads in the Parcel
     * constructor must follow the order of the writes in writeToParcel.
     */
    public static final Creator<StoreDeliveryConfig> CREATOR = new Creator<StoreDeliveryConfig>() {
        @Override
        public StoreDeliveryConfig createFromParcel(Parcel in) {
            return new StoreDeliveryConfig(in);
        }

        @Override
        public StoreDeliveryConfig[] newArray(int size) {
            return new StoreDeliveryConfig[size];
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
