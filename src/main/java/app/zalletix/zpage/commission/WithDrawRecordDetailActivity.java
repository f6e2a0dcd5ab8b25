/*
 * Shows the status of one withdrawal application, identified by the applyId int extra that start
 * puts into the intent. initView reads the id and sends the request straight away. On success the
 * apply time fills the first row. The second row's text, its time, the bottom icon and the
 * connecting line are then set by apply status 1, 2 or 3; any other status leaves them as laid
 * out.
 */
package app.zalletix.zpage.commission;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.WithDrawResultVo;
import app.zalletix.remote.NetFactory;

import butterknife.BindView;

public class WithDrawRecordDetailActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time2)
    TextView tvTime2;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.iv_icon_bottom)
    ImageView ivIconBottom;
    @BindView(R.id.line2)
    View line2;

    /**
     * Callers pass a record's getApplyId. The extra key must match the one read in initView.
     */
    public static void start(Context context, int applyId) {
        Intent starter = new Intent(context, WithDrawRecordDetailActivity.class);
        starter.putExtra("applyId",applyId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState, R.layout.activity_withdraw_record_detail, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tv_title.setText("提现明细");

        // Falls back to 0 when the extra is absent, and the request is still sent with 0.
        int applyId = getIntent().getIntExtra("applyId", 0);
        getData(applyId);

    }

    @Override
    public void initData() {
        super.initData();


    }


    private void getData(int applyId){
        NetFactory.SERVICE_API.getWithDrawResult(applyId)
                .subscribe(new DialogObserver<WithDrawResultVo>(this){
                    @Override
                    public void onSuccess(WithDrawResultVo model) {
                        tvTime.setText(model.getApplyTime());
                        // Each case sets the second-row text, its time and the icon. Only status 2
                        // recolors line2 to the main color, so for 1 and 3 the line keeps its
                        // layout color.
                        switch (model.getApplyStatus()) {
                            //提现中
                            case 1:
                                tvContent2.setText("预计到账时间");
                                // For status 1 the second time shows a fixed estimate, not a value
                                // from the response.
                                tvTime2.setText("预计7个工作日到账");
                                ivIconBottom.setImageResource(R.drawable.comm_fail);
                                break;
                                //提现成功
                            case 2:
                                line2.setBackgroundColor(getResources().getColor(R.color.main_color));
                                tvContent2.setText("提现申请成功");
                                tvTime2.setText(model.getOperateTime());
                                ivIconBottom.setImageResource(R.drawable.comm_ok);
                                break;
                                //失败
                            case 3:
                                // The reason is joined with plain string concatenation, so a null
                                // reason shows as the text null.
                                tvContent2.setText("失败原因: "+model.getInvalidReason());
                                tvTime2.setText(model.getOperateTime());
                                ivIconBottom.setImageResource(R.drawable.comm_fail);
                                break;
                        }
                    }
                });
    }






}
