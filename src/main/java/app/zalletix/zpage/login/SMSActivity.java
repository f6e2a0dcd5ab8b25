/*
 * Runs the message-code step of phone sign-in: it shows the number the code went to, lets the user
 * ask for a new code behind a slider puzzle, and enables a login button once the code box is full.
 * When card binding is on, it first loads the member cards for the number. With more than one
 * card, the button asks the server about the phone, which may open VipCardBindActivity to pick a
 * card; the pick comes back through onActivityResult. With a single card, its number goes straight
 * into registration. Presenters answer through the view interfaces this activity implements, and a
 * CountTimer governs the resend label.
 */
package app.zalletix.zpage.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.presenter.login.ByPhonePresenter;
import app.zalletix.presenter.login.ByPhoneView;
import app.zalletix.presenter.login.LoginAuthCodeModule;
import app.zalletix.presenter.login.LoginAuthCodePresenter;
import app.zalletix.presenter.login.LoginAuthCodeView;
import app.zalletix.presenter.login.bindcard.VipCardPresenter;
import app.zalletix.presenter.login.bindcard.VipCardView;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.presenter.register.RegisterPresenter;
import app.zalletix.presenter.register.RegisterView;
import app.zalletix.presenter.register.ShareUserPresenter;
import app.zalletix.presenter.register.ShareUserView;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.login.imagesafe.ActivationCodeBox;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.quanqiuwa.bussinessutils.utils.CountTimer;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.belrotia.point.BPSDK;

import java.util.ArrayList;
import java.util.HashMap;

public class SMSActivity extends BaseActivity implements LoginAuthCodeView, ActivationCodeBox.InputCompleteListener, CountTimer.OnBacllkCountTimer, GetMsgCodeView, RegisterView, VipCardView, ByPhoneView, ShareUserView {

