/*
 * Implements Parcelable with empty read and write steps, so a parcel round trip always yields a
 * new instance with no state.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of DeliveryInfo; it carries no values of its own here.
 */
public class SelfPickConfig implements Parcelable {
    public SelfPickConfig() {
    }

    protected SelfPickConfig(Parcel in) {
    }

    public static final Creator<SelfPickConfig> CREATOR = new Creator<SelfPickConfig>() {
        @Override
        public SelfPickConfig createFromParcel(Parcel in) {
            return new SelfPickConfig(in);
        }

        @Override
        public SelfPickConfig[] newArray(int size) {
            return new SelfPickConfig[size];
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
