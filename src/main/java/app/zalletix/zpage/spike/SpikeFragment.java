/*
 * Shows one promotion's commodities as a paged vertical list with pull-to-refresh and load-more,
 * and times a tracking event while the page is resumed. newInstance stores the promotion and a tab
 * index in the arguments. onViewCreated wires the views and adapter, and initData reads the
 * promotion and asks the presenter for page 1. The presenter answers through dealResult or
 * onError, which close any running animation and then replace or extend the list. pageIndex and
 * totalCount are shared by all these paths: load-more advances pageIndex before its request, and
 * the bounds and error paths step it back.
 */
package app.zalletix.zpage.spike;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.base.BaseDecoration;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.view.customeview.ParentRecyclerView;
import app.zalletix.zpage.decoration.Decoration;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.decoration.DecorationFooter;
import app.zalletix.zpage.decoration.help.NumHelper;

import butterknife.BindView;

import com.belrotia.point.BPSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import org.json.JSONObject;

public class SpikeFragment extends BasePrepareLazyFragment implements SpikeContract.FragmentView, OnLoadMoreListener, OnRefreshLoadMoreListener {
    @BindView(R.id.decorationRecyclerView)
    ParentRecyclerView recyclerView;
    @BindView(R.id.decorationSmartRefresh)
    SmartRefreshLayout smartRefresh;
    private SpikeFragmentPresenter spikeFragmentPresenter;
    private SpikeCommodityAdapter spikeCommodityAdapter;
    private int promotionId;
    private PromotionEntity entity;
    /**
     * pageIndex starts at 1. totalCount keeps the count from the latest result and is compared
     * with pageIndex as a page limit, so it stays 0 until the first result arrives.
     */
    private int pageIndex = 1, totalCount;

    /**
     * The "promotion" and "index" keys must match the reads in initData and onViewCreated, and the
     * entity must be Serializable to go into the Bundle.
     */
    public static SpikeFragment newInstance(PromotionEntity entity, int index) {
        Bundle args = new Bundle();
        args.putSerializable("promotion", entity);
        args.putInt("index", index);
        SpikeFragment fragment = new SpikeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_docoration, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.decorationRecyclerView);
        smartRefresh = view.findViewById(R.id.decorationSmartRefresh);
        smartRefresh.setOnRefreshLoadMoreListener(this);
        smartRefresh.setRefreshHeader(new DecorationAnimHeader(getActivity()));
        smartRefresh.setRefreshFooter(new DecorationFooter(getActivity()));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        BaseDecoration decoration = new BaseDecoration(3, Decoration.getDistance(R.dimen.dp_9));
        decoration.setLastHaveOffsets(true);
        recyclerView.addItemDecoration(decoration);
        // The arguments set by newInstance are required here, since getArguments() is dereferenced
        // without a check.
        spikeCommodityAdapter = new SpikeCommodityAdapter(getArguments().getInt("index"));
        recyclerView.setAdapter(spikeCommodityAdapter);
        // When the adapter emits true, the list reloads from page 1 through onRefresh. A false
        // value, or a refresh layout that is already gone, does nothing.
        spikeCommodityAdapter.setFinishObserver(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                if (aBoolean) {
                    if (smartRefresh != null) {
                        onRefresh(smartRefresh);
                    }
                }
            }
        });
    }

    @Override
    protected void initPrepare(View mRootView) {
    }

    @Override
    protected void initData() {
        // The presenter is created only here, and onRefresh and onLoadMore both call it. Without
        // an argument bundle or a promotion, promotionId stays 0 and the first request is skipped.
        spikeFragmentPresenter = new SpikeFragmentPresenter(this, (RxAppCompatActivity) getActivity());
        if (getArguments() != null) {
            entity = (PromotionEntity) getArguments().getSerializable("promotion");
            if (entity != null) {
                promotionId = entity.getPromotionId();
                spikeFragmentPresenter.getPromotionCommodity(String.valueOf(promotionId), pageIndex, true);
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a tracking event under a fixed name. onPause ends the same name, so each pair
        // brackets one resumed period.
        BPSDK.getInstance().startTrack("sale_price_view");

    }

    @Override
    public void onPause() {
        super.onPause();
        // The end event carries the promotion id and name under two fixed keys. If building them
        // throws, the trace is printed and the event still ends with whatever fields were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("活动ID", promotionId);
            jsonObject.put("活动名称", entity.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        BPSDK.getInstance().endTrack("sale_price_view", jsonObject);
    }

    @Override
    public void showLoadingDialog() {
        showAnimLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hideAnimLoading();
    }

    @Override
    public void onError(String msg) {
        hintLoadingDialog();
        // A failed load-more has already advanced pageIndex, so it steps back, for example from 3
        // to 2, and the next load-more asks for page 3 again.
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex--;
        }
        finishLoadMore(0);
        finishReFresh();
    }

    @Override
    public void dealResult(int totalCount, List<CategoryCommoditiesResult.ListBean> list) {
        finishLoadMore(0);
        finishReFresh();
        this.totalCount = totalCount;
        if (spikeCommodityAdapter != null)
                if (pageIndex > 1) {
                    spikeCommodityAdapter.addList(list);
                } else {
                    spikeCommodityAdapter.setEntity(entity);
                    spikeCommodityAdapter.setList(list);
                }
        // The helper receives only this response's items, on every page.
        NumHelper.getInstance().bindPurchase(list);

    }

    /**
     * Acts only while load-more is running, so calls after a refresh result change nothing. A
     * positive delay postpones closing the footer by that many milliseconds.
     */
    private void finishLoadMore(int delayed) {
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading) {
            if (delayed > 0) {
                smartRefresh.finishLoadMore(delayed);
            } else {
                smartRefresh.finishLoadMore();
            }
        }
    }

    private void finishReFresh() {
        if (smartRefresh != null)
            if (smartRefresh.getState() == RefreshState.Refreshing) {
                smartRefresh.finishRefresh();
            }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalCount 3 and pageIndex 3, the increment gives 4, which exceeds 3.
        // pageIndex returns to 3 and the footer closes after 200 ms with no request. Before any
        // result totalCount is 0, so every load-more ends this way.
        pageIndex++;
        if (!(pageIndex > totalCount)) {
            spikeFragmentPresenter.getPromotionCommodity(String.valueOf(promotionId), pageIndex, false);
        } else {
            pageIndex--;
            finishLoadMore(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes dealResult replace the list instead of appending. The request
        // passes false where initData passes true.
        pageIndex = 1;
        spikeFragmentPresenter.getPromotionCommodity(String.valueOf(promotionId), pageIndex, false);
    }



}
