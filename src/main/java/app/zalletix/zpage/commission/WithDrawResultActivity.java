/*
 * Confirms a withdrawal the user has just submitted, showing the amount and the channel passed to
 * start. initView maps the channel extra (balance, bank, alipay or wx) to a display name and
 * builds the description from that name and the amount. Both buttons get listeners with empty
 * bodies. getData requests a result by applyId and sets the icon, heading, button row and
 * description by apply status.
 */
package app.zalletix.zpage.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.WithDrawResultVo;
import app.zalletix.remote.NetFactory;

import butterknife.BindView;

public class WithDrawResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.btn_tohome)
    Button btnTohome;
    @BindView(R.id.ll_btns)
    LinearLayout ll_btns;

    /**
     * Both extras are strings. amount is inserted verbatim after the currency sign, so it must
     * already be formatted for display.
     */
    public static void start(Context context, String amount, String channel) {
        Intent starter = new Intent(context, WithDrawResultActivity.class);
        starter.putExtra("amount",amount);
        starter.putExtra("channel",channel);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState, R.layout.activity_withdraw_result, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("提现结果");
        String amount = getIntent().getStringExtra("amount");
        String channel = getIntent().getStringExtra("channel");
        // Stays empty for any channel other than the four handled below, leaving nothing between
        // the two fixed parts of the sentence.
        String withDrawType = "";

        // A switch on a null String throws NullPointerException, so start must always be given a
        // channel.
        switch (channel) {
            case "balance":
                withDrawType = "余额";
                break;
            case "bank":
                withDrawType = "银行卡";

                break;
            case "alipay":
                withDrawType = "支付宝";

                break;
            case "wx":
                withDrawType = "微信";

                break;
        }

        // For example, amount "100" with channel "bank" yields a sentence with ¥100 followed by
        // the bank-card name. An unknown channel drops the name.
        tvDesc.setText("提现¥"+amount+"至"+withDrawType+"已申请成功，正在等待处理。预计7个工作日到账");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnTohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }


    /**
     * Only status 3 shows ll_btns and replaces the description with the invalid reason. Statuses 1
     * and 2 change only the icon and heading, and any other status changes nothing.
     */
    private void getData(int applyId){
        NetFactory.SERVICE_API.getWithDrawResult(applyId)
                .subscribe(new DialogObserver<WithDrawResultVo>(this){
                    @Override
                    public void onSuccess(WithDrawResultVo model) {

                        switch (model.getApplyStatus()) {
                            case 1:
                                ivIcon.setImageResource(R.drawable.result_success);
                                tvContent.setText("提现申请中...");

                                break;
                                //提现成功
                            case 2:
                                ivIcon.setImageResource(R.drawable.result_fail);
                                tvContent.setText("提现申请成功");
                                break;
                            case 3:
                                // The button row appears only for this status, next to the reason
                                // text.
                                ll_btns.setVisibility(View.VISIBLE);
                                ivIcon.setImageResource(R.drawable.result_success);
                                tvContent.setText("提现申请失败");
                                tvDesc.setText(model.getInvalidReason());
                                break;
                        }
                    }
                });
    }


}
