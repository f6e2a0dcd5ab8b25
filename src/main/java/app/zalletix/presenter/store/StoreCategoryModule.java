package app.zalletix.presenter.store;

/**
 * Request for a store's category tree.
 */
public class StoreCategoryModule {

    private String storeId;
    private String channelId;

    public StoreCategoryModule(String storeId, String channelId) {
        this.storeId = storeId;
        this.channelId = channelId;
    }
}
