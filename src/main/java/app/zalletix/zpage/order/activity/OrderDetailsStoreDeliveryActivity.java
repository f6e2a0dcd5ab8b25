/*
 * Shows one store-delivery order and runs its actions through six presenters, which report back
 * through the implemented view interfaces. onResume, and each successful cancel, refund cancel or
 * receipt, asks for the order again. onOrderDetailsSuccess then rebuilds the map header, the first
 * goods, the footer and the bottom bar from that answer. The courier position, third-party
 * delivery data and pay time come back separately and are passed to the header or the status
 * layout. orderDetails keeps the last answer, and the click handlers read it.
 */
package app.zalletix.zpage.order.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.PostionResulte;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.DepositInfoBean;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderCancleBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderItem;
import app.zalletix.presenter.order.OrderDetailContact;
import app.zalletix.presenter.order.OrderDetailsPresenter;
import app.zalletix.presenter.order.OrderReceiptGoodsPresenter;
import app.zalletix.presenter.order.OrderReceiptGoodsView;
import app.zalletix.presenter.order.PositionContract;
import app.zalletix.presenter.order.PositionPresenter;
import app.zalletix.presenter.order.contact.CancelRefundContact;
import app.zalletix.presenter.order.contact.OrderCancelContact;
import app.zalletix.presenter.order.presenter.OrderCancelOrderPresenter;
import app.zalletix.presenter.order.presenter.OrderCancelRefundsPresenter;
import app.zalletix.presenter.orderpay.PayPresenter;
import app.zalletix.presenter.orderpay.PaySuccessView;
import app.zalletix.view.controls.OrderDetailBottomLayout;
import app.zalletix.view.controls.OrderDetailsStatusLayoutMDPS;
import app.zalletix.zpage.order.adapter.OrderDetailsAdapter;
import app.zalletix.zpage.order.widget.CancelOrderDialog;
import app.zalletix.zpage.order.widget.DeleteSureDialog;
import app.zalletix.zpage.order.widget.Footer_CommonLayout;
import app.zalletix.zpage.order.widget.Header_StoreDeliveryMapLayout;
import app.zalletix.zpage.pay.PaySuccessActivity;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * Details of a store-delivery order: its state, the courier on the map, the goods, the order
 * information and its actions. Extras: "orderNo", optional "couponId".
 */
