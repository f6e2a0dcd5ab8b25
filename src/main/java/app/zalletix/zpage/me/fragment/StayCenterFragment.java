/*
 * Shows one paged list of the user's orders, either still awaiting an evaluation or already
 * evaluated, chosen by the mark argument. newInstance stores mark, initView reads it and sets up
 * the RecyclerView, and loadData creates the presenter, requests page 1 and installs the adapter
 * with an empty placeholder. The presenter answers through getCommentList, which appends each page
 * to mList, and through onError. Pull-to-refresh, load-more and those callbacks all share mPageNum
 * and mList.
 */
package app.zalletix.zpage.me.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseLazyFragment;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.assessment.AssessmentCenterPresenter;
import app.zalletix.presenter.assessment.AssessmentCenterView;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.order.adapter.SeeEvaluateAdapter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 待评价中心
 */
public class StayCenterFragment extends BaseLazyFragment implements AssessmentCenterView, OnRefreshLoadMoreListener {
      /**
     * 传递标志
     */
    private final static String MARK = "mark";
      /**
     * 标志
     */
    private String mark;
      /**
     * 待评价列表
     */
    private List<OrderBeanRequest.ListBean> mList = new ArrayList<>();
    /**
     * Created only in loadData; until then it is null and getDataList sends no request.
     */
    private AssessmentCenterPresenter mAssessmentCenterPresenter;
    private SeeEvaluateAdapter seeEvaluateAdapter;
      /**
     * 订单id
     */
    public final static String PUBLISH_ORDER_ID = "orderId";
      /**
     * 商品id
     */
    public final static String PUBLISH_COMMODITY_ID = "commodityId";
      /**
     * 被评论商品id
     */
    public final static String PUBLISH_COMMODITY_COMMENT_ID = "commentCommodity";
      /**
     * 商品图片
     */
    public final static String PUBLISH_COMMODITY_PIC = "commodityPic";
      /**
     * 分享回显商品图片
     */
    public final static String PIBLISH_COMMODITY_SHOP_PIC = "shopPic";


    // 待评论列表子页面
        /**
     * 刷新控件
     */
    private SmartRefreshLayout mSmartRefreshLayout;
      /**
     * 列表控件
     */
    RecyclerView rv_fragment_stay_center_list;
      /**
     * 空布局占位
     */
    TextView tvEmptyName;
      /**
     * 页码
     */
    private int mPageNum = 1;


    /**
     * mark goes into the arguments bundle, which the framework keeps across fragment recreation;
     * the value "1" selects the awaiting-evaluation list, and anything else selects the evaluated
     * list.
     */
    public static StayCenterFragment newInstance(String mark) {
        Bundle args = new Bundle();
        args.putString(MARK, mark);
        StayCenterFragment fragment = new StayCenterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stay_center, container, false);
    }

    @Override
    protected void initView(View mRootView) {
        rv_fragment_stay_center_list = (RecyclerView) mRootView.findViewById(R.id.rv_fragment_stay_center_list);
        mSmartRefreshLayout = (SmartRefreshLayout) mRootView.findViewById(R.id.vg_framgent_stay_center_smart_refresh_layout);
        // This is replaced in loadData by the text view of the empty placeholder.
        tvEmptyName = (TextView) mRootView.findViewById(R.id.tv_retry);
        // Without arguments, mark stays null, and getDataList then takes its non-"1" branch.
        if (getArguments() != null) {
            mark = getArguments().getString(MARK);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fragment_stay_center_list.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void loadData() {
        // Passing this as the view makes the presenter's results arrive in getCommentList and
        // onError.
        mAssessmentCenterPresenter = new AssessmentCenterPresenter(this);
        // The first page is requested before the adapter and the refresh listener are installed
        // just below.
        getDataList(mPageNum);
        seeEvaluateAdapter = new SeeEvaluateAdapter(null);
        // The placeholder is inflated without a parent and handed to the adapter, which shows it
        // while its data is empty.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(hostActivity).inflate(R.layout.layout_placeholder_comment, null);
        tvEmptyName = (TextView) view.findViewById(R.id.tv_retry);
        if (StringUtils.isEquals("1", mark)) {
            tvEmptyName.setText("暂无待评价订单");
        } else {
            tvEmptyName.setText("暂无已评价订单");
        }
        seeEvaluateAdapter.setEmptyView(view);
        rv_fragment_stay_center_list.setAdapter(seeEvaluateAdapter);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mSmartRefreshLayout.setRefreshHeader(new DecorationAnimHeader(getContext()));
    }

    @Override
    protected void onInvisible() {

    }

      /**
     * 刷新列表数据
     */
    public void refresh() {
        // If initView has not run, mSmartRefreshLayout is still null, and onRefresh's null check
        // turns the call into a no-op.
        onRefresh(mSmartRefreshLayout);
    }

    /**
     * 获取列表
     */
    public void getDataList(int mPageNum) {
        // The if/else below is the body of this brace-less null check.
        if (mAssessmentCenterPresenter != null)
            if ("1".equals(mark)) {
                // mark "1" maps to the first argument 0, and any other mark maps to 1, with a page
                // size of 10. For example, a first load-more after page 1 with mark "1" sends
                // getCommentList(0, 2, 10, activity).
                mAssessmentCenterPresenter.getCommentList(0, mPageNum, 10, (Activity) getContext());
            } else {
                mAssessmentCenterPresenter.getCommentList(1, mPageNum, 10, (Activity) getContext());
            }
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hintLoadingDialog() {
        hideLoading();
    }

    @Override
    public void onError(String msg) {
        hideLoading();
        // Undoes the increment made by onLoadMore so the next load-more asks for the same page
        // again. For example, if page 3 fails, mPageNum drops back to 2 and the retry requests 3.
        // Page 1 is never lowered.
        if (mPageNum > 1) {
            mPageNum = mPageNum - 1;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page counter moves forward before the request is sent, and finishLoadMore runs at
        // once rather than when the response arrives.
        mPageNum = mPageNum + 1;
        getDataList(mPageNum);
        refreshLayout.finishLoadMore();
    }

        /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (refreshLayout != null) {
            mPageNum = 1;
            // Clearing the accumulated list makes the page-1 response start a fresh list instead
            // of being appended to old rows.
            mList.clear();
            getDataList(mPageNum);
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 获取评论列表回调
     */
    @Override
    public void getCommentList(OrderBeanRequest assessmentCenterResult) {
        // A null or empty page marks the end of the list and leaves mList and the adapter
        // unchanged.
        if (assessmentCenterResult.getList() == null || assessmentCenterResult.getList().size() == 0) {
            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            mList.addAll(assessmentCenterResult.getList());
            // The whole accumulated list, not just the new page, is passed to the adapter on each
            // response.
            seeEvaluateAdapter.setNewData(mList);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

}
