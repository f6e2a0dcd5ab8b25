/*
 * Holds one SKU's ids, type code, picture, two prices as text, a description, stock, spec values
 * and promotion summaries, all read through getters. The promotion list reuses the nested type
 * from CategoryCommoditiesResult, so both classes share one promotion shape.
 */
package app.zalletix.entity.resulte;

import java.util.List;

/**
 * One SKU of a commodity, as the spec map of the detail answer holds it.
 */
public class StoreCommodityDetailVoBean {
    private int commodityId;
    private int storeCommodityId;
    private int storeId;
    private int commodityType;
    private String commodityUrl;
    private String finalPrice;
    /**
     * Both prices are strings, so choosing between or comparing them means parsing both first.
     */
    private String singlePurchasePrice;
    private String skuDesc;
    /**
     * Stock is an int, and nothing here keeps it at or above zero.
     */
    private int stock;
    private List<SpecNameValuesBean> specNameValues;
    private List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> promotionSummaryInfos;

    public int getCommodityId() {
        return commodityId;
    }

    public int getStoreCommodityId() {
        return storeCommodityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getSinglePurchasePrice() {
        return singlePurchasePrice;
    }

    public String getSkuDesc() {
        return skuDesc;
    }

    public int getStock() {
        return stock;
    }

    public List<SpecNameValuesBean> getSpecNameValues() {
        return specNameValues;
    }

    public List<CategoryCommoditiesResult.ListBean.PromotionSummaryInfosBean> getPromotionSummaryInfos() {
        return promotionSummaryInfos;
    }

    /**
     * Each spec entry carries only its value text.
     */
    public static class SpecNameValuesBean {
        private String specValue;

        public String getSpecValue() {
            return specValue;
        }
    }
}
