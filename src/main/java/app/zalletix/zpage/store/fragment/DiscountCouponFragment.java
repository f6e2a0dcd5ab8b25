/*
 * Shows a paged list of coupons and lets the user claim one by tapping it. initPrepare binds the
 * views and reads the mark argument, and initData then creates the presenter, requests page 1 and
 * wires the adapter and the refresh layout. The presenter answers through the DiscountCouponView
 * callbacks: getCardVoucherResult appends each page to mList, getCardVoucher reports a claim, and
 * onError swaps the list for a placeholder. Pull-to-refresh resets to page 1 and load-more asks
 * for the next page, so mList and mPageNum are the state shared by all of these paths.
 */
package app.zalletix.zpage.store.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.entity.resulte.CardVoucherResult;
import app.zalletix.entity.resulte.DiscountCouponResult;
import app.zalletix.presenter.store.CardVoucherModule;
import app.zalletix.presenter.store.DiscountCouponModule;
import app.zalletix.presenter.store.DiscountCouponPresenter;
import app.zalletix.presenter.store.DiscountCouponView;
import app.zalletix.view.customeview.MRefreshHeader;
import app.zalletix.view.customeview.PlaceholderView;
import app.zalletix.zpage.store.adapter.DiscountCouponAdapter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import cn.hotapk.fastandrutils.utils.FNetworkUtils;
import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class DiscountCouponFragment extends BasePrepareLazyFragment implements DiscountCouponView,OnRefreshLoadMoreListener {

    /**
     * Bundle key under which newInstance stores the mark and from which initPrepare reads it back.
     */
    private static final String FRAGMENT_MARK = "name";
    /**
     * Chooses the request type in getDataList: "1" sends type 1, and any other value, including
     * null when no arguments were set, sends type 2.
     */
    private String mark;

    private DiscountCouponPresenter mDiscountCouponPresenter = null;
    private SmartRefreshLayout mSmartRefreshLayout;
    private DiscountCouponAdapter mAdapter ;
    private RecyclerView rc_discount_coupon_details;
    /**占位*/
    private PlaceholderView placeholderView;
    /**
     * Page to request next: it starts at 1, onLoadMore increments it and onRefresh resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Holds every non-empty page received, in order; the adapter is handed this list and item
     * clicks index into it by position.
     */
    private List<CardVoucherResult.ListBean> mList = new ArrayList<>();

    public static DiscountCouponFragment newInstance(String mark) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT_MARK,mark);
        DiscountCouponFragment fragment = new DiscountCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discount_coupon,container,false);
    }

    @Override
    protected void initPrepare(View mRootView) {
        rc_discount_coupon_details = mRootView.findViewById(R.id.rc_discount_coupon_details);
        mSmartRefreshLayout = mRootView.findViewById(R.id.vg_framgent_discount_coupon_smart_refresh_layout);
        placeholderView = mRootView.findViewById(app.openroad.guan.R.id.placeholderView);
        if (getArguments() != null) {
            mark = getArguments().getString(FRAGMENT_MARK);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        rc_discount_coupon_details.setLayoutManager(linearLayoutManager);

        // Both placeholder buttons retry with the current mPageNum, so after a failed load-more
        // they ask for that same page again.
        placeholderView.setOnNetWorkClickListener(view -> getDataList(mPageNum));

        placeholderView.setOnRetryClickListener(view -> getDataList(mPageNum));
    }

    @Override
    public void initData() {
        // The cast requires the host context to be an RxAppCompatActivity; any other host throws
        // ClassCastException here.
        mDiscountCouponPresenter = new DiscountCouponPresenter(this, (RxAppCompatActivity) getContext());

        getDataList(mPageNum);

        mAdapter = new DiscountCouponAdapter(null);
        View emptyView =   ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.empty_common_nothing,null);
        // The adapter shows this view whenever its data is empty, which is how setNewData(null) in
        // getCardVoucherResult displays "nothing" to the user.
        mAdapter.setEmptyView(emptyView);
        rc_discount_coupon_details.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {

            // Claims the tapped coupon using its coupon number and the current store id; the
            // answer arrives in getCardVoucher.
            mDiscountCouponPresenter.getCardVoucher(new DiscountCouponModule(mList.get(i).getCouponNo(), Constants.getStoreId()));
        });
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.setRefreshHeader(new MRefreshHeader(getContext()));
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        // Offline errors get the network view and all other errors get the generic error view;
        // both buttons call getDataList again.
        hintLoading();
        placeholderView.setVisibility(View.VISIBLE);
        rc_discount_coupon_details.setVisibility(View.GONE);
        if (!FNetworkUtils.isConnected()) {
            placeholderView.showNetworkView(getContext());
        } else {
            placeholderView.showErrorView(getContext());
        }
    }

    @Override
    public void getCardVoucher(DiscountCouponResult discountCouponResult) {
        if (discountCouponResult != null) {
            FToastUtils.init().show("领取成功！");
        }
    }

    /**
     * A null list is treated like an empty one. Example: page 1 brings 10 items, which are
     * appended and shown; if page 2 is empty, mList is non-empty, so the footer switches to
     * no-more-data; if page 1 itself is empty, setNewData(null) shows the empty view.
     */
    @Override
    public void getCardVoucherResult(CardVoucherResult cardVoucherResult) {
        Log.e("11111111111111","--------------------"+(cardVoucherResult.getList() == null ? 0 : cardVoucherResult.getList().size()));
        placeholderView.setVisibility(View.GONE);
        rc_discount_coupon_details.setVisibility(View.VISIBLE);
        if (cardVoucherResult.getList()!=null&&cardVoucherResult.getList().size()>0){
            mList.addAll(cardVoucherResult.getList());
            mAdapter.setNewData(mList);
        }else {
            if (!ListUtils.isEmpty(mList)){
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                mAdapter.setNewData(null);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is bumped before the request, so after page 1 the next call asks for page 2.
        ++mPageNum;
        getDataList(mPageNum);
        // The footer is closed right away instead of when the response arrives.
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting the page and clearing mList first keeps the new page 1 from being appended
        // after stale items; notifyDataSetChanged redraws the emptied list at once.
        mPageNum = 1;
        mList.clear();
        mAdapter.notifyDataSetChanged();
        getDataList(mPageNum);
        // The header closes after a fixed 2500 ms delay, whether or not the response has come
        // back.
        refreshLayout.finishRefresh(2500);
    }
    /**
     * Requests one page of 10, with the customer latitude and longitude turned into strings by
     * concatenating them with an empty string. The request is logged as JSON first, and the two
     * branches differ only in the type value taken from mark.
     */
    private void getDataList(int pageNum) {
        Log.e("111111111111","----------上传参数-------"+new Gson().toJson(new CardVoucherModule(pageNum, 10, App.getContext().customerLat + "", App.getContext().customerLng + "", 1,  1)));
        if ("1".equals(mark)){
            mDiscountCouponPresenter.getCardVoucherList(new CardVoucherModule(pageNum, 10, App.getContext().customerLat + "", App.getContext().customerLng + "", 1,  1));
        }else {
            mDiscountCouponPresenter.getCardVoucherList(new CardVoucherModule(pageNum, 10, App.getContext().customerLat + "", App.getContext().customerLng + "", 2,  1));
        }
    }
}
