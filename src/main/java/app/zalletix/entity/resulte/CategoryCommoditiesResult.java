package app.zalletix.entity.resulte;

public class CategoryCommoditiesResult {
    public static class ListBean {
        public static class PromotionSummaryInfosBean {
            public static class PresaleInfoBean {
            }
            public static class DepositPreSaleInfoBean {
            }
        }
        public static class StockGoodsBean {
        }
        public static class SpecialSearchTag {
        }
        public static class SpecInfoBean {
        }
        public static class PriceNewCustomerInfo {
        }
    }
}
