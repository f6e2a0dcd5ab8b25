// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A view shown below the content while loading more.
 */
public interface RefreshFooter extends RefreshInternal {

    /**
     * Told when the layout runs out of (or gets back) more data.
     *
     * @return true if the footer shows the state itself
     */
    default boolean setNoMoreData(boolean noMoreData) {
        return false;
    }
}
