/*
 * Lets a logged-in user change the login password in two steps on one screen. Step one sends the
 * phone number and the MD5 hash of the old password to OldPasswordPresenter, and only a non-empty
 * success message switches the layout to step two. Step two checks that the new password and its
 * confirmation match and have at least six characters, then sends both hashes to
 * ForgetResetPresenter. A successful reset logs the user out, clears the cached location and
 * address state in App, stops push and chat sessions, closes the open activities and opens the
 * login screen.
 */
package app.zalletix.zpage.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.presenter.forget.ForgetResetModule;
import app.zalletix.presenter.forget.ForgetResetPresenter;
import app.zalletix.presenter.forget.ForgetResetView;
import app.zalletix.presenter.forget.OldPasswordModule;
import app.zalletix.presenter.forget.OldPasswordPresenter;
import app.zalletix.presenter.forget.OldPasswordView;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.login.ForgetPassWordActivity;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.shopcart.StatusHelper;
import app.quanqiuwa.bussinessutils.utils.MD5Util;
import app.quanqiuwa.bussinessutils.utils.StringUtils;
import app.quanqiuwa.umengcenter.push.PushCenter;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.hotapk.fastandrutils.utils.FToastUtils;

/**
 * 登录密码设置
 */

public class SettingLoginPasswordActivity extends BaseActivity implements OldPasswordView, ForgetResetView {

    @BindView(R.id.ibt_back)
    ImageView ivBack;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(io.rong.imkit.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setting_login_password_errPwd)
    TextView tv_setting_login_password_errPwd;

    @BindView(R.id.et_setting_login_password)
    EditText et_setting_login_password;
    @BindView(R.id.et_setting_login_password_que_ren)
    EditText et_setting_login_password_que_ren;
    @BindView(R.id.et_setting_login_password_former_paw)
    EditText et_setting_login_password_former_paw;

    @BindView(R.id.btn_setting_login_password_affirm)
    Button btn_setting_login_password_affirm;
    @BindView(R.id.iv_setting_login_password_new)
    ImageView iv_setting_login_password_new;
    @BindView(R.id.iv_setting_login_password_new_affirm)
    ImageView iv_setting_login_password_new_affirm;
    @BindView(R.id.ll_setting_login_password_affirm)
    LinearLayout ll_setting_login_password_affirm;
    @BindView(R.id.ll_setting_login_password_top)
    LinearLayout ll_setting_login_password_top;
    @BindView(R.id.btn_setting_login_password_next)
    Button btn_setting_login_password_next;

