/*
 * Collects an SMS verification code for the phone passed in through start, then binds that phone
 * through LoginWXAccountPresenter and opens MainActivity on success. initView creates the
 * presenters and starts the resend countdown at once. When Constants.isOpenCardBind() is true, it
 * also asks VipCardPresenter for the phone's cards, and onCardListSuccess stores either the single
 * card number or the whole list. When the code box reports a complete code, inputComplete stores
 * it and enables the confirm button. Resending a code goes through a BlockPuzzleDialog captcha and
 * is gated by the isWaitVerifyCodeReturn flag, which the countdown's end clears. The card path
 * registers through RegisterPresenter first and then performs the same account login.
 */
package app.zalletix.zpage.login;

import android.app.Activity;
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
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.LoginWxResult;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.presenter.login.LoginAuthCodeModule;
import app.zalletix.presenter.login.LoginAuthCodeView;
import app.zalletix.presenter.login.LoginBindPhoneModule;
import app.zalletix.presenter.login.LoginWXAccountPresenter;
import app.zalletix.presenter.login.LoginWXAccountView;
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

/**
 * @Description:微信登录短信验证界面
 */

public class WXBindPhoneSMSActivity extends BaseActivity implements LoginAuthCodeView, ActivationCodeBox.InputCompleteListener, CountTimer.OnBacllkCountTimer, GetMsgCodeView, LoginWXAccountView, ShareUserView, VipCardView, RegisterView {

