package app.zalletix.presenter.storeid;

import java.util.List;

/**
 * Asks for the store commodity ids of commodities in stores.
 */
public class GoodsStoreModule {

    private List<Integer> storeIds;
    private List<Integer> goodsIds;

    public GoodsStoreModule(List<Integer> storeIds, List<Integer> goodsIds) {
        this.storeIds = storeIds;
        this.goodsIds = goodsIds;
    }
}