    private ForgetResetPresenter mForgetResetPresenter;
    private OldPasswordPresenter mOldPasswordPresenter;
    /**
     * This is read once in initView, and its phone number is sent with both the old-password check
     * and the reset.
     */
    private LoginResult.CustomerInfoBean mCustomerInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_setting_login_password, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        tvTitle.setText("设置登录密码");
        mCustomerInfoBean = LoginManager.getInstance().getUserInfo();
        // The screen starts on step one.
        checkLayout(true);
        mOldPasswordPresenter = new OldPasswordPresenter(this);
        mForgetResetPresenter = new ForgetResetPresenter(this);
    }

    /**
     * true shows the old-password section and the forgot-password link; false shows the
     * new-password section and hides the link. The visibility set here also decides whether
     * afterTextChanged updates the confirm button.
     */
    private void checkLayout(boolean isAffirm) {
        if (isAffirm) {
            ll_setting_login_password_top.setVisibility(View.VISIBLE);
            ll_setting_login_password_affirm.setVisibility(View.GONE);
            tv_add.setText("忘记密码");
            tv_add.setVisibility(View.VISIBLE);
        } else {
            ll_setting_login_password_affirm.setVisibility(View.VISIBLE);
            ll_setting_login_password_top.setVisibility(View.GONE);
            tv_add.setVisibility(View.GONE);
        }
    }

    /**
     * Switches between masked text input and visible-password input. The second comparison matches
     * exactly the type the first branch sets, so repeated taps toggle back and forth. If the field
     * has any other input type, neither branch runs and nothing changes.
     */
    private void checkEditType(EditText et, ImageView iv) {
        if (et.getInputType() == (EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT)) {
            et.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            //将光标位置放置到最后
            et.setSelection(et.getText().length());
            iv.setImageResource(R.drawable.show_pwd);
        } else if (et.getInputType() == EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            et.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD | EditorInfo.TYPE_CLASS_TEXT);
            //将光标位置放置到最后
            et.setSelection(et.getText().length());
            iv.setImageResource(R.drawable.hide_pwd);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({R.id.ibt_back, R.id.btn_setting_login_password_next, R.id.iv_setting_login_password_new, R.id.btn_setting_login_password_affirm, R.id.iv_setting_login_password_new_affirm, R.id.tv_add})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_setting_login_password_new:
                checkEditType(et_setting_login_password, iv_setting_login_password_new);
                break;

            case R.id.btn_setting_login_password_next:
                // This does not advance the step itself; getOldSuccess does that when the
                // presenter reports success.
                mOldPasswordPresenter.getOldPasswordSuccess(new OldPasswordModule(mCustomerInfoBean.getPhone(), MD5Util.encrypt(et_setting_login_password_former_paw.getText().toString())), this);
                break;

            case R.id.iv_setting_login_password_new_affirm:
                checkEditType(et_setting_login_password_que_ren, iv_setting_login_password_new_affirm);
                break;
            case R.id.btn_setting_login_password_affirm:
                String pwd = et_setting_login_password.getText().toString();
                String pwdAgain = et_setting_login_password_que_ren.getText().toString();
                // The mismatch check comes before the length check. So "abc12"/"abc13" shows the
                // mismatch message, while "abc12"/"abc12" reaches the length check and fails it;
                // exactly six characters passes.
                if (!StringUtils.isEquals(pwd, pwdAgain)) {
                    tv_setting_login_password_errPwd.setVisibility(View.VISIBLE);
                    tv_setting_login_password_errPwd.setText(getResources().getText(R.string.pwd_different));
                } else {
                    if (pwd.length() < 6) {
                        tv_setting_login_password_errPwd.setVisibility(View.VISIBLE);
                        tv_setting_login_password_errPwd.setText("密码必须必须大于6位数");
                    } else {
                        tv_setting_login_password_errPwd.setVisibility(View.GONE);
                        // pwd and pwdAgain are equal at this point, so the two hashes sent are
                        // identical.
                        mForgetResetPresenter.getResetSuccess(new ForgetResetModule(mCustomerInfoBean.getPhone(), MD5Util.encrypt(pwd), MD5Util.encrypt(pwdAgain)), this);
                    }
                }
                break;
            case R.id.tv_add:
                //忘记密码界面
                Intent intent = new Intent(this, ForgetPassWordActivity.class);
                // Passes the value 1 so ForgetPassWordActivity knows it was opened from this
                // screen.
                intent.putExtra("isSettingLogin", 1);
                startActivity(intent, false);
                break;
            default:
                break;
        }
    }

    /**
     * Fires only for the old-password and confirmation fields, not the new-password field. It
     * ignores the Editable and rechecks both fields, so an edit to either one refreshes both
     * buttons.
     */
    @OnTextChanged(value = {R.id.et_setting_login_password_former_paw, R.id.et_setting_login_password_que_ren}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isEmpty(et_setting_login_password_former_paw.getText().toString())) {
            btn_setting_login_password_next.setEnabled(true);
            btn_setting_login_password_next.setBackgroundResource(R.drawable.bg_round_main_color);
        } else {
            btn_setting_login_password_next.setEnabled(false);
            btn_setting_login_password_next.setBackgroundResource(R.drawable.bg_round_gray_e0);
        }
        // The confirm button is only updated once step two is visible; before that it keeps
        // whatever state the layout gave it.
        if (ll_setting_login_password_affirm.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isEmpty(et_setting_login_password_que_ren.getText().toString())) {
                btn_setting_login_password_affirm.setEnabled(true);
                btn_setting_login_password_affirm.setBackgroundResource(R.drawable.bg_round_main_color);
            } else {
                btn_setting_login_password_affirm.setEnabled(false);
                btn_setting_login_password_affirm.setBackgroundResource(R.drawable.bg_round_gray_e0);
            }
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
        // The loading indicator is hidden before the error toast so a failed request does not
        // leave it showing.
        hintLoading();
        FToastUtils.init().show(msg);

    }

    @Override
    public void getOldSuccess(String message) {
        // A null or empty message leaves the user on step one with no toast.
        if (!StringUtils.isEmpty(message)) {
            FToastUtils.init().show(message);
            checkLayout(false);
        }
    }

    @Override
    public void getResetSuccess(String message) {
        // Same guard as getOldSuccess: nothing is cleared unless the message is non-empty.
        if (!StringUtils.isEmpty(message)) {
            FToastUtils.init().show(message);
            // The logged-in flag and the session are cleared first. Then the App fields holding
            // the user's city, address and coordinates are reset to null or 0, so none of them
            // carry over.
            Constants.cacheLoginStatus(false);
            LoginManager.getInstance().logout();
            App.getContext().cityName = null;
            App.getContext().addressId = null;
            App.getContext().address = null;
            App.getContext().customerCityType = null;
            App.getContext().customerLat = 0;
            App.getContext().customerLng = 0;
            App.getContext().addressBean = null;
            App.getContext().current_lng = 0;
            App.getContext().current_lat = 0;
            App.getContext().current_city_code = null;
            //退出友盟
            PushCenter pushCenter=new PushCenter(SettingLoginPasswordActivity.this);
            pushCenter.disablePush();
            // Closes the open activities through AppManager and resets MainActivity's remembered
            // tab to 0 before the login screen is started below.
            AppManager.getAppManager().finishAllActivity();
            MainActivity.lastTabCurrent = 0;
            //退出小能
            CustomerServiceChatUtils.getInstance().utLogOut();
            StatusHelper.getInstance().clear();
            Intent intent = new Intent(SettingLoginPasswordActivity.this, LoginActivity.class);
            startActivity(intent, true);
        }
    }
}
