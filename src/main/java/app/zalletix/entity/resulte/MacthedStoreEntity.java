/*
 * Describes one store by its id, name and address, plus two booleans for delivery and self pick,
 * all readable only through getters.
 */
package app.zalletix.entity.resulte;

public class MacthedStoreEntity {
    /**
     * The store id is text here, while LiveBean and PromotionListResult hold store ids as int.
     */
    private String storeId;
    private String storeName;
    private String storeAddress;
    private boolean isDelivery;
    private boolean isSelfPick;

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public boolean isDelivery() {
        return isDelivery;
    }

    public boolean isSelfPick() {
        return isSelfPick;
    }
}
