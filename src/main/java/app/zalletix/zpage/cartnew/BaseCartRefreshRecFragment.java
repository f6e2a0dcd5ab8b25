package app.zalletix.zpage.cartnew;

import android.support.annotation.NonNull;
import android.view.View;

import app.zalletix.R;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.zpage.cartnew.adapter.CartForYouAdapter;
import app.quanqiuwa.bussinessutils.utils.NetworkUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * The cart page with its paged "for you" list below the cart. The list rows live in a
 * CartForYouAdapter that the subclass shows in its own RecyclerView. Pulling down (id
 * smartRefreshLayout) calls onRefresh, which reloads the cart and page 1; loading more asks the
 * next page.
 */
public abstract class BaseCartRefreshRecFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private CartForYouAdapter adapter;

    /**
     * The page asked last, from 1.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    /**
     * true while the request in flight is a first page.
     */
    protected boolean isDrawDown = true;

    @Override
    public void initView() {
        super.initView();
        smartRefreshLayout = pageView.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                BaseCartRefreshRecFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        PlaceholderView placeholderView = pageView.findViewById(R.id.placeholderView);
        if (placeholderView != null) {
            placeholderView.setOnNetWorkClickListener(view -> setOnNetWorkClick());
            placeholderView.setOnRetryClickListener(view -> setOnRetryClick());
        }
    }

    protected abstract void setOnNetWorkClick();

    protected abstract void setOnRetryClick();

    /**
     * Sends the request for pageIndex and pageSize.
     */
    protected abstract void onDataPrepare(boolean isDrawDown);

    /**
     * Keeps the adapter the pages go to. The subclass places it in its list, so orientation is
     * not used here.
     */
    protected void initAdapter(CartForYouAdapter adapter, int orientation) {
        this.adapter = adapter;
    }

    /**
     * isDrawDown true asks page 1 again, false the next page. Without a connection nothing is
     * sent.
     */
    protected void getData(boolean isDrawDown) {
        if (!NetworkUtils.isConnected()) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            return;
        }
        this.isDrawDown = isDrawDown;
        if (isDrawDown) {
            pageIndex = 1;
            smartRefreshLayout.resetNoMoreData();
        } else {
            pageIndex++;
        }
        onDataPrepare(isDrawDown);
    }

    /**
     * A first page replaces the rows, a later one is appended. Once all total rows are shown,
     * loading more stops.
     */
    protected void executeOnLoadDataSuccess(List<CategoryCommoditiesResult.ListBean> list, int total, boolean isDrawDown) {
        if (isDrawDown) {
            adapter.getDataList().clear();
        }
        if (list != null && !list.isEmpty()) {
            adapter.addData(list);
        }
        adapter.notifyDataSetChanged();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (list == null || list.isEmpty() || adapter.getItemCount() >= total) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }
}
