// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * What a header or footer gives the layout: its view, and two optional callbacks.
 */
public interface RefreshInternal {

    /**
     * The view the layout shows above (header) or below (footer) its content.
     */
    @NonNull
    View getView();

    /**
     * Called while the header or footer is pulled out or springs back.
     *
     * @param percent offset / height, above 1 when pulled past its height
     * @param offset  how far it is out, in pixels
     */
    default void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                                @NonNull RefreshState newState) {
    }
}
