package app.zalletix.common.store;

import app.zalletix.common.App;
import app.zalletix.common.SpManager;
import app.zalletix.entity.resulte.HomePageEntity;

/**
 * The store the app is matched to and its delivery setting.
 */
public class StoreConfigManager {

    private static final StoreConfigManager INSTANCE = new StoreConfigManager();

    public static StoreConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * The matched store as last kept, or null when none has been.
     */
    public HomePageEntity.MatchedStore getMatchedStore() {
        return SpManager.getInstance().getCurrentStore();
    }

    public String getDeliveryConfigId() {
        return App.getContext().configId;
    }
}
