/*
 * Shows the parcels of one order. start puts the order number into the intent, initData fetches
 * the order details for that number, and showPackages builds one row per parcel from the package
 * part of the answer. The fetch goes through the requests presenter, which is detached in
 * onDestroy.
 */
package app.zalletix.zpage.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;
import app.zalletix.remote.NetFactory;

/**
 * The parcels that a split order was packed into, with their state and goods.
 */
public class MultiPackageActivity extends BaseActivity {

    /**
     * Intent key shared by start and initData; both must use the same key or the fetch gets a null
     * order number.
     */
    private static final String EXTRA_ORDER_NO = "orderNo";

    private final BaseNPresenter requests = new BaseNPresenter();

    /**
     * Use this instead of building the intent by hand, so the order number is stored under
     * EXTRA_ORDER_NO.
     */
    public static void start(Context context, String orderNo) {
        Intent starter = new Intent(context, MultiPackageActivity.class);
        starter.putExtra(EXTRA_ORDER_NO, orderNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_multi_package, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("包裹信息");
    }

    @Override
    public void initData() {
        super.initData();
        // The order number is read back from the intent that start built; only a successful answer
        // reaches onSuccess and the parcel list.
        NetFactory.SERVICE_API.getOrderDetails(getIntent().getStringExtra(EXTRA_ORDER_NO))
                .subscribe(new BDialogObserver<OrderDetailsBeanRequest>(requests, this) {
                    @Override
                    public void onSuccess(OrderDetailsBeanRequest model) {
                        showPackages(model.getOrderPackage());
                    }
                });
    }

    private void showPackages(OrderDetailsBeanRequest.OrderPackage orderPackage) {
        LinearLayout list = findViewById(R.id.ll_packages);
        // Old rows are cleared first, so another call replaces the list instead of adding to it.
        list.removeAllViews();
        // With no package part, or no package list, the list stays empty.
        if (orderPackage == null || orderPackage.getPackageList() == null) {
            return;
        }
        for (OrderDetailsBeanRequest.OrderPackage.PackageBean bean : orderPackage.getPackageList()) {
            // Inflated with attachToRoot false so the row gets the list's layout params; it is
            // then added explicitly by addView.
            View row = LayoutInflater.from(this).inflate(R.layout.item_multi_package, list, false);
            ((TextView) row.findViewById(R.id.tv_package_no)).setText("包裹 " + bean.getPackageNo());
            ((TextView) row.findViewById(R.id.tv_package_status)).setText(bean.getStatusName());
            ((TextView) row.findViewById(R.id.tv_package_goods)).setText(bean.getCommodityNames() == null
                    ? "" : TextUtils.join("、", bean.getCommodityNames()));
            // Rows are added in the order of getPackageList. Goods names are joined with 、, so
            // ["A", "B"] shows as "A、B", and null names show an empty line.
            list.addView(row);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching releases the presenter that the details request was subscribed with.
        requests.detachView();
    }
}
