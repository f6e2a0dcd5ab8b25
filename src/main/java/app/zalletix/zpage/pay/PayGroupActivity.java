/*
 * The result screen after a group-buy order is paid. start puts the group order number in the
 * "orderGroupNo" extra and opens this screen. onCreate passes a content layout and a title layout
 * to BaseActivity, and initView then fills the title, the group number and two exits: to the order
 * list or to the home screen.
 */
package app.zalletix.zpage.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.UIHelper;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.zpage.order.activity.OrderListActivity;

/**
 * The result of paying a group-buy order: paid, the group is forming. Extra "orderGroupNo".
 */
public class PayGroupActivity extends BaseActivity {

    private static final String EXTRA_ORDER_GROUP_NO = "orderGroupNo";

    public static void start(Context context, String orderGroupNo) {
        Intent starter = new Intent(context, PayGroupActivity.class);
        starter.putExtra(EXTRA_ORDER_GROUP_NO, orderGroupNo);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_pay_group, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("支付成功");
        ((TextView) findViewById(R.id.tv_pay_group_no)).setText("拼团单号：" + getIntent().getStringExtra(EXTRA_ORDER_GROUP_NO));
        findViewById(R.id.tv_pay_group_order).setOnClickListener(v ->
                startActivity(new Intent(this, OrderListActivity.class), true));
        findViewById(R.id.tv_pay_group_home).setOnClickListener(v -> {
            // The home exit calls UIHelper.startHome and then finishAnimation, while the
            // order-list exit goes through the two-argument startActivity.
            UIHelper.startHome(this);
            finishAnimation();
        });
    }
}
