// Stand-in for the EasyFloat library (not served here): only the members this app calls.
// No caller in the first commit creates a float yet; with(...).show() is the smallest way to
// make one for show/hide to find.
package com.lzf.easyfloat;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.interfaces.OnInvokeView;

/**
 * A float is a view laid over the activity's content, found again by its tag: show makes it
 * visible, hide makes it gone.
 */
public class EasyFloat {

    private static final String TAG_PREFIX = "EasyFloat:";

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static void show(Activity activity, String tag) {
        View floatView = findFloat(activity, tag);
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(Activity activity, String tag) {
        View floatView = findFloat(activity, tag);
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    private static ViewGroup content(Activity activity) {
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private static View findFloat(Activity activity, String tag) {
        return content(activity).findViewWithTag(TAG_PREFIX + tag);
    }

    public static class Builder {
        private final Activity mActivity;
        private String mTag;
        private int mLayoutId;
        private OnInvokeView mInvokeView;
        private int mGravity = Gravity.TOP | Gravity.START;
        private int mOffsetX;
        private int mOffsetY;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            mLayoutId = layoutId;
            mInvokeView = invokeView;
            return this;
        }

        /** Where the float sits in the content, moved by the offsets in pixels. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            mGravity = gravity;
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            return this;
        }

        /** Adds the float to the content, replacing an earlier float with the same tag. */
        public void show() {
            ViewGroup content = content(mActivity);
            View old = findFloat(mActivity, mTag);
            if (old != null) {
                content.removeView(old);
            }
            FrameLayout holder = new FrameLayout(mActivity);
            holder.setTag(TAG_PREFIX + mTag);
            View view = LayoutInflater.from(mActivity).inflate(mLayoutId, holder, false);
            holder.addView(view);
            holder.setTranslationX(mOffsetX);
            holder.setTranslationY(mOffsetY);
            content.addView(holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, mGravity));
            if (mInvokeView != null) {
                mInvokeView.invoke(view);
            }
        }
    }
}
