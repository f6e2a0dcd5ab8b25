package app.zalletix.presenter.ac;

/**
 * Request for one page of a promotion's commodities in a store.
 */
public class PromotionListModule {

    private int promotionType;
    private int promotionId;
    private String storeId;
    private int pageIndex;
    private int pageSize;

    public PromotionListModule(int promotionType, int promotionId, String storeId, int pageIndex, int pageSize) {
        this.promotionType = promotionType;
        this.promotionId = promotionId;
        this.storeId = storeId;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }
}
