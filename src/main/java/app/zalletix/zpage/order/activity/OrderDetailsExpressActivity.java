/*
 * Shows one delivery order, named by the "orderNo" intent extra, as a RecyclerView of order items
 * between an express header and a common footer. A bottom status bar offers after-sale cancel,
 * order cancel, receipt, delete and share actions. Each presenter answers through this activity's
 * view callbacks, and most successful actions end by requesting the order details again. Orders of
 * type 10 need a second deposit-info request before the header, list and footer are bound; other
 * types are bound as soon as the details arrive. A pending third-party payment is tracked through
 * tradeNo, and while that number is set a dialog offering a result query is raised on resume or on
 * pay failure.
 */
package app.zalletix.zpage.order.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.AnimUtil;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CouponPackageBean;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.model.javabean.SelfPickBackTimeVo;
import app.zalletix.model.javabean.TemplatedBean;
import app.zalletix.model.javabean.WriteStoreVo;
import app.zalletix.model.javabean.order.DepositInfoBean;
import app.zalletix.model.javabean.order.OrderDetailsDepositBean;
import app.zalletix.model.javabean.order.ThirdDeliveryInfoBean;
import app.zalletix.model.javabean.order.orderdetails.OrderCancleBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.model.javabean.order.orderdetails.OrderItem;
import app.zalletix.presenter.order.OrderDetailContact;
import app.zalletix.presenter.order.OrderDetailsPresenter;
import app.zalletix.presenter.order.OrderReceiptGoodsPresenter;
import app.zalletix.presenter.order.OrderReceiptGoodsView;
import app.zalletix.presenter.order.contact.CancelRefundContact;
import app.zalletix.presenter.order.contact.OrderCancelContact;
import app.zalletix.presenter.order.presenter.OrderCancelOrderPresenter;
import app.zalletix.presenter.order.presenter.OrderCancelRefundsPresenter;
import app.zalletix.presenter.orderpay.PayPresenter;
import app.zalletix.presenter.orderpay.PaySuccessView;
import app.zalletix.presenter.utchat.UtChatContract;
import app.zalletix.presenter.utchat.UtChatPresenter;
import app.zalletix.view.controls.OrderDetailBottomLayout;
import app.zalletix.view.customeview.dialog.ShareGiveDialog;
import app.zalletix.view.customeview.dialog.ThirdPayExceptionDialog;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.confirmorder.ConfirmHelp;
import app.zalletix.zpage.integral.ProDetailIntegralActivity;
import app.zalletix.zpage.order.adapter.OrderDetailsAdapter;
import app.zalletix.zpage.order.contact.OrderContact;
import app.zalletix.zpage.order.presenter.OrderSharePacketPresenter;
import app.zalletix.zpage.order.widget.CancelOrderDialog;
import app.zalletix.zpage.order.widget.DeleteSureDialog;
import app.zalletix.zpage.order.widget.Footer_CommonLayout;
import app.zalletix.zpage.order.widget.Header_ExpressLayout;
import app.zalletix.zpage.pay.PaySuccessActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.ntalker.manager.bean.ChatParamsBody;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One activity acts as the view for every presenter it creates, so each callback below may be
 * invoked by a different presenter.
 */