    /**
     * Intent extra key shared by start and initView; both must use the same value, or the phone
     * arrives as null.
     */
    public static String PHONE = "phone";
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.tvMsgCode)
    TextView tvMsgCode;
    @BindView(R.id.btn_sure)
    Button btn_sure;
    @BindView(R.id.editText)
    ActivationCodeBox av_codeBox;


    /**
     * phone comes from the launching intent. smsCodes holds the code last reported complete by the
     * code box and stays null until then; it is the value every confirm path sends.
     */
    private String phone, smsCodes;
    /**
     * Created in initView, and rebuilt in smsCodeSuccess if onDestroy has already cleared it.
     */
    private CountTimer mCountTimer;
    private GetMsgCodePresenter mGetMsgCodePresenter;
    private LoginWXAccountPresenter mLoginWXAccountPresenter;
    /**
     * Card number used for registration. It is set when the lookup returns exactly one card or
     * when VipCardBindActivity returns. An empty value sends the user to choose a card.
     */
    private String mCardNo;
    private RegisterPresenter registerPresenter;
    private ShareUserPresenter shareUserPresenter;

    /**
     * Entry point for callers. The phone put here is read back under PHONE in initView, and is
     * shown on screen and sent in every request.
     */
    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, WXBindPhoneSMSActivity.class);
        starter.putExtra(PHONE, phone);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_bindphone_sms, 0);
    }

    @Override
    public void initView() {
        super.initView();
        mLoginWXAccountPresenter = new LoginWXAccountPresenter(this, this);
        registerPresenter = new RegisterPresenter(this, this);
        shareUserPresenter = new ShareUserPresenter(this, this);
        // Only shareUserPresenter is added to the base presenters list; the other presenters are
        // held only in this class's fields.
        presenters.add(shareUserPresenter);
        mGetMsgCodePresenter = new GetMsgCodePresenter(this);
        phone = getIntent().getStringExtra(PHONE);
        // Prefixes the number with 至 to form the "sent to" label.
        tvPhone.setText("至" + phone);
        av_codeBox.setInputCompleteListener(this);
        // When the box signals onComplete, the confirm button is greyed out and disabled until
        // inputComplete enables it again.
        av_codeBox.setObserver(new BaseObserver<String>() {
            @Override
            public void onComplete() {
                super.onComplete();
                btn_sure.setEnabled(false);
                btn_sure.setBackgroundResource(R.drawable.bg_round_gray_e0);
            }
        });
        mCountTimer = new CountTimer(tvMsgCode);
        mCountTimer.setBackgroundColor(true);
        mCountTimer.setBacllkCountTimer(this);
        // Counting starts on entry, so resend taps are ignored until endTimerTvColor runs.
        mCountTimer.start();
        // The card lookup runs only when card binding is switched on; its result arrives in
        // onCardListSuccess.
        if(Constants.isOpenCardBind()) {
            HashMap<String, String> hashMap = MapFactory.ofStringMap();
            hashMap.put("mobile", phone);
            VipCardPresenter cardPresenter = new VipCardPresenter(this, this);
            cardPresenter.getVipCardList(hashMap);
        }
    }


    /**
     * Starts true, so the code link does nothing until the first countdown ends. endTimerTvColor
     * clears it, and a successful smsCodeSuccess sets it again.
     */
    private boolean isWaitVerifyCodeReturn = true;

    @OnClick({R.id.ibt_back, R.id.btn_sure, R.id.tvMsgCode})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ibt_back: // 返回
                finishAnimation();
                break;
            case R.id.tvMsgCode://获取验证码
                // Both guards must pass: the fast-click check and the flag showing that no
                // countdown is pending. The code request itself is sent only from the captcha
                // dialog's callback, together with the solved captcha.
                if(!fastClickAvoider.isFastClick()&&!isWaitVerifyCodeReturn){
                    BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
                    blockPuzzleDialog.show();
                    blockPuzzleDialog.setOnBlockPuzzleListener(captchaBean -> {
                        mCaptchaBean = captchaBean;
                        mGetMsgCodePresenter.getMsgCode(phone, 1, mCaptchaBean, this);
                    });
                }
                break;
            case R.id.btn_sure://OK
                if ("guan".equals("wanjiahui")) {
                    // With a known card number, the phone registers directly. Otherwise
                    // VipCardBindActivity receives the card list, phone and code, and reports the
                    // choice back to onActivityResult under request code 1.
                    if (!TextUtils.isEmpty(mCardNo)) {
                        registerPresenter.regAndLogin(new LoginAuthCodeModule(phone, TextUtils.isEmpty(mCardNo) ? null :mCardNo, smsCodes), this);
                    }else{
                        Intent intent1 = new Intent(this, VipCardBindActivity.class);
                        intent1.putParcelableArrayListExtra("cardList", carts);
                        intent1.putExtra("mobile", phone);
                        intent1.putExtra("msgCode", smsCodes);
                        startActivityForResult(intent1, 1);
                    }
                }else{
                    // Binds the phone with the entered code and the fixed "wechat-third-party"
                    // string; the reply arrives in loginAccountSuccess.
                    mLoginWXAccountPresenter.loginWXAccount(new LoginBindPhoneModule(phone, smsCodes, "wechat-third-party"));
                }
                break;
        }
    }

    /**
     * Filled only when more than one card is found; it stays null in every other case.
     */
    ArrayList<VipCardBean> carts;

    @Override
    public void onCardListSuccess(ArrayList<VipCardBean> data) {
        // Example: two cards returned stores the list and tags the button with 1; one card stores
        // just its number; an empty or null list leaves both unset.
        if (data != null) {
            if (data.size() > 1) {
                carts = data;
                btn_sure.setTag(1);
            } else if (data.size() == 1) {
                mCardNo = data.get(0).getCardNo();
            }
        }
    }


    /**
     * 登录微信验证后响应接口
     */
    @Override
    public void loginAuthCodeSuccess(LoginResult loginResult) {
        // Opens MainActivity, then caches the result in LoginManager and reports the login to the
        // chat helper and to tracking.
        startActivity(new Intent(this, MainActivity.class),true);//跳转
        //将注册登录接口返回的数据 缓存
        LoginManager.getInstance().loginIn(loginResult);
        CustomerServiceChatUtils.getInstance().utLogin(loginResult);//登录成功调用聊天方法
        BPSDK.getInstance().track(this, "login_success_count");

    }

    @Override
    public void loginWXAuthCodeSuccess(LoginResult loginResult) {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void hintLoadingDialog() {

    }

    /**
     * 响应错误信息
     */
    @Override
    public void onError(String msg) {
        if (!StringUtils.isEmpty(msg)) {
            showToast(msg);
        }
        // Every error is tracked with its message, including an empty one that produced no toast.
        HashMap<String,Object> map = MapFactory.ofObjectMap();
        map.put("失败原因",msg);
        BPSDK.getInstance().track(this,"login_fail",map);
    }


    @Override
    public void inputComplete(String code) {
        // Stores the finished code for the confirm paths, hides the keyboard and enables the
        // button.
        smsCodes = code;//输入完成
        KeyboardUtils.hideSoftInput(this);
        btn_sure.setEnabled(true);
        btn_sure.setBackgroundResource(R.drawable.bg_round_main_color);
    }

    /**
     * 开始计时,倒计时设置颜色
     */
    @Override
    public void startTimerTvColor() {
        // Greys out and disables the resend link while the countdown runs.
        tvMsgCode.setEnabled(false);
        tvMsgCode.setBackgroundResource(R.drawable.bg_round_gray_e0);
        tvMsgCode.setTextColor(getResources().getColor(R.color.white));
        tvMsgCode.setTextColor(getResources().getColor(R.color.tv_color_b2));
    }

    /**
     * 倒计时结束,还原状态
     */
    @Override
    public void endTimerTvColor() {
        // Clearing this flag is what lets onClick accept a resend tap.
        isWaitVerifyCodeReturn = false;
        tvMsgCode.setEnabled(true);
        tvMsgCode.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops updating tvMsgCode after the screen is gone. Nulling
        // the field tells smsCodeSuccess to rebuild the timer.
        if (mCountTimer != null) {
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }


    /**
     * 获取验证码返回信息
     * 单独处理验证码是否正确
     *
     * @param smsBean
     */
    @Override
    public void smsCodeSuccess(SMSBean smsBean) {
        // The server message is shown for every outcome. Code 0 means the code was sent and
        // restarts the countdown. Code 1 shows another captcha and retries the request. Any other
        // code only shows the message.
        ToastCenter.init().showCenter(smsBean.getMessage());
        if (smsBean.getCode() == 0) {
            isWaitVerifyCodeReturn = true;
            if (mCountTimer == null) {
                mCountTimer = new CountTimer(tvMsgCode);
                mCountTimer.setBackgroundColor(true);
                mCountTimer.setBacllkCountTimer(this);
            }
            mCountTimer.start();
        }else if (smsBean.getCode() == 1) {
            BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
            blockPuzzleDialog.show();
            blockPuzzleDialog.setOnBlockPuzzleListener(captchaBean -> {
                mCaptchaBean = captchaBean;
                mGetMsgCodePresenter.getMsgCode(phone, 1, mCaptchaBean, this);
            });
        }
    }

    /**
     * Last solved captcha, set by the dialog callback just before each code request.
     */
    private SMSBody.CaptchaBean mCaptchaBean;

    @Override
    public void onRegAndLoginSuccess(LoginResult result) {
        // After registration succeeds, the same phone and code are sent to loginWXAccount, so both
        // confirm paths end in loginAccountSuccess.
        mLoginWXAccountPresenter.loginWXAccount(new LoginBindPhoneModule(phone, smsCodes, "wechat-third-party"));
    }

    @Override
    public void loginAccountSuccess(LoginWxResult loginResult) {
        // A null result is ignored, which leaves the user on this screen.
        if (loginResult != null) {

            // 将登录接口返回的数据 缓存
            LoginManager.getInstance().loginIn(loginResult);
            startActivity(new Intent(this, MainActivity.class),true);
            CustomerServiceChatUtils.getInstance().utWxLogin(loginResult);
            // Reports the new customer id, together with Constants.getSharUsreId(), to
            // ShareUserPresenter.
            shareUserPresenter.userRegisterSharing(Constants.getSharUsreId(), "" + loginResult.getCustomerId());
            // Closes this screen after MainActivity has been launched.
            finishAnimation();
        }
    }

    @Override
    public void shareUser(Boolean aBoolean) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration continues when the card screen returns with RESULT_CANCELED. An empty
        // cardNo extra is sent as a null card.
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            mCardNo = data.getStringExtra("cardNo");
            registerPresenter.regAndLogin(new LoginAuthCodeModule(phone, TextUtils.isEmpty(mCardNo) ? null :mCardNo, smsCodes), this);
        }
    }
}
