/*
 * Implements Parcelable with no fields, so writing it adds nothing to the parcel and reading it
 * just builds a new instance.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of DeliveryInfo; it carries no values of its own here.
 */
public class StoreBaseInfo implements Parcelable {
    public StoreBaseInfo() {
    }

    protected StoreBaseInfo(Parcel in) {
    }

    /**
     * The static CREATOR that Android finds by name when unparceling this type.
     */
    public static final Creator<StoreBaseInfo> CREATOR = new Creator<StoreBaseInfo>() {
        @Override
        public StoreBaseInfo createFromParcel(Parcel in) {
            return new StoreBaseInfo(in);
        }

        @Override
        public StoreBaseInfo[] newArray(int size) {
            return new StoreBaseInfo[size];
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
