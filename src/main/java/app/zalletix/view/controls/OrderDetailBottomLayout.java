/*
 * Shows only the order buttons that the order's status allows, and hides the whole bar when none
 * of them apply. setData stores the order and coupon id that onClick later reads. Pay and the
 * after-sale requests open their screens from this layout. Cancel, share and delete go straight to
 * the listener. Confirm receipt and undoing an after-sale ask first through a hint dialog.
 */
package app.zalletix.view.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.model.javabean.order.OrderDetailsDepositBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.me.activity.ApplyAfterSaleActivity;
import app.zalletix.zpage.order.activity.OrderRefundableActivity;
import app.zalletix.zpage.pay.PayActivity;

/**
 * The action bar at the foot of the order details: the buttons that the order's state allows
 * (cancel and pay, confirm receipt, share, after-sale, delete). Screens get the actions that
 * change the order through OnClickStatusListener.
 */
public class OrderDetailBottomLayout extends LinearLayout implements View.OnClickListener {

    private TextView tvDelete;
    private TextView tvShare;
    private TextView tvAfterSale;
    private TextView tvCancel;
    private TextView tvReceipt;
    private TextView tvPay;

    /**
     * This stays null until the first setData, and onClick ignores taps until then.
     */
    private OrderDetailsBeanRequest orderDetails;
    /**
     * This is passed on to the after-sale screens as the "couponId" extra.
     */
    private String couponId;
    private OnClickStatusListener onClickStatusListener;

    public OrderDetailBottomLayout(Context context) {
        super(context);
        init();
    }

