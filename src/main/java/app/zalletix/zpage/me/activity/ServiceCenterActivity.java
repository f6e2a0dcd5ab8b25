/*
 * Lists the user's after-sales refund and return requests in a paged, refreshable list, optionally
 * limited to one order passed as the "orderNo" extra. initView sets up the adapter and presenter.
 * A load request from the base class reaches onDataPrepare, which asks the presenter for one page,
 * and orderRefundsListSuccess hands the rows back to the base for display. Tapping a row opens one
 * of three detail screens, chosen from that row's back type and delivery type.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.common.base.BaseRefreshRecActvity;
import app.zalletix.model.javabean.order.OrderRefundsRequest;
import app.zalletix.presenter.order.OrderRefundsListPresenter;
import app.zalletix.presenter.order.OrderRefundsListView;
import app.zalletix.zpage.me.adapter.ServiceCenterAdapter;
import app.openroad.guan.R;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

import java.util.HashMap;

public class ServiceCenterActivity extends BaseRefreshRecActvity implements OrderRefundsListView{

    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tv_title;

    private OrderRefundsListPresenter orderRefundsListPresenter;
    private String orderNo;

    /**
     * Keys 0, 1 and 2 map to display labels, and keys 1 and 2 share the same label; any other key
     * gives null from get.
     */
    public static final HashMap<Integer,String> typeMap = new HashMap<Integer,String>(){{
        put(0,"退款退货");
        put(1,"仅退款");
        put(2,"仅退款");
    }};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, app.zalletix.R.layout.activity_service_center, app.zalletix.R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        tv_title.setText("售后中心");
        tv_empty.setText("您没有相关的售后单~");
        iv_empty.setImageResource(app.zalletix.R.drawable.img_default_indent);

        // This is null when the extra is absent; onDataPrepare turns null or empty into "".
        orderNo = getIntent().getStringExtra("orderNo");
        initAdapter(new ServiceCenterAdapter(null),1);
        // onDataPrepare dereferences this presenter, so it must exist before the first page is
        // requested.
        initPresenter();
    }

    @Override
    protected void setOnNetWorkClick() {

    }

    @Override
    protected void setOnRetryClick() {

    }

    private void initPresenter() {
        orderRefundsListPresenter = new OrderRefundsListPresenter(this,this);
    }


    @Override
    public void initData() {
        super.initData();

        // backType 1 opens RefundDetailsActivity. Any other backType with deliveryType 1 opens the
        // express return screen, and any other pair opens the store return screen. In every case
        // the store id and back id travel as extras.
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent intent = new Intent();
            // The cast assumes every adapter item is a Refunds row.
            OrderRefundsRequest.Refunds refunds = (OrderRefundsRequest.Refunds) adapter.getData().get(position);
            intent.putExtra("storeId",refunds.getStoreId());
            intent.putExtra("orderBackId",refunds.getOrderBackId());
            if(refunds.getBackType()==1){
                intent.setClass(this,RefundDetailsActivity.class);
            }else {
                if(refunds.getDeliveryType()==1){
                    intent.setClass(this,ReturnedGoodsDetailsExpressActivity.class);
                }else {
                    intent.setClass(this, ReturnedGoodsDetailsStoreActivity.class);
                }
            }

            startActivity(intent,false);
        });
    }

    @Override
    protected void onDataPrepare(boolean isDrawDown){
        // The flag is stored so orderRefundsListSuccess can pass the same refresh-or-append flag
        // back to the base.
        this.isDrawDown = isDrawDown;
        orderRefundsListPresenter.getRefundsList(StringUtils.isEmpty(orderNo)?"":orderNo,indexPage,pageSize);
    }

    @Override
    public void orderRefundsListSuccess(OrderRefundsRequest orderRefundsRequest) {
        // totalCount is the inherited field and is passed unchanged; nothing here reads a total
        // from the response.
        executeOnLoadDataSuccess(orderRefundsRequest.getList(),totalCount,isDrawDown);
    }
}
