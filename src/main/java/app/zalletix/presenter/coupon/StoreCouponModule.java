package app.zalletix.presenter.coupon;

import java.util.List;

/**
 * Request for the coupons of a store in the given use scenes, optionally for some commodities.
 */
public class StoreCouponModule {

    private int storeId;
    private List<Integer> useScenes;
    private List<String> commodityIds;

    public StoreCouponModule(int storeId, List<Integer> useScenes) {
        this.storeId = storeId;
        this.useScenes = useScenes;
    }

    public StoreCouponModule(int storeId, List<Integer> useScenes, List<String> commodityIds) {
        this.storeId = storeId;
        this.useScenes = useScenes;
        this.commodityIds = commodityIds;
    }
}
