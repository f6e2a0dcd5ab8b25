/*
 * Shows the goods of one order and leads to the after-sale application. initData fetches the
 * details for the intent's order number, keeps them in orderDetails and fills the list with gifts
 * placed after goods. The apply button uses the kept details, so it does nothing until that answer
 * has arrived.
 */
package app.zalletix.zpage.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.me.activity.ApplyAfterSaleActivity;
import app.zalletix.zpage.order.adapter.OrderDetailsAdapter;

/**
 * The goods of a finished order that after-sales can take back, and the way to apply.
 * Extras: "orderNo", optional "couponId".
 */
public class OrderRefundableActivity extends BaseActivity {

    /**
     * The details request is subscribed through this presenter, which onDestroy detaches.
     */
    private final BaseNPresenter requests = new BaseNPresenter();
    private OrderDetailsAdapter adapter;
    private OrderDetailsBeanRequest orderDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_order_refundable, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("申请售后");
        RecyclerView recyclerView = findViewById(R.id.rv_refundable);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderDetailsAdapter(null);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_refundable_apply).setOnClickListener(v -> {
            // A tap before the details arrive is ignored, because the order number and fee come
            // from them.
            if (orderDetails == null) {
                return;
            }
            Intent intent = new Intent(this, ApplyAfterSaleActivity.class);
            intent.putExtra("orderNo", orderDetails.getOrderNo());
            // couponId is passed on from this page's own intent, while the order number and
            // after-sale amount come from the fetched details.
            intent.putExtra("couponId", getIntent().getStringExtra("couponId"));
            intent.putExtra("after_sales_amount", orderDetails.getOrderFee());
            startActivity(intent, true);
        });
    }

    @Override
    public void initData() {
        super.initData();
        NetFactory.SERVICE_API.getOrderDetails(getIntent().getStringExtra("orderNo"))
                .subscribe(new BDialogObserver<OrderDetailsBeanRequest>(requests, this) {
                    @Override
                    public void onSuccess(OrderDetailsBeanRequest model) {
                        orderDetails = model;
                        // dealData places gifts after the other goods before the list is shown.
                        adapter.setNewData(adapter.dealData(model.getOrderItems()));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the presenter that the details request was subscribed with.
        requests.detachView();
    }
}
