/*
 * One page of orders for a list that mixes order rows with an added often-bought row. Each
 * ListBean reports its row type from the type field, so a parsed order without a type reads 0.
 * Every ListBean carries its store, coupon, pickup windows and commodities. These nested classes
 * and CommodityInfo implement Serializable, so a whole order can go in an Intent. CommodityInfo
 * lists its gifts as more CommodityInfo entries, so the structure can nest.
 */
package app.zalletix.model.javabean.order;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of orders.
 */
public class OrderBeanRequest {

    /**
     * total arrives with the page and is not derived from list, so list.size() may be smaller.
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order of the list. type is its row type: 0 an order, 1 the often-bought row.
     * deliveryType is 1 express, 2 store delivery, 3 self-pickup. Serializable because it is passed
     * to the evaluation screen.
     */
    public static class ListBean implements MultiItemEntity, Serializable {

        /**
         * Defaults to 0, an order row, whenever the data gives no type.
         */
        private int type;
        private String orderId;
        private String orderNo;
        /**
         * orderType is a numeric code; for example, 10 marks a pre-sale order with a deposit and a
         * final payment.
         */
        private int orderType;
        private String orderTypeName;
        private int orderStatus;
        private int deliveryType;
        private int otherType;
        private int outboundStatus;
        /**
         * Booleans named isX get getters of the same name, so this one is read with
         * isThirdDelivery().
         */
        private boolean isThirdDelivery;
        private boolean isMultiPackage;
        /**
         * unfinishedPackageNum and groupNum are ints that read 0 when absent.
         */
        private int unfinishedPackageNum;
        /**
         * isEvaluate is an int flag with an int getter, so test it against a number.
         */
        private int isEvaluate;
        private int invoiceStatus;
        private int groupNum;
        private String groupOrderNo;
        /**
         * Money fields are decimal strings. depositMoney "30.00" plus finalMoney "70.00" gives
         * 100.00 only after parsing, while string + gives "30.0070.00".
         */
        private String orderAmount;
        private String postFee;
        private String depositMoney;
        private String finalMoney;
        /**
         * The final-payment window bounds are strings in whatever format the data uses; nothing
         * here parses them.
         */
        private String finalPayStartTime;
        private String finalPayEndTime;
        private String createTime;
        private String remark;
        private String specDesc;
        private StoreBean store;
        private UsedCoupon usedCoupon;
        private List<SelfPickUpInfo> selfPickUpInfo;
        /**
         * CommodityInfo here is the nested class below, which shadows the top-level CommodityInfo
         * of the same package.
         */
        private List<CommodityInfo> commodityInfos;

        /**
         * The adapter picks the layout from type, so a ListBean with type 1 is drawn as the
         * often-bought row even if it holds order data.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public int getType() {
            return type;
        }

        /** 1 marks the often-bought row that the order list adds under the orders. */
        public void setType(int type) {
            this.type = type;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public int getOrderType() {
            return orderType;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getDeliveryType() {
            return deliveryType;
        }

        public int getOtherType() {
            return otherType;
        }

        public int getOutboundStatus() {
            return outboundStatus;
        }

        public boolean isThirdDelivery() {
            return isThirdDelivery;
        }

        public boolean isMultiPackage() {
            return isMultiPackage;
        }

        public int getUnfinishedPackageNum() {
            return unfinishedPackageNum;
        }

        public int getIsEvaluate() {
            return isEvaluate;
        }

        public int getInvoiceStatus() {
            return invoiceStatus;
        }

        public int getGroupNum() {
            return groupNum;
        }

        public String getGroupOrderNo() {
            return groupOrderNo;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public String getPostFee() {
            return postFee;
        }

        public String getDepositMoney() {
            return depositMoney;
        }

        public String getFinalMoney() {
            return finalMoney;
        }

        public String getFinalPayStartTime() {
            return finalPayStartTime;
        }

        public String getFinalPayEndTime() {
            return finalPayEndTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public StoreBean getStore() {
            return store;
        }

        public UsedCoupon getUsedCoupon() {
            return usedCoupon;
        }

        /**
         * Null when the data has no pickup windows, so check before reading the first one.
         */
        public List<SelfPickUpInfo> getSelfPickUpInfo() {
            return selfPickUpInfo;
        }

        public List<CommodityInfo> getCommodityInfos() {
            return commodityInfos;
        }

        /**
         * Replaces the reference; the list is stored as given, not copied.
         */
        public void setCommodityInfos(List<CommodityInfo> commodityInfos) {
            this.commodityInfos = commodityInfos;
        }

        /**
         * The store of the order.
         */
        public static class StoreBean implements Serializable {

            private String storeId;
            private String name;
            private String storeContact;
            private String storeAddress;

            public String getStoreId() {
                return storeId;
            }

            public String getName() {
                return name;
            }

            public String getStoreContact() {
                return storeContact;
            }

            public String getStoreAddress() {
                return storeAddress;
            }
        }

        /**
         * The coupon used on the order.
         */
        public static class UsedCoupon implements Serializable {

            private String couponId;
            private String discountMoney;

            public String getCouponId() {
                return couponId;
            }

            /**
             * discountMoney is a decimal string like the other amounts.
             */
            public String getDiscountMoney() {
                return discountMoney;
            }
        }

        /**
         * A pickup window; bespokeTimeTo is "date time".
         */
        public static class SelfPickUpInfo implements Serializable {

            private String bespokeTimeFrom;
            /**
             * Splitting on the space gives the date part first and the time part second.
             */
            private String bespokeTimeTo;

            public String getBespokeTimeFrom() {
                return bespokeTimeFrom;
            }

            public String getBespokeTimeTo() {
                return bespokeTimeTo;
            }
        }
    }

    /**
     * A commodity of an order, with its gifts. The app flags gifts and sets the row type of the
     * item list.
     */
    public static class CommodityInfo implements MultiItemEntity, Serializable {

        /**
         * itemType starts at 0 and changes only through setItemType.
         */
        private int itemType;
        private String commodityId;
        private String commodityNo;
        private String name;
        private String picUrl;
        private int count;
        private String price;
        private String finalPrice;
        private String orderFee;
        private String weight;
        /**
         * Defaults to false unless the data or setGift sets it.
         */
        private boolean isGift;
        private int score;
        private int anonymity;
        private String content;
        /**
         * Gifts are of the same type, so each gift may carry its own gifts list, and code that
         * walks them must stop at null.
         */
        private List<CommodityInfo> gifts;

        @Override
        public int getItemType() {
            return itemType;
        }

        /**
         * Set this before the list is shown, since getItemType returns it directly.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public String getCommodityNo() {
            return commodityNo;
        }

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getCount() {
            return count;
        }

        public String getPrice() {
            return price;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public String getOrderFee() {
            return orderFee;
        }

        public String getWeight() {
            return weight;
        }

        public boolean isGift() {
            return isGift;
        }

        public void setGift(boolean gift) {
            isGift = gift;
        }

        public int getScore() {
            return score;
        }

        public int getAnonymity() {
            return anonymity;
        }

        public String getContent() {
            return content;
        }

        public List<CommodityInfo> getGifts() {
            return gifts;
        }
    }
}