public class OrderDetailsStoreDeliveryActivity extends BaseActivity implements OrderDetailContact.View, PositionContract.View,
        OrderCancelContact.View, CancelRefundContact.View, OrderReceiptGoodsView, PaySuccessView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_details_status_mdps)
    OrderDetailsStatusLayoutMDPS statusLayout;
    @BindView(R.id.rv_order_details)
    RecyclerView rv_order_details;
    @BindView(R.id.layout_details_status)
    OrderDetailBottomLayout layout_details_status;

    private String orderNo;
    private String couponId;
    private Bundle savedInstanceState;
    private OrderDetailsBeanRequest orderDetails;
    private OrderDetailsAdapter adapter;
    private Header_StoreDeliveryMapLayout headLayout;
    private Footer_CommonLayout footerLayout;

    private OrderDetailsPresenter orderDetailsPresenter;
    private PositionPresenter positionPresenter;
    private OrderCancelOrderPresenter orderCancelOrderPresenter;
    private OrderCancelRefundsPresenter orderCancelRefundsPresenter;
    private OrderReceiptGoodsPresenter receiptGoodsPresenter;
    private PayPresenter payPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept because the map header is built only when the details arrive, well after onCreate,
        // and its map view is set up with this bundle.
        this.savedInstanceState = savedInstanceState;
        orderNo = getIntent().getStringExtra("orderNo");
        couponId = getIntent().getStringExtra("couponId");
        onCreate(savedInstanceState, R.layout.activity_store_delivery, R.layout.title_orderdetail);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("订单详情");
        // The presenters are created here; onResume's details request uses orderDetailsPresenter,
        // so it must exist by then.
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        positionPresenter = new PositionPresenter(this);
        orderCancelOrderPresenter = new OrderCancelOrderPresenter(this);
        orderCancelRefundsPresenter = new OrderCancelRefundsPresenter(this);
        receiptGoodsPresenter = new OrderReceiptGoodsPresenter(this);
        payPresenter = new PayPresenter(this, this);

        rv_order_details.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty. The footer is added once here and stays across reloads, while headers are
        // swapped on each answer.
        adapter = new OrderDetailsAdapter(null);
        rv_order_details.setAdapter(adapter);
        footerLayout = new Footer_CommonLayout(this);
        adapter.addFooterView(footerLayout);
        // The footer toggle shows the first three goods when its flag is true and all goods
        // otherwise. Both paths read orderDetails, so a details answer must have arrived first.
        footerLayout.setOnFooterClickListener(isExtend -> adapter.setNewData(isExtend
                ? new ArrayList<>(orderDetails.getOrderItems().subList(0, 3)) : new ArrayList<>(orderDetails.getOrderItems())));

        layout_details_status.setOnClickStatusListener(new OrderDetailBottomLayout.OnClickStatusListener() {
            @Override
            public void onCancelAfterSale() {
                // Cancels the after-sale request recorded on the order; on success
                // cancelRefundsSuccess shows the message and reloads the details.
                orderCancelRefundsPresenter.cancelRefunds(orderDetails.getOrderBackVo().getOrderBackId(), OrderDetailsStoreDeliveryActivity.this);
            }

            @Override
            public void onCancelOrder(String orderNo) {
                // The dialog gets the order's goods and store id. Its confirm sends the order
                // number with the reason picked in the dialog, and cancelOrderSuccess then
                // reloads.
                CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
                cancelOrderDialog.bindItemData(orderDetails.getOrderItems(), orderDetails.getStore().getStoreId());
                cancelOrderDialog.show(getSupportFragmentManager(), null);
                cancelOrderDialog.setOnSureClickListener(isAddCart ->
                        orderCancelOrderPresenter.cancerOrder(orderNo, cancelOrderDialog.getReason(), OrderDetailsStoreDeliveryActivity.this));
            }

            @Override
            public void receiptGoods(String orderNo) {
                receiptGoodsPresenter.requestGoods(orderNo, OrderDetailsStoreDeliveryActivity.this);
            }

            @Override
            public void onDeleteClick(OrderDetailsBeanRequest detailsBeanRequest) {
                // Deletion is sent only after the user confirms in the dialog;
                // onDeleteOrderSuccess then closes this page.
                DeleteSureDialog deleteSureDialog = new DeleteSureDialog(OrderDetailsStoreDeliveryActivity.this);
                deleteSureDialog.setonDeleteClickListener(() ->
                        orderDetailsPresenter.deleteOrder(detailsBeanRequest.getOrderNo(), OrderDetailsStoreDeliveryActivity.this));
                deleteSureDialog.show();
            }

            @Override
            public void onShareClick(OrderDetailsBeanRequest detailsBeanRequest) {
                orderDetailsPresenter.shareClick(OrderDetailsStoreDeliveryActivity.this, layout_details_status, detailsBeanRequest.getOrderNo());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the page, not only the first, so changes made on other screens
        // show up here.
        orderDetailsPresenter.getOrderDetails(orderNo, this);
    }

    @Override
    public void onOrderDetailsSuccess(OrderDetailsBeanRequest model) {
        orderDetails = model;
        // Gifts are moved after the goods they come with before anything else reads the items, so
        // the three-item cut and the footer toggle both see this order.
        orderDetails.setOrderItems(adapter.dealData(model.getOrderItems()));
        statusLayout.setData(model);
        // the map shows this state of the order: a new header for each answer
        if (headLayout != null) {
            // The previous header's onDestroy runs before it is removed and replaced by one built
            // for the new answer.
            headLayout.onDestroy();
            adapter.removeAllHeaderView();
        }
        headLayout = new Header_StoreDeliveryMapLayout(this, model);
        adapter.addHeaderView(headLayout);
        // The header's map view is given the saved bundle and the presenters, and then the order
        // is bound. The courier position reaches this header later through dealPositionResult.
        headLayout.initMapView(savedInstanceState, rv_order_details, positionPresenter, orderDetailsPresenter);
        headLayout.bindData(model, positionPresenter);
        List<OrderItem> items = model.getOrderItems();
        // At most three goods are shown at first: with five items, subList(0, 3) gives the first
        // three; with two, both show. The copy keeps the adapter's list separate from
        // orderDetails' items.
        adapter.setNewData(new ArrayList<>(items.size() > 3 ? items.subList(0, 3) : items));
        footerLayout.bindFootData(model);
        layout_details_status.setData(model, couponId, layout_details_status);
        // Only for order status 1 is the pay time requested; onGetPayTime passes it to the status
        // layout.
        if (model.getOrderStatus() == 1) {
            payPresenter.getPayTime(orderNo);
        }
    }

    @Override
    public void dealPositionResult(PostionResulte result) {
        if (headLayout != null) {
            // The position can arrive before any header exists; it is then dropped.
            headLayout.initMap(result.getLat(), result.getLng());
        }
    }

    /**
     * Without the courier's position the map shows the store.
     */
    @Override
    public void onError(String msg) {
        // Skips if the header or the store is not there yet, for example when an error comes
        // before the first details answer.
        if (headLayout != null && orderDetails != null && orderDetails.getStore() != null) {
            headLayout.initMapError(orderDetails.getStore().getLatitude(), orderDetails.getStore().getLongitude());
        }
    }

    @Override
    public void onThirdDeliveryInfoSuccess(ThirdDeliveryInfoBean info) {
        if (headLayout != null) {
            // Third-party delivery data and phone are handled by the current map header, if one
            // exists.
            headLayout.dealThirdDeliveryInfo(info);
        }
    }

    @Override
    public void onThirdPhoneSuccess(String telePhone) {
        if (headLayout != null) {
            headLayout.dealThirdPhone(this, telePhone);
        }
    }

    @Override
    public void onGetPayTime(String time) {
        statusLayout.setPayTime(time);
    }

    @Override
    public void cancelOrderSuccess(OrderCancleBeanRequest data) {
        // A cancelled order changes state, so the details are fetched again rather than patched
        // locally.
        orderDetailsPresenter.getOrderDetails(orderNo, this);
    }

    @Override
    public void cancelRefundsSuccess(String data) {
        ToastCenter.init().showCenter(data);
        orderDetailsPresenter.getOrderDetails(orderNo, this);
    }

    @Override
    public void receiptGoodsSuccess(String data) {
        ToastCenter.init().showCenter("收货成功");
        orderDetailsPresenter.getOrderDetails(orderNo, this);
    }

    @Override
    public void onDeleteOrderSuccess() {
        // The deleted order has nothing left to show, so the page closes.
        finishAnimation();
    }

    /**
     * These callbacks are required by the implemented view interfaces; this page does nothing on
     * them.
     */
    @Override
    public void onPickBackTimeSuccess(SelfPickBackTimeVo model) {
    }

    @Override
    public void onDepositInfoBeanSuccess(DepositInfoBean depositInfoBean) {
    }

    @Override
    public void onWriteListSuccess(List<WriteStoreVo.ListBean> listBeans) {
    }

    @Override
    public void showLoadingDialog() {
    }

    @Override
    public void hintLoadingDialog() {
    }

    @Override
    public void onIntegralPaySuccess() {
    }

    @Override
    public void paySuccess() {
    }

    @Override
    public void onPayFail() {
    }

    @Override
    public void onThirdPayFailed() {
    }

    @Override
    public void dealTradeNo(String tradeNo) {
    }

    @Override
    public void onThirdPayKnown(ThirdPayResultBean resultBean) {
        // A known third-party payment result opens the payment result page with the trade status
        // and number, and this page closes.
        PaySuccessActivity.start(this, resultBean.getTradeStatus(), resultBean.getTradeNo(), null);
        finishAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no details answer ever arrived, hence the check; otherwise the last header is
        // released with the page.
        if (headLayout != null) {
            headLayout.onDestroy();
        }
        orderDetailsPresenter.detachView();
        positionPresenter.detachView();
    }
}
