/*
 * A TextView that serves as SmartRefreshLayout's load-more footer. It shows a loading prompt while
 * loading and a pull prompt otherwise. Once setNoMoreData(true) is called, it holds the end text
 * until the flag is cleared.
 */
package app.zalletix.zpage.decoration;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.zalletix.R;

/**
 * The load-more footer of the decorated and product lists; it says when nothing more is to come.
 */
public class DecorationFooter extends TextView implements RefreshFooter {

    /**
     * While this is true, onStateChanged leaves the text alone, so the end message survives later
     * state changes.
     */
    private boolean noMoreData;

    public DecorationFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_15);
        setPadding(0, padding, 0, padding);
        setTextColor(getResources().getColor(R.color.tv_color_999));
        setText("上拉加载更多");
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            // Loading shows the loading prompt, and every other state shows the pull-up prompt.
            setText(newState == RefreshState.Loading ? "正在加载..." : "上拉加载更多");
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? "没有更多了" : "上拉加载更多");
        // Returning true reports that this footer shows the no-more-data state itself.
        return true;
    }
}
