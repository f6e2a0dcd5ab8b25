/*
 * Collects a phone number and, once the slider puzzle is solved, requests a message code for it,
 * then moves on to WXBindPhoneSMSActivity. The next button is enabled only while the field holds
 * 11 characters once spaces are removed. On tap, the number is checked again against the mobile
 * pattern. A send that returns code 0 opens the code page with the number and closes this one;
 * errors show as toasts.
 */
package app.zalletix.zpage.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ImageButton;

import app.zalletix.R;
import app.zalletix.aop.BuriedPoint;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.view.controls.SeparatorPhoneEditView;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.quanqiuwa.bussinessutils.utils.PatternUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;

public class WXBindPhoneActivity extends BaseActivity implements GetMsgCodeView {
    @BindView(R.id.bt_next)
    Button btNext;
    @BindView(R.id.et_phone)
    SeparatorPhoneEditView etPhone;
    @BindView(R.id.ibt_back)
    ImageButton ibt_back;

    private GetMsgCodePresenter mGetMsgCodePresenter;//获取验证码
    /**
     * Holds the spaceless number from the last tap on next; smsCodeSuccess passes this value on,
     * so it must be set before the request goes out.
     */
    private String mPhoneNum = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_bindphone, 0);
    }

    @BuriedPoint(eventId = "Add_phone_view", type = 1)
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        mGetMsgCodePresenter = new GetMsgCodePresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        ibt_back.setOnClickListener(v -> {
            finishAnimation();
        });
        btNext.setOnClickListener(v -> {
            // The field's text may contain spaces, e.g. "123 4567 8901" becomes "12345678901"
            // before the pattern check.
            mPhoneNum = etPhone.getText().toString().replaceAll(" ", "");
            if (!PatternUtil.isMobileNO(mPhoneNum)) {
                showToast("手机号码不正确");
            } else {
                BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this, this);
                blockPuzzleDialog.show();
                blockPuzzleDialog.setOnBlockPuzzleListener(captchaBean -> {
                    // The dialog is closed first, then the code is requested with that puzzle's
                    // result.
                    blockPuzzleDialog.dismiss();
                    mGetMsgCodePresenter.getMsgCode(mPhoneNum, 1, captchaBean, this);
                });
            }
        });
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: "123 4567" has 7 digits and leaves the button grey, while "123 4567
                // 8901" has 11 and enables it; this length test only gates the button, and the
                // real format check runs on tap.
                if (!StringUtils.isEmpty(etPhone.getText().toString()) && etPhone.getText().toString().replaceAll(" ", "").length() == 11) {
                    btNext.setEnabled(true);
                    btNext.setBackgroundResource(R.drawable.bg_round_main_color);
                } else {
                    btNext.setEnabled(false);
                    btNext.setBackgroundResource(R.drawable.bg_round_gray_e0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void smsCodeSuccess(SMSBean msgCodeBean) {
        //发送后进入下一页面
        if (msgCodeBean.getCode() == 0) {
            // Only code 0 shows the server message, opens the code page and finishes this screen,
            // so going back from the code page skips this one.
            ToastCenter.init().showCenter(msgCodeBean.getMessage());
            WXBindPhoneSMSActivity.start(this, mPhoneNum);
            finish();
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
        // Shows the presenter's message as a toast.
        showToast(msg);
    }
}
