/*
 * A FrameLayout that inflates footer_order_details. It is filled by bindFootData, and the deposit
 * and pick-up variants all route to it. Its one piece of state, isExtend, is toggled by the extend
 * button and reset to collapsed on every bind. The listener only reports the click, so the caller
 * must change the goods list itself. bindFootDiffIndustryInfo is a separate call that fills the
 * write-off list, and hideOutOfStock only ever hides that line.
 */
package app.zalletix.zpage.order.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.model.javabean.order.OrderDetailsDepositBean;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.zpage.order.adapter.DiffIndustryStoreInfoAdapter;

import java.util.List;

/**
 * The foot of the order details: the switch that shows all goods or the first three, the
 * write-offs of a multi-use order and the order's number, time, payment and amount.
 */
public class Footer_CommonLayout extends FrameLayout {

    /** The details list shows this many goods until it is opened. */
    private static final int SHORT_COUNT = 3;

    private TextView tvExtend;
    private TextView tvOutOfStock;
    private TextView tvOrderNo;
    private TextView tvCreateTime;
    private TextView tvPayType;
    private TextView tvOrderFee;
    private RecyclerView rvWriteOff;
    /**
     * true after an odd number of clicks since the last bind, which is when the label reads "收起";
     * false right after each bind.
     */
    private boolean isExtend;
    private OnFooterClickListener onFooterClickListener;

    public Footer_CommonLayout(Activity context) {
        super(context);
        init();
    }

    public Footer_CommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.footer_order_details, this, true);
        tvExtend = findViewById(R.id.tv_footer_extend);
        tvOutOfStock = findViewById(R.id.tv_footer_out_of_stock);
        tvOrderNo = findViewById(R.id.tv_footer_order_no);
        tvCreateTime = findViewById(R.id.tv_footer_create_time);
        tvPayType = findViewById(R.id.tv_footer_pay_type);
        tvOrderFee = findViewById(R.id.tv_footer_order_fee);
        rvWriteOff = findViewById(R.id.rv_footer_write_off);
        tvExtend.setOnClickListener(v -> {
            if (onFooterClickListener != null) {
                // The listener receives the value from before this click. From the collapsed state
                // it gets false, then isExtend turns true and the label changes to "收起".
                onFooterClickListener.onClick(isExtend);
            }
            isExtend = !isExtend;
            tvExtend.setText(isExtend ? "收起" : "展开全部商品");
        });
    }

    public void bindFootData(OrderDetailsBeanRequest details) {
        List<?> items = details.getOrderItems();
        // A null goods list counts as zero goods, which hides the switch.
        int count = items == null ? 0 : items.size();
        // Example: 4 goods (> 3) show the switch; 3 goods hide it, since they all fit in the short
        // list.
        tvExtend.setVisibility(count > SHORT_COUNT ? VISIBLE : GONE);
        // Each rebind resets to collapsed, so the flag and the label agree with a freshly shown
        // short list.
        isExtend = false;
        tvExtend.setText("展开全部商品");
        tvOrderNo.setText("订单编号：" + details.getOrderNo());
        tvCreateTime.setText("下单时间：" + details.getCreateTime());
        StringBuilder payTypes = new StringBuilder();
        if (details.getOrderPayInfos() != null) {
            for (OrderDetailsBeanRequest.OrderPayInfosBean payInfo : details.getOrderPayInfos()) {
                // The "+" goes only between names, so payment names "A" and "B" become "A+B"; a
                // single name gets no separator.
                payTypes.append(payTypes.length() == 0 ? "" : "+").append(payInfo.getPayTypeName());
            }
        }
        // With a null list or no pay infos, the payment line is hidden; its text is still set, as
        // "支付方式：" with nothing after it.
        tvPayType.setVisibility(payTypes.length() == 0 ? GONE : VISIBLE);
        tvPayType.setText("支付方式：" + payTypes);
        tvOrderFee.setText("¥" + details.getOrderFee());
    }

    public void bindFootData(OrderDetailsDepositBean bean) {
        // Deposit data binds through its inner details bean, so both overloads fill the same
        // views.
        bindFootData(bean.getDetailsBean());
    }

    /** A pick-up order's foot shows the same. */
    public void bindReachData(OrderDetailsBeanRequest details) {
        bindFootData(details);
    }

    public void bindReachData(OrderDetailsDepositBean bean) {
        bindFootData(bean.getDetailsBean());
    }

    /**
     * The stores where a multi-use order was written off.
     */
    public void bindFootDiffIndustryInfo(OrderDetailsBeanRequest details) {
        List<OrderDetailsBeanRequest.ReceiveInfo> receiveInfos = details.getReceiveInfos();
        // A null list and an empty list both hide the write-off list and skip building the
        // adapter.
        if (receiveInfos == null || receiveInfos.isEmpty()) {
            rvWriteOff.setVisibility(GONE);
            return;
        }
        rvWriteOff.setVisibility(VISIBLE);
        // Each call creates a new layout manager and adapter, so binding again replaces the list
        // instead of adding to it.
        rvWriteOff.setLayoutManager(new LinearLayoutManager(getContext()));
        DiffIndustryStoreInfoAdapter adapter = new DiffIndustryStoreInfoAdapter(getContext());
        rvWriteOff.setAdapter(adapter);
        adapter.setShowLeastData(receiveInfos);
    }

    public void hideOutOfStock() {
        tvOutOfStock.setVisibility(GONE);
    }

    public void setOnFooterClickListener(OnFooterClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    public interface OnFooterClickListener {
        /** isExtend: all goods are shown now. */
        void onClick(boolean isExtend);
    }
}
