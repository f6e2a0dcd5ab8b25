/*
 * Models a commodity list answer and, through ListBean, one commodity with its prices, stock, buy
 * limits, specs and promotions. Under Gson, whose annotation the file uses, each field is matched
 * to the JSON key of the same name unless @SerializedName renames it, so renaming a field drops
 * that value. Most members are getters; a few setters let code change values after parsing. Only
 * DepositPreSaleInfoBean is Serializable, so writing an enclosing bean to an object stream would
 * fail.
 */
package app.zalletix.entity.resulte;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * promotionId alone has a setter, so it can be overwritten after parsing; total and list are
 * read-only.
 */
public class CategoryCommoditiesResult {
    private List<ListBean> list;
    private int total;
    private int promotionId;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public int getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(int promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * One commodity as the shop server sends it in lists and on the detail page. Lists show every
     * item with view type 0.
     */
    public static class ListBean implements MultiItemEntity {
        private String commodityId;
        /**
         * storeCommodityId is the key used to open a commodity's detail page and to query its sku,
         * detail and description.
         */
        private String storeCommodityId;
        private String storeId;
        private String commodityName;
        private int commodityType;
        /**
         * commodityUrl is the picture the product pop list loads into each row.
         */
        private String commodityUrl;
        private List<String> commodityPicUrls;
        private String commodityVideo;
        /**
         * Prices stay as text, not numbers; finalPrice is shown after a yuan sign as it stands, so
         * any arithmetic needs parsing first, for example with BigDecimal.
         */
        private String finalPrice;
        private String sourcePrice;
        private String singlePurchasePrice;
        private String membersCommission;
        private PriceMapBean priceMap;
        private DepositPreSalePriceMapBean depositPreSalePriceMap;
        /**
         * stock is an int while soldNum is text; neither is checked or converted here.
         */
        private int stock;
        private String soldNum;
        /**
         * These counts default to 0 when not filled, and this class enforces none of them against
         * the others.
         */
        private int purchasedNum;
        private int commodityLimitBuyNum;
        private int initPurchasesNum;
        private String buyError;
        private int buyErrorCode;
        /**
         * The JSON keys include the prefix, isAllowedAddCart and isAllowedPurchase, because they
         * are the field names.
         */
        private boolean isAllowedAddCart;
        private boolean isAllowedPurchase;
        private String salePoint;
        private String sendTime;
        private String shareQrcodeUrl;
        private String c2mSupplierId;
        private String giftStoreCommodityId;
        private String giftStoreCommodityName;
        private List<CommodityTag> commodityTags;
        private List<String> extendTags;
        private SpecialSearchTag specialSearchTag;
        private List<PromotionSummaryInfosBean> promotionSummaryInfos;
        private List<SpecInfoBean> specInfo;
        private List<StoreCommodityDetailVoBean.SpecNameValuesBean> specNameValues;
        /**
         * Free-form keyed values with no fixed type; readers must cast each value they take out.
         */
        private Map<String, Object> map;
        private List<StockGoodsBean> stockGoods;
        private String associateCategoryCode;
        /**
         * itemType has no setter and is what getItemType reports to the multi-type adapter; left
         * unfilled it stays 0.
         */
        private int itemType;

        /**
         * A commodity can be bought when the server gave no buy error code (1 off the shelf, 2 sold out,
         * 3 not in this store).
         */
        public boolean isAvailable() {
            // Only the code is checked: stock and the two allow flags are ignored, so a commodity
            // with stock 0 and code 0 counts as available, and any nonzero code, listed or not,
            // counts as unavailable.
            return buyErrorCode == 0;
        }

        public String getCommodityId() {
            return commodityId;
        }

        public String getStoreCommodityId() {
            return storeCommodityId;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public int getCommodityType() {
            return commodityType;
        }

        public String getCommodityUrl() {
            return commodityUrl;
        }

        public List<String> getCommodityPicUrls() {
            return commodityPicUrls;
        }

        public String getCommodityVideo() {
            return commodityVideo;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public String getSourcePrice() {
            return sourcePrice;
        }

        public String getSinglePurchasePrice() {
            return singlePurchasePrice;
        }

        public String getMembersCommission() {
            return membersCommission;
        }

        /**
         * Overwrites the value in place, so every holder of this same ListBean object sees the
         * change.
         */
        public void setMembersCommission(String membersCommission) {
            this.membersCommission = membersCommission;
        }

        public PriceMapBean getPriceMap() {
            return priceMap;
        }

        public DepositPreSalePriceMapBean getDepositPreSalePriceMap() {
            return depositPreSalePriceMap;
        }

        public int getStock() {
            return stock;
        }

        public String getSoldNum() {
            return soldNum;
        }

        public int getPurchasedNum() {
            return purchasedNum;
        }

        public int getCommodityLimitBuyNum() {
            return commodityLimitBuyNum;
        }

        public int getInitPurchasesNum() {
            return initPurchasesNum;
        }

        public String getBuyError() {
            return buyError;
        }

        public int getBuyErrorCode() {
            return buyErrorCode;
        }

        public boolean isAllowedAddCart() {
            return isAllowedAddCart;
        }

        public boolean isAllowedPurchase() {
            return isAllowedPurchase;
        }

        public String getSalePoint() {
            return salePoint;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getShareQrcodeUrl() {
            return shareQrcodeUrl;
        }

        public void setShareQrcodeUrl(String shareQrcodeUrl) {
            this.shareQrcodeUrl = shareQrcodeUrl;
        }

        public String getC2mSupplierId() {
            return c2mSupplierId;
        }

        public String getGiftStoreCommodityId() {
            return giftStoreCommodityId;
        }

        public String getGiftStoreCommodityName() {
            return giftStoreCommodityName;
        }

        public List<CommodityTag> getCommodityTags() {
            return commodityTags;
        }

        public List<String> getExtendTags() {
            return extendTags;
        }

        public void setExtendTags(List<String> extendTags) {
            this.extendTags = extendTags;
        }

        public SpecialSearchTag getSpecialSearchTag() {
            return specialSearchTag;
        }

        public List<PromotionSummaryInfosBean> getPromotionSummaryInfos() {
            return promotionSummaryInfos;
        }

        public List<SpecInfoBean> getSpecInfo() {
            return specInfo;
        }

        public void setSpecInfo(List<SpecInfoBean> specInfo) {
            this.specInfo = specInfo;
        }

        public List<StoreCommodityDetailVoBean.SpecNameValuesBean> getSpecNameValues() {
            return specNameValues;
        }

        public Map<String, Object> getMap() {
            return map;
        }

        public List<StockGoodsBean> getStockGoods() {
            return stockGoods;
        }

        /**
         * Keeps the given list object as it is, without copying, so later changes to that list
         * show through getStockGoods.
         */
        public void setStockGoods(List<StockGoodsBean> stockGoods) {
            this.stockGoods = stockGoods;
        }

        public String getAssociateCategoryCode() {
            return associateCategoryCode;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * Prices keyed "1" (normal) and "2" (member).
         */
        public static class PriceMapBean {
            @SerializedName("1")
            private String _$1;
            @SerializedName("2")
            private String _$2;

            public String get_$1() {
                return _$1;
            }

            public String get_$2() {
                return _$2;
            }
        }

        public static class DepositPreSalePriceMapBean {
            private String depositPreSaleSourcePrice;

            public String getDepositPreSaleSourcePrice() {
                return depositPreSaleSourcePrice;
            }
        }

        public static class SpecialSearchTag {
            /**
             * false unless the answer sets it.
             */
            private boolean isBought;

            public boolean isBought() {
                return isBought;
            }
        }

        public static class SpecInfoBean {
            private String specName;
            /**
             * One spec name with its possible values, e.g. specName "size" with specValues ["S",
             * "M"].
             */
            private List<String> specValues;

            public String getSpecName() {
                return specName;
            }

            public List<String> getSpecValues() {
                return specValues;
            }
        }

        /**
         * One buyable SKU, built on the product page from the spec map.
         */
        public static class StockGoodsBean {
            /**
             * Spec name-value pairs that identify this SKU; all three fields are settable.
             */
            private List<StoreCommodityDetailVoBean.SpecNameValuesBean> goodsInfo;
            private int goodsCount;
            private StoreCommodityDetailVoBean bean;

            public List<StoreCommodityDetailVoBean.SpecNameValuesBean> getGoodsInfo() {
                return goodsInfo;
            }

            public void setGoodsInfo(List<StoreCommodityDetailVoBean.SpecNameValuesBean> goodsInfo) {
                this.goodsInfo = goodsInfo;
            }

            public int getGoodsCount() {
                return goodsCount;
            }

            public void setGoodsCount(int goodsCount) {
                this.goodsCount = goodsCount;
            }

            public StoreCommodityDetailVoBean getBean() {
                return bean;
            }

            public void setBean(StoreCommodityDetailVoBean bean) {
                this.bean = bean;
            }
        }

        public static class PriceNewCustomerInfo {
            /**
             * 0 when not filled.
             */
            private int limitCommodityNum;

            public int getLimitCommodityNum() {
                return limitCommodityNum;
            }
        }

        public static class PromotionSummaryInfosBean {
            /**
             * These ints default to 0 when absent, so 0 can't be told apart from a missing value.
             */
            private int promotionId;
            private int promotionType;
            private int status;
            private int scope;
            private String name;
            private String description;
            private String label;
            private String cornerLabel;
            private String tag;
            private String startTime;
            private int limitBuyNum;
            private int promoteInitialPurchasesNum;
            /**
             * Their JSON keys keep the "is" prefix, as with the other boolean fields.
             */
            private boolean isMultiplyCoupon;
            private boolean isOverLimitAvailable;
            /**
             * Nested info objects stay null until filled, so readers check before use.
             */
            private PriceNewCustomerInfo newCustomerPriceInfo;
            private PresaleInfoBean presaleInfo;
            private DepositPreSaleInfoBean depositPreSaleInfo;
            private GroupBuyInfoBean groupBuyInfo;
            private ShippingInfoBean shippingInfo;

            /**
             * Sets the shown name; the product page uses it for its own local rows.
             */
            public void setPromotionName(String promotionName) {
                // Writes the same field that getName reads.
                this.name = promotionName;
            }

            public int getPromotionId() {
                return promotionId;
            }

            public int getPromotionType() {
                return promotionType;
            }

            public void setPromotionType(int promotionType) {
                this.promotionType = promotionType;
            }

            public int getStatus() {
                return status;
            }

            public int getScope() {
                return scope;
            }

            public void setScope(int scope) {
                this.scope = scope;
            }

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getLabel() {
                return label;
            }

            public String getCornerLabel() {
                return cornerLabel;
            }

            public String getTag() {
                return tag;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getLimitBuyNum() {
                return limitBuyNum;
            }

            public int getPromoteInitialPurchasesNum() {
                return promoteInitialPurchasesNum;
            }

            public boolean isMultiplyCoupon() {
                return isMultiplyCoupon;
            }

            public boolean isOverLimitAvailable() {
                return isOverLimitAvailable;
            }

            public PriceNewCustomerInfo getNewCustomerPriceInfo() {
                return newCustomerPriceInfo;
            }

            public PresaleInfoBean getPresaleInfo() {
                return presaleInfo;
            }

            public DepositPreSaleInfoBean getDepositPreSaleInfo() {
                return depositPreSaleInfo;
            }

            public GroupBuyInfoBean getGroupBuyInfo() {
                return groupBuyInfo;
            }

            public ShippingInfoBean getShippingInfo() {
                return shippingInfo;
            }

            public static class PresaleInfoBean {
                private String afterDate;
                private String endDate;
                private int afterDays;

                public String getAfterDate() {
                    return afterDate;
                }

                public String getEndDate() {
                    return endDate;
                }

                public int getAfterDays() {
                    return afterDays;
                }
            }

            /**
             * The only Serializable bean in this file; its times are plain text.
             */
            public static class DepositPreSaleInfoBean implements Serializable {
                private int status;
                private String payDepositStartTime;
                private String payDepositEndTime;
                private String finalPayStartTime;
                private String finalPayEndTime;
                private String afterDate;
                private int afterDays;

                public int getStatus() {
                    return status;
                }

                public String getPayDepositStartTime() {
                    return payDepositStartTime;
                }

                public String getPayDepositEndTime() {
                    return payDepositEndTime;
                }

                public String getFinalPayStartTime() {
                    return finalPayStartTime;
                }

                public String getFinalPayEndTime() {
                    return finalPayEndTime;
                }

                public String getAfterDate() {
                    return afterDate;
                }

                public int getAfterDays() {
                    return afterDays;
                }
            }

            public static class GroupBuyInfoBean {
                private int groupBuyNumber;
                /**
                 * Read through getBuyType(), not an is-prefixed getter.
                 */
                private boolean buyType;

                public int getGroupBuyNumber() {
                    return groupBuyNumber;
                }

                public boolean getBuyType() {
                    return buyType;
                }
            }

            public static class ShippingInfoBean {
                /**
                 * Separate from the promotion's own tag field.
                 */
                private boolean isFree;
                private String tag;

                public boolean isFree() {
                    return isFree;
                }

                public String getTag() {
                    return tag;
                }
            }
        }
    }
}
