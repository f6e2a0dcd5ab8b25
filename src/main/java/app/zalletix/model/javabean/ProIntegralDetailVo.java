/*
 * Holds the detail of one commodity offered for integral conversion: its ids and display data,
 * integral cost, stock and conversion counts, conversion window, picture list and coupon scope
 * fields. Nearly all fields have a plain getter and setter with no checks or conversion.
 * commodityType, customerConvertNum, limitConvertNum and virtualConvertNum have getters but no
 * setters in this class. The single isAvailable field is reached through two accessor pairs.
 */
package app.zalletix.model.javabean;

import java.util.List;

public class ProIntegralDetailVo {

    /**
     * 商品类型
     */
    private int commodityType;

    /**
     * The ids mix types: this one and commodityNo are strings, while storeCommodityId, storeId and
     * commodityId are ints that default to 0 when unset.
     */
    private String c2mSupplierId;
    private int storeCommodityId;
    private int storeId;
    private int commodityId;
    private String commodityNo;
    private String commodityName;
    private String commodityUrl;
    private String salePoint;
    /**
     * The cost is an int, but the customer's own integral below is kept as a String, so comparing
     * the two needs parsing first.
     */
    private int integral;
    private String customerIntegralNum;
    private String convertExplain;
    private int soldNum;
    private int stock;
    /**
     * Start and end times stay unparsed strings. Nothing here checks their format or that the
     * start comes before the end.
     */
    private String convertStartTime;
    private String convertEndTime;
    private int hasConvertNum;
    /**
     * Read-only from this class, like virtualConvertNum and customerConvertNum. They stay 0 unless
     * something other than a setter writes them.
     */
    private int limitConvertNum;
    private int virtualConvertNum;
    /**
     * Backs both isAvailable/setAvailable and isIsAvailable/setIsAvailable, so both pairs read and
     * write one value.
     */
    private boolean isAvailable;
    /**
     * The getters return these list references directly and the setters store them directly, so a
     * caller who changes a returned list changes this object.
     */
    private List<String> commodityPicUrls;
    /**
     * The wildcard element types let callers read elements only as Object and add nothing but
     * null.
     */
    private List<?> commoditySkuDetails;
    private List<?> specNameValues;
    private String couponId;
    private String couponNo;
    /**
     * Scope types are ints, while useDeliveryType and useTimeStr below are free strings.
     */
    private int commodityScopeType;
    private int storeScopeType;
    private String useDeliveryType;
    private String useTimeStr;

    public int getCommodityType() {
        return commodityType;
    }


    public String getConvertExplain() {
        return convertExplain;
    }

    public void setConvertExplain(String convertExplain) {
        this.convertExplain = convertExplain;
    }

    /**
     * Reads a field declared further down; Java lets a method use a field declared later in the
     * class.
     */
    public int getCustomerConvertNum() {
        return customerConvertNum;
    }

    public int getLimitConvertNum() {
        return limitConvertNum;
    }

    public int getVirtualConvertNum() {
        return virtualConvertNum;
    }

    /**
     * Has no setter, unlike most fields here.
     */
    private int customerConvertNum;


    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getC2mSupplierId() {
        return c2mSupplierId;
    }

    public void setC2mSupplierId(String c2mSupplierId) {
        this.c2mSupplierId = c2mSupplierId;
    }

    public int getStoreCommodityId() {
        return storeCommodityId;
    }

    public void setStoreCommodityId(int storeCommodityId) {
        this.storeCommodityId = storeCommodityId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(int commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityNo() {
        return commodityNo;
    }

    public void setCommodityNo(String commodityNo) {
        this.commodityNo = commodityNo;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityUrl() {
        return commodityUrl;
    }

    public void setCommodityUrl(String commodityUrl) {
        this.commodityUrl = commodityUrl;
    }

    /**
     * A second accessor pair for the same field that isAvailable() reads.
     */
    public boolean isIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public String getSalePoint() {
        return salePoint;
    }

    public void setSalePoint(String salePoint) {
        this.salePoint = salePoint;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getCustomerIntegralNum() {
        return customerIntegralNum;
    }

    public void setCustomerIntegralNum(String customerIntegralNum) {
        this.customerIntegralNum = customerIntegralNum;
    }

    public int getSoldNum() {
        return soldNum;
    }

    public void setSoldNum(int soldNum) {
        this.soldNum = soldNum;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getConvertStartTime() {
        return convertStartTime;
    }

    public void setConvertStartTime(String convertStartTime) {
        this.convertStartTime = convertStartTime;
    }

    public String getConvertEndTime() {
        return convertEndTime;
    }

    public void setConvertEndTime(String convertEndTime) {
        this.convertEndTime = convertEndTime;
    }

    public int getHasConvertNum() {
        return hasConvertNum;
    }

    public void setHasConvertNum(int hasConvertNum) {
        this.hasConvertNum = hasConvertNum;
    }



    public List<String> getCommodityPicUrls() {
        return commodityPicUrls;
    }

    public void setCommodityPicUrls(List<String> commodityPicUrls) {
        this.commodityPicUrls = commodityPicUrls;
    }

    public List<?> getCommoditySkuDetails() {
        return commoditySkuDetails;
    }

    public void setCommoditySkuDetails(List<?> commoditySkuDetails) {
        this.commoditySkuDetails = commoditySkuDetails;
    }

    public List<?> getSpecNameValues() {
        return specNameValues;
    }

    public void setSpecNameValues(List<?> specNameValues) {
        this.specNameValues = specNameValues;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public int getCommodityScopeType() {
        return commodityScopeType;
    }

    public void setCommodityScopeType(int commodityScopeType) {
        this.commodityScopeType = commodityScopeType;
    }

    public int getStoreScopeType() {
        return storeScopeType;
    }

    public void setStoreScopeType(int storeScopeType) {
        this.storeScopeType = storeScopeType;
    }

    public String getUseDeliveryType() {return useDeliveryType;}

    public void setUseDeliveryType(String useDeliveryType) { this.useDeliveryType = useDeliveryType; }

    public String getUseTimeStr() { return useTimeStr; }

    public void setUseTimeStr(String useTimeStr) { this.useTimeStr = useTimeStr; }

}
