// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that names its own view type, read by BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {

    int getItemType();
}
