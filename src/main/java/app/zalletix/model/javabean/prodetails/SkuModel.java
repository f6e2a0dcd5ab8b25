/*
 * Carries everything the SKU popup needs in one mutable object: the SKUs and spec properties to
 * choose from, plus the commodity's id, name, image and store, so a chosen SKU can be tied back to
 * its commodity. Every field has a public getter and setter, so a caller fills the object field by
 * field before the popup reads it; a field left unset stays null, or 0 for buyType.
 */
package app.zalletix.model.javabean.prodetails;

import app.zalletix.model.javabean.goods.CommoditySkuDetail;
import app.zalletix.model.javabean.goods.SkuProps;

import java.util.List;

/**
 * What the SKU popup shows: the SKUs and spec properties, and the commodity they belong to.
 * buyType 1 adds to the cart, 2 buys now.
 */
public class SkuModel {

    private List<CommoditySkuDetail> commoditySkuDetailList;
    private List<SkuProps> skuProps;
    /**
     * Defaults to 0, which matches neither the add-to-cart nor the buy-now value, so set it before
     * the popup reads it.
     */
    private int buyType;
    private String commodityName;
    private String commodityId;
    private String commodityUrl;
    private String storeId;

    public List<CommoditySkuDetail> getCommoditySkuDetailList() {
        return commoditySkuDetailList;
    }

    public void setCommoditySkuDetailList(List<CommoditySkuDetail> commoditySkuDetailList) {
        this.commoditySkuDetailList = commoditySkuDetailList;
    }

    public List<SkuProps> getSkuProps() {
        return skuProps;
    }

    public void setSkuProps(List<SkuProps> skuProps) {
        this.skuProps = skuProps;
    }

    public int getBuyType() {
        return buyType;
    }

    public void setBuyType(int buyType) {
        this.buyType = buyType;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }
}
