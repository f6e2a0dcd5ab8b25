/*
 * Serves as a SmartRefreshLayout header by returning itself as the header view and changing its
 * text as the refresh state changes.
 */
package app.zalletix.view.customeview;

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
 * The pull-to-refresh header of the lists: a line of text that follows the pull.
 */
public class MRefreshHeader extends TextView implements RefreshHeader {

    public MRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Uses 16dp of padding top and bottom, converted with the density and truncated; for
        // example, 48px at density 3.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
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
        // Every state other than Refreshing, including releasing and finishing, shows the pull
        // text again.
        setText(newState == RefreshState.Refreshing ? R.string.home_refreshing : R.string.home_pull_to_refresh);
    }
}
