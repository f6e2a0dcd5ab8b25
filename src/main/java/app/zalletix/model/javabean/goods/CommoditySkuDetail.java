/*
 * Serializable data holder for one SKU of a store commodity. It carries IDs, a spec name, stock,
 * prices kept as strings, purchase limits, promotion data, a price map and two optional nested
 * offer objects. It has only accessors, with no logic or validation. Callers read and write the
 * fields directly through getters and setters.
 */
package app.zalletix.model.javabean.goods;

import java.io.Serializable;
import java.util.Map;

/**
 * Java serialization writes every non-transient field, so each nested DTO also implements
 * Serializable. The priceMap field only serializes if the Map instance stored in it is itself
 * serializable.
 */
public class CommoditySkuDetail implements Serializable {

    /**
     * 活动限购次数
     */
    private int promotionLimitNum;
    /**
     * 是否为促销
     */
    private boolean isPromotion;
    /**
     * 促销sku库存
     */
    private int promotionStock;

    /**
     * No code here initializes this field, so it stays null unless a setter or deserializer fills
     * it; readers must handle null.
     */
    private FullPresentDto fullPresentDto;

    /**
     * Same as fullPresentDto, this field is null until it is set.
     */
    private FullCutDto fullCutDto;

    /**
     * Kept as a String and never parsed here, so callers convert it before doing arithmetic.
     */
    private String discount;

    /**
     * Held as a String even though stock is an int, so the two cannot be compared without
     * conversion.
     */
    private String soldQuantity;

    /**
     * 门店商品id
     */
    private String storeCommodityId;
    /**
     * Two separate SKU IDs are stored, and this class never checks or derives one from the other.
     */
    private String storeCommoditySkuId;
    private String commoditySkuId;
    /**
     * 规格名称
     */
    private String specs;
    /**
     * 库存
     */
    private int stock;

    /**
     * 原始价
     */
    private String originPrice;

    /**
     * 标准价
     */
    private String finalPrice;

    /**
     * 限购数量
     */
    private int limitBuyNum;

    /**
     * Price values are Strings keyed by String, and nothing here limits which keys appear.
     */
    private Map<String, String> priceMap;

    /**
     * When never set, the int fields read as 0 and the boolean as false, so an unset limit looks
     * the same as a limit of 0.
     */
    public int getPromotionLimitNum() {
        return promotionLimitNum;
    }

    public void setPromotionLimitNum(int promotionLimitNum) {
        this.promotionLimitNum = promotionLimitNum;
    }

    /**
     * A field-based mapper such as Gson matches the JSON key isPromotion. A getter/setter-based
     * mapper would instead see a property named promotion, so renaming either the field or the
     * accessors changes which key is matched.
     */
    public boolean isPromotion() {
        return isPromotion;
    }

    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    public int getPromotionStock() {
        return promotionStock;
    }

    public void setPromotionStock(int promotionStock) {
        this.promotionStock = promotionStock;
    }

    public FullPresentDto getFullPresentDto() {
        return fullPresentDto;
    }

    public void setFullPresentDto(FullPresentDto fullPresentDto) {
        this.fullPresentDto = fullPresentDto;
    }

    public FullCutDto getFullCutDto() {
        return fullCutDto;
    }

