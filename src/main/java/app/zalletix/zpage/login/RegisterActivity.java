/*
 * Registers and logs in with a phone number and SMS code. Requesting a code validates the number,
 * optionally fetches the VIP card list for that number, and shows a slider puzzle whose result is
 * sent along with the SMS request. A successful SMS reply starts a countdown, and
 * isWaitVerifyCodeReturn blocks further requests until the countdown ends. On "next", the card
 * list response decides the route: several cards (recorded through btNext's tag) open
 * VipCardBindActivity, which returns a card number to onActivityResult. Otherwise registration
 * goes straight to regAndLogin with the single card number or none. Success stores the session,
 * reports any sharer, and opens MainActivity.
 */
package app.zalletix.zpage.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.presenter.login.LoginAuthCodeModule;
import app.zalletix.presenter.login.bindcard.VipCardPresenter;
import app.zalletix.presenter.login.bindcard.VipCardView;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.presenter.register.RegisterPresenter;
import app.zalletix.presenter.register.RegisterView;
import app.zalletix.presenter.register.ShareUserPresenter;
import app.zalletix.presenter.register.ShareUserView;
import app.zalletix.view.controls.SeparatorPhoneEditView;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.quanqiuwa.bussinessutils.utils.CountTimer;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.PatternUtil;
import app.quanqiuwa.bussinessutils.utils.SpannableStringUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belrotia.point.BPSDK;

import java.util.ArrayList;
import java.util.HashMap;

public class RegisterActivity extends BaseActivity implements CountTimer.OnBacllkCountTimer, RegisterView, GetMsgCodeView, ShareUserView, VipCardView {
    @BindView(R.id.ck_login_activity_check)
    CheckBox ck;
    @BindView(R.id.et_register_activity_phone)
    SeparatorPhoneEditView etPhone;
    @BindView(R.id.et_register_activity_msgCode)
    EditText etMsgCode;
    @BindView(R.id.bt_register_activity_next)
    Button btNext;
    @BindView(R.id.tv_register_activity_getMsgCode)
    TextView tvGetMsgCode;
    @BindView(R.id.tv_login_activity_private)
    TextView tvPrivate;
    @BindView(R.id.tv_login_activity_member)
    TextView tv_agreement;
    @BindView(R.id.tv_register_activity_errMsg)
    TextView tvErrMsg;

    private CountTimer mCountTimer;
    private RegisterPresenter mPresenter;
    private GetMsgCodePresenter getMsgCodePresenter;

    /**
     * Spaces are stripped from the phone number, which is stored here, and it is reused when the
     * card picker returns.
     */
    private String originalMobile = "";
    /**
     * The card list is kept only when there are several cards, for passing to the picker. mCardNo
     * holds the single card or the picked one.
     */
    private ArrayList<VipCardBean> carts;
    private String mCardNo;
    /**
     * True from a successful SMS send until the countdown ends. While true, new code requests are
     * ignored and the get-code button is not re-enabled by typing.
     */
    private boolean isWaitVerifyCodeReturn = false;
    private int customerId;
    private ShareUserPresenter sharUserPresenter;
    private VipCardPresenter cardPresenter;
    private SMSBody.CaptchaBean mCaptchaBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_regist, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();

