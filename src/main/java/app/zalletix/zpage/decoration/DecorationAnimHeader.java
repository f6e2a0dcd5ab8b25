/*
 * A TextView that serves as SmartRefreshLayout's refresh header. The layout calls onStateChanged
 * as the pull moves on, and the text changes between three prompts.
 */
package app.zalletix.zpage.decoration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.zalletix.R;

/**
 * The pull-to-refresh header of the decorated and product lists: a line that follows the pull.
 */
public class DecorationAnimHeader extends TextView implements RefreshHeader {

    public DecorationAnimHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // The dp_15 padding above and below sets the header's height around the single line of
        // text.
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_15);
        setPadding(0, padding, 0, padding);
        setTextColor(getResources().getColor(R.color.tv_color_999));
        setText("下拉刷新");
    }

    /**
     * The header's background colour (0: transparent).
     */
    public void setBg(int color) {
        setBackgroundColor(color);
    }

    @NonNull
    @Override
    public View getView() {
        // Returning the view itself means the refresh layout adds this TextView directly, with no
        // wrapper.
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only Refreshing and ReleaseToRefresh get their own prompts. Every other state, including
        // the idle state and the pull itself, shows the pull prompt.
        if (newState == RefreshState.Refreshing) {
            setText("正在刷新...");
        } else if (newState == RefreshState.ReleaseToRefresh) {
            setText("释放立即刷新");
        } else {
            setText("下拉刷新");
        }
    }
}
