package app.zalletix.center;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Ends a refresh list's spinners.
 */
public class RefreshHelper {

    public static void finishRefresh(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public static void finishLoadMoreWithDelay(RefreshLayout refreshLayout, int delayed) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(delayed);
        }
    }

    /**
     * Ends loading more and tells the list that nothing more is to come.
     */
    public static void finishLoadMoreWithNoMore(RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