        mPresenter = new RegisterPresenter(this, this);
        getMsgCodePresenter = new GetMsgCodePresenter(this);
        cardPresenter = new VipCardPresenter(this, this);
        sharUserPresenter = new ShareUserPresenter(this, this);
        presenters.add(mPresenter);
        presenters.add(sharUserPresenter);
    }


    @Override
    public void initData() {
        super.initData();

        // Colours characters 11 to 18 of the agreement text in orange.
        SpannableStringBuilder builder = SpannableStringUtil.getColoredText("登录代表您已阅读并同意《隐私协议》及", getResources().getColor(R.color.color_orange), 11, 18);
        tvPrivate.setText(builder);
        String phone = getIntent().getStringExtra("phone");
        // Prefills a phone number passed by the caller and sets the cursor past the end by 0, 1 or
        // 2 positions depending on length. For example, 11 characters gives selection 13, 5 gives
        // 6 and 3 gives 3, matching the spaces the view's text carries, which other code strips
        // with replaceAll.
        if (!StringUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            if (phone.length() < 4) {
                etPhone.setSelection(phone.length());
            } else if (phone.length() < 8) {
                etPhone.setSelection(phone.length() + 1);
            } else {
                etPhone.setSelection(phone.length() + 2);
            }
        }
    }

    @OnClick({R.id.ibt_back, R.id.tv_login_activity_member, R.id.tv_login_activity_private,
            R.id.tv_register_activity_getMsgCode, R.id.bt_register_activity_next})
    public void onClick(View v) {
        WebPageHandlePresenter webPageHandlePresenter = new WebPageHandlePresenter(this);
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_login_activity_private:
                webPageHandlePresenter.startPage(Constants.USER_DETAIL_INTIMATE);
                break;
            case R.id.tv_login_activity_member:
                webPageHandlePresenter.startPage(Constants.USER_DETAIL);
                break;
            case R.id.tv_register_activity_getMsgCode: {//获取验证码
                originalMobile = etPhone.getText().toString().replaceAll(" ", "");
                if (StringUtils.isEmpty(originalMobile)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!PatternUtil.isMobileNO(originalMobile)) {
                    showToast("手机号码不正确");
                    return;
                }
                // Validation runs before the duplicate-click check, so an invalid number still
                // shows its toast even during a countdown.
                if (fastClickAvoider.isFastClick() || isWaitVerifyCodeReturn) {
                    return;
                }
                // When card binding is on, the card list request runs alongside the puzzle.
                // onCardListSuccess sets carts, mCardNo and btNext's tag before "next" is pressed.
                if(Constants.isOpenCardBind()) {
                    HashMap<String, String> hashMap = MapFactory.ofStringMap();
                    hashMap.put("mobile", originalMobile);
                    cardPresenter.getVipCardList(hashMap);
                }
                BlockPuzzleDialog blockPuzzleDialog=new BlockPuzzleDialog(this,this);
                blockPuzzleDialog.show();
                // The SMS request is sent only after the puzzle succeeds, with type 2 and the
                // captcha result.
                blockPuzzleDialog.setOnBlockPuzzleListener(captchaBean -> {
                    mCaptchaBean=captchaBean;
                    getMsgCodePresenter.getMsgCode(originalMobile,2,mCaptchaBean,RegisterActivity.this);
                });
            }
            break;
            case R.id.bt_register_activity_next://下一步
                originalMobile = etPhone.getText().toString().replaceAll(" ", "");
                if (StringUtils.isEmpty(originalMobile)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!PatternUtil.isMobileNO(originalMobile)) {
                    showToast("手机号码不正确");
                    return;
                }
                if (!ck.isChecked()) {
                    tvErrMsg.setVisibility(View.VISIBLE);
                    tvErrMsg.setText("请先同意用户隐私协议及用户协议");
                    return;
                }
                // A non-null tag means the last card list had more than one card, so the user must
                // pick one first. The typed code goes with the picker.
                if (btNext.getTag() != null) {
                    Intent intent = new Intent(this, VipCardBindActivity.class);
                    intent.putParcelableArrayListExtra("cardList", carts);
                    intent.putExtra("mobile", originalMobile);
                    intent.putExtra("msgCode", etMsgCode.getText().toString());
                    startActivityForResult(intent, 1);
                } else {
                    // An empty card number is sent as null, so registration happens without a
                    // card.
                    mPresenter.regAndLogin(new LoginAuthCodeModule(originalMobile, TextUtils.isEmpty(mCardNo) ? null : mCardNo, etMsgCode.getText().toString()), this);
                }
                break;
        }
    }

    @OnTextChanged(value = {R.id.et_register_activity_phone, R.id.et_register_activity_msgCode}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        tvErrMsg.setText("");
        // The get-code button turns on only when the space-stripped phone has exactly 11
        // characters and no countdown is running. The next button needs both fields non-empty,
        // although the agreement box and the number's format are checked only on click.
        if (!StringUtils.isEmpty(etPhone.getText().toString()) && etPhone.getText().toString().replaceAll(" ", "").length() == 11 && !isWaitVerifyCodeReturn) {
            tvGetMsgCode.setEnabled(true);
            tvGetMsgCode.setBackgroundResource(R.drawable.bg_red_code);
            tvGetMsgCode.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvGetMsgCode.setEnabled(false);
            tvGetMsgCode.setBackgroundResource(R.drawable.bg_round_gray_e0);
            tvGetMsgCode.setTextColor(getResources().getColor(R.color.white));
        }
        if (StringUtils.isEmpty(etPhone.getText().toString()) || StringUtils.isEmpty(etMsgCode.getText().toString())) {

            btNext.setEnabled(false);
            btNext.setBackgroundResource(R.drawable.bg_round_gray_e0);
        } else {
            btNext.setEnabled(true);
            btNext.setBackgroundResource(R.drawable.bg_round_main_color);
        }
    }

    @Override
    public void startTimerTvColor() {
        tvGetMsgCode.setEnabled(false);
        tvGetMsgCode.setBackgroundResource(R.drawable.bg_round_gray_e0);
        tvGetMsgCode.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Clearing the flag when the countdown ends allows a new code request and lets typing
     * re-enable the button again.
     */
    @Override
    public void endTimerTvColor() {
        isWaitVerifyCodeReturn = false;
        tvGetMsgCode.setEnabled(true);
        tvGetMsgCode.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown created in smsCodeSuccess, if one was started, so it stops driving
        // tvGetMsgCode.
        if (mCountTimer != null) {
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

    @Override
    public void onError(String msg) {
        hintLoading();
        // The null check lets an error arrive even when the bound view is missing, still hiding
        // the loading indicator.
        if (tvErrMsg != null) {
            tvErrMsg.setText(msg);
        }
    }


    @Override
    public void onRegAndLoginSuccess(LoginResult result) {
        if (null != result) {
            BPSDK.getInstance().track(RegisterActivity.this, "register_success_count");
            LoginManager.getInstance().loginIn(result);
            // customerId is taken from the login result, which must carry customer info, and is
            // sent as text to the sharing report when a sharer id exists.
            customerId = result.getCustomerInfo().getCustomerId();
            if (!TextUtils.isEmpty(Constants.getSharUsreId())) {
                sharUserPresenter.userRegisterSharing(Constants.getSharUsreId(), customerId + "");
            }
            startActivity(new Intent(this, MainActivity.class), true);
        }
    }

    @Override
    public void smsCodeSuccess(SMSBean smsBean) {
        ToastCenter.init().showCenter(smsBean.getMessage());
        // The server's message is always shown, but only code 0 starts the countdown and blocks
        // further requests.
        if (smsBean.getCode() == 0) {
            isWaitVerifyCodeReturn = true;
            mCountTimer = new CountTimer(tvGetMsgCode);
            mCountTimer.setBackgroundColor(true);
            mCountTimer.setBacllkCountTimer(this);
            mCountTimer.start();
        }
    }

    @Override
    public void shareUser(Boolean b) {

    }

    @Override
    public void onCardListSuccess(ArrayList<VipCardBean> data) {
        // Earlier card results are cleared first, so a new phone number never reuses cards fetched
        // for a previous one.
        carts = null;
        mCardNo = null;
        btNext.setTag(null);
        if (data != null) {
            // More than one card stores the list for the picker. Exactly one card stores its
            // number for direct registration. A null or empty list leaves no card selected.
            if (data.size() > 1) {
                carts = data;
                btNext.setTag(1);
            } else if (data.size() == 1) {
                mCardNo = data.get(0).getCardNo();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted when data is present. Only a non-empty cardNo triggers
        // registration, using the stored phone and the code currently typed.
        if (requestCode == 1 && data != null) {
            String cardNo = data.getStringExtra("cardNo");
            if (!TextUtils.isEmpty(cardNo)) {
                BPSDK.getInstance().track(this, "add_psw_view");
                mCardNo = cardNo;
                mPresenter.regAndLogin(new LoginAuthCodeModule(originalMobile, TextUtils.isEmpty(mCardNo) ? null : mCardNo, etMsgCode.getText().toString()), this);
            }
        }
    }

}
