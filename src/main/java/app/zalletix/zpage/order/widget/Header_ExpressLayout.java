/*
 * A FrameLayout that inflates header_order_details_express and adds a PayTimeLayout into the
 * status frame. bindHeaderData fills the status block, address, store and tracking button from the
 * order details. The inner PayTimeLayout schedules a callback whenever the pay time of an unpaid
 * order is set, and that callback tells OnHeaderDeliveryListener the time to pay is over. The
 * callback reads the listener only when it fires, so a listener set after binding is still called.
 */
package app.zalletix.zpage.order.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderDetailsDepositBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.view.controls.OrderDetailsStatusLayoutKD;
import app.zalletix.zpage.message.activity.OrderExpressDetailsActivity;
import app.quanqiuwa.bussinessutils.utils.BaseParser;

/**
 * The head of an express order's details: its state and time left to pay, the delivery address,
 * the store and the way to the parcel's tracking.
 */
public class Header_ExpressLayout extends FrameLayout {

    private PayTimeLayout payTimeLayout;
    private TextView tvReceiver;
    private TextView tvAddress;
    private TextView tvStoreName;
    private TextView tvExpress;
    /**
     * May be null; it is read only when PayTimeLayout's callback fires.
     */
    private OnHeaderDeliveryListener onHeaderDeliveryListener;

    public Header_ExpressLayout(Activity context) {
        super(context);
        init();
    }

    public Header_ExpressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.header_order_details_express, this, true);
        payTimeLayout = new PayTimeLayout(getContext());
        ((FrameLayout) findViewById(R.id.fl_express_status)).addView(payTimeLayout);
        tvReceiver = findViewById(R.id.tv_express_receiver);
        tvAddress = findViewById(R.id.tv_express_address);
        tvStoreName = findViewById(R.id.tv_express_store);
        tvExpress = findViewById(R.id.tv_express_track);
        // The tracking screen is started without any extras.
        tvExpress.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), OrderExpressDetailsActivity.class)));
    }

    public void bindHeaderData(OrderDetailsBeanRequest details) {
        // The status block is filled only when there is at least one split, with position 0;
        // otherwise it keeps its earlier content.
        if (details.getOrderSplits() != null && !details.getOrderSplits().isEmpty()) {
            payTimeLayout.setData(details, 0);
        }
        OrderDetailsBeanRequest.Address address = details.getAddress();
        // A null address leaves the receiver and address texts as they were.
        if (address != null) {
            tvReceiver.setText(address.getName() + "  " + address.getMobile());
            tvAddress.setText(address.getAddress());
        }
        // A missing store shows "暂无门店信息" rather than dereferencing null.
        tvStoreName.setText(details.getStore() == null ? "暂无门店信息" : details.getStore().getName());
        // the parcel can be followed once it has left
        int status = details.getOrderStatus();
        // Example: status 5 or 6 shows the tracking link; status 1 (unpaid) hides it.
        tvExpress.setVisibility(status == 5 || status == 6 ? VISIBLE : GONE);
    }

    public void bindHeaderData(OrderDetailsDepositBean bean) {
        bindHeaderData(bean.getDetailsBean());
    }

    /**
     * The state block, which also shows the time left to pay.
     */
    public OrderDetailsStatusLayoutKD getPayTimeLayout() {
        // The same instance that bindHeaderData fills, typed as its base class.
        return payTimeLayout;
    }

    public void setOnHeaderDeliveryListener(OnHeaderDeliveryListener onHeaderDeliveryListener) {
        this.onHeaderDeliveryListener = onHeaderDeliveryListener;
    }

    public interface OnHeaderDeliveryListener {
        /** The time to pay has run out. */
        void onTimeOver();
    }

    /**
     * The state block; when the time to pay has passed it tells the listener.
     */
    private class PayTimeLayout extends OrderDetailsStatusLayoutKD {

        /**
         * Set by each setData; setPayTime compares it with 1 to decide whether to schedule the
         * callback.
         */
        private int orderStatus;
        /**
         * Kept in one field so removeCallbacks can cancel exactly this runnable.
         */
        private final Runnable timeOver = () -> {
            if (onHeaderDeliveryListener != null) {
                onHeaderDeliveryListener.onTimeOver();
            }
        };

        PayTimeLayout(Context context) {
            super(context);
        }

        @Override
        public void setData(OrderDetailsBeanRequest data, int position) {
            // The status is stored before the super call, so any later setPayTime decides by this
            // order's status.
            orderStatus = data.getOrderStatus();
            super.setData(data, position);
        }

        @Override
        public void setPayTime(String orderTime) {
            super.setPayTime(orderTime);
            // Any earlier callback is removed first, so at most one is pending and setting the
            // time again restarts the countdown.
            removeCallbacks(timeOver);
            if (orderStatus == 1) {
                // orderTime is taken as the delay for postDelayed, in milliseconds: "60000" fires
                // the listener after one minute. Orders in any status other than 1 schedule
                // nothing.
                postDelayed(timeOver, BaseParser.parseLong(0, orderTime));
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            // Cancelling on detach keeps the listener from being called after the view has left
            // the window.
            removeCallbacks(timeOver);
            super.onDetachedFromWindow();
        }
    }
}
