/*
 * Fragment that lists the commodities of one new-customer promotion, with pull-to-refresh and
 * paged load-more. initData fetches the first page and the promotion's rules in one call, fills
 * the adapter and creates the presenters. Later pages and refreshes go through
 * SpikeFragmentPresenter, whose responses come back through dealResult or onError. pageIndex and
 * total are shared by these callbacks: load-more advances pageIndex, and a failure or running past
 * the last page rolls it back. onResume and onPause bracket a timed tracking event for the page
 * view.
 */
package app.zalletix.zpage.new_person;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.base.BaseDecoration;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.PriceNewCustomerInfo;
import app.zalletix.model.javabean.PromotionBean;
import app.zalletix.presenter.shopcart.ShopCartPresenter;
import app.zalletix.view.controls.PromotionHeadView;
import app.zalletix.zpage.active.presenter.PromotionContact;
import app.zalletix.zpage.active.presenter.PromotionPresenter;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.decoration.DecorationFooter;
import app.zalletix.zpage.spike.SpikeContract;
import app.zalletix.zpage.spike.SpikeFragmentPresenter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import com.belrotia.point.BPSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 新人专享
 */
public class NewPersonFragment extends BasePrepareLazyFragment implements OnRefreshLoadMoreListener, SpikeContract.FragmentView, PromotionContact.IView {

    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;

    private NewPersonAdapter newPersonAdapter;
    private SpikeFragmentPresenter mSpikeFragmentPresenter;
    private PromotionPresenter promotionPresenter;
    private PromotionHeadView promotionHeadView;
    /**
     * First-page response; refresh, load-more and tracking reuse its promotion ID, so they depend
     * on initData having succeeded.
     */
    private CategoryCommoditiesResult mCommoditiesResult;
    /**
     * Last page requested, counted from 1; it stays 0 until the first page arrives.
     */
    private int pageIndex = 0;
    /**
     * Upper bound for pageIndex: set from pageCount on the first load and replaced by the value
     * passed to dealResult.
     */
    private int total;

