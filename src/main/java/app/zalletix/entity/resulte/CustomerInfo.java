/*
 * Round-trips through an Android Parcel as an empty payload: writeToParcel writes nothing and the
 * Parcel constructor reads nothing, so the two stay in step.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of NewConfirmShopEntity; it carries no values of its own here.
 */
public class CustomerInfo implements Parcelable {
    public CustomerInfo() {
    }

    protected CustomerInfo(Parcel in) {
    }

    /**
     * Android rebuilds instances through CREATOR; any field added later must be written and read
     * in the same order on both sides.
     */
    public static final Creator<CustomerInfo> CREATOR = new Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel in) {
            return new CustomerInfo(in);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 signals that the contents hold no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
