/*
 * Shows an in-store order loaded by the "orderNo" intent extra. Each resume reloads the order
 * through OrderDetailsPresenter, and setData then binds a header, an item list cut to three items
 * that the footer can expand, and a bottom action bar. Deposit orders (type 10) wait for a second
 * deposit-info response before anything is bound. Bottom-bar callbacks drive the cancel,
 * refund-cancel, delete and share presenters, and a successful cancel reloads the order. A pending
 * third-party payment held in tradeNo brings up an exception dialog that queries the result, and
 * the success, failure and error callbacks and onDestroy clear it. A share-packet response decides
 * whether the floating iv_move button is visible.
 */
package app.zalletix.zpage.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.Constants;
import app.zalletix.common.SpManager;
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
import app.zalletix.zpage.integral.ProDetailIntegralActivity;
import app.zalletix.zpage.order.adapter.OrderDetailsAdapter;
import app.zalletix.zpage.order.contact.OrderContact;
import app.zalletix.zpage.order.presenter.OrderSharePacketPresenter;
import app.zalletix.zpage.order.widget.CancelOrderDialog;
import app.zalletix.zpage.order.widget.DeleteSureDialog;
import app.zalletix.zpage.order.widget.Footer_CommonLayout;
import app.zalletix.zpage.order.widget.Header_ReachLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 到店订单详情
 */
public class OrderDetailsReachActivity extends BaseActivity implements OrderDetailContact.View, CancelRefundContact.View, OrderCancelContact, PaySuccessView, UtChatContract.View, OrderCancelContact.View, OrderContact.View {
    /**
     * Order number from the intent; every reload, the share-packet check and the deposit lookup
     * are keyed by it.
     */
    private String orderNo;
    /**
     * Passed as is to the bottom status layout on each bind.
     */
    private String couponId;


