/*
 * Base activity for a paged list with pull-to-refresh and load-more. initView finds the views,
 * registers this class as both refresh listeners and adds a footer, and initData requests the
 * first page. requestData sets the page index and calls the subclass's fetchData. The subclass
 * reports back through onDataReceived, which fills the adapter and then updates the empty view and
 * footer. More pages are requested only while the last page received was exactly pageSize items
 * long.
 */
package app.zalletix.common.base;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import app.zalletix.common.App;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.zpage.cartnew.adapter.CartForYouAdapter;
import app.openroad.guan.R;
import app.quanqiuwa.bussinessutils.utils.NetworkUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Date;
import java.util.List;

public abstract class BaseRefreshRecActvity2 extends BaseActivity implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener, com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    public SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected PlaceholderView placeholderView;
    private LinearLayout footerView;
    private TextView noDataText;
    protected CartForYouAdapter adapter;
    protected List<?> dataList;
    /**
     * A page of exactly this many items signals there may be more; any other count ends load-more.
     */
    protected int pageSize = 30;
    protected int pageIndex = 1;
    protected boolean refreshing;
    private boolean loading = false;
    private String noDataHint = null;

    private long requestStartTime;
    private View emptyView;  //默认数据没有

    @Override
    public void initView() {
        super.initView();
        // The layout must contain smartRefreshLayout, because initView uses it without a null
        // check.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyView = (View) findViewById(app.zalletix.R.id.customEmptyView);
        placeholderView = (PlaceholderView) findViewById(R.id.placeholderView);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Must come after refreshLayout is found, because the footer is added into it.
        initFooter();
        setPlaceholderListeners();
    }

    private void setPlaceholderListeners() {
        if (placeholderView != null) {
            placeholderView.setOnNetWorkClickListener(new PlaceholderView.NetWorkClickListener() {
                @Override
                public void netWorkClick(View view) {
                    BaseRefreshRecActvity2.this.onNetworkClick();
                }
            });
            placeholderView.setOnRetryClickListener(new PlaceholderView.RetryClickListener() {
                @Override
                public void retryClick(View view) {
                    BaseRefreshRecActvity2.this.onRetryClick();
                }
            });
        }
    }

    protected abstract void onNetworkClick();

    @Override
    public void initData() {
        super.initData();
        requestData(true);
    }

    protected abstract void onRetryClick();

    protected abstract void fetchData(boolean refresh);

    /**
     * Flow: reset the refresh views, stop early when offline, otherwise set loading and pageIndex
     * and call fetchData.
     */
    protected final void requestData(boolean refresh) {
        this.refreshing = refresh;
        requestStartTime = new Date().getTime();
        // Both are re-enabled on each request; updateEmptyView turns load-more off again after a
        // short page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        if (placeholderView != null && refreshLayout != null) {
            refreshLayout.setVisibility(View.VISIBLE);
            placeholderView.setVisibility(View.GONE);
        }
        // When offline this returns before loading or pageIndex change, so the page counter stays
        // where it was.
        if (!NetworkUtils.isConnected()) {
            finishRefreshAndLoad();
            onNoNetwork();
            if (placeholderView != null) {
                refreshLayout.setVisibility(View.GONE);
                placeholderView.setVisibility(View.VISIBLE);
                placeholderView.showNoNetwork(App.getContext());
            }
            return;
        } else if (refresh) {
            onRefreshStart();
        }
        // Stays true until onRequestFinished, which keeps onLoadMore from starting a second
        // request.
        loading = true;
        // After a refresh and one load-more pageIndex is 2; a new refresh sets it to 1, and
        // another load-more instead would set it to 3.
        if (refresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        fetchData(refresh);
    }

    private void onNoNetwork() {

    }

    private void onRefreshStart() {
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Skipped while a request is running, before any data exists, or when the last page was
        // short; a last page of 12 of 30 items, for example, stops further requests.
        if (loading || dataList == null || dataList.size() != pageSize) {
            return;
        }
        requestData(false);
    }

    public void setAdapter(CartForYouAdapter adapter, int size) {
        this.adapter = adapter;
    }

    private void finishRefreshAndLoad() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    protected void onDataReceived(List<CategoryCommoditiesResult.ListBean> data, int size, boolean refresh) {
        // Logs the time since requestData stamped requestStartTime.
        Log.d(TAG, "getData used time:" + (new Date().getTime() - requestStartTime) + "ms");
        // Holds only the latest page, which onLoadMore and updateEmptyView use for the full-page
        // test.
        dataList = data;
        // A refresh clears the old items first, so the first page replaces the list instead of
        // being appended.
        if (refresh && adapter != null) {
            adapter.getDataList().clear();
        }
        if (adapter != null && data != null && data.size() > 0) {
            adapter.addData(data);
        }
        onRequestFinished();
    }

    protected void onRequestFinished() {
        if (refreshLayout != null) {
            finishRefreshAndLoad();
        }
        loading = false;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // The empty view replaces the list when the adapter has no items.
            if (adapter != null && adapter.getItemCount() > 0) {
                emptyView.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        }
        // A missing or short page turns load-more off; the footer shows only when a noDataHint
        // text exists.
        if (dataList == null || dataList.size() != pageSize) {
            refreshLayout.setEnableLoadMore(false);
            if (footerView != null && noDataHint != null) {
                footerView.setVisibility(View.VISIBLE);
                noDataText.setText(noDataHint);
            }
        } else {
            if (footerView != null) {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    private void initFooter() {
        // Inflated with no parent; only the inner fl_inner layout is taken and added to
        // refreshLayout.
        View rootView = LayoutInflater.from(this).inflate(app.zalletix.R.layout.footer_adapterview_none_data, null);
        footerView = (LinearLayout) rootView.findViewById(app.zalletix.R.id.fl_inner);
        noDataText = (TextView) footerView.findViewById(app.zalletix.R.id.none_data_tv);
        // The footer's first child gets a fixed background colour, and the footer starts hidden
        // until updateEmptyView shows it.
        footerView.getChildAt(0).setBackgroundColor(Color.parseColor("#f8f8f8"));
        footerView.setVisibility(View.GONE);
        refreshLayout.addView(footerView);
    }
}