public class OrderDetailsExpressActivity extends BaseActivity implements OrderDetailContact.View,
        CancelRefundContact.View,
        OrderCancelContact,
        PaySuccessView,
        UtChatContract.View, OrderReceiptGoodsView, OrderCancelContact.View, OrderContact.View {

    @BindView(R.id.layout_details_status)
    OrderDetailBottomLayout layout_details_status;
    @BindView(R.id.rv_order_details)
    RecyclerView rv_order_details;
    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_move)
    ImageView iv_move;
    private OrderDetailsAdapter adapter;
    private OrderDetailsPresenter orderDetailsPresenter;
    private OrderCancelRefundsPresenter orderCancelRefundsPresenter;
    private OrderCancelOrderPresenter orderCancelOrderPresenter;
    private Header_ExpressLayout headLayout;
    private Footer_CommonLayout footer_commonLayout;
    private UtChatPresenter utChatPresenter;
    private OrderReceiptGoodsPresenter receiptGoodsPresenter;
    private String orderNo;
    /**
     * Set to true when scrolling goes idle and to false after the first scrolled step, so the
     * floating image slides out once per scroll rather than on every step.
     */
    private boolean canAnimateMove = true;
    /**
     * Holds the processed item list from the latest details and is handed to the cancel dialog and
     * to dealExtend.
     */
    private List<OrderItem> orderItems = new ArrayList<>();
    /**
     * Reused wrapper that pairs the deposit info with the current details for type-10 orders; it
     * is filled in onDepositInfoBeanSuccess.
     */
    private OrderDetailsDepositBean orderDetailsDepositBean = new OrderDetailsDepositBean();
    /**
     * Null until the first details response arrives; most listeners read it, and the call button
     * checks it before use.
     */
    private OrderDetailsBeanRequest orderDetails;
    private String couponId;
    /**
     * Shared buffer for the collapsed three-item view, filled by dealExtend and by the footer's
     * collapse action.
     */
    List<OrderItem> shortList = new ArrayList<>();
    private PayPresenter payPresenter;
    /**
     * Trade number of a pending third-party payment; while it is non-empty, startCountDownDialog
     * can show the query dialog.
     */
    private String tradeNo;

    private ThirdPayExceptionDialog mThirdPayExceptionDialog;

    private OrderSharePacketPresenter packetPresenter;
    private ShareGiveDialog giveDialog;
    /**
     * Latest coupon package from hasSharePacket; the share dialog receives it when it is shown.
     */
    private CouponPackageBean packageBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before the three-argument base onCreate, which takes the content
        // and title layouts; initPresenter later passes orderNo to hasSharePacket.
        orderNo = getIntent().getStringExtra("orderNo");
        couponId = getIntent().getStringExtra("couponId");
        onCreate(savedInstanceState, R.layout.activity_express,R.layout.title_orderdetail);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("订单详情");
        rv_order_details.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailsAdapter(null);
        rv_order_details.setAdapter(adapter);
        headLayout = new Header_ExpressLayout(this);
        footer_commonLayout = new Footer_CommonLayout(this);

        adapter.addHeaderView(headLayout);
        adapter.addFooterView(footer_commonLayout);
        // Item rows exist only after a details response has set orderDetails. Type-7 orders open
        // the integral product page, and all other types open the normal product page.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            OrderItem orderItem = (OrderItem) adapter.getData().get(position);
            if (orderDetails.getOrderType() == 7) {
                ProDetailIntegralActivity.start(this, orderItem.getCommodityId());
            } else {
                ProDetailsActivity.startWithCommodityId(this, orderItem.getCommodityId());
            }
        });
        // Presenters are created here, before the click listeners below that call them are
        // registered.
        initPresenter();
        layout_details_status.setOnClickStatusListener(new OrderDetailBottomLayout.OnClickStatusListener() {
            @Override
            public void onCancelAfterSale() {
                // Uses the back id from the latest details; success lands in cancelRefundsSuccess,
                // which toasts and reloads the order.
                orderCancelRefundsPresenter.cancelRefunds(orderDetails.getOrderBackVo().getOrderBackId(), OrderDetailsExpressActivity.this);
            }

            @Override
            public void onCancelOrder(String orderNo) {
                CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
                // The dialog gets the current items and the store id when the details contain a
                // store.
                if (orderDetails.getStore() != null) {
                    cancelOrderDialog.bindItemData(orderItems,orderDetails.getStore().getStoreId());
                }
                cancelOrderDialog.show(getSupportFragmentManager(), null);
                cancelOrderDialog.setOnSureClickListener(new CancelOrderDialog.OnSureClickListener() {
                    @Override
                    public void onClick(boolean isAddCart) {
                        // The chosen reason is sent and isAddCart is not passed on; success lands
                        // in cancelOrderSuccess, which reloads the order.
                        orderCancelOrderPresenter.cancerOrder(orderNo, cancelOrderDialog.getReason(), OrderDetailsExpressActivity.this);
                    }
                });
            }

            @Override
            public void receiptGoods(String orderNo) {
                // Success lands in receiptGoodsSuccess, which shows a centred toast and reloads
                // the order.
                receiptGoodsPresenter.requestGoods(orderNo, OrderDetailsExpressActivity.this);
            }

            @Override
            public void onDeleteClick(OrderDetailsBeanRequest detailsBeanRequest) {
                DeleteSureDialog deleteSureDialog = new DeleteSureDialog(OrderDetailsExpressActivity.this);
                deleteSureDialog.show();
                deleteSureDialog.setonDeleteClickListener(() -> {
                    // Deletion runs only after the user confirms; success lands in
                    // onDeleteOrderSuccess, which closes this screen.
                    orderDetailsPresenter.deleteOrder(detailsBeanRequest.getOrderNo(), OrderDetailsExpressActivity.this);
                });

            }

            @Override
            public void onShareClick(OrderDetailsBeanRequest detailsBeanRequest) {
                orderDetailsPresenter.shareClick(OrderDetailsExpressActivity.this, layout_details_status, detailsBeanRequest.getOrderNo());
            }
        });


        // Taps before the details arrive are ignored. Commodity type 0 opens online chat when the
        // service is shown and a template id exists, otherwise it shows the store contact. Any
        // other commodity type shows a fixed number through the same hint dialog.
        tv_call.setOnClickListener(v -> {
            if (orderDetails == null) {
                return;
            }
            if (orderDetails.getCommodityType() == 0) {
                if (UIHelper.isShowService(this)) {
                    if (!StringUtils.isEmpty(Constants.getPlatFormTemplatedId())) {
                        LoginResult.CustomerInfoBean customerInfoBean = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
                        ChatParamsBody body = new ChatParamsBody();
                        body.templateId = Constants.getPlatFormTemplatedId();
                        // Fields are joined with underscores in a fixed order, for example
                        // customer 123 and order A1 give "123_2_1.8.5_Android_" then app name,
                        // phone, channel id and "A1".
                        body.erpparam = customerInfoBean.getCustomerId() + "_2_1.8.5_Android_" +
                                getResources().getString(R.string.app_name) + "_" + customerInfoBean.getPhone()
                                + "_" + Constants.getChannelId() + "_" + orderDetails.getOrderNo();
                        CustomerServiceChatUtils.getInstance().startChat(OrderDetailsExpressActivity.this, body);
                    } else {
                        // With no template id the user gets a centred toast saying the store has
                        // no online service yet and pointing to platform service.
                        FToastUtils.init().setGrivity(Gravity.CENTER);
                        FToastUtils.init().show("当前门店暂未开通在线客服业务，请联系平台客服");
                    }
                } else {
                    // The store path stays silent when there is no store or its contact is empty.
                    if (orderDetails.getStore() != null && !StringUtils.isEmpty(orderDetails.getStore().getStoreContact())) {
                        ConfirmHelp.getInstance().showHintDialog(orderDetails.getStore().getStoreContact(), OrderDetailsExpressActivity.this);
                    }
                }
            } else {
                ConfirmHelp.getInstance().showHintDialog("4000000000", OrderDetailsExpressActivity.this);
            }

        });

        rv_order_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first non-zero step of a scroll starts the slide; the flag stops the
                // steps that follow from restarting it.
                if (dy != 0)
                    if (canAnimateMove) {
                        if (iv_move != null) AnimUtil.clickToJavaTranslate(iv_move);
                        canAnimateMove = false;
                    }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When scrolling stops, the image slides back and the flag is re-armed for the
                // next scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (iv_move != null) AnimUtil.clickToJavaTranslateToLeft(iv_move);
                    canAnimateMove = true;
                }
            }
        });

        iv_move.setOnClickListener(view -> {
            // The dialog is built on first tap and reused; setData runs after show so the latest
            // packageBean is applied each time.
            if (giveDialog == null) giveDialog = new ShareGiveDialog(this);
            if (giveDialog != null && !giveDialog.isShowing()) {
                giveDialog.show();
                giveDialog.setData(packageBean);
            }
        });
    }

    private void initPresenter() {
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        orderCancelRefundsPresenter = new OrderCancelRefundsPresenter(this);
        orderCancelOrderPresenter = new OrderCancelOrderPresenter(this);
        utChatPresenter = new UtChatPresenter(this);
        receiptGoodsPresenter = new OrderReceiptGoodsPresenter(this);
        // PayPresenter receives this activity in both arguments; its results come back through the
        // PaySuccessView callbacks.
        payPresenter = new PayPresenter(this, this);

        // The null check keeps a single share-packet presenter if this method runs again; the
        // request is answered in hasSharePacket.
        if (packetPresenter == null) {
            packetPresenter = new OrderSharePacketPresenter(this);
        }
        packetPresenter.hasSharePacket(orderNo);

    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details reload on every resume, so the status is current after returning from payment or
        // another screen. The "order_unpaid" track started here is ended in onPause.
        orderDetailsPresenter.getOrderDetails(orderNo, this);
        BPSDK.getInstance().startTrack("order_unpaid");

        // Re-checks for a payment whose result is still unknown when the user returns.
        startCountDownDialog();
    }

    @Override
    public void onPayFail() {
        // A failed payment raises the same query dialog if a trade number is pending.
        startCountDownDialog();
    }

    /**
     * 银联支付结果未知时弹出对话框，用于查询支付结果
     */
    private void startCountDownDialog() {
        // All three conditions must hold: the pay presenter reports the Yinlian case, a trade
        // number exists, and the customer did not cancel.
        if (payPresenter.getIsYinLianPay()
                && !(StringUtils.isEmpty(tradeNo))
                && !payPresenter.isCustomerCancel()) {
            // The number is copied because tradeNo can be cleared by paySuccess, onError or
            // onThirdPayFailed before the user taps query.
            final String temp = tradeNo;
            // Any open dialog is closed first, so only one query dialog is ever showing.
            if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
                mThirdPayExceptionDialog.dismiss();
            }
            mThirdPayExceptionDialog = DialogUtils.getInstance().getThirdPayExceptionDialog(this);
            mThirdPayExceptionDialog.setListener(() -> payPresenter.queryThirdPayResult(temp)).show();
        }
    }

    /**
     * Returns the collapsed view: with 5 items, shortList receives items 0 to 2 and is returned;
     * with 3 or fewer, the input list itself comes back and shortList stays empty.
     */
    private List<OrderItem> dealExtend(List<OrderItem> orderItemList) {
        // Clearing first keeps repeated calls from piling up items in the shared buffer.
        shortList.clear();
        if (orderItemList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                shortList.add(orderItemList.get(i));
            }
            orderItemList = shortList;
        }
        return orderItemList;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is tracked if the details never loaded. A failure while filling the JSON is
        // printed, and the event still ends with whatever was already put.
        if (orderDetails != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("会员属性", new Gson().
                        fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class).getVipType().getVipName());
                jsonObject.put("订单状态", orderDetails.getOrderStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            BPSDK.getInstance().endTrack("order_unpaid", jsonObject);
        }
    }

    private void bindHeadData() {
        if (headLayout != null) {
            headLayout.bindHeaderData(orderDetails);
            // The header's delivery action reloads the whole order.
            headLayout.setOnHeaderDeliveryListener(() -> orderDetailsPresenter.getOrderDetails(orderNo, OrderDetailsExpressActivity.this));
        }
    }

    private void bindFootData(int orderType) {
        if (footer_commonLayout != null) {
            // Type-10 orders bind the deposit wrapper so the footer can show deposit amounts;
            // other types bind the plain details.
            if (orderType == 10) {
                footer_commonLayout.bindFootData(orderDetailsDepositBean);
            } else {
                footer_commonLayout.bindFootData(orderDetails);
            }
            footer_commonLayout.hideOutOfStock();
            footer_commonLayout.setOnFooterClickListener(isExtend -> {
                // A false value expands: items from index 3 on are appended, so 5 items go from 3
                // rows to 5. A true value collapses back to the first three.
                if (!isExtend) {
                    List<OrderItem> lastList = new ArrayList<>();
                    for (int i = 3; i < orderDetails.getOrderItems().size(); i++) {
                        lastList.add(orderDetails.getOrderItems().get(i));
                    }
                    adapter.addData(lastList);
                } else {
                    shortList.clear();
                    // The buffer is rebuilt from the details list and set as the adapter data
                    // again.
                    for (int i = 0; i < 3; i++) {
                        shortList.add(orderDetails.getOrderItems().get(i));
                    }
                    adapter.setNewData(shortList);
                }
            });

        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String msg) {
        // Any presenter error clears the pending trade number and closes the query dialog.
        dismissThirdPayYinLianDialog();
    }

    @Override
    public void cancelRefundsSuccess(String data) {
        FToastUtils.init().show(data);
        orderDetailsPresenter.getOrderDetails(orderNo, OrderDetailsExpressActivity.this);
    }

    @Override
    public void cancelOrderSuccess(OrderCancleBeanRequest data) {
        orderDetailsPresenter.getOrderDetails(orderNo, OrderDetailsExpressActivity.this);
    }

    @Override
    public void onGetPayTime(String time) {
        if (headLayout != null) {
            // Arrives after getPayTime, which is only requested for orders with status 1, and
            // writes that time into the header.
            headLayout.getPayTimeLayout().setPayTime(time);
        }
    }

    @Override
    public void onIntegralPaySuccess() {

    }

    @Override
    public void paySuccess() {
        dismissThirdPayYinLianDialog();
        // Already cleared by the call above; after this a resume will not reopen the query dialog.
        tradeNo = null;
    }

    /**
     * 第三方支付 银联 清除交易流水号
     */
    private void dismissThirdPayYinLianDialog() {
        tradeNo = null;
        dismissThirdPayDialog();
    }

    /**
     * 关闭第三方支付异常对话框
     */
    private void dismissThirdPayDialog() {
        if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
            mThirdPayExceptionDialog.dismiss();
        }
    }

    @Override
    public void onThirdPayFailed() {
        // Only the number is cleared, not the open dialog, so later resumes or failures will not
        // raise it again.
        tradeNo = null;
    }

    @Override
    public void onSuccess(TemplatedBean bean) {
        bean.getStorePlatForm();
    }

    @Override
    public void receiptGoodsSuccess(String data) {
        FToastUtils.init().setGrivity(Gravity.CENTER).show("收货成功");
        orderDetailsPresenter.getOrderDetails(orderNo, OrderDetailsExpressActivity.this);
    }

    @Override
    public void onOrderDetailsSuccess(OrderDetailsBeanRequest orderDetailsBeanRequest) {
        // Responses that arrive before the adapter exists are ignored.
        if (adapter != null) {
            orderDetails = orderDetailsBeanRequest;
            // Items go through adapter.dealData and are written back, so the footer expansion and
            // the cancel dialog read the processed list.
            orderDetails.setOrderItems(adapter.dealData(orderDetailsBeanRequest.getOrderItems()));
            if (orderDetailsBeanRequest.getStore() != null) {
                utChatPresenter.getTemplateId(orderDetailsBeanRequest.getStore().getStoreNo());
            }

            // Type-10 orders set the status bar later, with the deposit wrapper, in
            // onDepositInfoBeanSuccess.
            if (orderDetailsBeanRequest.getOrderType() != 10) {
                layout_details_status.setData(orderDetails, couponId, layout_details_status);
            }

            orderItems = orderDetails.getOrderItems();

            if (orderDetailsBeanRequest.getGroupInfo() != null) {
                adapter.setGroupNumber(orderDetailsBeanRequest.getGroupInfo().getGroupNumber());
            }
            adapter.setOrderType(orderDetailsBeanRequest.getOrderType());
            // Type 10 postpones list, header and footer binding until the deposit info arrives;
            // other types bind now, starting collapsed to three items.
            if (orderDetailsBeanRequest.getOrderType() == 10) {
                orderDetailsPresenter.getDepositInfo(orderNo, OrderDetailsExpressActivity.this);
            } else {
                adapter.setNewData(dealExtend(orderItems));
                bindHeadData();
                bindFootData(orderDetailsBeanRequest.getOrderType());
            }

            // Status 1 orders request their pay time, which lands in onGetPayTime.
            if (orderDetails.getOrderStatus() == 1) {
                payPresenter.getPayTime(orderDetails.getOrderNo());
            }
        }
    }

    @Override
    public void onPickBackTimeSuccess(SelfPickBackTimeVo vo) {

    }

    @Override
    public void onDepositInfoBeanSuccess(DepositInfoBean infoBean) {
        // All three must be present, otherwise nothing is bound and the deposit order stays
        // without list, header or footer.
        if (infoBean != null && orderDetails != null && headLayout != null) {
            // The same wrapper instance is refilled on each reload, so the footer and status bar
            // keep pointing at current data.
            orderDetailsDepositBean.setDepositInfoBean(infoBean);
            orderDetailsDepositBean.setDetailsBean(orderDetails);
            layout_details_status.setData(orderDetailsDepositBean, couponId, layout_details_status);
            headLayout.bindHeaderData(orderDetailsDepositBean);
            headLayout.setOnHeaderDeliveryListener(() -> orderDetailsPresenter.getOrderDetails(orderNo, OrderDetailsExpressActivity.this));
            adapter.setNewData(dealExtend(orderItems));
            bindFootData(orderDetails.getOrderType());
        }
    }

    @Override
    public void onWriteListSuccess(List<WriteStoreVo.ListBean> list) {

    }

    @Override
    public void onThirdPhoneSuccess(String phone) {

    }

    @Override
    public void onDeleteOrderSuccess() {
        // The order no longer exists, so the screen closes.
        finishAnimation();
    }

    @Override
    public void onThirdDeliveryInfoSuccess(ThirdDeliveryInfoBean deliveryInfoBean) {

    }

    @Override
    public void dealTradeNo(String tradeNo) {
        // Stores the number PayPresenter reports; this makes startCountDownDialog eligible to show
        // the query dialog.
        this.tradeNo = tradeNo;
    }

    @Override
    public void onThirdPayKnown(ThirdPayResultBean resultBean) {
        // Once the result is known, the pay result page opens with its status and trade number,
        // the pending state is cleared, and this screen closes.
        PaySuccessActivity.start(this, resultBean.getTradeStatus(), resultBean.getTradeNo(), null);
        dismissThirdPayYinLianDialog();
        finishAnimation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is closed so it does not outlive this activity's window.
        dismissThirdPayYinLianDialog();
    }

    @Override
    public void hasSharePacket(CouponPackageBean data) {
        if (data != null) {
            // The package is kept even when the image is hidden, and a later tap will still pass
            // it to the dialog.
            packageBean = data;
            // The image shows only while the package has status 1 and received is below the
            // allowed count: 2 of 5 shows it, 5 of 5 hides it.
            if (data.getStatus() == 1 && data.getHasReceiveNum() < data.getCanReceiveNum()) {
                iv_move.setVisibility(android.view.View.VISIBLE);
                // the dialog is created lazily on the first click
                if (giveDialog != null) {
                    giveDialog.setData(packageBean);
                }
            } else {
                iv_move.setVisibility(android.view.View.GONE);
            }
        } else {
            // A null result hides the image.
            iv_move.setVisibility(android.view.View.GONE);
        }

    }
}
