/*
 * Describes one order as a tree of nested beans: top-level codes and amounts, then the store,
 * delivery address, after-sale record, group-buy data, package split, shipment splits, commodity
 * lines, payments and write-offs. Every part is reached through getters, and only the commodity
 * lines can be replaced, through setOrderItems. Nested objects and lists that were never filled
 * stay null, so a reader must check each branch before going deeper, for example getOrderSplits()
 * before reading a split's SelfPickUpInfo.
 */
package app.zalletix.model.javabean.order.orderdetails;

import java.util.List;

/**
 * Details of one order. deliveryType is "1" express, "2" store delivery, "3" self-pickup.
 */
public class OrderDetailsBeanRequest {

    private String orderNo;
    private int orderType;
    private int orderStatus;
    private int commodityType;
    private int otherType;
    /**
     * Unlike the int codes beside it, this is a string, so compare it with equals against string
     * constants; comparing with == or against an int will not match.
     */
    private String deliveryType;
    /**
     * The getter is isThirdDelivery(), so JavaBeans-style introspection sees a property named
     * thirdDelivery, not isThirdDelivery.
     */
    private boolean isThirdDelivery;
    /**
     * The order-level value; each OrderSplit carries its own storeMentionType, and the two are
     * separate fields read independently.
     */
    private int storeMentionType;
    /**
     * Money as a decimal string; parse it, for example with BigDecimal, before adding or
     * comparing, since as text "10.00" sorts before "9.00".
     */
    private String orderFee;
    private String createTime;
    private Store store;
    private Address address;
    /**
     * Stays null when no after-sale record was supplied, so check it before reading status or
     * backType.
     */
    private OrderBackVo orderBackVo;
    /**
     * Null when not filled, so check it before calling getGroupNumber().
     */
    private GroupInfo groupInfo;
    private OrderPackage orderPackage;
    /**
     * Pickup and courier details hang off each split, not the order itself.
     */
    private List<OrderSplit> orderSplits;
    private List<OrderItem> orderItems;
    private List<OrderPayInfosBean> orderPayInfos;
    /** The write-offs of a multi-use (other-industry) order. */
    private List<ReceiveInfo> receiveInfos;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getCommodityType() {
        return commodityType;
    }

