package app.zalletix.model.javabean.goods;

/**
 * The store SKU of a search result: its store commodity id and stock.
 */
public class GoodsStoreCommoditySkuDto {

    private String storeCommodityId;
    private int stock;

    public String getStoreCommodityId() {
        return storeCommodityId;
    }

    public int getStock() {
        return stock;
    }
}
