/*
 * A compound LinearLayout that inflates layout_group_order_action with a pay button and a delete
 * button. Both click handlers read the order stored by setData, so setData must run before the
 * buttons are used. Pay builds a ConfirmSuccessBean from the order and opens PayActivity with it.
 * Delete only hands the order to the registered listener, which does the deletion. setData also
 * writes a state label into a TextView owned by the caller, even for states where this bar hides
 * itself.
 */
package app.zalletix.zpage.order.group;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.zpage.pay.PayActivity;

/**
 * The state and actions of a group-buy order row: pay while unpaid, delete once closed.
 */
public class GroupOrderActionView extends LinearLayout {

    private final TextView tvPay;
    private final TextView tvDelete;
    /**
     * The last order passed to setData; both click handlers use it.
     */
    private OrderBeanRequest.ListBean item;
    private OnDeleteClickListener onDeleteClickListener;

    public GroupOrderActionView(Context context) {
        this(context, null);
    }

    public GroupOrderActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_group_order_action, this, true);
        tvPay = findViewById(R.id.tv_group_pay);
        tvDelete = findViewById(R.id.tv_group_delete);
        // The order's amount, number, delivery type, order type and group number travel to
        // PayActivity under the extra key "successBean".
        tvPay.setOnClickListener(v -> {
            ConfirmSuccessBean successBean = new ConfirmSuccessBean();
            successBean.setAmount(item.getOrderAmount());
            successBean.setOrderNo(item.getOrderNo());
            successBean.setDeliveryType(item.getDeliveryType());
            successBean.setOrderType(item.getOrderType());
            successBean.setOrderGroupNo(item.getGroupOrderNo());
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("successBean", successBean);
            getContext().startActivity(intent);
        });
        tvDelete.setOnClickListener(v -> {
            // Without a listener, a click on delete does nothing.
            if (onDeleteClickListener != null) {
                onDeleteClickListener.onDeleteClick(item);
            }
        });
    }

    /**
     * Writes the order's state into statusView and shows the actions it allows.
     */
    public void setData(OrderBeanRequest.ListBean item, TextView statusView) {
        this.item = item;
        // A null item hides the whole bar and leaves statusView with whatever text it had.
        if (item == null) {
            setVisibility(GONE);
            return;
        }
        int status = item.getOrderStatus();
        statusView.setText(statusText(item));
        // Example: status 1 shows only pay; 2, 6 and 99 show only delete; any other status, such
        // as 3, hides the bar while the label still shows the state.
        tvPay.setVisibility(status == 1 ? VISIBLE : GONE);
        tvDelete.setVisibility(status == 2 || status == 6 || status == 99 ? VISIBLE : GONE);
        setVisibility(status == 1 || status == 2 || status == 6 || status == 99 ? VISIBLE : GONE);
    }

    private static String statusText(OrderBeanRequest.ListBean item) {
        switch (item.getOrderStatus()) {
            case 1:
                return "待付款";
            case 2:
                return "已取消";
            case 3:
            case 5:
                // Statuses 3 and 5 share one label: delivery type 3 reads as waiting for pick-up
                // ("待自取"), any other type as waiting for receipt.
                return item.getDeliveryType() == 3 ? "待自取" : "待收货";
            case 6:
                return "已完成";
            case 99:
                return "已退款";
            case 4:
            case 7:
            case 8:
            case 9:
            case 13:
                return "售后中";
            default:
                // Codes not listed, such as 10, fall through to "进行中".
                return "进行中";
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(OrderBeanRequest.ListBean orderCount);
    }
}
