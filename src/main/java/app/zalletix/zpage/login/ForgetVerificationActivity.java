/*
 * Collects the SMS code for the reset flow and, once the code is accepted, hands the phone on to
 * ForgetRestActivity. A countdown on the resend view starts as soon as the screen is built.
 * Tapping resend runs the same registration check, block puzzle and code request as the previous
 * screen, but with type 2, and a successful request restarts the countdown. The login button turns
 * on when ActivationCodeBox reports a complete code and off again through its observer's
 * onComplete. Errors are toasted and tracked as a login_fail event.
 */
package app.zalletix.zpage.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.presenter.forget.ForgetModule;
import app.zalletix.presenter.forget.ForgetPresenter;
import app.zalletix.presenter.forget.ForgetView;
import app.zalletix.presenter.login.ByPhonePresenter;
import app.zalletix.presenter.login.ByPhoneView;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.zpage.login.imagesafe.ActivationCodeBox;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.quanqiuwa.bussinessutils.utils.CountTimer;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belrotia.point.BPSDK;

import java.util.HashMap;

public class ForgetVerificationActivity extends BaseActivity implements ActivationCodeBox.InputCompleteListener
        , CountTimer.OnBacllkCountTimer, ByPhoneView, GetMsgCodeView, ForgetView {
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvMsgCode)
    TextView tvMsgCode;
    @BindView(R.id.bt_login_activity_login)
    Button btLogin;
    @BindView(R.id.editText)
    ActivationCodeBox codeBox;

    /**
     * Extra key used by start and read back in initView.
     */
    public static String PHONE = "phone";
    private String phone;
    private ByPhonePresenter  mByPhonePresenter;
    private ForgetPresenter mForgetPresenter;
    /**
     * Created in initView and cleared in onDestroy; smsCodeSuccess builds a new one if it is null.
     */
    private CountTimer mCountTimer;
    private GetMsgCodePresenter mMsgCodePresenter;
    private SMSBody.CaptchaBean mCaptchaBean;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, ForgetVerificationActivity.class);
        starter.putExtra(PHONE, phone);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_forget_verification, 0);
    }

    @Override
    public void initView() {
        super.initView();
        mByPhonePresenter = new ByPhonePresenter(this);
        mMsgCodePresenter = new GetMsgCodePresenter(this);
        mMsgCodePresenter = new GetMsgCodePresenter(this);
        mForgetPresenter = new ForgetPresenter(this);
        phone = getIntent().getStringExtra(PHONE);
        tvPhone.setText("至" + phone);
        codeBox.setInputCompleteListener(this);
        // onComplete on this observer turns the login button back off, the counterpart of
        // inputComplete, which turns it on.
        codeBox.setObserver(new BaseObserver<String>() {
            @Override
            public void onComplete() {
                super.onComplete();
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.bg_round_gray_e0);
            }
        });
        // The countdown starts without any request from this screen, because
        // ForgetPassWordActivity launches this screen only after its code request returned code 0.
        mCountTimer = new CountTimer(tvMsgCode);
        mCountTimer.setBackgroundColor(true);
        mCountTimer.setBacllkCountTimer(this);
        mCountTimer.start();

    }

    @OnClick({R.id.ibt_back, R.id.tvMsgCode, R.id.bt_login_activity_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tvMsgCode:
                // Resend checks registration first; the puzzle dialog and code request follow in
                // getByPhone.
                mByPhonePresenter.getByPhone(phone,this);
                break;
            case R.id.bt_login_activity_login:
                //查询验证码
                mForgetPresenter.getForgetSuccess(new ForgetModule(phone, codeBox.getPhoneCode()), this);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String msg) {
        // An empty message shows no toast but is still tracked below.
        if(!StringUtils.isEmpty(msg)){
            showToast(msg);
        }
        HashMap<String, Object> map = MapFactory.ofObjectMap();
        // The message is stored under the key 失败原因 in the event map, even when it is empty.
        map.put("失败原因", msg);

        BPSDK.getInstance().track(this, "login_fail", map);
    }

    @Override
    public void inputComplete(String code) {
        // Hiding the keyboard and enabling the button happen together once every digit has been
        // entered.
        KeyboardUtils.hideSoftInput(this);
        btLogin.setEnabled(true);
        btLogin.setBackgroundResource(R.drawable.bg_round_main_color);
    }

    @Override
    public void startTimerTvColor() {
        // Resend is disabled while the countdown runs and re-enabled by endTimerTvColor.
        tvMsgCode.setEnabled(false);
        tvMsgCode.setBackgroundResource(R.drawable.bg_round_gray_e0);
        tvMsgCode.setTextColor(getResources().getColor(R.color.white));
        tvMsgCode.setTextColor(getResources().getColor(R.color.tv_color_b2));
    }

    @Override
    public void endTimerTvColor() {
        tvMsgCode.setEnabled(true);
        tvMsgCode.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled and set to null, so it is not reused; smsCodeSuccess checks for null and
        // builds a fresh timer.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }

    @Override
    public void getByPhone(boolean isHave) {
        //手机号已经注册
        if (isHave) {

            // An unregistered number does nothing here, unlike the first screen, which shows a
            // toast. A fast repeat also opens no dialog.
            if(!fastClickAvoider.isFastClick()){
                BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
                blockPuzzleDialog.show();
                blockPuzzleDialog.setOnBlockPuzzleListener((e)->{
                    mCaptchaBean = e;
                    mMsgCodePresenter.getMsgCode(phone, 2,mCaptchaBean,this);
                });
            }

        }
    }

    @Override
    public void smsCodeSuccess(SMSBean smsBean) {
        ToastCenter.init().showCenter(smsBean.getMessage());
        // Code 0 restarts the countdown, code 1 shows the puzzle again with type 2, and any other
        // code only toasts the message.
        if(smsBean.getCode() == 0){
            if(mCountTimer == null) {
                mCountTimer = new CountTimer(tvMsgCode);
                mCountTimer.setBackgroundColor(true);
                mCountTimer.setBacllkCountTimer(this);
            }
            mCountTimer.start();
        } else if(smsBean.getCode() == 1){
            BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
            blockPuzzleDialog.show();
            blockPuzzleDialog.setOnBlockPuzzleListener((e)->{
                mCaptchaBean = e;
                mMsgCodePresenter.getMsgCode(phone, 2, mCaptchaBean, this);
            });
        }

    }

    @Override
    public void getForgetSuccess(String message) {
        // Only a non-empty message counts as success; this screen then finishes, so going back
        // from the reset screen does not return here.
        if(!StringUtils.isEmpty(message)){
            FToastUtils.init().show(message);
            ForgetRestActivity.start(this,phone);
            finishAnimation();
        }
    }
}
