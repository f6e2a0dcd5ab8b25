package app.zalletix.presenter.confirmorder;

import java.io.Serializable;
import java.util.List;

/**
 * Check-out request for cart items; Serializable because it is passed on to the confirm screen.
 */
public class ConfirmSubmitModule implements Serializable {

    private List<String> itemIds;
    private String addressId;
    private int deliveryType;

    public void setItemIds(List<String> itemIds) {
        this.itemIds = itemIds;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }
}
