package app.zalletix.zpage.store.event;

/**
 * Asks the classify tab to load its data again.
 */
public class SupermarketEvent {
    public class RefreshSupermarketEvent {
        public boolean isRefresh;

        public RefreshSupermarketEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }
}
