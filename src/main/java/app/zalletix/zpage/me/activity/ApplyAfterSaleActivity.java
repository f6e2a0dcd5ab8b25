/*
 * Shows the refund amount passed in, makes the user pick a reason, and takes an optional remark.
 * It then posts these, with the order number and coupon id from the extras, to applyAfterSale. On
 * success it shows a centred toast and closes. The request goes through a BDialogObserver built
 * with the requests presenter, which is detached in onDestroy.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.remote.NetFactory;

import java.util.HashMap;

/**
 * Applies for a refund (paid, not yet sent) or an after-sale return of an order, with a reason.
 * Extras: "orderNo", optional "couponId", "after_sales_amount".
 */
public class ApplyAfterSaleActivity extends BaseActivity {

    private final BaseNPresenter requests = new BaseNPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_apply_after_sale, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("申请售后");
        ((TextView) findViewById(R.id.tv_after_sale_amount)).setText("退款金额：¥" + getIntent().getStringExtra("after_sales_amount"));
        RadioGroup reasons = findViewById(R.id.rg_after_sale_reason);
        findViewById(R.id.tv_after_sale_submit).setOnClickListener(v -> {
            // When no button is checked, getCheckedRadioButtonId returns -1 and findViewById(-1)
            // returns null; that is the case guarded here.
            RadioButton reason = findViewById(reasons.getCheckedRadioButtonId());
            if (reason == null) {
                showToast("请选择售后原因");
                return;
            }
            // The reason sent is the button's visible label, so editing a label's text changes the
            // value the server receives.
            submit(reason.getText().toString(), ((EditText) findViewById(R.id.et_after_sale_remark)).getText().toString());
        });
    }

    private void submit(String reason, String remark) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderNo", getIntent().getStringExtra("orderNo"));
        // getStringExtra returns null when the extra is missing, so the key is still put, with a
        // null value.
        params.put("couponId", getIntent().getStringExtra("couponId"));
        params.put("reason", reason);
        params.put("remark", remark);
        NetFactory.SERVICE_API.applyAfterSale(params)
                .subscribe(new BDialogObserver<String>(requests, this) {
                    @Override
                    public void onSuccess(String model) {
                        ToastCenter.init().showCenter("申请已提交");
                        finishAnimation();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requests.detachView();
    }
}
