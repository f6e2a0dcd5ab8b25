/*
 * Wraps a list of promotion goods; each ListBean gives store and commodity ids as ints, plus name,
 * price and picture as text, through getters only.
 */
package app.zalletix.entity.resulte;

import java.util.List;

public class PromotionListResult {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int storeId;
        private int commodityId;
        private String commodityName;
        /**
         * finalPrice is a string, so sorting or summing by price needs parsing first.
         */
        private String finalPrice;
        private String commodityPic;

        public int getStoreId() {
            return storeId;
        }

        public int getCommodityId() {
            return commodityId;
        }

        public String getCommodityName() {
            return commodityName;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public String getCommodityPic() {
            return commodityPic;
        }
    }
}
