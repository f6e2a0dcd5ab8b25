/*
 * Holds the details of a cart request that a web page sends. Nothing in the class sets the fields,
 * so they are filled by reflection-based deserialisation from the page's JSON, and a key the JSON
 * lacks keeps its default: 0, false or null.
 */
package app.zalletix.rn.module.result;

/**
 * A commodity a web page asks to add to the cart.
 */
public class AddCartResult {
    private int commodityId;
    private String commodityName;
    private String commodityUrl;
    private int storeId;
    private boolean addcart;
    private boolean isOpenSku;
    /**
     * Null when the page's JSON carries no such object, so callers must check it before reading
     * the store commodity id or stock.
     */
    private StoreCommoditySkuDtoBean storeCommoditySkuDto;

    public int getCommodityId() {
        return commodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public int getStoreId() {
        return storeId;
    }

    public boolean isAddcart() {
        return addcart;
    }

    public boolean isIsOpenSku() {
        return isOpenSku;
    }

    public StoreCommoditySkuDtoBean getStoreCommoditySkuDto() {
        return storeCommoditySkuDto;
    }

    /**
     * The SKU chosen on the page, with its store listing id and stock count.
     */
    public static class StoreCommoditySkuDtoBean {
        private int storeCommodityId;
        private int stock;

        public int getStoreCommodityId() {
            return storeCommodityId;
        }

        public int getStock() {
            return stock;
        }
    }
}
