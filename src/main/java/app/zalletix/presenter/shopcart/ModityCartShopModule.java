/*
 * Holds the item id, new quantity and store of a cart quantity change, set field by field.
 */
package app.zalletix.presenter.shopcart;

/**
 * Sets the quantity of one cart item.
 */
public class ModityCartShopModule {

    private String itemId;
    private int quantity;
    /**
     * Here storeId is an int, unlike the String storeId of AddShopCartModule.
     */
    private int storeId;

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
