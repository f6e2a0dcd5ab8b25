package app.zalletix.model.javabean.search;

import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.goods.GoodsStoreCommoditySkuDto;

import java.util.List;

/**
 * A page of commodity search results.
 */
public class SearchGoodsBeanRequest {

    private int total;
    private List<GoodsBean> list;

    public int getTotal() {
        return total;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    /**
     * One commodity found: a commodity of the lists (the search adapters show it as one) with
     * its store SKU. isOpenSku means a spec must be chosen before adding to the cart.
     */
    public static class GoodsBean extends CategoryCommoditiesResult.ListBean {

        private boolean isOpenSku;
        private boolean isAddcart;
        private GoodsStoreCommoditySkuDto storeCommoditySkuDto;

        public boolean isOpenSku() {
            return isOpenSku;
        }

        public boolean isAddcart() {
            return isAddcart;
        }

        public GoodsStoreCommoditySkuDto getStoreCommoditySkuDto() {
            return storeCommoditySkuDto;
        }
    }
}
