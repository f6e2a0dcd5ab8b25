/*
 * Shows one after-sale record. The "orderBackId" and "storeId" extras go to the refund-detail
 * request, and on success showDetail fills in the status, money, reason, order number, time and
 * goods. The place line comes from getPlace, which returns null here, so the line is hidden.
 * ReturnedGoodsDetailsExpressActivity and ReturnedGoodsDetailsStoreActivity override getPlace to
 * show a return address or a store. initData depends on refundAdapter having been made in
 * initView.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.entity.resulte.OrderRefundsDetailRequest;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.me.adapter.RefundDetailsAdapter;

/**
 * One after-sale record that refunds only: its state, amount, reason and goods. Extras
 * "orderBackId" and "storeId".
 */
public class RefundDetailsActivity extends BaseActivity {

    /**
     * Made in initView; showDetail passes it the record's goods.
     */
    private RefundDetailsAdapter refundAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_refund_details, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("售后详情");
        RecyclerView recyclerView = findViewById(R.id.rv_refund_details_goods);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no goods; they arrive later through setCommodities.
        refundAdapter = new RefundDetailsAdapter(null);
        recyclerView.setAdapter(refundAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Both extras are read as strings, and a missing one is passed on as null.
        NetFactory.SERVICE_API.getRefundDetail(getIntent().getStringExtra("orderBackId"), getIntent().getStringExtra("storeId"))
                .subscribe(new DialogObserver<OrderRefundsDetailRequest>(this) {
                    @Override
                    public void onSuccess(OrderRefundsDetailRequest detail) {
                        showDetail(detail);
                    }
                });
    }

    /**
     * Protected so that subclasses reuse the whole layout and change only the place line through
     * getPlace.
     */
    protected void showDetail(OrderRefundsDetailRequest detail) {
        setText(R.id.tv_refund_details_status, detail.getStatusName());
        // The amount gets the yuan sign in front, so 35.00 shows as ¥35.00.
        setText(R.id.tv_refund_details_money, "¥" + detail.getRefundMoney());
        setText(R.id.tv_refund_details_reason, "退款原因：" + detail.getReason());
        setText(R.id.tv_refund_details_order, "订单编号：" + detail.getOrderNo());
        setText(R.id.tv_refund_details_time, "申请时间：" + detail.getCreateTime());
        String place = getPlace(detail);
        View placeView = findViewById(R.id.tv_refund_details_place);
        // A null place removes the line from the layout (GONE) instead of leaving a blank gap; any
        // non-null string, even an empty one, keeps it visible.
        placeView.setVisibility(place == null ? View.GONE : View.VISIBLE);
        setText(R.id.tv_refund_details_place, place);
        refundAdapter.setCommodities(detail.getOrderBackCommodities());
    }

    /**
     * Where the goods go back to; a refund without goods has none.
     */
    protected String getPlace(OrderRefundsDetailRequest detail) {
        return null;
    }

    /**
     * Every id passed in must belong to a TextView in the current layout, or the cast fails.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
