package app.zalletix.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Ends the refresh or load-more of a SmartRefreshLayout; a null layout is left alone.
 */
public class RefreshUtils {

    public static void finishRefresh(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * delayed: milliseconds before the footer closes.
     */
    public static void finishLoadMore(SmartRefreshLayout refreshLayout, int delayed) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(delayed);
        }
    }

    /**
     * Closes the footer and stops further load-more until the next refresh resets it.
     */
    public static void finishLoadMoreWithNoMoreData(SmartRefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
