/*
 * Lists one kind of balance record, chosen by a type name, in a pull-to-refresh RecyclerView with
 * paging. initData maps the type name to a numeric type and asks the presenter for page 1. The
 * presenter answers through dealResult or onError. Pull-down (onRefresh) reloads page 1, and
 * pull-up (onLoadMore) asks for the next page while it stays within totalPage, the page count from
 * the last result. The refresh layout's state when the answer arrives decides whether rows are
 * appended or replace the list, so currentPage, totalPage and that state must move together.
 */
package app.zalletix.zpage.balance;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BasePrepareLazyFragment;
import app.zalletix.entity.resulte.PageInationEntity;
import app.zalletix.model.javabean.BalanceDetailsBean;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.me.adapter.BalanceDetailsAdapter;
import app.zalletix.zpage.store.NormalClassifyFooter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

/**
 *desc ://余额明细
 */

public class BalanceDetailsFragment extends BasePrepareLazyFragment implements BaseQuickAdapter.OnItemClickListener, BalanceDetailContract.View,OnRefreshLoadMoreListener {
    private static final String TYPE = "type";

    private BalanceDetailsAdapter adapter;

    /**
     * Numeric type sent to the presenter; it stays 0 unless the type name is one of the two keys
     * of balanceMap.
     */
    private int type = 0;
    /**
     * 1-based page last asked for; onLoadMore and onError step it back when a further page can't
     * be had.
     */
    private int currentPage = 1;
    private String userBalance;

    /**
     * Maps the two accepted type names to the numeric types 1 and 0; any other name leaves type at
     * its default.
     */
    private final HashMap<String, Integer> balanceMap = new HashMap<String, Integer>() {
        {
            put("收入" , 1);
            put("支出", 0);
        }
    };
    private BalanceDetailPresenter balanceDetailPresenter;
    private ImageView emptyImage;
    private TextView emptyContent;
    /**
     * Page count from the latest result; it is 0 until a first result arrives, so a load more
     * before then finds no further page.
     */
    private int totalPage;

    @BindView(R.id.balanceDetailSmartRefresh)
    SmartRefreshLayout balanceDetailSmartRefresh;

    @BindView(R.id.balanceDetailRecycle)
    RecyclerView balanceDetailRecycle;
    Unbinder unbinder;

    /**
     * Packs the type name and the balance string into the arguments, which initData reads back
     * when the data load starts.
     */
    public static BalanceDetailsFragment newInstance(String typeName, String balance) {

        Bundle args = new Bundle();
        args.putString(TYPE, typeName);
        args.putString("extra_balance", balance);
        BalanceDetailsFragment fragment = new BalanceDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated views to the root view; the Unbinder is released in onDestroyView,
        // after which the bound fields are null and the callbacks check for that.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_balance_details, container, false);
    }

    @Override
    protected void initPrepare(View mRootView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        balanceDetailRecycle.setLayoutManager(linearLayoutManager);
        adapter = new BalanceDetailsAdapter(null);
        adapter.setOnItemClickListener(this);
        // Binding to the RecyclerView comes before initEmptyView, because the adapter inflates the
        // empty layout against the bound RecyclerView.
        adapter.bindToRecyclerView(balanceDetailRecycle);
        balanceDetailSmartRefresh.setOnRefreshLoadMoreListener(this);
        balanceDetailSmartRefresh.setRefreshHeader(new DecorationAnimHeader(getContext()));
        balanceDetailSmartRefresh.setRefreshFooter(new NormalClassifyFooter(getContext()));
        initEmptyView();
    }

    @Override
    protected void initData() {
        assert getArguments() != null;
        String typeName = getArguments().getString(TYPE);
        // A missing or unknown name keeps the previous type, 0 by default.
        if (typeName != null && balanceMap.containsKey(typeName)) {
            type = balanceMap.get(typeName);
        }
        userBalance = getArguments().getString("extra_balance");
        // The presenter is made once and kept, so a repeated initData reuses it.
        if(balanceDetailPresenter == null){
            balanceDetailPresenter = new BalanceDetailPresenter(this);
        }
        // Each initial load starts from page 1; when its answer comes while the layout is idle,
        // the default branch of dealResult replaces the list.
        currentPage = 1;
        balanceDetailPresenter.getBalanceDetail(type,currentPage,getActivity());
    }

    /**
     * Shown by the adapter whenever it holds no rows, with a fixed message and picture.
     */
    private void initEmptyView(){
        adapter.setEmptyView(R.layout.empty_common_nothing);
        View emptyView = adapter.getEmptyView();
        emptyImage = (ImageView) emptyView.findViewById(app.openroad.guan.R.id.iv_empty);
        emptyContent = (TextView) emptyView.findViewById(app.openroad.guan.R.id.tv_empty);
        emptyContent.setText("抱歉，暂无数据");
        emptyImage.setImageResource(R.drawable.img_default_commodity);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }
    @Override
    protected void onInvisible() {
        hintLoadingDialog();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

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
        hintLoadingDialog();
        if(balanceDetailSmartRefresh != null) {
            // A failed further page is asked again by the next load more
            if (balanceDetailSmartRefresh.getState() == RefreshState.Loading && currentPage > 1) {
                currentPage--;
            }
            // Both finish calls are made, since the failed request may have come from either a
            // pull-up or a pull-down.
            balanceDetailSmartRefresh.finishLoadMore();
            balanceDetailSmartRefresh.finishRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Example: with totalPage 3 and currentPage 3, the page becomes 4, fails the check, goes
        // back to 3, and the footer is marked as having no more data.
        currentPage++;
        if(currentPage<=totalPage) {
            balanceDetailPresenter.getBalanceDetail(type, currentPage, getActivity());
        }else{
            currentPage--;
            balanceDetailSmartRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh restarts paging; its answer replaces the list because the layout is then in
        // the Refreshing state.
        currentPage = 1;
        balanceDetailPresenter.getBalanceDetail(type,currentPage,getActivity());
    }

    @Override
    public void dealResult(PageInationEntity<BalanceDetailsBean> entity) {
        // totalPage is taken from every non-null result, even when the view is already gone.
        if(entity != null){
            totalPage = entity.getPages();
        }
        // After onDestroyView the bound layout is null, and the rows of this result are dropped.
        if (balanceDetailSmartRefresh == null) {
            return;
        }
        // The state tells which request this answer belongs to: Loading appends the page to the
        // rows, Refreshing replaces them, and any other state, such as the first load from
        // initData, also replaces them.
        switch (balanceDetailSmartRefresh.getState()) {
            case Loading:
                balanceDetailSmartRefresh.finishLoadMore();
                if (adapter!=null&&entity!=null) {
                    adapter.addData(entity.getList());
                }
                break;
            case Refreshing:
                balanceDetailSmartRefresh.finishRefresh();
                if (adapter!=null&&entity!=null) {
                    adapter.setNewData(entity.getList());
                }
                break;
            default:
                if (adapter!=null&&entity!=null) {
                    adapter.setNewData(entity.getList());
                }
                break;
        }
    }
}
