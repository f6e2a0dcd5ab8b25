/*
 * Each fragment holds one session and builds its presenter, refresh layout and goods adapter once,
 * in initView. The first load asks for page 1 with a loading view, while refresh and load-more ask
 * without one. pageIndex tracks the page asked, and dealResult either replaces or appends the
 * goods by that page. When the adapter's countdown ends, the fragment passes the session's new
 * status to the activity's tab row and reloads from page 1.
 */
package app.zalletix.zpage.spike_new;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.base.BaseLazyFragment;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.zpage.spike.SpikeCommodityAdapter;
import app.zalletix.zpage.spike.SpikeContract;
import app.zalletix.zpage.spike.SpikeFragmentPresenter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * One flash-sale session of SpikeNewActivity: its countdown and its goods, page by page. When
 * the countdown ends the session's tab is told its new status and the goods load again.
 */
public class SpikeNewFragment extends BaseLazyFragment implements SpikeContract.FragmentView, OnRefreshLoadMoreListener {

    private SmartRefreshLayout smartRefresh;
    private SpikeCommodityAdapter adapter;
    private SpikeFragmentPresenter presenter;
    private PromotionEntity entity;
    private int index;
    /** The page asked last, and the number of pages. */
    private int pageIndex = 1;
    /**
     * Number of pages from the last result; it stays 0 until the first result arrives, so a
     * load-more before then only closes the footer.
     */
    private int totalCount;

    /**
     * The "promotion" and "index" keys written here are the ones initView reads back.
     */
    public static SpikeNewFragment newInstance(PromotionEntity entity, int index) {
        Bundle args = new Bundle();
        args.putSerializable("promotion", entity);
        args.putInt("index", index);
        SpikeNewFragment fragment = new SpikeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spike_new, container, false);
    }

    @Override
    protected void initView(View containView) {
        // Setup runs once per fragment instance; any later call returns here.
        if (presenter != null) {
            return;
        }
        entity = (PromotionEntity) getArguments().getSerializable("promotion");
        index = getArguments().getInt("index");
        presenter = new SpikeFragmentPresenter(this, (RxAppCompatActivity) getActivity());
        smartRefresh = containView.findViewById(R.id.spikeNewRefresh);
        smartRefresh.setOnRefreshLoadMoreListener(this);
        RecyclerView recyclerView = containView.findViewById(R.id.spikeNewRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SpikeCommodityAdapter(index);
        // The adapter gets this same entity object, so its countdown's setStatus is visible
        // through this.entity.
        adapter.setEntity(entity);
        recyclerView.setAdapter(adapter);
        adapter.setFinishObserver(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean finished) {
                // entity.getStatus() already holds the status that the adapter's callback just
                // set, so the tab at this index gets the new status.
                if (finished && getActivity() instanceof SpikeNewActivity) {
                    ((SpikeNewActivity) getActivity()).notifyTitle(index, entity.getStatus());
                }
                if (finished && smartRefresh != null) {
                    // Reloads from page 1 without the loading view, so the list reflects the new
                    // session status.
                    onRefresh(smartRefresh);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load always restarts at page 1 and, unlike refresh and load-more, shows the
        // loading view.
        pageIndex = 1;
        presenter.getPromotionCommodity(String.valueOf(entity.getPromotionId()), pageIndex, true);
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        // Reopens load-more in case an earlier onLoadMore closed the footer.
        smartRefresh.resetNoMoreData();
        presenter.getPromotionCommodity(String.valueOf(entity.getPromotionId()), pageIndex, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Past the last page nothing is asked and the footer closes.
        if (pageIndex + 1 > totalCount) {
            smartRefresh.finishLoadMoreWithNoMoreData();
            return;
        }
        // Advanced before the request; onError rolls it back if the request fails.
        pageIndex++;
        presenter.getPromotionCommodity(String.valueOf(entity.getPromotionId()), pageIndex, false);
    }

    @Override
    public void dealResult(int totalCount, List<CategoryCommoditiesResult.ListBean> list) {
        this.totalCount = totalCount;
        // Both are finished because either a refresh or a load-more may be pending.
        smartRefresh.finishRefresh();
        smartRefresh.finishLoadMore();
        // Page 1, whether from loadData or onRefresh, replaces the goods; later pages append them.
        if (pageIndex > 1) {
            adapter.addList(list);
        } else {
            adapter.setList(list);
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading2();
    }

    @Override
    public void hintLoadingDialog() {
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        if (pageIndex > 1) {
            // Steps back so the next load-more asks for the failed page again. For example, if
            // page 2 fails, pageIndex returns to 1 and the next load-more asks for 2.
            pageIndex--;
        }
        // Checked because smartRefresh is only set in initView.
        if (smartRefresh != null) {
            smartRefresh.finishRefresh();
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
