package app.zalletix.entity.resulte;

/**
 * A product of a promotion (pre-sale or group buy) as a decorated page lists it, with the
 * promotion's time window.
 */
public class PromotionCommodityEntity {
    private String storeCommodityId;
    private String commodityName;
    private String commodityUrl;
    private String finalPrice;
    private String sourcePrice;
    private String promotionName;
    private String startTime;
    private String endTime;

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

    public String getSourcePrice() {
        return sourcePrice;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
