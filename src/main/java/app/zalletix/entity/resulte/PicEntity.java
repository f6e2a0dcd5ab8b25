/*
 * Wraps a single picture URL in a Parcelable so it can be put into an Intent; the URL is the only
 * value written to and read from the parcel.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture handed to the picture viewer in an intent.
 */
public class PicEntity implements Parcelable {
    private String url;

    public PicEntity() {
    }

    /**
     * Reads the one string that writeToParcel writes; a URL written as null comes back as null.
     */
    protected PicEntity(Parcel in) {
        url = in.readString();
    }

    public static final Creator<PicEntity> CREATOR = new Creator<PicEntity>() {
        @Override
        public PicEntity createFromParcel(Parcel in) {
            return new PicEntity(in);
        }

        @Override
        public PicEntity[] newArray(int size) {
            return new PicEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
