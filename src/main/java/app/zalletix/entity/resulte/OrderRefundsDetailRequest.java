/*
 * Holds, through getters only, the order number, status name, refund amount, reason, time, store
 * details, return address and a list of returned goods. Each goods entry implements
 * MultiItemEntity, so an adapter can pick a row layout from getItemType().
 */
package app.zalletix.entity.resulte;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One after-sale record with its goods, as the refund and return detail screens show it.
 */
public class OrderRefundsDetailRequest {

    private String orderNo;
    private String statusName;
    /**
     * The refund amount is a string and is shown as given, so parse it before any arithmetic.
     */
    private String refundMoney;
    private String reason;
    private String createTime;
    private String storeName;
    private String storeAddress;
    private String storeContact;
    private String returnAddress;
    /**
     * This list is null when never filled, so check it before iterating.
     */
    private List<OrderBackCommodity> orderBackCommodities;

    public String getOrderNo() {
        return orderNo;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getRefundMoney() {
        return refundMoney;
    }

    public String getReason() {
        return reason;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreContact() {
        return storeContact;
    }

    public String getReturnAddress() {
        return returnAddress;
    }

    public List<OrderBackCommodity> getOrderBackCommodities() {
        return orderBackCommodities;
    }

    /**
     * One returned item; itemType 0 is a goods row, 1 and 2 the title and expand rows of
     * RefundDetailsAdapter.
     */
    public static class OrderBackCommodity implements MultiItemEntity {

        /**
         * setItemType is the only setter in this class, so the row type is the one value a holder
         * can change after creation; until it is set, the value is 0.
         */
        private int itemType;
        private String commodityName;
        private String commodityUrl;
        private String specDesc;
        /**
         * The price is text while num is an int, so a line total needs the price parsed first.
         */
        private String price;
        private int num;
        private boolean isGift;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }

        public boolean isGift() {
            return isGift;
        }
    }
}