    public OrderDetailBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderDetailBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_order_detail_bottom, this, true);
        tvDelete = findViewById(R.id.tv_bottom_delete);
        tvShare = findViewById(R.id.tv_bottom_share);
        tvAfterSale = findViewById(R.id.tv_bottom_after_sale);
        tvCancel = findViewById(R.id.tv_bottom_cancel);
        tvReceipt = findViewById(R.id.tv_bottom_receipt);
        tvPay = findViewById(R.id.tv_bottom_pay);
        tvDelete.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvAfterSale.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvReceipt.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        // The layout starts hidden. setData then shows the passed bar only when at least one
        // button is visible.
        setVisibility(GONE);
    }

    /**
     * A deposit order shows the buttons of its details.
     */
    public void setData(OrderDetailsDepositBean data, String couponId, View bar) {
        // A deposit order uses its inner details bean, so both overloads follow the same status
        // rules.
        setData(data.getDetailsBean(), couponId, bar);
    }

    /**
     * Shows the buttons of the order's state; bar is this layout as the screens pass it.
     */
    public void setData(OrderDetailsBeanRequest data, String couponId, View bar) {
        this.orderDetails = data;
        this.couponId = couponId;
        // Status codes as this method reads them: 1 shows cancel and pay; 5 shows confirm receipt;
        // 3, 5 and 6 show share; 2, 6 and 99 show delete. Any other code shows none of these
        // buttons.
        int status = data.getOrderStatus();
        tvCancel.setVisibility(status == 1 ? VISIBLE : GONE);
        tvPay.setVisibility(status == 1 ? VISIBLE : GONE);
        tvReceipt.setVisibility(status == 5 ? VISIBLE : GONE);
        tvShare.setVisibility(status == 3 || status == 5 || status == 6 ? VISIBLE : GONE);
        tvDelete.setVisibility(status == 2 || status == 6 || status == 99 ? VISIBLE : GONE);
        OrderDetailsBeanRequest.OrderBackVo backVo = data.getOrderBackVo();
        // An after-sale record with status 10 comes before the order status, so the button offers
        // to undo it whatever the order's status is. Without such a record, status 3 and status 6
        // each get their own label.
        if (backVo != null && backVo.getStatus() == 10) {
            tvAfterSale.setVisibility(VISIBLE);
            tvAfterSale.setText("撤销售后");
        } else if (status == 3 || status == 6) {
            tvAfterSale.setVisibility(VISIBLE);
            tvAfterSale.setText(status == 3 ? "申请退款" : "申请售后");
        } else {
            tvAfterSale.setVisibility(GONE);
        }
        // Example: an order with status 4 and no after-sale record has every button hidden, so the
        // bar is hidden as well.
        boolean any = false;
        for (View button : new View[]{tvDelete, tvShare, tvAfterSale, tvCancel, tvReceipt, tvPay}) {
            any |= button.getVisibility() == VISIBLE;
        }
        bar.setVisibility(any ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        if (orderDetails == null) {
            return;
        }
        if (v == tvPay) {
            // Pay opens PayActivity directly with a bean built from the order. The delivery type
            // is parsed from its string form. A picture is set only when the item list is not
            // empty, and then it comes from the first item.
            ConfirmSuccessBean successBean = new ConfirmSuccessBean();
            successBean.setAmount(orderDetails.getOrderFee());
            successBean.setOrderNo(orderDetails.getOrderNo());
            successBean.setOrderType(orderDetails.getOrderType());
            successBean.setDeliveryType(Integer.parseInt(orderDetails.getDeliveryType()));
            if (orderDetails.getOrderItems() != null && !orderDetails.getOrderItems().isEmpty()) {
                successBean.setPicUrl(orderDetails.getOrderItems().get(0).getPicUrl());
            }
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("successBean", successBean);
            getContext().startActivity(intent);
        } else if (v == tvCancel) {
            if (onClickStatusListener != null) {
                onClickStatusListener.onCancelOrder(orderDetails.getOrderNo());
            }
        } else if (v == tvReceipt) {
            // The receipt action runs only after "确定" is tapped, and only if a listener is set,
            // because confirm checks for one.
            confirm("确认收货", "请确认您已收到商品", () -> onClickStatusListener.receiptGoods(orderDetails.getOrderNo()));
        } else if (v == tvShare) {
            if (onClickStatusListener != null) {
                onClickStatusListener.onShareClick(orderDetails);
            }
        } else if (v == tvDelete) {
            if (onClickStatusListener != null) {
                onClickStatusListener.onDeleteClick(orderDetails);
            }
        } else if (v == tvAfterSale) {
            // These branches use the same conditions as setData. An after-sale record with status
            // 10 asks to undo it. Order status 3 opens ApplyAfterSaleActivity with the order fee
            // as the amount. Because setData shows this button only in three cases, the last
            // branch is reached for status 6.
            OrderDetailsBeanRequest.OrderBackVo backVo = orderDetails.getOrderBackVo();
            if (backVo != null && backVo.getStatus() == 10) {
                confirm("撤销本次售后申请！", "如果问题未解决，您还可以再次发起申请", () -> onClickStatusListener.onCancelAfterSale());
            } else if (orderDetails.getOrderStatus() == 3) {
                Intent intent = new Intent(getContext(), ApplyAfterSaleActivity.class);
                intent.putExtra("orderNo", orderDetails.getOrderNo());
                intent.putExtra("couponId", couponId);
                intent.putExtra("after_sales_amount", orderDetails.getOrderFee());
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), OrderRefundableActivity.class);
                intent.putExtra("couponId", couponId);
                intent.putExtra("orderNo", orderDetails.getOrderNo());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * Asks before an action that changes the order; the action runs on "确定".
     */
    private void confirm(String title, String content, Runnable action) {
        // "再想想" only closes the dialog, while "确定" closes it and then runs the action.
        HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(getContext(), title, content, "再想想", "确定", null);
        hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
            @Override
            public void onLeftClickListener() {
                hintDialog.dismiss();
            }

            @Override
            public void onRightClickListener() {
                hintDialog.dismiss();
                // The listener is checked here because the actions passed in call it without
                // checking it themselves.
                if (onClickStatusListener != null) {
                    action.run();
                }
            }

            @Override
            public void onCentreClickListener() {
            }
        });
        hintDialog.show();
    }

    public void setOnClickStatusListener(OnClickStatusListener onClickStatusListener) {
        this.onClickStatusListener = onClickStatusListener;
    }

    /**
     * These are the actions the screen carries out itself; pay and the after-sale requests are
     * opened by this layout.
     */
    public interface OnClickStatusListener {

        void onCancelAfterSale();

        void onCancelOrder(String orderNo);

        void receiptGoods(String orderNo);

        void onDeleteClick(OrderDetailsBeanRequest detailsBeanRequest);

        void onShareClick(OrderDetailsBeanRequest detailsBeanRequest);
    }
}
