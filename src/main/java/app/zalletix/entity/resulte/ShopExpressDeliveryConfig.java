/*
 * A Parcelable whose writeToParcel and parcel constructor both do nothing, so each instance
 * rebuilt from a parcel is new and empty.
 */
package app.zalletix.entity.resulte;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Part of DeliveryInfo; it carries no values of its own here.
 */
public class ShopExpressDeliveryConfig implements Parcelable {
    public ShopExpressDeliveryConfig() {
    }

    /**
     * Must stay in step with writeToParcel: if one side starts writing a field, the other has to
     * read it in the same order.
     */
    protected ShopExpressDeliveryConfig(Parcel in) {
    }

    public static final Creator<ShopExpressDeliveryConfig> CREATOR = new Creator<ShopExpressDeliveryConfig>() {
        @Override
        public ShopExpressDeliveryConfig createFromParcel(Parcel in) {
            return new ShopExpressDeliveryConfig(in);
        }

        @Override
        public ShopExpressDeliveryConfig[] newArray(int size) {
            return new ShopExpressDeliveryConfig[size];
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
