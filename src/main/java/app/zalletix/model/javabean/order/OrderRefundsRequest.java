/*
 * Holds one page of after-sale records as a list of nested Refunds, each read through getters
 * only, so a record keeps the values it was created with. Any field never filled stays at the Java
 * default: null for the strings and the list, 0 for the int codes and the count.
 */
package app.zalletix.model.javabean.order;

import java.util.List;

/**
 * A page of after-sale records (refunds and returns).
 */
public class OrderRefundsRequest {

    /**
     * Null until filled, so check it before iterating the page.
     */
    private List<Refunds> list;

    public List<Refunds> getList() {
        return list;
    }

    /**
     * One after-sale record. backType 1 is a refund only; deliveryType 1 an express order.
     */
    public static class Refunds {

        private String orderBackId;
        private String storeId;
        private String storeName;
        private int backType;
        private int deliveryType;
        private String statusName;
        /**
         * The amount is a string rather than a number, so it must be parsed before any arithmetic
         * or comparison.
         */
        private String refundMoney;
        private String createTime;
        private String commodityName;
        private String commodityUrl;
        private int commodityNum;

        public String getOrderBackId() {
            return orderBackId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public int getBackType() {
            return backType;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getRefundMoney() {
            return refundMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }

        public int getCommodityNum() {
            return commodityNum;
        }
    }
}
