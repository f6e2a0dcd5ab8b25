package app.zalletix.rn.module.event;

/**
 * Events for the classify tab.
 */
public class ClassifyEvent {
    /**
     * Asks the classify tab to refresh at the category with this code.
     */
    public class RefreshClassifyEvent {
        public boolean isRefresh;
        public String cateGoryCode;

        public RefreshClassifyEvent(boolean isRefresh, String cateGoryCode) {
            this.isRefresh = isRefresh;
            this.cateGoryCode = cateGoryCode;
        }
    }
}
