package app.zalletix.entity.resulte;

/**
 * A commodity found in a store by the search, shown under the store's card.
 */
public class CommodityQueryResultDtos {

    private String storeCommodityId;
    private String commodityName;
    private String commodityUrl;
    private String finalPrice;

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public String getFinalPrice() {
        return finalPrice;
    }
}