    /**
     * The promotion ID travels in the arguments Bundle so it survives fragment re-creation;
     * initData reads it back.
     */
    public static NewPersonFragment newInstance(String id) {
        Bundle args = new Bundle();
        NewPersonFragment fragment = new NewPersonFragment();
        args.putString("promotionId",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_person, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        smartRefresh = (SmartRefreshLayout) view.findViewById(R.id.smartRefresh);
        smartRefresh.setRefreshHeader(new DecorationAnimHeader(getActivity()));
        smartRefresh.setRefreshFooter(new DecorationFooter(getActivity()));
        // This fragment handles both refresh and load-more.
        smartRefresh.setOnRefreshLoadMoreListener(this);

        // Starts empty; rows are set when initData's first response arrives.
        newPersonAdapter = new NewPersonAdapter(null);
        // Needs the adapter created on the line above, since the header is added to it.
        initHead();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(newPersonAdapter);

        BaseDecoration baseDecoration = new BaseDecoration(3, (int) getResources().getDimension(R.dimen.dp_10));
        baseDecoration.setLastHaveOffsets(true);
        recyclerView.addItemDecoration(baseDecoration);
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        promotionHeadView = new PromotionHeadView(getContext());
        newPersonAdapter.addHeaderView(promotionHeadView);
    }

    @Override
    protected void initPrepare(View mRootView) {

    }

    @Override
    protected void initData() {
        // Falls back to an empty ID when no arguments were set.
        String promotionId = "";
        if (getArguments() != null) {
            promotionId = getArguments().getString("promotionId");
        }
        // The first observer receives the first commodity page, and the second receives the
        // promotion list that drives the header.
        ShopCartPresenter.getOptimalPromotionList(getActivity(), promotionId, new BaseObserver<CategoryCommoditiesResult>() {
            @Override
            public void onNext(CategoryCommoditiesResult categoryCommoditiesResult) {
                super.onNext(categoryCommoditiesResult);
                mCommoditiesResult = categoryCommoditiesResult;
                // This is page 1: load-more goes on from here up to the last page.
                pageIndex = 1;
                // Converts the item total to a page count; load-more stops once pageIndex passes
                // it.
                total = SpikeFragmentPresenter.pageCount(categoryCommoditiesResult.getTotal());
                newPersonAdapter.setNewData(categoryCommoditiesResult.getList());
            }
        }, new BaseObserver<List<PromotionBean>>() {
            @Override
            public void onNext(List<PromotionBean> promotionBeanList) {
                super.onNext(promotionBeanList);
                if (!ListUtils.isEmpty(promotionBeanList)) {
                    PriceNewCustomerInfo priceNewCustomerInfo = promotionBeanList.get(0).getPriceNewCustomerInfo();
                    // The header shows the one-per-person notice only when the first promotion
                    // limits each customer to 1 item; a null info or any other limit leaves the
                    // header unchanged.
                    if (priceNewCustomerInfo != null && priceNewCustomerInfo.getLimitCommodityNum() == 1) {
                        if (promotionHeadView != null)
                            promotionHeadView.showNewPerson("特价一人限定一份");
                    }
                }else {
                    // With no promotion data, the header is removed altogether.
                    newPersonAdapter.removeAllHeaderView();
                }
            }
        });
        // Created after the request is sent; onRefresh checks mSpikeFragmentPresenter for null
        // before using it.
        promotionPresenter = new PromotionPresenter(this, getActivity());
        mSpikeFragmentPresenter=new SpikeFragmentPresenter(this,(RxAppCompatActivity)getActivity());
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed view event that onPause ends.
        BPSDK.getInstance().startTrack("sale_price_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        // If no data has loaded, the timed event is not ended here, because the promotion ID it
        // reports is not yet known.
        if (mCommoditiesResult!=null) {
            JSONObject jsonObject=new JSONObject();
            try {
                jsonObject.put("活动ID",mCommoditiesResult.getPromotionId());
            }catch (Exception e){
                e.printStackTrace();
            }
            BPSDK.getInstance().endTrack("sale_price_view",jsonObject);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With total 3 and pageIndex 3, pageIndex becomes 4, exceeds total, drops back to 3, and
        // the footer closes after 200 ms. Otherwise the next page is requested and dealResult
        // appends it.
        pageIndex++;
        if (pageIndex <= total) {
            mSpikeFragmentPresenter.getPromotionCommodity(String.valueOf(mCommoditiesResult.getPromotionId()), pageIndex, false);
        } else {
            pageIndex--;
            finishLoadMore(200);
        }
    }

    /**
     * Acts only while the footer is loading; a duration above 0 delays the close by that many
     * milliseconds, and 0 closes it at once.
     */
    private void finishLoadMore(int setDuration) {
        if (smartRefresh != null) {
            if (smartRefresh.getState() == RefreshState.Loading) {
                if (setDuration > 0)
                    smartRefresh.finishLoadMore(setDuration);
                else
                    smartRefresh.finishLoadMore();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // There is nothing to reload before the first page has arrived, so the spinner is closed
        // at once.
        if (mSpikeFragmentPresenter == null || mCommoditiesResult == null) {
            finishReFresh();
            return;
        }
        // Resetting to 1 makes dealResult replace the list instead of appending to it.
        pageIndex = 1;
        mSpikeFragmentPresenter.getPromotionCommodity(String.valueOf(mCommoditiesResult.getPromotionId()), pageIndex, false);
    }

    @Override
    public void dealResult(int total, List<CategoryCommoditiesResult.ListBean> list) {
        // Both indicators are closed because this result may answer either a refresh or a
        // load-more.
        finishLoadMore(0);
        finishReFresh();
        this.total=total;
        if (newPersonAdapter!=null){
            // Pages after the first are appended; page 1 replaces all rows.
            if (pageIndex>1){
                newPersonAdapter.addData(list);
            }else {
                newPersonAdapter.setNewData(list);
            }
        }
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
    public void onError(String s) {
        hintLoadingDialog();
        // Rolls back only a failed load-more past page 1, so the next swipe asks for the same page
        // again: a failure on page 3 leaves pageIndex at 2.
        if (smartRefresh != null && smartRefresh.getState() == RefreshState.Loading && pageIndex > 1) {
            pageIndex--;
        }
        finishLoadMore(0);
        finishReFresh();
    }

    @Override
    public void onPromotionSuccess(List<PromotionBean> list) {

    }

    @Override
    public void onCategoryCommoditiesSuccess(CategoryCommoditiesResult categoryCommoditiesResult) {

    }

    private void finishReFresh() {
        if (smartRefresh != null) {
            if (smartRefresh.getState() == RefreshState.Refreshing) {
                smartRefresh.finishRefresh();
            }
        }
    }
}
