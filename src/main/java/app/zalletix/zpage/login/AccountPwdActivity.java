/*
 * Phone-and-password login screen. ButterKnife routes text changes and clicks into
 * afterTextChanged and onClick, and LoginAccountPresenter performs the request and reports back
 * through the LoginAccountView callbacks. afterTextChanged keeps the clear icon, the show-password
 * icon and the login button in step with the two fields. onClick checks the phone and the ck
 * checkbox, then sends the phone with spaces removed together with the MD5 of the password. On
 * success the user goes to MainActivity and the login is recorded with LoginManager and the
 * customer-service chat; on failure a toast is shown and a login_fail event is tracked.
 */
package app.zalletix.zpage.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.aop.BuriedPoint;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.presenter.login.LoginAccountModule;
import app.zalletix.presenter.login.LoginAccountPresenter;
import app.zalletix.presenter.login.LoginAccountView;
import app.zalletix.view.BiggerDotPasswordTransformationMethod;
import app.zalletix.view.controls.SeparatorPhoneEditView;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.quanqiuwa.bussinessutils.utils.MD5Util;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.PatternUtil;
import app.quanqiuwa.bussinessutils.utils.SpannableStringUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belrotia.point.BPSDK;

import java.util.HashMap;

public class AccountPwdActivity extends BaseActivity implements LoginAccountView {

    @BindView(R.id.et_pwd_login_activity_phone)
    SeparatorPhoneEditView etPhone;

