package app.zalletix.common.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.R;
import app.zalletix.view.customeview.PlaceholderView;
import app.quanqiuwa.bussinessutils.utils.NetworkUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose page is a paged list, like BaseRefreshRecActvity: ids smartRefreshLayout,
 * recyclerView; optional placeholderView and ll_empty (layout_base_refresh_list).
 */
public abstract class BaseRefreshRecFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter adapter;
    private PlaceholderView placeholderView;
    private View emptyView;

    /**
     * The page asked last, from 1.
     */
    protected int indexPage = 1;
    protected int pageSize = 20;
    /**
     * true while the request in flight is a first page.
     */
    protected boolean isDrawDown = true;

    @Override
    public void initView() {
        super.initView();
        smartRefreshLayout = pageView.findViewById(R.id.smartRefreshLayout);
        recyclerView = pageView.findViewById(R.id.recyclerView);
        placeholderView = pageView.findViewById(R.id.placeholderView);
        emptyView = pageView.findViewById(R.id.ll_empty);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(true);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getData(false);
            }
        });
        if (placeholderView != null) {
            placeholderView.setOnNetWorkClickListener(view -> setOnNetWorkClick());
            placeholderView.setOnRetryClickListener(view -> setOnRetryClick());
        }
    }

    /**
     * Loads the first page.
     */
    @Override
    public void initData() {
        super.initData();
        getData(true);
    }

    /**
     * Tapped on the no-network placeholder.
     */
    protected abstract void setOnNetWorkClick();

    /**
     * Tapped on the error placeholder.
     */
    protected abstract void setOnRetryClick();

    /**
     * Sends the request for indexPage and pageSize.
     */
    protected abstract void onDataPrepare(boolean isDrawDown);

    /**
     * A vertical (orientation 1) or horizontal (0) list.
     */
    protected void initAdapter(BaseQuickAdapter adapter, int orientation) {
        this.adapter = adapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, orientation, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * isDrawDown true asks page 1 again, false the next page. Without a connection nothing is
     * sent and the no-network placeholder shows.
     */
    protected void getData(boolean isDrawDown) {
        if (!NetworkUtils.isConnected()) {
            executeOnLoadFinish();
            if (placeholderView != null) {
                smartRefreshLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
                placeholderView.showNoNetwork(mContext);
            }
            return;
        }
        this.isDrawDown = isDrawDown;
        if (isDrawDown) {
            indexPage = 1;
            smartRefreshLayout.resetNoMoreData();
        } else {
            indexPage++;
        }
        onDataPrepare(isDrawDown);
    }

    /**
     * A first page replaces the rows, a later one is appended. Once all total rows are shown,
     * loading more stops.
     */
    protected void executeOnLoadDataSuccess(List<?> list, int total, boolean isDrawDown) {
        showList();
        if (isDrawDown) {
            // A copy, so later pages can be appended whatever list the caller passed.
            adapter.setNewData(list == null ? null : new ArrayList<>(list));
        } else if (list != null && !list.isEmpty()) {
            adapter.addData(list);
        }
        executeOnLoadFinish();
        if (list == null || list.isEmpty() || adapter.getData().size() >= total) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (emptyView != null) {
            emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stops the refresh and load-more spinners.
     */
    private void executeOnLoadFinish() {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * A failed load: the error placeholder replaces the list while it has no rows.
     */
    protected void setErrorView() {
        executeOnLoadFinish();
        if (!isDrawDown && indexPage > 1) {
            indexPage--;
        }
        if (placeholderView != null && (adapter == null || adapter.getData().isEmpty())) {
            smartRefreshLayout.setVisibility(View.GONE);
            placeholderView.setVisibility(View.VISIBLE);
            placeholderView.showErrorView(mContext);
        }
    }

    private void showList() {
        if (placeholderView != null) {
            placeholderView.setVisibility(View.GONE);
        }
        smartRefreshLayout.setVisibility(View.VISIBLE);
    }
}
