/*
 * Shows a paged list of orders for invoicing. A type argument of 0 selects orders that can still
 * be invoiced, and any other value selects invoice records. A pull or autoRefresh resets to page
 * 1, clears the adapter and asks InvoicePresenter for rows. The presenter answers through
 * dataListSuccess or onError, which append rows, end the refresh or load-more state and choose
 * between the list and the error panel. Load-more advances pageIndex and requests data only while
 * the last page came back full, and INVOICE_TYPE or INVOICE_TYPE_APPLY events trigger a fresh
 * reload.
 */
package app.zalletix.zpage.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.base.BaseFragment;
import app.zalletix.common.event.AppEventBus;
import app.zalletix.common.event.EventBusCode;
import app.zalletix.common.event.EventCenter;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.zpage.decoration.DecorationAnimHeader;
import app.zalletix.zpage.invoice.contact.InvoiceContact;
import app.zalletix.zpage.invoice.prensenter.InvoicePresenter;
import app.zalletix.zpage.order.activity.OrderDetailsExpressActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderDetailsStoreDeliveryActivity;
import app.zalletix.zpage.order.adapter.OrderListAdapter;
import app.zalletix.zpage.store.NormalClassifyFooter;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.SpannableStringUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import com.belrotia.point.BPSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单发票列表
 */
public class InvoiceFragment extends BaseFragment implements InvoiceContact.View, OnRefreshLoadMoreListener {

    public static String TYPE = "type";
    /**
     * Set from the arguments in initView. A value of 0 requests list kind 1 from the presenter;
     * anything else requests kind 2.
     */
    private int type;
    private InvoicePresenter presenter;
    /**
     * Pages start at 1. pageSize is also the full-page threshold that decides whether more data
     * may exist.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Holds only the most recently received page, not the whole list; onLoadMore checks its size.
     */
    private List<OrderBeanRequest.ListBean> list;
    @BindView(R.id.empty)
    ConstraintLayout empty;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private OrderListAdapter orderListAdapter;
    /**
     * Empty-state view built in initData and handed to the adapter when a page comes back with no
     * rows.
     */
    private View view;
    @BindView(R.id.reLoad)
    LinearLayout reLoad;