    /**
     * Intent extra key written by start and read back in initView.
     */
    public static String PHONE = "phone";
    @BindView(R.id.tvMsgCode)
    TextView tvMsgCode;
    @BindView(R.id.editText)
    ActivationCodeBox codeBox;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.bt_login_activity_login)
    Button btLogin;


    //数据处理
    private LoginAuthCodePresenter mAuthPresenter;
    private String phone;
    private CountTimer mCountTimer;
    private GetMsgCodePresenter mMsgCodePresenter;
    /**
     * Result of the last solved puzzle; stored before each new code request that sends it.
     */
    private SMSBody.CaptchaBean mCaptchaBean;
    // 用于会员卡绑定
    private RegisterPresenter registerPresenter;

    //是否有会员卡
    private ByPhonePresenter mByPhonePresenter;
    /**
     * Set only when more than one card comes back, and handed to the card picker.
     */
    private ArrayList<VipCardBean> carts;

    /**
     * Card number used for registration: filled by a single-card result or by the picker's reply,
     * otherwise it stays null.
     */
    private String mCardNo;

    private ShareUserPresenter sharUserPresenter;

    /**
     * Callers pass the phone number here; initView reads it back from the intent, and every later
     * request uses it.
     */
    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, SMSActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_sms, 0);
    }

    @Override
    public void initView() {
        super.initView();
        mByPhonePresenter = new ByPhonePresenter(this);
        mAuthPresenter = new LoginAuthCodePresenter(this, this);
        sharUserPresenter = new ShareUserPresenter(this, this);
        mMsgCodePresenter = new GetMsgCodePresenter(this);
        registerPresenter = new RegisterPresenter(this, this);

        phone = getIntent().getStringExtra(PHONE);
        //设置手机号
        tvPhone.setText("至" + phone);

        //设置接口回调
        codeBox.setInputCompleteListener(this);
        // When the code box's observer completes, the login button goes back to a disabled grey
        // state; inputComplete below is what turns it on again.
        codeBox.setObserver(new BaseObserver<String>() {
            @Override
            public void onComplete() {
                super.onComplete();
                btLogin.setEnabled(false);
                btLogin.setBackgroundResource(R.drawable.bg_round_gray_e0);
            }
        });

        // The countdown starts as soon as the page opens; this activity is its callback, so the
        // label's state follows startTimerTvColor and endTimerTvColor.
        mCountTimer = new CountTimer(tvMsgCode);
        mCountTimer.setBackgroundColor(true);
        mCountTimer.setBacllkCountTimer(this);
        mCountTimer.start();
        // Cards are looked up only when card binding is enabled; the answer arrives in
        // onCardListSuccess and decides which path the login button takes.
        if (Constants.isOpenCardBind()) {
            HashMap<String, String> hashMap = MapFactory.ofStringMap();
            hashMap.put("mobile", phone);
            VipCardPresenter cardPresenter = new VipCardPresenter(this, this);
            cardPresenter.getVipCardList(hashMap);
        }
    }

    @OnClick({R.id.ibt_back, R.id.tvMsgCode, R.id.bt_login_activity_login, R.id.tv_accountPwd})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            //获取验证码
            case R.id.tvMsgCode: {
                // A new puzzle dialog opens only when the base activity's fast-click guard does
                // not flag this tap.
                if (!fastClickAvoider.isFastClick()) { //防止多次点击
                    final BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this, this);
                    blockPuzzleDialog.show();
                    //验证成功后的回调函数
                    blockPuzzleDialog.setOnBlockPuzzleListener(captchaBean -> {
                        mCaptchaBean = captchaBean;
                        mMsgCodePresenter.getMsgCode(phone, 2, mCaptchaBean, this);
                    });
                }
                break;
            }
            case R.id.bt_login_activity_login: {
                // A tag is set only when more than one card was found, so the server is asked
                // about the phone first and answers in getByPhone; otherwise registration and
                // login run at once. An empty card number is sent as null rather than as an empty
                // string.
                if (btLogin.getTag() != null) {
                    mByPhonePresenter.getByPhone(phone, this);
                } else {
                    registerPresenter.regAndLogin(new LoginAuthCodeModule(phone, TextUtils.isEmpty(mCardNo) ? null : mCardNo, codeBox.getPhoneCode()), this);
                }

                break;
            }
            case R.id.tv_accountPwd: {
                intent.setClass(this, AccountPwdActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * 用户登入
     *
     * @param loginResultBean
     */
    @Override
    public void loginAuthCodeSuccess(LoginResult loginResultBean) {
        // The customer id is read first. When a sharing user id is stored, the new login is
        // reported against it. The main screen then opens, and the login is saved, passed to the
        // customer-service chat utility and recorded as a tracking event.
        int userid = loginResultBean.getCustomerInfo().getCustomerId();
        if (!TextUtils.isEmpty(Constants.getSharUsreId())) {
            sharUserPresenter.userRegisterSharing(Constants.getSharUsreId(), userid + "");
        }
        startActivity(new Intent(SMSActivity.this, MainActivity.class), true);
        LoginManager.getInstance().loginIn(loginResultBean);
        CustomerServiceChatUtils.getInstance().utLogin(loginResultBean);
        BPSDK.getInstance().track(SMSActivity.this,"login_success_count");
    }

    @Override
    public void loginWXAuthCodeSuccess(LoginResult loginResult) {

    }

    /**
     * 会员邀请
     *
     * @param aBoolean
     */
    @Override
    public void shareUser(Boolean aBoolean) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    @Override
    public void onError(String msg) {
        // An empty message shows no toast, but the failure is still recorded as a tracking event
        // with the message as its reason.
        if (!StringUtils.isEmpty(msg)) {
            showToast(msg);
        }
        HashMap<String, Object> map = MapFactory.ofObjectMap();
        map.put("失败原因", msg);
       BPSDK.getInstance().track(this,"login_fail", map);
    }

    @Override
    public void inputComplete(String code) {
        // Runs when the whole code has been entered: it hides the keyboard and enables the login
        // button.
        KeyboardUtils.hideSoftInput(this);
        btLogin.setEnabled(true);
        btLogin.setBackgroundResource(R.drawable.bg_round_main_color);
    }

    /**
     * 开始计时
     */
    @Override
    public void startTimerTvColor() {
        // Locks the resend label and greys it while the countdown runs.
        tvMsgCode.setEnabled(false);
        tvMsgCode.setBackgroundResource(R.drawable.bg_round_gray_e0);
        tvMsgCode.setTextColor(getResources().getColor(R.color.white));
        tvMsgCode.setTextColor(getResources().getColor(R.color.tv_color_b2));
    }

    /**
     * 结束计时
     */
    @Override
    public void endTimerTvColor() {
        tvMsgCode.setEnabled(true);
        tvMsgCode.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from updating the label after the page is destroyed.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }

    /**
     * 验证码成功回调
     *
     * @param msgCodeBean
     */
    @Override
    public void smsCodeSuccess(SMSBean msgCodeBean) {
        // The server's message is shown whatever the result; only code 0 restarts the countdown,
        // rebuilding the timer first if it has been released.
        ToastCenter.init().showCenter(msgCodeBean.getMessage());
        if (msgCodeBean.getCode() == 0) {
            if (mCountTimer == null) {
                mCountTimer = new CountTimer(tvMsgCode);
                mCountTimer.setBackgroundColor(true);
                mCountTimer.setBacllkCountTimer(this);
            }
            mCountTimer.start();
        }
    }

    @Override
    public void onRegAndLoginSuccess(LoginResult loginResult) {
        // A null result is ignored: nothing is tracked, saved or opened.
        if (loginResult != null) {
            BPSDK.getInstance().track(SMSActivity.this,"register_success_count");
            int userid = loginResult.getCustomerInfo().getCustomerId();
            if (!TextUtils.isEmpty(Constants.getSharUsreId())) {
                sharUserPresenter.userRegisterSharing(Constants.getSharUsreId(), userid + "");
            }
            LoginManager.getInstance().loginIn(loginResult);
            // The newcomer flag is stored on the app object before the main screen opens.
            App.getContext().isNewcomer = loginResult.isNewcomer();
            startActivity(new Intent(SMSActivity.this, MainActivity.class), true);
        }
    }

    /**
     * 获取卡列表
     *
     * @param datas
     */
    @Override
    public void onCardListSuccess(ArrayList<VipCardBean> datas) {
        if (datas != null) {
            // Example: two cards tag the button and keep the list for the picker, one card only
            // fills mCardNo, and an empty or null list changes neither.
            if (datas.size() > 1) {
                carts = datas;
                //有多张会员卡 跳转到绑定页面
                btLogin.setTag(1);
            } else if (datas.size() == 1) {
                mCardNo = datas.get(0).getCardNo();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // VipCardBindActivity replies with result code 0 and a cardNo extra, which this check
        // matches for request 1; the chosen card then goes straight into registration.
        if (requestCode == 1 && resultCode == 0 && data != null) {
            mCardNo = data.getStringExtra("cardNo");
            registerPresenter.regAndLogin(new LoginAuthCodeModule(phone, TextUtils.isEmpty(mCardNo) ? null : mCardNo, codeBox.getPhoneCode()), this);
        }
    }

    @Override
    public void getByPhone(boolean data) {
        // On true the user logs in with the entered code and no card. On false the card picker
        // opens with the saved list, the phone and the code, and its reply returns to
        // onActivityResult.
        if (data) {
            mAuthPresenter.loginAuthCode(new LoginAuthCodeModule(phone, codeBox.getPhoneCode()));
        } else {
            Intent intent = new Intent(this, VipCardBindActivity.class);
            intent.putParcelableArrayListExtra("cardList", carts);
            intent.putExtra("mobile", phone);
            intent.putExtra("msgCode", codeBox.getPhoneCode());
            startActivityForResult(intent, 1);
        }
    }

}
