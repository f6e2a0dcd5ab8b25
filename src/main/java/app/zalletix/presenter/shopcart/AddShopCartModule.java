/*
 * Carries one add-to-cart request: store, commodity, optional SKU, quantity and cart type, all
 * filled through setters.
 */
package app.zalletix.presenter.shopcart;

/**
 * Adds a quantity of a commodity (and SKU) to a store's cart; cartType 1 is the normal cart.
 */
public class AddShopCartModule {

    private String storeId;
    private String commodityId;
    /**
     * Has no getter; only setSkuId writes it, so code holding the module cannot read it back.
     */
    private String skuId;
    /**
     * quantity and cartType are plain ints, so either one stays 0 if it is never set.
     */
    private int quantity;
    private int cartType;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }
}
