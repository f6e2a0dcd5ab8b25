/*
 * Checkout result for one store: the goods grouped into valid and invalid partitions, the store's
 * delivery options, the delivery address and the price breakdown. Only orderType has a setter; the
 * other fields are filled by reflection and read through getters. Every nested class implements
 * Serializable. Any field type added later must implement it too, or passing the object fails with
 * NotSerializableException.
 */
package app.zalletix.model.javabean.order;

import java.io.Serializable;

import app.zalletix.model.javabean.CouponBean;
import java.util.List;

/**
 * The checked-out order of one store, shown on the confirm screen. Serializable because it is
 * passed to that screen.
 */
public class ConfirmShopBean implements Serializable {

    /**
     * Set to "8" by the app for a group purchase.
     */
    private String orderType;
    /**
     * Each entry holds one commodityType and its commodities.
     */
    private List<ValidPartitionBean> validPartition;
    /**
     * Read storeInfo through this to get the store and the delivery types it supports.
     */
    private StoreDeliveryInfoBean storeDeliveryInfo;
    /**
     * The goods that can't be bought with this order.
     */
    private List<ValidPartitionBean> invalidPartition;
    /**
     * The delivery type priced: 1 express, 2 store delivery, 3 self-pickup.
     */
    private int deliveryType;
    /**
     * Inside this class, AddressBean resolves to the nested class below, not the one in the
     * addressbean package, even if that one is imported.
     */
    private AddressBean address;
    /**
     * Amounts are decimal strings. Parse them, for example as BigDecimal, before adding or
     * comparing, since "9.00" sorts after "10.00" as text.
     */
    private String totalAmount;
    private String postFee;
    private String weight;
    private String packingFee;
    private String discountAmount;
    private String vipSave;
    /**
     * payAmount comes as a given figure; nothing here recomputes it from the other amounts.
     */
    private String payAmount;
    /**
     * Points this order earns, the points the account can use and what they take off.
     */
    private int integral;
    /**
     * usableIntegral is an int, so a missing value reads as 0, the same as no usable points.
     */
    private int usableIntegral;
    private String integralMoney;
    private List<CouponBean> coupons;
    /**
     * Delivery time choices as plain strings; null when the data leaves them out.
     */
    private List<String> deliveryTimes;
    /**
     * Defaults to false when absent.
     */
    private boolean needRealName;
    private String notice;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Null when the data has no partitions, so check before iterating.
     */
    public List<ValidPartitionBean> getValidPartition() {
        return validPartition;
    }

    public StoreDeliveryInfoBean getStoreDeliveryInfo() {
        return storeDeliveryInfo;
    }

    public List<ValidPartitionBean> getInvalidPartition() {
        return invalidPartition;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public AddressBean getAddress() {
        return address;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getPostFee() {
        return postFee;
    }

    public String getWeight() {
        return weight;
    }

    public String getPackingFee() {
        return packingFee;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getVipSave() {
        return vipSave;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public int getIntegral() {
        return integral;
    }

    public int getUsableIntegral() {
        return usableIntegral;
    }

    public String getIntegralMoney() {
        return integralMoney;
    }

    public List<CouponBean> getCoupons() {
        return coupons;
    }

    public List<String> getDeliveryTimes() {
        return deliveryTimes;
    }

    public boolean isNeedRealName() {
        return needRealName;
    }

    public String getNotice() {
        return notice;
    }

    /**
     * A group of the order's commodities.
     */
    public static class ValidPartitionBean implements Serializable {

        /**
         * commodityType is an int that reads as 0 when missing.
         */
        private int commodityType;
        private List<CommodityBean> commodities;

        public int getCommodityType() {
            return commodityType;
        }

        public List<CommodityBean> getCommodities() {
            return commodities;
        }
    }

    /**
     * One commodity of the order, with its quantity and unit price.
     */
    public static class CommodityBean implements Serializable {

        private String storeCommodityId;
        private String commodityName;
        private String picUrl;
        private String specDesc;
        /**
         * A line's total is quantity times salesPrice after parsing; for example 3 × "12.50" =
         * 37.50.
         */
        private int quantity;
        private String salesPrice;

        public String getStoreCommodityId() {
            return storeCommodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSpecDesc() {
            return specDesc;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSalesPrice() {
            return salesPrice;
        }
    }

    /**
     * The address the order is delivered to.
     */
    public static class AddressBean implements Serializable {

        /**
         * Only id, name, mobile and a single address string are kept, not the split parts that a
         * saved address has.
         */
        private String id;
        private String name;
        private String mobile;
        private String address;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * How the store can deliver the order.
     */
    public static class StoreDeliveryInfoBean implements Serializable {

        private StoreInfoBean storeInfo;

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public static class StoreInfoBean implements Serializable {

            /**
             * A type is offered only when its entry has isEnable true; an empty or null list
             * offers none.
             */
            private List<SupportDeliveryListBean> supportDeliveryList;
            private String storeId;
            private String storeName;
            private String storeAddress;
            private String storePhone;

            public List<SupportDeliveryListBean> getSupportDeliveryList() {
                return supportDeliveryList;
            }

            public String getStoreId() {
                return storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public String getStorePhone() {
                return storePhone;
            }

            /**
             * A delivery type (1 express, 2 store delivery, 3 self-pickup) and whether it is
             * offered.
             */
            public static class SupportDeliveryListBean implements Serializable {

                private int type;
                /**
                 * The getter is isEnable(), named after the field.
                 */
                private boolean isEnable;

                public int getType() {
                    return type;
                }

                public boolean isEnable() {
                    return isEnable;
                }
            }
        }

        /**
         * It has no fields of its own and only scopes the self-pickup point class.
         */
        public static class StoreDeliveryConfig implements Serializable {

            /**
             * A self-pickup point, as stored in JSON on the order.
             */
            public static class SelfPickConfigVos implements Serializable {

                /**
                 * Each point keeps just a name and an address, with no coordinates.
                 */
                private String name;
                private String address;

                public String getName() {
                    return name;
                }

                public String getAddress() {
                    return address;
                }
            }
        }
    }
}
