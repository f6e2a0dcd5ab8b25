// Stand-in for the skeleton placeholder library (not served here): only the members this app calls.
package com.ethanhua.skeleton;

import android.support.v7.widget.RecyclerView;

/** Entry point: starts a skeleton builder for a list. */
public class Skeleton {

    public static RecyclerViewSkeletonScreen.Builder bind(RecyclerView recyclerView) {
        return new RecyclerViewSkeletonScreen.Builder(recyclerView);
    }
}