    public static InvoiceFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        InvoiceFragment fragment = new InvoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_invoice, false, true);
    }

    @Override
    public void initView() {
        super.initView();
        // A missing argument gives -1, which takes the same path as any non-zero type.
        type = getArguments().getInt(TYPE, -1);
        // This registration is paired with the unregister in onDestroy.
        AppEventBus.getInstance().register(this);

        smartRefresh.setRefreshHeader(new DecorationAnimHeader(getActivity()));
        smartRefresh.setRefreshFooter(new NormalClassifyFooter(getActivity()));
        smartRefresh.setOnRefreshLoadMoreListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        orderListAdapter = new OrderListAdapter(null, getActivity());
        // Tapping a row opens the detail page for its delivery type (1 express, 2 store delivery,
        // 3 in store) with its order number. The coupon id is added when a coupon with a non-empty
        // id was used, and other delivery types open nothing.
        orderListAdapter.setOnItemClickListener((baseQuickAdapter, viewGroup, i) -> {
            if (!ListUtils.isEmpty(orderListAdapter.getData())) {
                OrderBeanRequest.ListBean orderBean = orderListAdapter.getData().get(i);

                Intent intent = null;
                switch (orderBean.getDeliveryType()) {
                    case 1:
                        //跳转到快递订单详情页
                        intent = new Intent(mContext, OrderDetailsExpressActivity.class);
                        break;
                    case 2:
                        //跳转到门店配送订单详情页
                        intent = new Intent(mContext, OrderDetailsStoreDeliveryActivity.class);
                        break;
                    case 3:
                        //跳转到到店订单详情页
                        intent = new Intent(mContext, OrderDetailsReachActivity.class);
                        break;
                }
                if (intent != null) {
                    intent.putExtra("orderNo", orderBean.getOrderNo());
                    OrderBeanRequest.ListBean.UsedCoupon usedCoupon = orderBean.getUsedCoupon();
                    if (usedCoupon != null && !StringUtils.isEmpty(usedCoupon.getCouponId())) {
                        intent.putExtra("couponId", usedCoupon.getCouponId());
                    }
                    mContext.startActivity(intent);
                }
            }
        });
        orderListAdapter.setType(2);
        orderListAdapter.setInvoiceType(type);
        recyclerView.setAdapter(orderListAdapter);
    }

    @Override
    public void initData() {
        assert getArguments() != null;
        presenter = new InvoicePresenter(this, getContext());
        // Inflated without a parent so it can be passed to the adapter as its empty view.
        view = LayoutInflater.from(getContext()).inflate(R.layout.empty_invoice, null, false);
        TextView tv_empty = view.findViewById(app.openroad.guan.R.id.tv_empty);
        TextView tvApply = view.findViewById(R.id.tvApply);

        tv_empty.setText(type == 0 ? "您暂无可开票的订单哦～" : "您暂无开票记录哦～");
        tvApply.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        if (type == 0) {
            // Indices 19 and 23 color the trailing 商家客服 in the 23-character message.
            tvApply.setText(SpannableStringUtil.getColoredText("自提和配送订单暂不支持线上开票，请联系商家客服", getResources().getColor(R.color.main_color), 19, 23));
            // The hint is tappable only for type 0. A tap dials the channel phone number and
            // records a tracking event.
            tvApply.setOnClickListener(v -> {
                UIHelper.startToPhone(Objects.requireNonNull(getActivity()),
                        getResources().getString(R.string.channel_phone));
                BPSDK.getInstance().track(getContext(), "invioce_center_contact_click");
            });
        }
        // autoRefresh enters the refresh state, which calls onRefresh(RefreshLayout) and loads
        // page 1.
        smartRefresh.autoRefresh();

        // The reload button repeats the same full refresh.
        reLoad.setOnClickListener(v -> {
            smartRefresh.autoRefresh();
        });
    }

    private void loadData() {
        presenter.getDataList(type == 0 ? 1 : 2, pageIndex, pageSize);
    }

    /**
     * Does nothing; pull and autoRefresh go through the overload that takes a RefreshLayout.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void dataListSuccess(OrderBeanRequest model) {
        smartRefresh.setVisibility(View.VISIBLE);
        empty.setVisibility(View.GONE);
        finishReFresh();
        // Rows are appended because onRefresh has already emptied the adapter before page 1 is
        // requested.
        if (model != null) {
            list = model.getList();
            if (!ListUtils.isEmpty(list)) {
                if (orderListAdapter != null) {
                    orderListAdapter.addData(list);
                }
                // A short page ends paging. With pageSize 10, a page of 7 rows marks no more data,
                // while a page of 10 rows only closes the loading footer so another load can
                // follow.
                if (list.size() < pageSize) {
                    if (null != smartRefresh) {
                        smartRefresh.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    finishLoadMore(0);
                }
            } else {
                // An empty page shows the inflated empty view and also stops further loading.
                orderListAdapter.setEmptyView(view);
                if (null != smartRefresh) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
            }
        }
    }

    @Override
    public void onError() {
        finishReFresh();
        // When the failed request was a load-more, pageIndex is stepped back so the next attempt
        // asks for the same page again.
        if (null != smartRefresh && smartRefresh.getState() == RefreshState.Loading) {
            pageIndex--;
        }
        finishLoadMore(0);
        // Any failure swaps the list for the error panel.
        smartRefresh.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event.getEventCode() == EventBusCode.INVOICE_TYPE) {
            smartRefresh.autoRefresh();
        } else if (event.getEventCode() == EventBusCode.INVOICE_TYPE_APPLY) {
            smartRefresh.autoRefresh();
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // pageIndex is raised first and undone if the last page was short. For example, a full
        // last page of 10 rows requests the next page, while 4 rows restore pageIndex and close
        // the footer after 200 ms.
        pageIndex++;
        if (pageSize <= list.size()) {
            loadData();
        } else {
            pageIndex--;
            finishLoadMore(200);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageIndex = 1;
        // Clearing before the request stops the appends in dataListSuccess from duplicating old
        // rows.
        orderListAdapter.getData().clear();
        orderListAdapter.notifyDataSetChanged();
        loadData();
    }

    private void finishLoadMore(int delayed) {
        // Acts only while the footer is in the loading state; a positive delay is passed in
        // milliseconds.
        if (null != smartRefresh && smartRefresh.getState() == RefreshState.Loading) {
            if (delayed > 0) {
                smartRefresh.finishLoadMore(delayed);
            } else {
                smartRefresh.finishLoadMore();
            }
        }
    }

    private void finishReFresh() {
        // Ends a refresh only when one is running, so calling it after a load-more has no effect.
        if (null != smartRefresh && smartRefresh.getState() == RefreshState.Refreshing) {
            smartRefresh.finishRefresh();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this fragment once it is destroyed.
        AppEventBus.getInstance().unregister(this);
    }

}
