/*
 * Shows an order's logistics details as two lists: a horizontal RecyclerView of order entries and
 * a vertical RecyclerView of logistics flow entries. initView sets the title. initData first calls
 * getData, which adds five default-constructed OrderExpressDetailsBean and six
 * OrderExpressFlowBean objects to the lists and builds one adapter per list. It then gives each
 * RecyclerView its layout manager and adapter.
 */
package app.zalletix.zpage.message.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.message.OrderExpressDetailsBean;
import app.zalletix.model.javabean.message.OrderExpressFlowBean;
import app.zalletix.zpage.message.adapter.ExpressFlowAdapter;
import app.zalletix.zpage.message.adapter.OrderExpressDetailsAdapter;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

public class OrderExpressDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_read)
    TextView tv_read;
    @BindView(R.id.recycler_view_order)
    RecyclerView recycler_view_order;
    @BindView(R.id.recycler_view_express)
    RecyclerView recycler_view_express;

    /**
     * Both adapters stay null until getData creates them, so initData must call getData before
     * either setAdapter call.
     */
    private OrderExpressDetailsAdapter adapter;
    private ExpressFlowAdapter adapterFlow;

    /**
     * Backing lists handed to the adapters in getData; each getData call appends to these same
     * lists rather than replacing them.
     */
    private List<OrderExpressDetailsBean> data = new ArrayList<>();
    private List<OrderExpressFlowBean> dataFlow = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_order_detail, R.layout.title_message);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("订单物流详情");
    }

    @Override
    public void initData() {
        super.initData();
        getData();

        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager recyclerViewLayoutManagerH = new LinearLayoutManager(this);
        // Horizontal orientation makes the order entries scroll sideways, while the flow list
        // below stays vertical.
        recyclerViewLayoutManagerH.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_order.setLayoutManager(recyclerViewLayoutManagerH);
        recycler_view_order.setAdapter(adapter);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_express.setLayoutManager(recyclerViewLayoutManager);
        recycler_view_express.setAdapter(adapterFlow);
    }

    /**
     * Fills both lists before creating the adapters, so each adapter starts with its full item
     * count: five order entries and six flow entries.
     */
    private void getData() {
        data.add(new OrderExpressDetailsBean());
        data.add(new OrderExpressDetailsBean());
        data.add(new OrderExpressDetailsBean());
        data.add(new OrderExpressDetailsBean());
        data.add(new OrderExpressDetailsBean());
        adapter = new OrderExpressDetailsAdapter(data);

        dataFlow.add(new OrderExpressFlowBean());
        dataFlow.add(new OrderExpressFlowBean());
        dataFlow.add(new OrderExpressFlowBean());
        dataFlow.add(new OrderExpressFlowBean());
        dataFlow.add(new OrderExpressFlowBean());
        dataFlow.add(new OrderExpressFlowBean());

        adapterFlow = new ExpressFlowAdapter(dataFlow);
    }

    @Override
    public void onClick(View view) {

    }
}
