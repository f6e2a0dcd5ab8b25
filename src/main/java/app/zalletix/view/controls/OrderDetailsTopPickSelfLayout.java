package app.zalletix.view.controls;

import android.content.Context;
import android.util.AttributeSet;

import app.zalletix.model.javabean.order.OrderDetailsDepositBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.quanqiuwa.bussinessutils.utils.BaseParser;

/**
 * The state block at the top of a pick-up order's details; it also tells when the time to pay
 * has run out.
 */
public class OrderDetailsTopPickSelfLayout extends OrderDetailsStatusLayoutZT {

    private int orderStatus;
    private OnTimeOverListener onTimeOverListener;
    private final Runnable timeOver = () -> {
        if (onTimeOverListener != null) {
            onTimeOverListener.onTimeOver();
        }
    };

    public OrderDetailsTopPickSelfLayout(Context context) {
        super(context);
    }

    public OrderDetailsTopPickSelfLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderDetailsTopPickSelfLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setData(OrderDetailsBeanRequest orderDetails) {
        orderStatus = orderDetails.getOrderStatus();
        super.setData(orderDetails);
    }

    public void setData(OrderDetailsDepositBean bean) {
        setData(bean.getDetailsBean());
    }

    /**
     * payTime is the time left to pay in milliseconds; when it has passed, the listener hears of
     * it.
     */
    @Override
    public void setPayTime(String payTime) {
        super.setPayTime(payTime);
        removeCallbacks(timeOver);
        if (orderStatus == 1) {
            postDelayed(timeOver, BaseParser.parseLong(0, payTime));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(timeOver);
        super.onDetachedFromWindow();
    }

    public void setOnTimeOverListener(OnTimeOverListener onTimeOverListener) {
        this.onTimeOverListener = onTimeOverListener;
    }

    public interface OnTimeOverListener {
        void onTimeOver();
    }
}
