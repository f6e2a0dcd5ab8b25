package app.zalletix.zpage.store.event;

/**
 * Asks the classify tab to hide its loading view.
 */
public class RefreshLoadingEvent {
    public class RefreshEvent {
        public boolean isRefresh;

        public RefreshEvent(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }
    }
}
