/*
 * Parcels two fields, cardNo and isCheck, which writeToParcel writes and the Parcel constructor
 * reads back in the same order.
 */
package app.zalletix.model.javabean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A member card of the user; Parcelable so the card list can be passed to the card picker.
 */
public class VipCardBean implements Parcelable {

    private String cardNo;
    /**
     * Selection mark in the picker; because it is parceled too, the chosen state survives the
     * trip.
     */
    private boolean isCheck;

    public VipCardBean() {
    }

    protected VipCardBean(Parcel in) {
        cardNo = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        isCheck = in.readByte() != 0;
    }

    public static final Creator<VipCardBean> CREATOR = new Creator<VipCardBean>() {
        @Override
        public VipCardBean createFromParcel(Parcel in) {
            return new VipCardBean(in);
        }

        @Override
        public VipCardBean[] newArray(int size) {
            return new VipCardBean[size];
        }
    };

    public String getCardNo() {
        return cardNo;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardNo);
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }
}
