/*
 * Lets a user link a phone number by SMS code and then logs them in. Tapping get-code validates
 * the number and asks GetMsgCodePresenter for a code. A non-empty reply starts a CountTimer on the
 * get-code view, and the timer calls back into this activity when it changes colour and when it
 * finishes. Tapping next sends the phone, the typed code and a fixed source tag to
 * LoginWXAccountPresenter. On success the result is cached, LoginManager is notified and
 * MainActivity opens. isWaitVerifyCodeReturn and mCountTimer together decide when get-code may be
 * used again.
 */
package app.zalletix.zpage.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.LoginWxResult;
import app.zalletix.presenter.login.LoginBindPhoneModule;
import app.zalletix.presenter.login.LoginWXAccountPresenter;
import app.zalletix.presenter.login.LoginWXAccountView;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.view.controls.SeparatorPhoneEditView;
import app.quanqiuwa.bussinessutils.utils.CountTimer;
import app.quanqiuwa.bussinessutils.utils.PatternUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;

/**
 * Acts as the view for both presenters and as the CountTimer callback, so the presenters and the
 * timer all report back through methods on this one object.
 */
public class LoginWXActivity extends BaseActivity implements GetMsgCodeView, CountTimer.OnBacllkCountTimer,LoginWXAccountView {
    @BindView(R.id.et_login_activity_bind_phone)
    SeparatorPhoneEditView etPhone;
    @BindView(R.id.tv_login_activity_bind_errMsg)
    TextView tvErrMsg;
    @BindView(R.id.et_login_activity_bind_msgCode)
    EditText etMsgCode;
    @BindView(R.id.tv_login_activity_bind_getMsgCode)
    TextView tvGetMsgCode;
    @BindView(R.id.bt_login_activity_bind_next)
    Button btNext;

    private GetMsgCodePresenter mGetMsgCodePresenter;
    /**
     * Holds the number with spaces removed and is overwritten on every click, so it always matches
     * the field as it was at the last tap.
     */
    private String originalMobile = "";
    /**
     * Set just before a code request. It is cleared by onError only when no countdown exists, and
     * by endTimerTvColor when the countdown ends. While it is true, afterTextChanged keeps
     * get-code disabled.
     */
    private boolean isWaitVerifyCodeReturn = false; //防止多次点击重复请求
    private LoginWXAccountPresenter mLoginWXAccountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This base-class overload takes the content layout and a second layout; this screen
        // passes 0 where the other screens pass R.layout.title_default.
        onCreate(savedInstanceState, R.layout.activity_login_wx, 0);
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();

        // Both presenters receive this activity as context and as callback view, and each is added
        // to the base class's presenters list.
        mGetMsgCodePresenter = new GetMsgCodePresenter(this,this);
        presenters.add(mGetMsgCodePresenter);

