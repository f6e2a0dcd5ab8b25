package app.zalletix.presenter.search;

/**
 * Request for one page of a store's commodities, optionally by name and sorted by a field
 * (orderMode gives the direction).
 */
public class GoodsSearchModule {

    private String storeId;
    private String commodityName;
    private String orderField;
    private int orderMode;
    private int pageIndex;
    private int pageSize;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public void setOrderField(String orderField) {
        this.orderField = orderField;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
