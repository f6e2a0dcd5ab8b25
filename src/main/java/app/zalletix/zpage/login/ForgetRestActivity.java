/*
 * Sets the new password at the end of the reset flow, for the phone passed in the launching
 * intent. Both fields accept at most 20 characters, filtered by InputFilterUtils.getSpecial and a
 * length filter, and each eye icon switches its field between hidden and visible text. On commit
 * both entries must be at least 6 characters long and equal. Both are then MD5-hashed and sent
 * with the phone to ForgetResetPresenter, whose success callback opens AccountPwdActivity and logs
 * the user out.
 */
package app.zalletix.zpage.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.zalletix.R;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.InputFilterUtils;
import app.zalletix.presenter.forget.ForgetResetModule;
import app.zalletix.presenter.forget.ForgetResetPresenter;
import app.zalletix.presenter.forget.ForgetResetView;
import app.quanqiuwa.bussinessutils.utils.MD5Util;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hotapk.fastandrutils.utils.FToastUtils;

public class ForgetRestActivity extends BaseActivity implements ForgetResetView {

    @BindView(R.id.et_forget_pwd_activity_pwd)
    EditText etPwd;
    @BindView(R.id.et_forget_pwd_activity_again)
    EditText etPwdAgain;

    @BindView(R.id.iv_setting_login_password_new)
    ImageView ivShowPwd;
    @BindView(R.id.iv_forget_pwd_activity_show_again)
    ImageView ivHidePwd;

    private String phone;
    /**
     * Extra key shared with start; initView reads the phone back under the same key.
     */
    public static String PHONE = "phone";
    private ForgetResetPresenter mForgetResetPresenter;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, ForgetRestActivity.class);
        starter.putExtra(PHONE, phone);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_forget_rest, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Null when the activity is launched without the phone extra, for example without going
        // through start.
        phone = getIntent().getStringExtra(PHONE);
        mForgetResetPresenter = new ForgetResetPresenter(this);
        // The filters run in order on each edit; the cap of 20 here plus the 6-character check on
        // commit gives the 6 to 20 range named in the hint toast.
        etPwd.setFilters(new InputFilter[]{InputFilterUtils.getSpecial(), new InputFilter.LengthFilter(20)});
        etPwdAgain.setFilters(new InputFilter[]{InputFilterUtils.getSpecial(), new InputFilter.LengthFilter(20)});
    }

    @OnClick({R.id.ibt_back, R.id.iv_setting_login_password_new,
            R.id.iv_forget_pwd_activity_show_again, R.id.bt_forget_pwd_activity_commit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_setting_login_password_new:
                checkEditType(etPwd, ivShowPwd);
                break;
            case R.id.iv_forget_pwd_activity_show_again:
                checkEditType(etPwdAgain, ivHidePwd);
                break;
            case R.id.bt_forget_pwd_activity_commit:
                //找回密码
                String pwd = etPwd.getText().toString();
                String pwdAgain = etPwdAgain.getText().toString();
                // Length is checked before equality, so two matching 5-character entries still get
                // the length hint and never reach the server.
                if (pwd.length() < 6 || pwdAgain.length() < 6) {
                    showToast("请输入6-20个英文字母、数字或符号（除空格）");
                    return;
                }
                if (!StringUtils.isEquals(pwd, pwdAgain)) {
                    showToast(R.string.pwd_different);
                    return;
                }
                // Both hashed values are sent, never the plain text; the result returns through
                // getResetSuccess or onError.
                mForgetResetPresenter.getResetSuccess(new ForgetResetModule(phone, MD5Util.encrypt(pwd), MD5Util.encrypt(pwdAgain)), this);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles only between input type 129 and the visible-password variation; a field with any
     * other input type is left unchanged. After each switch the cursor is placed at the end of the
     * text and the icon is updated to match.
     */
    private void checkEditType(EditText et, ImageView iv) {
        if (et.getInputType() == 129) {
            et.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            et.setSelection(et.getText().length());
            iv.setImageResource(R.drawable.show_pwd);
        } else if (et.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            et.setInputType(129);
            et.setSelection(et.getText().length());
            iv.setImageResource(R.drawable.hide_pwd);
        }
    }


    @Override
    public void getResetSuccess(String message) {
        // An empty message leaves the screen as it is: no navigation and no logout.
        if(!StringUtils.isEmpty(message)){
            FToastUtils.init().show(message);
            startActivity(new Intent(this,AccountPwdActivity.class),true);
            // The current login is cleared after AccountPwdActivity has been started.
            LoginManager.getInstance().logout();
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
        showToast(msg);
    }

}