    @BindView(R.id.et_pwd_login_activity_pwd)
    EditText etPassWd;
    @BindView(R.id.bt_pwd_login_activity_login)
    Button btLogin;
    @BindView(R.id.tv_pwd_login_activity_errMsg)
    TextView tvErrMsg;
    @BindView(R.id.tv_login_activity_private)
    TextView tvPrivate;
    @BindView(R.id.ck_login_activity_check)
    CheckBox ck;
    @BindView(R.id.iv_setting_login_password_new)
    ImageView ivSee;
    @BindView(R.id.img_pwd_login_activity_clear)
    ImageView icClear;
    /**
     * Assigned in initData; the login branch of onClick calls it.
     */
    private LoginAccountPresenter loginAccountPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_account_pwd, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Characters 11 to 17 of the 18-character prompt cover the bracketed 《隐私协议》 title, which
        // is the part drawn in color_f23d3d.
        SpannableStringBuilder builder = SpannableStringUtil.getColoredText("登录代表您已阅读并同意《隐私协议》及", getResources().getColor(R.color.color_f23d3d), 11, 17);
        tvPrivate.setText(builder);
    }

    @Override
    public void initData() {
        super.initData();
        loginAccountPresenter = new LoginAccountPresenter(this, this);
        //回显示手机号
        String phone = getIntent().getStringExtra("phone");
        // A phone number passed in the "phone" extra is prefilled; an absent or empty extra leaves
        // the field blank.
        if (!StringUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            // Only an 11-digit number moves the cursor. The field shows it with two separator
            // spaces, so 11 + 2 = 13 puts the cursor after the last digit; other lengths keep the
            // default cursor.
            if (phone.length() == 11) {
                //根据长度+2移动光标（光标前面+2个空格）
                etPhone.setSelection(phone.length() + 2);
            }
        }
    }

    @OnTextChanged(value = {R.id.et_pwd_login_activity_phone, R.id.et_pwd_login_activity_pwd},
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Both edit texts share this handler, so every change re-evaluates all three controls from
        // the current contents of both fields rather than from s.
        icClear.setVisibility(StringUtils.isEmpty(etPhone.getText().toString()) ? View.GONE : View.VISIBLE);
        ivSee.setVisibility(StringUtils.isEmpty(etPassWd.getText().toString()) ? View.GONE : View.VISIBLE);
        // The button is enabled only when both fields are non-empty. This is the only place that
        // requires a password, since onClick does not check it.
        if (!StringUtils.isEmpty(etPhone.getText().toString()) && !StringUtils.isEmpty(etPassWd.getText().toString())) {
            btLogin.setEnabled(true);
            btLogin.setBackgroundResource(R.drawable.bg_round_main_color);
        } else {
            btLogin.setEnabled(false);
            btLogin.setBackgroundResource(R.drawable.bg_round_gray_e0);
        }
    }

    @OnClick({R.id.img_pwd_login_activity_clear, R.id.iv_setting_login_password_new,
            R.id.bt_pwd_login_activity_login, R.id.tv_login_activity_private, R.id.tvPaw,
            R.id.tvOther, R.id.tv_login_activity_member})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pwd_login_activity_clear:
                etPhone.setText("");
                icClear.setVisibility(View.GONE);
                break;
            case R.id.iv_setting_login_password_new:
                checkEditType(etPassWd, ivSee);
                break;
            case R.id.bt_pwd_login_activity_login:
                // The separator spaces shown in the phone field are stripped before validation and
                // sending.
                String phoneNum = etPhone.getText().toString().replaceAll(" ", "");
                // Checks run in order: empty phone, then format via PatternUtil.isMobileNO, then
                // the ck checkbox. Only the first failing check shows its toast, and the request
                // is sent only when all three pass.
                if (StringUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号码");
                } else if (!PatternUtil.isMobileNO(phoneNum)) {
                    showToast("手机号码不正确");
                } else if (!ck.isChecked()) {
                    showToast("请先同意隐私协议及用户协议");
                } else {
                    // Only the MD5 of the password text is handed to the presenter.
                    loginAccountPresenter.loginAccount(new LoginAccountModule(phoneNum, MD5Util.encrypt(etPassWd.getText().toString())));
                }
                break;
            case R.id.tv_login_activity_private:
                //隐私协议
                WebPageHandlePresenter webPageHandlePresenter = new WebPageHandlePresenter(this);
                webPageHandlePresenter.startPage(Constants.USER_DETAIL_INTIMATE);
                break;
            case R.id.tv_login_activity_member:
                //用户协议
                WebPageHandlePresenter webPageHandlePresenter1 = new WebPageHandlePresenter(this);
                webPageHandlePresenter1.startPage(Constants.USER_DETAIL);
                break;
            case R.id.tvPaw:
                //找回密码
                startActivity(new Intent(this, ForgetPassWordActivity.class), false);
                break;
            case R.id.tvOther:
                //切换登录方式
                startActivity(new Intent(this, LoginActivity.class), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void loginAccountSuccess(LoginResult loginResult) {
        // Navigation to MainActivity starts before the login result is stored in LoginManager and
        // passed to the customer-service chat login.
        startActivity(new Intent(this, MainActivity.class), true);
        LoginManager.getInstance().loginIn(loginResult);
        CustomerServiceChatUtils.getInstance().utLogin(loginResult);
    }

    private void checkEditType(EditText et, ImageView iv) {
        // Toggles only between the two exact text-password input types; any other input type on
        // the field leaves both the field and the icon unchanged.
        if (et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType
                    .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            // After the input type changes, the cursor is moved to the end of the text so typing
            // continues after what is already there.
            et.setSelection(et.getText().length());
            iv.setImageResource(R.drawable.show_pwd);
        } else if (et.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType
                .TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)) {
            et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            //设置点"·"
            et.setSelection(et.getText().length());
            // Returning to hidden mode installs BiggerDotPasswordTransformationMethod, so masked
            // characters use its dot instead of the default one.
            et.setTransformationMethod(new BiggerDotPasswordTransformationMethod());
            iv.setImageResource(R.drawable.hide_pwd);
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

    @Override
    public void onError(String msg) {
        // Failure hides the loading state, shows the message, and tracks login_fail with the
        // message under the "失败原因" (failure reason) key.
        Log.e("==111=>", msg);
        hintLoading();
        showToast(msg);
        HashMap<String, Object> map = MapFactory.ofObjectMap();
        map.put("失败原因", msg);
        BPSDK.getInstance().track(this, "login_fail", map);
    }

    @BuriedPoint(eventId = "login_pass_view", type = 1)
    @Override
    protected void onResume() {
        super.onResume();
        // startTrack here and endTrack in onPause bracket each visible period under the
        // login_psw_view name; the BuriedPoint annotation names a separate event, login_pass_view.
        BPSDK.getInstance().startTrack("login_psw_view");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BPSDK.getInstance().endTrack("login_psw_view");
    }
}
