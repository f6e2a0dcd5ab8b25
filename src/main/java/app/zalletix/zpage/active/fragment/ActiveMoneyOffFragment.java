/*
 * Shows a paged list of items for a money-off promotion in a RecyclerView, under a header holding
 * a fixed rules text, and lets each item be added to the cart. initPrepare builds the views,
 * adapter and the two presenters; initData depends on those objects, reads the promotion id and
 * name from the arguments and asks for page 1. Pages of results arrive in getPromotionCutList and
 * are appended to one shared list that the adapter is given again each time. Add-to-cart requests
 * arrive as bus events while registered between onStart and onDestroyView, go to
 * AddShopCartPresenter, and a successful add posts a cart-count event and shows a toast. A timed
 * tracking event runs from onResume to onPause.
 */
package app.zalletix.zpage.active.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.entity.resulte.PromotionListResult;
import app.zalletix.entity.resulte.PromotionResult;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.presenter.ac.PromotionListModule;
import app.zalletix.presenter.ac.PromotionPresenter;
import app.zalletix.presenter.ac.PromotionView;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.shopcart.AddShopCartPresenter;
import app.zalletix.presenter.shopcart.AddShopCartView;
import app.zalletix.view.customeview.MRefreshHeader;
import app.zalletix.zpage.active.adapter.ActiveMoneyOffAdapter;
import app.zalletix.zpage.active.event.ActiveMoneyEvent;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.rxbus.Subscribe;
import app.quanqiuwa.bussinessutils.rxbus.ThreadMode;
import app.quanqiuwa.bussinessutils.utils.ListUtils;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.belrotia.point.BPSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveMoneyOffFragment extends BasePrepareLazyFragment implements PromotionView, AddShopCartView, OnRefreshLoadMoreListener {
    private RecyclerView rc_group;
    private ActiveMoneyOffAdapter adapter;
    private int mPromotionId;
    private String promotionName;
    private PromotionPresenter mPromotionPresenter;
    private AddShopCartPresenter mAddShopCartPresenter;
    /**
     * Holds the items of every page loaded so far; the same list object is handed to the adapter
     * after each page, and onRefresh empties it before asking for page 1 again.
     */
    private List<PromotionListResult.ListBean> data = new ArrayList<>();
    /**
     * The last page loaded, starting at 1. onRefresh resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Page number of the most recent request; getDataList sets it before the call so
     * getPromotionCutList can copy it into mPageNum once items for that page arrive.
     */
    private int mRequestedPage = 1;
    private SmartRefreshLayout mSmartRefreshLayout;

    /**
     * The id and name are kept in the arguments bundle; initData reads them back, with -1 as the
     * id when the key is absent.
     */
    public static ActiveMoneyOffFragment newInstance(int promotionId, String promotion) {
        Bundle args = new Bundle();
        args.putInt("promotionId", promotionId);
        args.putString("promotionName", promotion);
        ActiveMoneyOffFragment fragment = new ActiveMoneyOffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onEvent receive ActiveMoneyEvent.AddShopCartEvent posts; the matching
        // unRegister is in onDestroyView.
        RxBus.getDefault().register(this);
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_active_money_off, container, false);
    }

    @Override
    protected void initPrepare(View mRootView) {
        rc_group = (RecyclerView) mRootView.findViewById(R.id.rc_group);
        mSmartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.smart_refresh_layout_activity_money_off);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_group.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data and must exist before initHeadView, which adds the
        // header to it.
        adapter = new ActiveMoneyOffAdapter(null);
        rc_group.setAdapter(adapter);
        initHeadView();
        // Both presenters cast the context to RxAppCompatActivity, so a host activity of any other
        // type throws ClassCastException here.
        mPromotionPresenter = new PromotionPresenter(this, (RxAppCompatActivity) getContext());
        mAddShopCartPresenter = new AddShopCartPresenter(this, (RxAppCompatActivity) getContext());
    }

    @Override
    public void initData() {
        mPromotionId = getArguments().getInt("promotionId", -1);
        promotionName = getArguments().getString("promotionName");
        // The first request runs before the refresh listener is set, using mPageNum, which is
        // still 1 at this point.
        getDataList(mPageNum);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.setRefreshHeader(new MRefreshHeader(getContext()));

    }

    @Override
    protected void onInvisible() {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPromotionPresenter.detachView();
        mAddShopCartPresenter.detachView();
        RxBus.getDefault().unRegister(this);
    }

    private void initHeadView() {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_money_off, null);
        ExpandableTextView expTv = (ExpandableTextView) headView.findViewById(R.id.etv);
        // The rules shown in the header are fixed text written here, not taken from any response.
        expTv.setText("活动规则：满299元减30；满350元减50；满399元减\n60；满499元减100；满550元减200；\n");
        adapter.addHeaderView(headView);

    }

    @Override
    public void getPromotionList(PromotionResult promotionResult) {

    }

    @Override
    public void getPromotionCommodityList(PromotionListResult promotionListResult) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a timed event named sale_price_view; onPause ends the same event name with the
        // promotion id and name attached.
        BPSDK.getInstance().startTrack("sale_price_view");
    }

    @Override
    public void onPause() {
        super.onPause();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, and the event is still ended with whatever fields were
        // put before it.
        try {
            jsonObject.put("活动ID", mPromotionId);
            jsonObject.put("活动名称", promotionName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BPSDK.getInstance().endTrack("sale_price_view", jsonObject);

    }

    @Override
    public void getPromotionCutList(PromotionListResult promotionListResult) {
        // A page with no items adds nothing and leaves mPageNum unchanged. Example: with pages 1
        // and 2 loaded, mPageNum is 2; load-more requests page 3, and only if page 3 brings items
        // does mPageNum become 3.
        if (!ListUtils.isEmpty(promotionListResult.getList())) {
            data.addAll(promotionListResult.getList());
            adapter.setNewData(data);
            mPageNum = mRequestedPage;
        }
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
        // On error the loading indicator is hidden and nothing else happens; msg is not shown.
        hintLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActiveMoneyEvent.AddShopCartEvent event) {
        // Only events with isAddShopCart set lead to a request; the store and commodity ids are
        // turned into strings by concatenation.
        if (event.isAddShopCart) {
            PromotionListResult.ListBean listBean = event.activeBean;
            AddShopCartModule addShopCartModule = new AddShopCartModule();
            addShopCartModule.setStoreId(listBean.getStoreId() + "");
            addShopCartModule.setCommodityId(listBean.getCommodityId() + "");
            // Each add uses cart type 1 and a quantity of 1, whatever the item.
            addShopCartModule.setCartType(1);
            addShopCartModule.setQuantity(1);
            mAddShopCartPresenter.addShopCartList(addShopCartModule);

        }
    }

    @Override
    public void addShopCartSuccess(AddShopBeanRequest addShopBeanRequest) {
        // A null result ends here with no cart-count event and no toast.
        if (addShopBeanRequest != null) {
            // Posts RefreshCartNum(true) on the bus after the item is added.
            RxBus.getDefault().post(new ShoppingCartEvent().new RefreshCartNum(true));
            FToastUtils.init().show("加入购物车成功！");
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter advances only when the page arrives, so after a failed page the next load
        // asks for the same page again. The footer closes at once without waiting for the response.
        getDataList(mPageNum + 1);
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The page counter and list are reset before the request, so page 1 fills an empty list
        // instead of being appended after old items.
        mPageNum = 1;
        data.clear();
        getDataList(mPageNum);
        // The header closes 2500 ms later whether or not the response has come back.
        refreshLayout.finishRefresh(2500);
    }

    public void getDataList(int pageNum) {
        mRequestedPage = pageNum;
        // Every request uses the fixed values 5 and 10 along with the promotion id, the current
        // store id and the requested page.
        mPromotionPresenter.getPromotionCutList(new PromotionListModule(5, mPromotionId, Constants.getStoreId(), pageNum, 10));
    }
}
