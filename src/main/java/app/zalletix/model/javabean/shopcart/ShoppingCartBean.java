/*
 * Models one cart group as a tree: the group holds promotion partitions, each partition holds cart
 * rows, and each row holds its prices, promotions, gifts and tags. Server data fills most fields,
 * which have getters only; the fields with setters are the ones that can be changed after loading:
 * the invalid items, the position, the totals, and on each row its type, quantity, on-screen
 * selection, promotion title and two positions. Code walking cartItems must branch on
 * getItemType() before reading commodity fields, because header rows leave those fields null or 0.
 */
package app.zalletix.model.javabean.shopcart;

import app.zalletix.entity.resulte.CommodityTag;

import java.util.List;

/**
 * One store group of the cart: its valid items split into promotion partitions, and its invalid
 * items. currentPosition, totalPrice and savePrice are filled in by the app, not the server.
 */
public class ShoppingCartBean {

    private String title;
    private String label;
    /**
     * "2" is the group that is always delivered by delivery type 1.
     */
    private String cartGroup;
    /**
     * Null when no delivery settings were filled, so check it before calling
     * getDefaultDeliveryTypeId(), whose value is 0 when not filled.
     */
    private StoreDeliveryInfoBean storeDeliveryInfo;
    private List<ValidPartitionBean> validPartition;
    private List<InvalidPartitionBean> invalidPartition;
    /**
     * Defaults to 0, which is also a valid first position, so an unset value cannot be told apart
     * from position 0.
     */
    private int currentPosition;
    /**
     * Totals are strings, so compute them with a decimal type such as BigDecimal and store the
     * formatted result; adding the strings would concatenate them, so "1.5" + "2" gives "1.52".
     */
    private String totalPrice;
    private String savePrice;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getCartGroup() {
        return cartGroup;
    }

    public StoreDeliveryInfoBean getStoreDeliveryInfo() {
        return storeDeliveryInfo;
    }

    public List<ValidPartitionBean> getValidPartition() {
        return validPartition;
    }

    public List<InvalidPartitionBean> getInvalidPartition() {
        return invalidPartition;
    }

