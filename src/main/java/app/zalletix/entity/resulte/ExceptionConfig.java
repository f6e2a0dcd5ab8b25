/*
 * Passes through an Android Parcel as an empty payload, since writeToParcel writes nothing and the
 * Parcel constructor reads nothing.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of DeliveryInfo; it carries no values of its own here.
 */
public class ExceptionConfig implements Parcelable {
    public ExceptionConfig() {
    }

    protected ExceptionConfig(Parcel in) {
    }

    /**
     * CREATOR is how Android rebuilds instances; a new field must be written in writeToParcel and
     * read in the Parcel constructor in the same order.
     */
    public static final Creator<ExceptionConfig> CREATOR = new Creator<ExceptionConfig>() {
        @Override
        public ExceptionConfig createFromParcel(Parcel in) {
            return new ExceptionConfig(in);
        }

        @Override
        public ExceptionConfig[] newArray(int size) {
            return new ExceptionConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
