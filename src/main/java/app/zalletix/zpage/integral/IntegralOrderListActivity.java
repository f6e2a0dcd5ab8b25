/*
 * Lists the points exchange orders page by page through the refreshable list base class. initView
 * builds a row adapter and hands it to initAdapter. The base class then calls onDataPrepare, which
 * loads the page at its indexPage and pageSize. A loaded page goes back to the base class through
 * executeOnLoadDataSuccess, together with the server's total. A failed load shows the error view,
 * and both the network button and the retry button reload through getData(true).
 */
package app.zalletix.zpage.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.PicassoUtils;
import app.zalletix.R;
import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.remote.NetFactory;

/**
 * The customer's points exchange orders, page by page; a row opens VipOrderDetailActivity.
 */
public class IntegralOrderListActivity extends BaseRefreshRecActvity {

    /**
     * Takes no extras: the request carries only the page index and the page size.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, IntegralOrderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs first, as it must for an activity; the base class's overload then
        // installs the list layout with the title_default layout.
        onCreate(savedInstanceState, R.layout.activity_integral_order_list, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("兑换记录");
        ((TextView) findViewById(R.id.tv_empty)).setText("暂无兑换记录");
        BaseQuickAdapter<OrderBeanRequest.ListBean, BaseViewHolder> orderAdapter =
                new BaseQuickAdapter<OrderBeanRequest.ListBean, BaseViewHolder>(R.layout.item_integral_order) {
                    @Override
                    protected void convert(BaseViewHolder helper, OrderBeanRequest.ListBean item) {
                        helper.setText(R.id.tv_item_integral_order_no, "订单编号：" + item.getOrderNo());
                        helper.setText(R.id.tv_item_integral_order_time, item.getCreateTime());
                        helper.setText(R.id.tv_item_integral_order_type, item.getOrderTypeName());
                        ImageView pic = helper.getView(R.id.iv_item_integral_order_pic);
                        // Only the first commodity of an order is shown, with its name and
                        // picture. An order with a null or empty commodity list gets a blank name,
                        // and the image loader gets null instead of a picture address.
                        if (!ListUtils.isEmpty(item.getCommodityInfos())) {
                            OrderBeanRequest.CommodityInfo first = item.getCommodityInfos().get(0);
                            helper.setText(R.id.tv_item_integral_order_name, first.getName());
                            PicassoUtils.loadImage(mContext, first.getPicUrl(), pic);
                        } else {
                            // The name is set to empty rather than skipped because row holders are
                            // reused and would otherwise keep another order's name.
                            helper.setText(R.id.tv_item_integral_order_name, "");
                            PicassoUtils.loadImage(mContext, null, pic);
                        }
                    }
                };
        // The item is read back from the adapter's current data at the clicked position, so it
        // matches the row shown even after more pages are appended.
        orderAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> VipOrderDetailActivity.start(this,
                ((OrderBeanRequest.ListBean) baseQuickAdapter.getData().get(position)).getOrderNo()));
        initAdapter(orderAdapter, 1);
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
        // indexPage and pageSize belong to the base class; isDrawDown is passed through unchanged
        // so the base class decides how the page is merged.
        NetFactory.SERVICE_API.getIntegralOrderList(indexPage, pageSize)
                .subscribe(new SuccessObserver<OrderBeanRequest>() {
                    @Override
                    public void onSuccess(OrderBeanRequest page) {
                        executeOnLoadDataSuccess(page.getList(), page.getTotal(), isDrawDown);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The observer's default error handling runs before the list switches to
                        // its error view.
                        super.onError(e);
                        setErrorView();
                    }
                });
    }
}
