/*
 * Shows a paged, pull-to-refresh order list for one status tab. The status comes in through
 * fragment arguments and is read in onCreate. Whenever the base class asks for data, the status
 * goes to the presenter along with the base's indexPage and pageSize. The presenter answers
 * through the OrderListView callbacks, which hand the list and total back to the base class.
 * Tapping an order opens a detail screen chosen by delivery type, and only the in-progress tab
 * shows the loading indicator.
 */
package app.zalletix.zpage.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseRefreshRecFragment;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.order.OrderListPresenter;
import app.zalletix.presenter.order.OrderListView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.order.activity.OrderActivity;
import app.zalletix.zpage.order.activity.OrderDetailsExpressActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderDetailsStoreDeliveryActivity;
import app.zalletix.zpage.order.adapter.OrderAdapter;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;


public class OrderTabItemFragment extends BaseRefreshRecFragment implements OrderListView {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String STATUS = "status";
    private OrderAdapter orderAdapter;
    /**
     * Stays 1, the in-progress code, when no arguments were set.
     */
    private int status = 1;
    private OrderListPresenter orderListPresenter;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_empty_click)
    TextView tv_empty_click;

    /**
     * Passing status through the arguments bundle lets it survive the fragment being recreated by
     * the system, which a constructor field would not.
     */
    public static OrderTabItemFragment newInstance(int status) {
        OrderTabItemFragment fragment = new OrderTabItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(STATUS);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, R.layout.fragment_order,false,true);
    }

    @Override
    public void initView() {
        super.initView();
        tv_empty.setText("您还没有相关的订单～");
        iv_empty.setImageResource(R.drawable.img_default_indent);
        tv_empty_click.setVisibility(View.GONE);
        // The adapter starts with no data; rows arrive later through executeOnLoadDataSuccess.
        initAdapter(new OrderAdapter(null), 1);

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            // Position i indexes the adapter's data directly, and the cast expects every item to
            // be a ListBean.
            OrderBeanRequest.ListBean orderBean = (OrderBeanRequest.ListBean) adapter.getData().get(i);
            Intent intent = null;
            // 1 快递 2 门店配送 3 到店自提
            switch (orderBean.getDeliveryType()){
                case 1 :
                    intent = new Intent(mContext, OrderDetailsExpressActivity.class);
                    break;
                case 2 :
                    intent = new Intent(mContext, OrderDetailsStoreDeliveryActivity.class);
                    break;
                case 3 :
                    intent = new Intent(mContext, OrderDetailsReachActivity.class);
                    break;
                default:
                    break;
            }
            // Any delivery type other than 1, 2 or 3 leaves intent null, so the tap does nothing.
            if (intent != null) {
                intent.putExtra("orderNo", orderBean.getOrderNo());
                OrderBeanRequest.ListBean.UsedCoupon usedCoupon = orderBean.getUsedCoupon();
                // couponId is added only when the order has a coupon with a non-empty id, so
                // detail screens must treat it as optional.
                if (usedCoupon != null && !StringUtils.isEmpty(usedCoupon.getCouponId())) {
                    intent.putExtra("couponId", usedCoupon.getCouponId());
                }
                mContext.startActivity(intent);
            }
        });
        // onDataPrepare calls this presenter, so it has to be set before the base class requests
        // the first page.
        orderListPresenter = new OrderListPresenter(this);
    }

    @Override
    protected void setOnNetWorkClick() {
        // A tap on the network-error view loads again through the base class's getData.
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Paging position and size come from base-class fields, and status selects which tab's
        // orders are fetched.
        orderListPresenter.getOrderList(status, indexPage, pageSize, getActivity());
    }

    /**
     * Both buttons only dismiss the dialog, and the centre callback does nothing.
     */
    private void showHintDialog() {
        HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(mContext, "取消订单后该笔订单作废",
                "订单所用券支持退回，为避免过期请尽快\n使用",
                "取消", "确认", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
            }

            @Override
            public void onCentreClickListener() {

            }
        });
        hintDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before initView created the presenter.
        if(orderListPresenter != null){
            orderListPresenter.detachView();
        }
    }

    @Override
    public void orderListSuccess(OrderBeanRequest orderBeanRequests) {
        // The base class receives the page items, the reported total and its own isDrawDown field
        // for the current load.
        executeOnLoadDataSuccess(orderBeanRequests.getList(), orderBeanRequests.getTotal(), isDrawDown);
    }

    @Override
    public void showLoadingDialog() {
        // Only the in-progress tab, code 1, toggles the indicator; the completed tab loads without
        // it.
        if(status == OrderActivity.IN_PROGRESS) {
            showLoading();
        }
    }

    @Override
    public void hintLoadingDialog() {
        if(status == OrderActivity.IN_PROGRESS) {
            hintLoading();
        }
    }

    @Override
    public void onError(String msg) {
        // The indicator is hidden before the error view shows, matching hintLoadingDialog, so a
        // failed in-progress load does not leave it running.
        if(status == OrderActivity.IN_PROGRESS) {
            hintLoading();
        }
        setErrorView();
    }

}
