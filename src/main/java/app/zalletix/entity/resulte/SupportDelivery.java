/*
 * Has no state, so its Parcelable methods write and read nothing and a parceled instance comes
 * back as a new empty object.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of DeliveryInfo; it carries no values of its own here.
 */
public class SupportDelivery implements Parcelable {
    public SupportDelivery() {
    }

    protected SupportDelivery(Parcel in) {
    }

    /**
     * Rebuilds instances and arrays from a Parcel; added fields must be read in the constructor in
     * the same order that writeToParcel writes them.
     */
    public static final Creator<SupportDelivery> CREATOR = new Creator<SupportDelivery>() {
        @Override
        public SupportDelivery createFromParcel(Parcel in) {
            return new SupportDelivery(in);
        }

        @Override
        public SupportDelivery[] newArray(int size) {
            return new SupportDelivery[size];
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
