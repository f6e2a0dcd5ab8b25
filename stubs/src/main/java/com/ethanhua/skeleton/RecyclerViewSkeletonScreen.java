// Stand-in for the skeleton placeholder library (not served here): only the members this app calls.
package com.ethanhua.skeleton;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swaps a list's adapter for one showing placeholder rows; hide puts the real adapter back.
 */
public class RecyclerViewSkeletonScreen implements SkeletonScreen {

    private final RecyclerView mRecyclerView;
    private final RecyclerView.Adapter mActualAdapter;
    private final SkeletonAdapter mSkeletonAdapter;
    private final boolean mFrozen;

    private RecyclerViewSkeletonScreen(Builder builder) {
        mRecyclerView = builder.mRecyclerView;
        mActualAdapter = builder.mActualAdapter;
        mFrozen = builder.mFrozen;
        int shimmerColor = builder.mShimmerColorRes != 0
                ? ContextCompat.getColor(mRecyclerView.getContext(), builder.mShimmerColorRes)
                : ShimmerLayout.DEFAULT_COLOR;
        mSkeletonAdapter = new SkeletonAdapter(builder.mItemResID, builder.mItemCount, builder.mShimmer,
                shimmerColor, builder.mShimmerAngle, builder.mShimmerDuration);
    }

    @Override
    public void show() {
        mRecyclerView.setAdapter(mSkeletonAdapter);
        // setAdapter unfreezes the list, so freezing comes after it.
        if (mFrozen) {
            mRecyclerView.setLayoutFrozen(true);
        }
    }

    @Override
    public void hide() {
        mRecyclerView.setLayoutFrozen(false);
        mRecyclerView.setAdapter(mActualAdapter);
    }

    public static class Builder {
        private final RecyclerView mRecyclerView;
        private RecyclerView.Adapter mActualAdapter;
        private boolean mShimmer = true;
        private int mItemCount = 10;
        private int mItemResID;
        private int mShimmerColorRes;
        private int mShimmerDuration = 1000;
        private int mShimmerAngle = 20;
        private boolean mFrozen = true;

        public Builder(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        /** The real adapter, put back by hide. */
        public Builder adapter(RecyclerView.Adapter adapter) {
            mActualAdapter = adapter;
            return this;
        }

        public Builder shimmer(boolean shimmer) {
            mShimmer = shimmer;
            return this;
        }

        /** Sweep angle of the shimmer band, in degrees. */
        public Builder angle(int shimmerAngle) {
            mShimmerAngle = shimmerAngle;
            return this;
        }

        /** Colour resource of the shimmer band. */
        public Builder color(int shimmerColorRes) {
            mShimmerColorRes = shimmerColorRes;
            return this;
        }

        /** Whether the list takes no scrolling or layout while the skeleton shows. */
        public Builder frozen(boolean frozen) {
            mFrozen = frozen;
            return this;
        }

        /** Time of one shimmer sweep, in milliseconds. */
        public Builder duration(int shimmerDuration) {
            mShimmerDuration = shimmerDuration;
            return this;
        }

        public Builder count(int itemCount) {
            mItemCount = itemCount;
            return this;
        }

        /** Layout of one placeholder row. */
        public Builder load(int skeletonLayoutResID) {
            mItemResID = skeletonLayoutResID;
            return this;
        }

        public RecyclerViewSkeletonScreen show() {
            RecyclerViewSkeletonScreen screen = new RecyclerViewSkeletonScreen(this);
            screen.show();
            return screen;
        }
    }

    /** count rows of the placeholder layout, each inside a shimmer when asked for. */
    private static class SkeletonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mLayoutId;
        private final int mCount;
        private final boolean mShimmer;
        private final int mColor;
        private final int mAngle;
        private final int mDuration;

        SkeletonAdapter(int layoutId, int count, boolean shimmer, int color, int angle, int duration) {
            mLayoutId = layoutId;
            mCount = count;
            mShimmer = shimmer;
            mColor = color;
            mAngle = angle;
            mDuration = duration;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item;
            if (mShimmer) {
                ShimmerLayout shimmer = new ShimmerLayout(parent.getContext(), mColor, mAngle, mDuration);
                View row = inflater.inflate(mLayoutId, shimmer, false);
                // The wrapper takes the row's size and margins; the row fills the wrapper.
                shimmer.setLayoutParams(new ViewGroup.MarginLayoutParams(
                        (ViewGroup.MarginLayoutParams) row.getLayoutParams()));
                shimmer.addView(row, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                item = shimmer;
            } else {
                item = inflater.inflate(mLayoutId, parent, false);
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return mCount;
        }
    }
}