    /**
     * The only server-side list with a setter, so the invalid items can be replaced after loading;
     * the given list is kept by reference.
     */
    public void setInvalidPartition(List<InvalidPartitionBean> invalidPartition) {
        this.invalidPartition = invalidPartition;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSavePrice() {
        return savePrice;
    }

    public void setSavePrice(String savePrice) {
        this.savePrice = savePrice;
    }

    /**
     * The store's delivery settings.
     */
    public static class StoreDeliveryInfoBean {

        private int defaultDeliveryTypeId;

        public int getDefaultDeliveryTypeId() {
            return defaultDeliveryTypeId;
        }
    }

    /**
     * An item that can no longer be bought.
     */
    public static class InvalidPartitionBean {

        private String itemId;
        private String commodityName;
        private String picUrl;
        private String invalidReason;

        public String getItemId() {
            return itemId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getInvalidReason() {
            return invalidReason;
        }
    }

    /**
     * The valid items under one promotion (or none).
     */
    public static class ValidPartitionBean {

        private PromotionBean promotion;
        private List<CartItemsBean> cartItems;

        public PromotionBean getPromotion() {
            return promotion;
        }

        public List<CartItemsBean> getCartItems() {
            return cartItems;
        }

        /**
         * The promotion of a partition; an id of 0 or less means none.
         */
        public static class PromotionBean {

            private int promotionId;
            private int promotionType;
            private String promotionName;
            private String promotionDesc;

            public int getPromotionId() {
                return promotionId;
            }

            public int getPromotionType() {
                return promotionType;
            }

            public String getPromotionName() {
                return promotionName;
            }

            public String getPromotionDesc() {
                return promotionDesc;
            }
        }

        /**
         * A cart row. Rows from the server are item type 1 (a commodity); the app adds rows of
         * type 0 that only carry a promotionTitle. check is the row's selection on screen, checked
         * the selection the server reports.
         */
        public static class CartItemsBean {

            /**
             * Starts at 1, so every row is a commodity row unless setItemType changes it; that
             * setter is the only way a row becomes type 0.
             */
            private int itemType = 1;
            private String itemId;
            /**
             * These ids are ints while itemId is a string, so matching them against string ids
             * elsewhere needs a conversion.
             */
            private int storeId;
            private int storeCommodityId;
            private String commodityName;
            private String picUrl;
            private String specDesc;
            /**
             * The only quantity or limit field with a setter, so a change of amount is made here
             * while maxStock and the limit fields keep their loaded values.
             */
            private int quantity;
            private int maxStock;
            private int commodityLimitBuyNum;
            private int initPurchasesNum;
            private int promotionLimitNum;
            private int customerPurchasedNum;
            /**
             * The getter is isIsPromotion(), so JavaBeans-style introspection sees a property
             * named isPromotion.
             */
            private boolean isPromotion;
            /**
             * Because checked and isCheck are separate fields, calling setCheck never changes
             * isChecked(); code that sums the selected rows must choose one of the two on purpose.
             */
            private boolean checked;
            private boolean isCheck;
            /**
             * Null when no prices were filled, so check it before reading any of the prices.
             */
            private PriceMapBean priceMap;
            private List<String> promptTexts;
            private List<PromotionInfosBean> promotionInfos;
            private List<GiftBean> giftDetailVos;
            private List<CommodityTag> commodityTags;
            /**
             * Set through setPromotionTitle, and uses the same PromotionBean type as a partition's
             * promotion, so a header row can reuse its partition's object.
             */
            private PromotionBean promotionTitle;
            private int parentPosition;
            private int activePosition;

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public String getItemId() {
                return itemId;
            }

            public int getStoreId() {
                return storeId;
            }

            public int getStoreCommodityId() {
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

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public int getMaxStock() {
                return maxStock;
            }

            public int getCommodityLimitBuyNum() {
                return commodityLimitBuyNum;
            }

            public int getInitPurchasesNum() {
                return initPurchasesNum;
            }

            public int getPromotionLimitNum() {
                return promotionLimitNum;
            }

            public int getCustomerPurchasedNum() {
                return customerPurchasedNum;
            }

            public boolean isIsPromotion() {
                return isPromotion;
            }

            public boolean isChecked() {
                return checked;
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public PriceMapBean getPriceMap() {
                return priceMap;
            }

            public List<String> getPromptTexts() {
                return promptTexts;
            }

            public List<PromotionInfosBean> getPromotionInfos() {
                return promotionInfos;
            }

            public List<GiftBean> getGiftDetailVos() {
                return giftDetailVos;
            }

            public List<CommodityTag> getCommodityTags() {
                return commodityTags;
            }

            public PromotionBean getPromotionTitle() {
                return promotionTitle;
            }

            public void setPromotionTitle(PromotionBean promotionTitle) {
                this.promotionTitle = promotionTitle;
            }

            public void setParentPosition(int parentPosition) {
                this.parentPosition = parentPosition;
            }

            public void setActivePosition(int activePosition) {
                this.activePosition = activePosition;
            }

            /**
             * Prices as decimal strings.
             */
            public static class PriceMapBean {

                private String salesPrice;
                /**
                 * Each price is a decimal string; parse it before comparing, since as text "9.90"
                 * sorts after "10.00".
                 */
                private String postedPrice;
                private String normalPrice;
                private String platinumVipPrice;

                public String getSalesPrice() {
                    return salesPrice;
                }

                public String getPostedPrice() {
                    return postedPrice;
                }

                public String getNormalPrice() {
                    return normalPrice;
                }

                public String getPlatinumVipPrice() {
                    return platinumVipPrice;
                }
            }

            /**
             * A promotion the item takes part in. A limit of -1 means no limit.
             */
            public static class PromotionInfosBean {

                /**
                 * A string id, while PromotionBean uses an int promotionId, so matching a row's
                 * promotion to its partition needs a conversion such as Integer.parseInt.
                 */
                private String promotionId;
                private int promotionType;
                private String promotionTag;
                private String cornerLabel;
                /**
                 * A check such as quantity > limitBuyNum must first exclude -1; otherwise every
                 * positive quantity would count as over the limit.
                 */
                private int limitBuyNum;
                private int cateLimitBuyNum;
                private int promoteInitialPurchasesNum;
                private boolean isOverLimitAvailable;
                private boolean isMultiplyCoupon;

                public String getPromotionId() {
                    return promotionId;
                }

                public int getPromotionType() {
                    return promotionType;
                }

                public String getPromotionTag() {
                    return promotionTag;
                }

                public String getCornerLabel() {
                    return cornerLabel;
                }

                public int getLimitBuyNum() {
                    return limitBuyNum;
                }

                public int getCateLimitBuyNum() {
                    return cateLimitBuyNum;
                }

                public int getPromoteInitialPurchasesNum() {
                    return promoteInitialPurchasesNum;
                }

                public boolean isOverLimitAvailable() {
                    return isOverLimitAvailable;
                }

                public boolean isMultiplyCoupon() {
                    return isMultiplyCoupon;
                }
            }

            /**
             * A gift that comes with the item.
             */
            public static class GiftBean {

                private String storeCommodityId;
                private String giftName;
                private String label;
                private String pictureUrl;
                /**
                 * An int, while the two prices beside it are decimal strings that need parsing
                 * before any arithmetic.
                 */
                private int amount;
                private String finalPrice;
                private String sourcePrice;

                public String getStoreCommodityId() {
                    return storeCommodityId;
                }

                public String getGiftName() {
                    return giftName;
                }

                public String getLabel() {
                    return label;
                }

                public String getPictureUrl() {
                    return pictureUrl;
                }

                public int getAmount() {
                    return amount;
                }

                public String getFinalPrice() {
                    return finalPrice;
                }

                public String getSourcePrice() {
                    return sourcePrice;
                }
            }
        }
    }
}
