/*
 * A TextView that serves as SmartRefreshLayout's refresh header. It takes its prompts from string
 * resources and changes them as the refresh state changes.
 */
package app.zalletix.zpage.decoration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The pull-to-refresh header of the decorated pages and the category list.
 */
public class DecorationHeader extends TextView implements RefreshHeader {

    public DecorationHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding is 14 dp turned into pixels by the screen density, with the fraction cut off, so
        // a density of 2.625 gives 36 pixels.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setTextColor(getResources().getColor(R.color.tv_color_666));
        setText(R.string.home_pull_to_refresh);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only Refreshing and ReleaseToRefresh get their own text. Every other state, idle
        // included, falls back to the pull prompt.
        if (newState == RefreshState.Refreshing) {
            setText(R.string.home_refreshing);
        } else if (newState == RefreshState.ReleaseToRefresh) {
            setText(R.string.home_release_to_refresh);
        } else {
            setText(R.string.home_pull_to_refresh);
        }
    }
}