        mLoginWXAccountPresenter = new LoginWXAccountPresenter(this,this);
        presenters.add(mLoginWXAccountPresenter);
    }

    @OnClick({R.id.tv_login_activity_bind_getMsgCode,R.id.bt_login_activity_bind_next})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_login_activity_bind_getMsgCode: //获取验证码
                // SeparatorPhoneEditView shows the number with spaces, so they are stripped before
                // validation; for example "123 4567 8901" becomes "12345678901".
                originalMobile = etPhone.getText().toString().replaceAll(" ","");
                if(StringUtils.isEmpty(originalMobile)){
                    showToast("请输入手机号码");
                    return;
                }
                if(!PatternUtil.isMobileNO(originalMobile)){
                    showToast("手机号码不正确");
                    return;
                }
                // This check runs after validation, so empty or malformed input still gets its
                // toast even during fast taps or while a request is pending.
                if(fastClickAvoider.isFastClick() || isWaitVerifyCodeReturn){
                    return;
                }
                // The flag is set before the request goes out, so a second tap during the network
                // call is ignored.
                isWaitVerifyCodeReturn = true;
                // The type argument 1 is passed through to the presenter unchanged.
                mGetMsgCodePresenter.getMsgCode(originalMobile, 1);
                break;
            case R.id.bt_login_activity_bind_next: //下一步
                originalMobile = etPhone.getText().toString().replaceAll(" ","");
                if(StringUtils.isEmpty(originalMobile)){
                    showToast("请输入手机号码");
                    return;
                }
                if(!PatternUtil.isMobileNO(originalMobile)){
                    showToast("手机号码不正确");
                    return;
                }
                // The code field is not checked here; afterTextChanged enables this button only
                // when both fields are non-empty.
                mLoginWXAccountPresenter.loginWXAccount(new LoginBindPhoneModule(originalMobile,etMsgCode.getText().toString(),"wechat-third-party"));
                break;
        }
    }

    /**
     * Runs after either field changes and recomputes the enabled state and colours of both
     * controls from scratch.
     */
    @OnTextChanged(value = {R.id.et_login_activity_bind_phone,R.id.et_login_activity_bind_msgCode}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s){
        // The emptiness test uses the raw text, but the length test uses the stripped text. So
        // "123 4567 8901" (13 chars) counts as 11 digits and enables get-code, unless a request or
        // countdown is pending.
        if(!StringUtils.isEmpty(etPhone.getText().toString()) && etPhone.getText().toString().replaceAll(" ","").length()==11 && !isWaitVerifyCodeReturn){
            tvGetMsgCode.setEnabled(true);
            tvGetMsgCode.setTextColor(getResources().getColor(R.color.main_color));
        }else{
            tvGetMsgCode.setEnabled(false);
            tvGetMsgCode.setTextColor(getResources().getColor(R.color.tv_color_b2));
        }

        // The next button needs only two non-empty fields, not an 11-digit number; onClick does
        // the full phone check.
        if(!StringUtils.isEmpty(etPhone.getText().toString()) && !StringUtils.isEmpty(etMsgCode.getText().toString())){
            btNext.setEnabled(true);
            btNext.setBackgroundResource(R.drawable.bg_round_main_color);
        }else{
            btNext.setEnabled(false);
            btNext.setBackgroundResource(R.drawable.bg_round_gray_e0);
        }
    }

    @Override
    public void getMsgCode(String msg) {
        // The countdown starts only when the presenter reports a non-empty message.
        if(!StringUtils.isEmpty(msg)){
            // A new timer is bound to the get-code view on each successful send. It reports back
            // through startTimerTvColor and endTimerTvColor.
            mCountTimer = new CountTimer(tvGetMsgCode);
            mCountTimer.setBackgroundColor(true);
            mCountTimer.setBacllkCountTimer(this);
            mCountTimer.start();
        }
    }

    /**
     * Non-null only while a countdown runs; endTimerTvColor and onDestroy set it back to null.
     */
    private CountTimer mCountTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer so it cannot call back into views of a destroyed activity.
        if(mCountTimer != null){
            mCountTimer.cancel();
            mCountTimer = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading();
    }

    @Override
    public void hintLoadingDialog() {
        hintLoading();
    }

    /**
     * Hides the loading dialog and shows the message; get-code is free again unless its countdown runs.
     */
    @Override
    public void onError(String msg) {
        if (mCountTimer == null) {
            isWaitVerifyCodeReturn = false;
        }
        hintLoading();
        showToast(msg);
    }

    @Override
    public void startTimerTvColor() {
        // Greys the get-code text while the countdown runs.
        tvGetMsgCode.setTextColor(getResources().getColor(R.color.tv_color_b2));
    }

    @Override
    public void endTimerTvColor() {
        // Clears the pending flag and the timer reference, then re-enables get-code whatever the
        // phone field holds at that moment.
        isWaitVerifyCodeReturn = false;
        mCountTimer = null;
        tvGetMsgCode.setEnabled(true);
        tvGetMsgCode.setTextColor(getResources().getColor(R.color.main_color));
    }

    @Override
    public void loginAccountSuccess(LoginWxResult loginResult) {
        // Copies the login result, including its nested VIP type, field by field into a
        // LoginResult.CustomerInfoBean, the type that is cached and passed to LoginManager.
        LoginResult.CustomerInfoBean customerInfoBean = new LoginResult.CustomerInfoBean();
        LoginResult.CustomerInfoBean.VipType vipType = new LoginResult.CustomerInfoBean.VipType();
        vipType.setVipType(loginResult.getVipType().getVipType());
        vipType.setScoreGrowthRate(loginResult.getVipType().getScoreGrowthRate());
        vipType.setVipName(loginResult.getVipType().getVipName());
        vipType.setActiveLevel(loginResult.getVipType().getActiveLevel());
        vipType.setMinValue( loginResult.getVipType().getMinValue());
        customerInfoBean.setVipType(vipType);
        customerInfoBean.setVipExpireTime(loginResult.getVipExpireTime());
        customerInfoBean.setAvatarUrl(loginResult.getAvatarUrl());
        customerInfoBean.setCustomerId(loginResult.getCustomerId());
        customerInfoBean.setGender(loginResult.getGender());
        customerInfoBean.setNickName(loginResult.getNickName());
        customerInfoBean.setPhone(loginResult.getPhone());
        // The token is cached first, then the bean as JSON; listeners are notified and the login
        // flag is set only after that, before MainActivity starts.
        Constants.cacheToken(loginResult.getToken());
        Constants.cacheInfo(new Gson().toJson(customerInfoBean));
        LoginManager.getInstance().notifyUser(customerInfoBean);
        Constants.cacheLoginStatus(true);

        startActivity(new Intent(this, MainActivity.class),true);
    }
}
