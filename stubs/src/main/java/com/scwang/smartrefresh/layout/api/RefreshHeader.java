// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * A view shown above the content while refreshing.
 */
public interface RefreshHeader extends RefreshInternal {
}
