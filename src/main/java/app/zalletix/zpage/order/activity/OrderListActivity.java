/*
 * Lists the customer's orders for the selected tab, page by page. onDataPrepare sends the current
 * state together with the paging fields of the base list class. Answers arrive in
 * orderListSuccess; once every order is loaded, it asks for often-bought goods, and dealCommonShop
 * appends them as one extra row. Delete and confirm-receipt both go through a confirming dialog.
 * Their successes, a tab change, a retry and a return to the page each reload the list from the
 * start.
 */
package app.zalletix.zpage.order.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.utils.DialogUtils;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.order.OrderListPresenter;
import app.zalletix.presenter.order.OrderListView;
import app.zalletix.presenter.order.OrderReceiptGoodsPresenter;
import app.zalletix.presenter.order.OrderReceiptGoodsView;
import app.zalletix.view.customeview.dialog.HintDialog;
import app.zalletix.zpage.order.adapter.OrderListAdapter;
import app.zalletix.zpage.order.widget.DeleteSureDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * My orders, one tab per order state, paged; under the last page the often-bought goods.
 * Extra "orderState" (int) picks the tab it opens on; default all.
 */
public class OrderListActivity extends BaseRefreshRecActvity implements OrderListView, OrderReceiptGoodsView {

    public static final String EXTRA_ORDER_STATE = "orderState";

    /** The tabs and the orderState each asks the server for. */
    private static final String[] TITLES = {"全部", "待付款", "待发货", "待收货", "已完成"};
    /**
     * STATES[i] is the state sent for TITLES[i], so both arrays must keep the same length and
     * order: tapping 待发货 (index 2) asks for state 4. An orderState extra not in STATES leaves
     * every tab unmarked.
     */
    private static final int[] STATES = {0, 3, 4, 6, 2};

    /**
     * Holds the tabs in TITLES order, so index i in this list lines up with STATES[i] in showTabs.
     */
    private final List<TextView> tabs = new ArrayList<>();
    private int state;
    private OrderListPresenter orderListPresenter;
    private OrderReceiptGoodsPresenter receiptGoodsPresenter;
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before showTabs runs so that the opening tab is coloured; the default 0 is
        // the 全部 tab.
        state = getIntent().getIntExtra(EXTRA_ORDER_STATE, 0);
        orderListPresenter = new OrderListPresenter(this);
        receiptGoodsPresenter = new OrderReceiptGoodsPresenter(this);
        onCreate(savedInstanceState, R.layout.activity_order_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("我的订单");
        LinearLayout tabLayout = findViewById(R.id.ll_order_tabs);
        for (int i = 0; i < TITLES.length; i++) {
            TextView tab = new TextView(this);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            // Copied into a final local so each listener keeps its own tab's state.
            final int tabState = STATES[i];
            tab.setOnClickListener(v -> selectTab(tabState));
            // Zero width with weight 1 splits the row evenly among the tabs.
            tabLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        showTabs();
        orderListAdapter = new OrderListAdapter(null, this);
        orderListAdapter.setType(1);
        orderListAdapter.setListener(new OrderListAdapter.OnReceiptGoodsClickListener() {
            @Override
            public void onDeleteClick(OrderBeanRequest.ListBean orderBean, int position) {
                DeleteSureDialog dialog = new DeleteSureDialog(OrderListActivity.this);
                // The delete is sent only on confirm, and deleteOrderSuccess reloads the whole
                // list.
                dialog.setonDeleteClickListener(() ->
                        orderListPresenter.deleteOrder(orderBean.getOrderNo(), position, OrderListActivity.this));
                dialog.show();
            }

            @Override
            public void onReceiptClick(OrderBeanRequest.ListBean orderBean) {
                HintDialog hintDialog = DialogUtils.getInstance().getHintDialog(OrderListActivity.this, "确认收货",
                        "请确认您已收到商品", "再想想", "确定", null);
                hintDialog.setOnItemClickListener(new HintDialog.OnItemClickListener() {
                    @Override
                    public void onLeftClickListener() {
                        hintDialog.dismiss();
                    }

                    @Override
                    public void onRightClickListener() {
                        hintDialog.dismiss();
                        // The dialog is closed before the receipt request goes out;
                        // receiptGoodsSuccess then reloads the list.
                        receiptGoodsPresenter.requestGoods(orderBean.getOrderNo(), OrderListActivity.this);
                    }

                    @Override
                    public void onCentreClickListener() {
                    }
                });
                hintDialog.show();
            }
        });
        initAdapter(orderListAdapter, 1);
    }

    private void selectTab(int tabState) {
        // Tapping the tab that is already selected neither recolours nor reloads.
        if (tabState != state) {
            state = tabState;
            showTabs();
            // Reloads because onDataPrepare reads state for every request.
            getData(true);
        }
    }

    private void showTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            // A tab is marked by comparing its STATES entry with the current state.
            boolean selected = STATES[i] == state;
            tabs.get(i).setTextColor(getResources().getColor(selected ? R.color.order_tab_selected : R.color.order_tab_normal));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // an order may have been paid, cancelled or received meanwhile
        getData(true);
    }

    @Override
    protected void setOnNetWorkClick() {
        getData(true);
    }

    @Override
    protected void setOnRetryClick() {
        getData(true);
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown) {
        // Every page request uses the current tab's state, so a tab change is only seen by
        // requests made after it.
        orderListPresenter.getOrderList(state, indexPage, pageSize, this);
    }

    @Override
    public void orderListSuccess(OrderBeanRequest orderBeanRequest) {
        executeOnLoadDataSuccess(orderBeanRequest.getList(), orderBeanRequest.getTotal(), isDrawDown);
        // True only once every order is loaded: with a total of 25, only the answer that brings
        // the count to 25 asks for often-bought goods. An empty result with a total of 0 also
        // triggers it.
        if (adapter.getData().size() >= orderBeanRequest.getTotal()) {
            orderListPresenter.getOftenBuy();
        }
    }

    /**
     * Adds the often-bought row under the last order once there are three goods to show.
     */
    @Override
    public void dealCommonShop(CategoryCommoditiesResult result) {
        // Nothing is added for a null result, a null list or fewer than three goods.
        if (result == null || result.getList() == null || result.getList().size() < 3) {
            return;
        }
        orderListAdapter.setOftenBuyData(result.getList());
        // An empty placeholder row marked type 1 is appended after the orders; the goods
        // themselves were handed to the adapter just before.
        OrderBeanRequest.ListBean oftenBuy = new OrderBeanRequest.ListBean();
        oftenBuy.setType(1);
        List<OrderBeanRequest.ListBean> row = new ArrayList<>();
        row.add(oftenBuy);
        orderListAdapter.addData(row);
    }

    @Override
    public void deleteOrderSuccess(int position) {
        ToastCenter.init().showCenter("删除成功");
        // Reloads from the start instead of removing only the row at position.
        getData(true);
    }

    @Override
    public void receiptGoodsSuccess(String data) {
        ToastCenter.init().showCenter("收货成功");
        getData(true);
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    @Override
    public void onError(String msg) {
        // Shows the error view; setOnRetryClick and setOnNetWorkClick reload from there.
        setErrorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters created in onCreate are detached here.
        orderListPresenter.detachView();
        receiptGoodsPresenter.detachView();
    }
}