    @BindView(R.id.tv_call)
    TextView tv_call;
    @BindView(R.id.iv_move)
    ImageView iv_move;
    /**
     * Keeps the slide-out animation to once per scroll gesture: it turns false on the first
     * non-zero scroll delta and true again when scrolling goes idle.
     */
    private boolean shouldAnimateMove = true;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_details_status)
    OrderDetailBottomLayout layout_details_status;

    /**
     * Latest loaded order; it stays null until the first onOrderDetailsSuccess, and the click
     * handlers read it directly.
     */
    private OrderDetailsBeanRequest orderDetails;
    /**
     * One reused holder that joins deposit info with the order for type-10 orders; it is refilled
     * on each deposit response.
     */
    private OrderDetailsDepositBean orderDetailsDepositBean = new OrderDetailsDepositBean();
    private Header_ReachLayout header_reachLayout;
    @BindView(R.id.rv_order_details)
    RecyclerView rv_order_details;
    private OrderDetailsAdapter adapter;
    private Footer_CommonLayout footer_commonLayout;


    //数据对象
    private OrderDetailsPresenter orderDetailsPresenter;
    private OrderCancelOrderPresenter orderCancelOrderPresenter;
    private OrderCancelRefundsPresenter orderCancelRefundsPresenter;
    private ThirdPayExceptionDialog mThirdPayExceptionDialog;
    private PayPresenter payPresenter;
    /**
     * Items of the current order; replaced in setData and handed to the cancel dialog.
     */
    private List<OrderItem> data = new ArrayList<>();
    /**
     * Chat template id from onSuccess; an empty value makes the service button show a toast
     * instead of opening chat.
     */
    private String temaplated;
    private UtChatPresenter utChatPresenter;
    /**
     * Set by onActivityResult after a store pick so the next onResume skips one reload.
     */
    private boolean isChooseStore = false;

    /**
     * Shared buffer for the three-item view; dealExtend and the footer collapse both clear and
     * refill it, so the adapter may be holding this very list.
     */
    List<OrderItem> shortList = new ArrayList<>();

    private OrderSharePacketPresenter packetPresenter;
    /**
     * Trade number of a pending third-party payment; set in dealTradeNo and nulled whenever that
     * payment succeeds, fails or errors.
     */
    private String tradeNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderNo = getIntent().getStringExtra("orderNo");
        couponId = getIntent().getStringExtra("couponId");
        onCreate(savedInstanceState, R.layout.activity_reach, R.layout.title_orderdetail);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("订单详情");
        rv_order_details.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; items arrive after the order loads.
        adapter = new OrderDetailsAdapter(null);
        rv_order_details.setAdapter(adapter);

        //头部
        header_reachLayout = new Header_ReachLayout(this);
        //尾部
        footer_commonLayout = new Footer_CommonLayout(this);

        // Header and footer are added once here and only rebound on later loads, so reloads do not
        // stack extra views.
        adapter.addHeaderView(header_reachLayout);
        adapter.addFooterView(footer_commonLayout);

        // Orders of type 7 open the points product page and all others open the normal product
        // page, both by the item's commodity id.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            OrderItem orderItem = (OrderItem) adapter.getData().get(position);
            if (orderDetails.getOrderType() == 7) {
                ProDetailIntegralActivity.start(OrderDetailsReachActivity.this, orderItem.getCommodityId());
            } else {
                ProDetailsActivity.startWithCommodityId(OrderDetailsReachActivity.this, orderItem.getCommodityId());
            }
        });

        // Presenters must exist before the listeners below can fire; this also starts the
        // share-packet request.
        initPresenter();
        layout_details_status.setOnClickStatusListener(new OrderDetailBottomLayout.OnClickStatusListener() {
            @Override
            public void onCancelAfterSale() {
                // Cancels the after-sale request by its back-record id; success shows the returned
                // text and reloads in cancelRefundsSuccess.
                orderCancelRefundsPresenter.cancelRefunds(orderDetails.getOrderBackVo().getOrderBackId(), OrderDetailsReachActivity.this);
            }

            @Override
            public void onCancelOrder(final String orderNo) {
                // The dialog gets the current items and store id; on confirm the chosen reason is
                // sent, the isAddCart flag is not used here, and success reloads in
                // cancelOrderSuccess.
                CancelOrderDialog cancelOrderDialog = new CancelOrderDialog();
                cancelOrderDialog.bindItemData(data, orderDetails.getStore().getStoreId());
                cancelOrderDialog.show(getSupportFragmentManager(), null);
                cancelOrderDialog.setOnSureClickListener(new CancelOrderDialog.OnSureClickListener() {
                    @Override
                    public void onClick(boolean isAddCart) {
                        orderCancelOrderPresenter.cancerOrder(orderNo, cancelOrderDialog.getReason(), OrderDetailsReachActivity.this);
                    }
                });
            }

            @Override
            public void receiptGoods(String orderNo) {

            }

            @Override
            public void onDeleteClick(OrderDetailsBeanRequest detailsBeanRequest) {
                // Deletion runs only after the user confirms; success finishes the screen through
                // onDeleteOrderSuccess.
                DeleteSureDialog deleteSureDialog = new DeleteSureDialog(OrderDetailsReachActivity.this);

                deleteSureDialog.show();
                deleteSureDialog.setonDeleteClickListener(() -> orderDetailsPresenter.deleteOrder(detailsBeanRequest.getOrderNo(), OrderDetailsReachActivity.this));

            }

            @Override
            public void onShareClick(OrderDetailsBeanRequest detailsBeanRequest) {
                // Shares by the loaded order's number, not by the request passed in.
                orderDetailsPresenter.shareClick(OrderDetailsReachActivity.this, layout_details_status, orderDetails.getOrderNo());
            }
        });

        //在线客服
        tv_call.setOnClickListener(view -> {
            // With the service option on, a known template opens chat and an empty one shows a
            // centered toast; otherwise the header shows the store contact dialog, but only if a
            // contact exists.
            if (UIHelper.isShowService(this)) {

                if (!StringUtils.isEmpty(temaplated)) {
                    LoginResult.CustomerInfoBean customerInfoBean = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
                    final ChatParamsBody body = new ChatParamsBody();
                    body.templateId = temaplated;
                    // Underscore-joined context: customer id, "2", "1.8.5", "Android", app name,
                    // phone, channel id, order number, e.g. "C1_2_1.8.5_Android_App_P_ch_O9".
                    body.erpparam = customerInfoBean.getCustomerId() + "_2_1.8.5_Android_" + getResources().getString(R.string.app_name) + "_" + customerInfoBean.getPhone() + "_" + Constants.getChannelId() + "_" + orderDetails.getOrderNo();
                    CustomerServiceChatUtils.getInstance().startChat(this,body);
                } else {
                    // 17 is Gravity.CENTER, so the toast is centered.
                    FToastUtils.init().setGrivity(17);
                    FToastUtils.init().show("当前门店暂未开通在线客服业务，请联系平台客服");
                }
            } else {
                if (orderDetails != null && orderDetails.getStore() != null && !StringUtils.isEmpty(orderDetails.getStore().getStoreContact())) {
                    header_reachLayout.showDialog(orderDetails.getStore().getStoreContact());
                }
            }
        });
        rv_order_details.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy != 0 skips layout-only callbacks, and the flag stops the animation from
                // restarting on every scroll step.
                if (dy != 0 && shouldAnimateMove) {
                    if (iv_move != null)
                        AnimUtil.clickToJavaTranslate(iv_move);
                    shouldAnimateMove = false;
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once idle, the button slides back and the flag re-arms the next gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (iv_move != null)
                        AnimUtil.clickToJavaTranslateToLeft(iv_move);
                    shouldAnimateMove = true;
                }
            }
        });

        // Created lazily and reused; data is set after show, so it may still be null if the packet
        // response has not arrived.
        iv_move.setOnClickListener(view -> {
            if (giveDialog == null)
                giveDialog = new ShareGiveDialog(this);

            if (giveDialog != null && !giveDialog.isShowing()) {
                giveDialog.show();
                giveDialog.setData(packageBean);
            }
        });
    }

    private void initPresenter() {
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        orderCancelOrderPresenter = new OrderCancelOrderPresenter(this);
        orderCancelRefundsPresenter = new OrderCancelRefundsPresenter(this);
        //在线客服
        utChatPresenter = new UtChatPresenter(this);
        payPresenter = new PayPresenter(this, this);

        // Guard keeps a single packet presenter.
        if (packetPresenter == null)
            packetPresenter = new OrderSharePacketPresenter(this);

        //红包按钮判断
        packetPresenter.hasSharePacket(orderNo);
    }


    @Override
    public void initData() {
        super.initData();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set in onActivityResult, which runs before onResume, so a store just picked is not
        // overwritten by a reload. It is reset here, so later resumes refresh again.
        if (!isChooseStore)
            orderDetailsPresenter.getOrderDetails(orderNo, this);
        // Reset on every resume so only the resume right after a store pick skips the reload.
        isChooseStore = false;

        // Starts timing "order_unpaid"; onPause ends it with membership and order status when an
        // order is loaded.
        BPSDK.getInstance().startTrack("order_unpaid");

        // Reopens the payment exception dialog when coming back from a third-party payment that
        // left a tradeNo.
        startCountDownDialog();
    }

    @Override
    public void onPayFail() {
        // A failed payment gets the same check as a resume.
        startCountDownDialog();
    }

    private void startCountDownDialog() {
        // Shown only on the YinLian pay path with a pending trade number that the customer did not
        // cancel; temp keeps the number for the query even if the field is cleared later.
        if (payPresenter.getIsYinLianPay() && !StringUtils.isEmpty(tradeNo) && !payPresenter.isCustomerCancel()) {
            String temp = tradeNo;
            // The old dialog is dismissed before being replaced, so at most one stays referenced.
            if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
                mThirdPayExceptionDialog.dismiss();
            }
            mThirdPayExceptionDialog = DialogUtils.getInstance().getThirdPayExceptionDialog(this);
            mThirdPayExceptionDialog.setListener(() -> payPresenter.queryThirdPayResult(temp))
                    .show();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (orderDetails != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                // Customer info is parsed again on each pause; a JSONException is only printed,
                // and the track ends with whatever keys were put.
                jsonObject.put("会员属性", new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class).getVipType().getVipName());
                jsonObject.put("订单状态", orderDetails.getOrderStatus());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            BPSDK.getInstance().endTrack("order_unpaid", jsonObject);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initHeadView() {
        //基本信息
        header_reachLayout.bindData(orderDetails);

        // The header callback reloads the whole order.
        header_reachLayout.setOnHeaderReachListener(() -> orderDetailsPresenter.getOrderDetails(orderNo, OrderDetailsReachActivity.this));
    }

    private void initFootView(int orderType) {
        // Type-10 footers bind the combined deposit bean; others bind the plain order.
        if (orderType == 10) {
            footer_commonLayout.bindReachData(orderDetailsDepositBean);
        } else {
            footer_commonLayout.bindReachData(orderDetails);
        }
        // isExtend false appends items from index 3 onward, so for 5 items the adapter holding 0–2
        // gains 3 and 4; true rebuilds shortList with the first three and replaces the data.
        footer_commonLayout.setOnFooterClickListener(isExtend -> {
            if (!isExtend) {
                List<OrderItem> lastList = new ArrayList<>();
                for (int i = 3; i < orderDetails.getOrderItems().size(); i++) {
                    lastList.add(orderDetails.getOrderItems().get(i));
                }
                adapter.addData(lastList);
            } else {
                shortList.clear();
                for (int i = 0; i < 3; i++) {
                    shortList.add(orderDetails.getOrderItems().get(i));
                }
                adapter.setNewData(shortList);
            }
        });
    }


    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String msg) {
        // Any presenter error also drops the pending payment and its dialog.
        dismissThirdPayYinLianDialog();

    }

    private void setData() {
        if (orderDetails != null) {
            data = orderDetails.getOrderItems();

            // otherType 1 adds the industry footer and requests store data for the first item's
            // commodity; results land in onWriteListSuccess.
            if (orderDetails.getOtherType() == 1) {
                footer_commonLayout.bindFootDiffIndustryInfo(orderDetails);
                orderDetailsPresenter.getWriteList(getString(R.string.easy_channel_id), data.get(0).getCommodityId(), OrderDetailsReachActivity.this, 1, 2);

            }
            if (orderDetails.getGroupInfo() != null) {
                adapter.setGroupNumber(orderDetails.getGroupInfo().getGroupNumber());
            }
            adapter.setOrderType(orderDetails.getOrderType());
            int orderType = orderDetails.getOrderType();
            // Type 10 leaves list, header and footer binding to onDepositInfoBeanSuccess; other
            // types bind here.
            if (orderType == 10) {
                orderDetailsPresenter.getDepositInfo(orderDetails.getOrderNo(), OrderDetailsReachActivity.this);
            } else {
                adapter.setNewData(dealExtend(data));
                layout_details_status.setData(orderDetails, couponId, layout_details_status);

                initHeadView();
                initFootView(orderType);
            }

            //待付款，获取支付剩余时间
            if (orderDetails.getOrderStatus() == 1) {
                payPresenter.getPayTime(orderDetails.getOrderNo());
            }
        }

    }

    /**
     * Returns the list unchanged when it has 3 or fewer items, else shortList with the first three
     * (5 items give items 0–2); shortList is cleared either way.
     */
    private List<OrderItem> dealExtend(List<OrderItem> orderItemList) {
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
    public void cancelRefundsSuccess(String data) {
        FToastUtils.init().show(data);
        orderDetailsPresenter.getOrderDetails(orderNo, this);
    }

    @Override
    public void cancelOrderSuccess(OrderCancleBeanRequest data) {
        orderDetailsPresenter.getOrderDetails(orderNo, this);

    }

    @Override
    public void onGetPayTime(String time) {
        // Remaining pay time from getPayTime goes straight into the header.
        header_reachLayout.setPayTime(time);
    }

    @Override
    public void onIntegralPaySuccess() {
    }


    @Override
    public void paySuccess() {
        tradeNo = null;
        dismissThirdPayYinLianDialog();

    }

    /**
     * Clearing tradeNo stops startCountDownDialog from reopening the dialog on the next resume.
     */
    private void dismissThirdPayYinLianDialog() {
        tradeNo = null;
        if (mThirdPayExceptionDialog != null && mThirdPayExceptionDialog.isShowing()) {
            mThirdPayExceptionDialog.dismiss();
        }
    }

    @Override
    public void onThirdPayFailed() {
        tradeNo = null;
        dismissThirdPayYinLianDialog();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog does not outlive the window.
        dismissThirdPayYinLianDialog();
    }


    @Override
    public void onSuccess(TemplatedBean bean) {
        // Store platform value used as the chat template id by the service button.
        temaplated = bean.getStorePlatForm();
    }


    @Override
    public void onOrderDetailsSuccess(OrderDetailsBeanRequest orderDetailsBeanRequest) {
        orderDetails = orderDetailsBeanRequest;
        // Remaining self-pick refund time is fetched only when the setting is on, status is 3 and
        // the first split's outbound status is 6.
        if (SpManager.getInstance().getIsSelfPickOrderCancelDays()
                && orderDetailsBeanRequest.getOrderStatus() == 3
                && orderDetailsBeanRequest.getOrderSplits().get(0).getOutboundStatus() == 6) {

            //自提剩余退款时间
            orderDetailsPresenter.getSelfPickBackTime(orderNo);
        }
        if (adapter != null && orderDetailsBeanRequest != null) {
            // Items are replaced by the adapter's processed list before setData reads them.
            orderDetails.setOrderItems( adapter.dealData(orderDetailsBeanRequest.getOrderItems()));
        }
        if (orderDetailsBeanRequest.getStore() != null) {
            // Template requested per store number; the answer arrives in onSuccess.
            utChatPresenter.getTemplateId(orderDetailsBeanRequest.getStore().getStoreNo());
        }
        setData();
    }

    @Override
    public void onPickBackTimeSuccess(SelfPickBackTimeVo s) {
        if (header_reachLayout != null) {
            header_reachLayout.bindPickBackTimeData(s);
        }

    }

    @Override
    public void onDepositInfoBeanSuccess(DepositInfoBean infoBean) {
        // Needs both the response and a loaded order; it then binds header, bottom bar, list and
        // footer as the non-deposit branch of setData does.
        if (infoBean != null && orderDetails != null) {

            orderDetailsDepositBean.setDepositInfoBean(infoBean);
            orderDetailsDepositBean.setDetailsBean(orderDetails);
            header_reachLayout.bindData(orderDetailsDepositBean);

            layout_details_status.setData(orderDetailsDepositBean, couponId, layout_details_status);

            header_reachLayout.setOnHeaderReachListener(() -> orderDetailsPresenter.getOrderDetails(orderNo, this));

            adapter.setNewData(dealExtend(data));
            initFootView(orderDetails.getOrderType());

        }
    }

    @Override
    public void onWriteListSuccess(List<WriteStoreVo.ListBean> s) {
        if (s != null) {
            header_reachLayout.bindWriteData(s);
        }
    }

    @Override
    public void onThirdPhoneSuccess(String phone) {

    }

    @Override
    public void onDeleteOrderSuccess() {
        // A deleted order has nothing left to show, so the screen closes.
        finish();
    }

    @Override
    public void onThirdDeliveryInfoSuccess(ThirdDeliveryInfoBean deliveryInfoBean) {

    }

    @Override
    public void dealTradeNo(String tradeNo) {
        // Stored so a later resume or pay failure can reopen the exception dialog.
        this.tradeNo = tradeNo;
    }

    @Override
    public void onThirdPayKnown(ThirdPayResultBean resultBean) {
        // Opens the result screen with the trade status and number, clears the pending payment and
        // closes this screen.
        PaySuccessActivity.start(this, resultBean.getTradeStatus(), resultBean.getTradeNo(), null);
        dismissThirdPayYinLianDialog();
        finishAnimation();
    }


    private ShareGiveDialog giveDialog;
    private CouponPackageBean packageBean;

    @Override
    public void hasSharePacket(CouponPackageBean data) {

        if (data != null) {
            packageBean = data;
            // Visible only when status is 1 and fewer were received than allowed: 2 of 3 shows the
            // button, 3 of 3 hides it. An existing dialog gets the fresh data.
            if (data.getStatus() == 1 && data.getHasReceiveNum() < data.getCanReceiveNum()) {

                iv_move.setVisibility(android.view.View.VISIBLE);

                if (giveDialog != null)
                    giveDialog.setData(packageBean);
            } else {
                iv_move.setVisibility(android.view.View.GONE);
            }
        } else {
            iv_move.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 90 with result 91 is a store pick; the flag keeps onResume from reloading over
        // the store just bound to the header.
        if (requestCode == 90 && resultCode == 91) {
            isChooseStore = true;
            WriteStoreVo.ListBean listBean = (WriteStoreVo.ListBean) data.getExtras().getSerializable("listBean");
            header_reachLayout.bindWriteData(listBean);
        }
    }
}
