/*
 * Acts as its own footer view for SmartRefreshLayout, switching its text between load-more,
 * loading and no-more. The noMoreData flag set through setNoMoreData pins the no-more text, so
 * later state changes leave it alone.
 */
package app.zalletix.zpage.store;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The load-more footer of the lists; once the list has no more data it says so.
 */
public class NormalClassifyFooter extends TextView implements RefreshFooter {

    /**
     * While true, onStateChanged does not touch the text.
     */
    private boolean noMoreData;

    public NormalClassifyFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp converted to pixels; at a density of 2.0 that is 24 px above and below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setTextColor(getResources().getColor(R.color.tv_color_666));
        setText(R.string.home_load_more);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? R.string.home_no_more : R.string.home_load_more);
        // Returning true tells the layout that this footer shows the no-more state itself.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Only the loading state shows the loading text; every other state goes back to load-more.
        if (!noMoreData) {
            setText(newState == RefreshState.Loading ? R.string.home_loading : R.string.home_load_more);
        }
    }
}
