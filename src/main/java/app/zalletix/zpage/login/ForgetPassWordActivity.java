/*
 * Lets the user start a password reset from a phone number. The next button is enabled only once
 * the phone field holds 11 characters without spaces. Pressing it asks ByPhonePresenter whether
 * the number is registered, and the answer arrives in getByPhone. A registered number opens a
 * block puzzle dialog, and the puzzle result is sent with the phone to GetMsgCodePresenter. Its
 * reply in smsCodeSuccess either moves on to ForgetVerificationActivity or shows the puzzle again,
 * with phone and mCaptchaBean carrying the state between these callbacks.
 */
package app.zalletix.zpage.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.presenter.login.ByPhonePresenter;
import app.zalletix.presenter.login.ByPhoneView;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.view.controls.SeparatorPhoneEditView;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

public class ForgetPassWordActivity extends BaseActivity implements GetMsgCodeView, ByPhoneView {

    @BindView(R.id.et_pwd_login_activity_phone)
    SeparatorPhoneEditView etPhone;
    @BindView(R.id.img_pwd_login_activity_clear)
    ImageView icClear;
    @BindView(R.id.tv_forget_pwd_activity_errMsg)
    TextView tvMsgErr;
    @BindView(R.id.tv_hint)
    TextView tv_hint;
    @BindView(R.id.ll_forget_pwd_activity_validation)
    LinearLayout llValidation;
    @BindView(R.id.bt_forget_pwd_activity_next)
    Button btNext;

    private GetMsgCodePresenter mGetMsgCodePresenter;
    private ByPhonePresenter mByPhonePresenter;
    /**
     * Digits-only phone number, set in afterTextChanged only when exactly 11 characters remain
     * after removing spaces; null until that first happens.
     */
    private String phone;
    /**
     * Latest puzzle result, overwritten each time a puzzle dialog completes and sent along with
     * the code request.
     */
    private SMSBody.CaptchaBean mCaptchaBean;

    public static void start(Context context) {
        Intent starter = new Intent(context, ForgetPassWordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_forget_pass_word, 0);
    }

    @Override
    public void initView() {
        super.initView();
        // Both presenters report back to this activity through the GetMsgCodeView and ByPhoneView
        // callbacks below.
        mGetMsgCodePresenter = new GetMsgCodePresenter(this);
        mByPhonePresenter = new ByPhonePresenter(this);

    }

    @OnClick({R.id.ibt_back, R.id.img_pwd_login_activity_clear, R.id.bt_forget_pwd_activity_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.img_pwd_login_activity_clear:
                //清除手机号
                etPhone.setText("");
                icClear.setVisibility(View.GONE);
                break;
            case R.id.bt_forget_pwd_activity_next:
                //获取验证码
                mByPhonePresenter.getByPhone(phone,this);
                break;
            default:
                break;
        }
    }


    @OnTextChanged(value = R.id.et_pwd_login_activity_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // The clear icon shows whenever the field has any text at all, spaces included.
        icClear.setVisibility(StringUtils.isEmpty(etPhone.getText().toString()) ? View.GONE : View.VISIBLE);

        // Spaces are removed before counting, so an entry such as "123 4567 8901" counts as 11 and
        // enables the button. Ten or twelve digits disable it again but leave the earlier phone
        // value in place.
        if (!StringUtils.isEmpty(etPhone.getText().toString()) && etPhone.getText().toString().replaceAll(" ", "").length() == 11) {
            phone = etPhone.getText().toString().replaceAll(" ", "");
            btNext.setEnabled(true);
            btNext.setBackgroundResource(R.drawable.bg_round_main_color);
        } else {
            btNext.setEnabled(false);
            btNext.setBackgroundResource(R.drawable.bg_round_gray_e0);
        }

    }

    @Override
    public void initData() {
        super.initData();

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
        // Hides the loading indicator and shows the message inline in the error text view rather
        // than as a toast.
        hintLoading();
        tvMsgErr.setText(msg);
    }


    @Override
    public void smsCodeSuccess(SMSBean smsBean) {
        // The server message is toasted for every code. Code 0 continues to the verification
        // screen, code 1 asks for the puzzle again, and any other code only shows the toast.
        ToastCenter.init().showCenter(smsBean.getMessage());
        if (smsBean.getCode() == 0) {

            ForgetVerificationActivity.start(this, phone);
        } else if (smsBean.getCode() == 1) {

            // A new dialog is built for each retry, and its listener resends with the new puzzle
            // result and the same type 3.
            BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
            blockPuzzleDialog.show();
            blockPuzzleDialog.setOnBlockPuzzleListener((e) -> {
                mCaptchaBean = e;
                mGetMsgCodePresenter.getMsgCode(phone, 3, mCaptchaBean, this);
            });

        }
    }

    @Override
    public void getByPhone(boolean isHave) {
        if (isHave) {

            // When fastClickAvoider reports a fast click, no dialog opens and no code is
            // requested.
            if(!fastClickAvoider.isFastClick()){
                BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
                blockPuzzleDialog.show();
                blockPuzzleDialog.setOnBlockPuzzleListener((e)->{
                    mCaptchaBean = e;
                    mGetMsgCodePresenter.getMsgCode(phone, 3,mCaptchaBean ,this);
                });
            }

        } else {
            // An unregistered number stops the flow here with a toast asking for a registered
            // number.
            showToast("请输入已注册的手机号");
        }
    }
}