    public void setFullCutDto(FullCutDto fullCutDto) {
        this.fullCutDto = fullCutDto;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSoldQuantity() {
        return soldQuantity;
    }

    public void setSoldQuantity(String soldQuantity) {
        this.soldQuantity = soldQuantity;
    }

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public void setStoreCommodityId(String storeCommodityId) {
        this.storeCommodityId = storeCommodityId;
    }

    public String getStoreCommoditySkuId() {
        return storeCommoditySkuId;
    }

    public void setStoreCommoditySkuId(String storeCommoditySkuId) {
        this.storeCommoditySkuId = storeCommoditySkuId;
    }

    public String getCommoditySkuId() {
        return commoditySkuId;
    }

    public void setCommoditySkuId(String commoditySkuId) {
        this.commoditySkuId = commoditySkuId;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    /**
     * A stock of 0 cannot be told apart from a stock that was never set.
     */
    public int getStock() {
        return stock;
    }

    /**
     * Accepts any int, including negatives, because no range check is made.
     */
    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(String originPrice) {
        this.originPrice = originPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    /**
     * This field is an int, while the nested DTOs hold limitBuyNum as a String.
     */
    public int getLimitBuyNum() {
        return limitBuyNum;
    }

    public void setLimitBuyNum(int limitBuyNum) {
        this.limitBuyNum = limitBuyNum;
    }

    /**
     * Returns the stored reference without copying it, so changes made by the caller alter this
     * object's map.
     */
    public Map<String, String> getPriceMap() {
        return priceMap;
    }

    /**
     * Stores the caller's map reference as given, so later changes the caller makes to that map
     * show up here.
     */
    public void setPriceMap(Map<String, String> priceMap) {
        this.priceMap = priceMap;
    }

    /**
     * Describes the full-present offer. Every field, including limitBuyNum, is a String, so
     * amounts must be parsed before they can be compared.
     */
    public static class FullPresentDto implements Serializable {
        /**
         * 门店商品id
         */
        private String storeCommodityId;
        private String commoditySkuId;
        /**
         * 满赠金额
         */
        private String fullAmount;
        /**
         * 赠送商品金额
         */
        private String presentAmount;

        /**
         * 原价
         */
        private String originPrice;

        /**
         * 限购数量
         */
        private String limitBuyNum;

        public String getStoreCommodityId() {
            return storeCommodityId;
        }

        public void setStoreCommodityId(String storeCommodityId) {
            this.storeCommodityId = storeCommodityId;
        }

        public String getCommoditySkuId() {
            return commoditySkuId;
        }

        public void setCommoditySkuId(String commoditySkuId) {
            this.commoditySkuId = commoditySkuId;
        }

        public String getFullAmount() {
            return fullAmount;
        }

        public void setFullAmount(String fullAmount) {
            this.fullAmount = fullAmount;
        }

        public String getPresentAmount() {
            return presentAmount;
        }

        public void setPresentAmount(String presentAmount) {
            this.presentAmount = presentAmount;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getLimitBuyNum() {
            return limitBuyNum;
        }

        public void setLimitBuyNum(String limitBuyNum) {
            this.limitBuyNum = limitBuyNum;
        }
    }

    /**
     * Has the same shape as FullPresentDto, except that cutAmount takes the place of
     * presentAmount. There is no shared base type, so a field change must be made in both classes.
     */
    public static class FullCutDto implements Serializable {
        /**
         * 门店商品id
         */
        private String storeCommodityId;
        private String commoditySkuId;
        /**
         * 满减金额
         */
        private String fullAmount;
        /**
         * 减免金额
         */
        private String cutAmount;

        /**
         * 原价
         */
        private String originPrice;

        /**
         * 限购数量
         */
        private String limitBuyNum;

        public String getStoreCommodityId() {
            return storeCommodityId;
        }

        public void setStoreCommodityId(String storeCommodityId) {
            this.storeCommodityId = storeCommodityId;
        }

        public String getCommoditySkuId() {
            return commoditySkuId;
        }

        public void setCommoditySkuId(String commoditySkuId) {
            this.commoditySkuId = commoditySkuId;
        }

        public String getFullAmount() {
            return fullAmount;
        }

        public void setFullAmount(String fullAmount) {
            this.fullAmount = fullAmount;
        }

        public String getCutAmount() {
            return cutAmount;
        }

        public void setCutAmount(String cutAmount) {
            this.cutAmount = cutAmount;
        }

        public String getOriginPrice() {
            return originPrice;
        }

        public void setOriginPrice(String originPrice) {
            this.originPrice = originPrice;
        }

        public String getLimitBuyNum() {
            return limitBuyNum;
        }

        public void setLimitBuyNum(String limitBuyNum) {
            this.limitBuyNum = limitBuyNum;
        }
    }
}
