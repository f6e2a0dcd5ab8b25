package app.zalletix.model.javabean.goods;

import java.util.List;

/**
 * The SKUs of a commodity and the spec properties they are chosen by.
 */
public class GoodsSkuBeanRequest {

    private List<CommoditySkuDetail> commoditySkuDetailList;
    private List<SkuProps> skuProps;

    public List<CommoditySkuDetail> getCommoditySkuDetailList() {
        return commoditySkuDetailList;
    }

    public List<SkuProps> getSkuProps() {
        return skuProps;
    }
}