    public int getOtherType() {
        return otherType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public boolean isThirdDelivery() {
        return isThirdDelivery;
    }

    public int getStoreMentionType() {
        return storeMentionType;
    }

    public String getOrderFee() {
        return orderFee;
    }

    public String getCreateTime() {
        return createTime;
    }

    public Store getStore() {
        return store;
    }

    public Address getAddress() {
        return address;
    }

    public OrderBackVo getOrderBackVo() {
        return orderBackVo;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public OrderPackage getOrderPackage() {
        return orderPackage;
    }

    public List<OrderSplit> getOrderSplits() {
        return orderSplits;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * The only setter in the class, so the commodity lines are the one part that can be swapped
     * after the object is built; the given list is stored by reference.
     */
    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public List<ReceiveInfo> getReceiveInfos() {
        return receiveInfos;
    }

    public List<OrderPayInfosBean> getOrderPayInfos() {
        return orderPayInfos;
    }

    /**
     * The store of the order. Coordinates are decimal strings.
     */
    public static class Store {

        private String storeId;
        private String storeNo;
        private String name;
        private String storeContact;
        private String storeAddress;
        /**
         * Coordinates must be parsed, for example with Double.parseDouble, before use on a map; a
         * null value throws NullPointerException and an empty one NumberFormatException.
         */
        private String latitude;
        private String longitude;

        public String getStoreId() {
            return storeId;
        }

        public String getStoreNo() {
            return storeNo;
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

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * The delivery address; coordinates are decimal strings.
     */
    public static class Address {

        private String name;
        private String mobile;
        private String address;
        private String latitude;
        private String longitude;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }

    /**
     * The after-sale record of the order. backType 1 is a refund; status 10 can be withdrawn.
     */
    public static class OrderBackVo {

        private String orderBackId;
        private int status;
        private int backType;

        public String getOrderBackId() {
            return orderBackId;
        }

        public int getStatus() {
            return status;
        }

        public int getBackType() {
            return backType;
        }
    }

    /**
     * The group of a group-buy order.
     */
    public static class GroupInfo {

        private int groupNumber;

        public int getGroupNumber() {
            return groupNumber;
        }
    }

    /**
     * The packages an order was split into, and how many are not sent yet.
     */
    public static class OrderPackage {

        private List<PackageBean> packageList;
        /**
         * Held separately from packageList, so it is not derived from the list's size and the two
         * can be read independently.
         */
        private int notSendPackageNum;

        public List<PackageBean> getPackageList() {
            return packageList;
        }

        public int getNotSendPackageNum() {
            return notSendPackageNum;
        }

        /**
         * One parcel of a split order.
         */
        public static class PackageBean {

            private String packageNo;
            private String statusName;
            /**
             * Plain names rather than OrderItem objects, so a parcel cannot be linked back to item
             * counts or pictures from here.
             */
            private List<String> commodityNames;

            public String getPackageNo() {
                return packageNo;
            }

            public String getStatusName() {
                return statusName;
            }

            public List<String> getCommodityNames() {
                return commodityNames;
            }
        }
    }

    /**
     * One shipment of the order; outboundStatus 6 means ready for pickup.
     */
    public static class OrderSplit {

        private int outboundStatus;
        private int storeMentionType;
        /**
         * Either of these may be null when not filled, so check the one that matches the split's
         * delivery style before reading it.
         */
        private SelfPickUpInfo selfPickUpInfo;
        private CityDeliveryInfo cityDeliveryInfo;

        public int getOutboundStatus() {
            return outboundStatus;
        }

        public int getStoreMentionType() {
            return storeMentionType;
        }

        public SelfPickUpInfo getSelfPickUpInfo() {
            return selfPickUpInfo;
        }

        public CityDeliveryInfo getCityDeliveryInfo() {
            return cityDeliveryInfo;
        }

        /**
         * The pickup window ("date time" strings) and, as JSON, the pickup point settings.
         */
        public static class SelfPickUpInfo {

            /**
             * The two ends are separate strings; to display or compare the window they must be
             * parsed, since text order only matches time order when both strings use the same
             * layout.
             */
            private String bespokeTimeFrom;
            private String bespokeTimeTo;
            /**
             * Raw text that has to be parsed as JSON before its settings can be read; a null or
             * empty value leaves nothing to parse.
             */
            private String storeDeliveryInfo;

            public String getBespokeTimeFrom() {
                return bespokeTimeFrom;
            }

            public String getBespokeTimeTo() {
                return bespokeTimeTo;
            }

            public String getStoreDeliveryInfo() {
                return storeDeliveryInfo;
            }
        }

        /**
         * The courier delivering a store-delivery shipment.
         */
        public static class CityDeliveryInfo {

            /**
             * Only the end of the window is carried here, while SelfPickUpInfo holds both ends.
             */
            private String bespokeTimeTo;
            private String courierName;
            private String courierPhone;
            private String deliveryId;

            public String getBespokeTimeTo() {
                return bespokeTimeTo;
            }

            public String getCourierName() {
                return courierName;
            }

            public String getCourierPhone() {
                return courierPhone;
            }

            public String getDeliveryId() {
                return deliveryId;
            }
        }
    }

    /**
     * One payment of the order.
     */
    public static class OrderPayInfosBean {

        private String payTypeName;

        public String getPayTypeName() {
            return payTypeName;
        }
    }

    /**
     * One write-off of the order at a store.
     */
    public static class ReceiveInfo {

        private String storeName;
        /**
         * The field and its getter both use the spelling reveiveTime, so anything that maps by
         * name must use that exact spelling.
         */
        private String reveiveTime;
        private int num;

        public String getStoreName() {
            return storeName;
        }

        public String getReveiveTime() {
            return reveiveTime;
        }

        public int getNum() {
            return num;
        }
    }
}
