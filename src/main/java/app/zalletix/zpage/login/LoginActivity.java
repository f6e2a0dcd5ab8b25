/*
 * Runs the phone-number login screen. The user enters an 11-digit number, ticks the agreement box
 * and solves a slider puzzle, and an SMS code request follows; a success reply opens the SMS entry
 * page. A WeChat path instead fetches the user's profile through the Umeng share API and passes it
 * to the login presenter, which routes new users to phone binding and existing users to the main
 * screen. The text watcher keeps mPhoneNum and the login button in step with the field. The click
 * handler copies that number into originalMobile before the puzzle, so every SMS request for that
 * attempt uses the same number.
 */
package app.zalletix.zpage.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.aop.BuriedPoint;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.RealBaseActivity;
import app.zalletix.common.utils.DoubleClickExitHelper;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.h5.presenter.WebPageHandlePresenter;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.presenter.login.LoginAccountWXModule;
import app.zalletix.presenter.login.LoginAuthCodePresenter;
import app.zalletix.presenter.login.LoginAuthCodeView;
import app.zalletix.presenter.msgcode.GetMsgCodePresenter;
import app.zalletix.presenter.msgcode.GetMsgCodeView;
import app.zalletix.view.controls.SeparatorPhoneEditView;
import app.zalletix.xiaonengchat.CustomerServiceChatUtils;
import app.zalletix.zpage.address.view.LocationView;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.quanqiuwa.bussinessutils.utils.DeviceUtils;
import app.quanqiuwa.bussinessutils.utils.FastClickAvoider;
import app.quanqiuwa.bussinessutils.utils.MapFactory;
import app.quanqiuwa.bussinessutils.utils.SpannableStringUtil;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends RealBaseActivity implements LoginAuthCodeView, GetMsgCodeView {

	@BindView(R.id.et_login_activity_phone)
	SeparatorPhoneEditView etPhone;
	@BindView(R.id.bt_login_activity_login)
	Button btLogin;

	@BindView(R.id.ck_login_activity_check)
	CheckBox ck;
	@BindView(R.id.tv_login_activity_private)
	TextView tvPrivate;
	@BindView(R.id.img_pwd_login_activity_clear)
	ImageView icClear;
	@BindView(R.id.ibt_back)
	ImageButton ibt_back;

	/**
	 * 防止快速重复点击
	 */
	private FastClickAvoider fastClickAvoider = new FastClickAvoider();
	@BindView(R.id.tv_login_activity_errMsg)
	TextView tvErrMsg;

	private DoubleClickExitHelper mClickExitHelper;

	/**
	 * 友盟
	 */
	private UMShareAPI mUmShareAPI;

	/**
	 * Number captured when login is tapped. Both the first SMS request and the retry after a
	 * code-1 reply read it, so editing the field while a puzzle is open does not change which
	 * number gets the code.
	 */
	private String originalMobile = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate(savedInstanceState, R.layout.activity_login, 0);
	}

	@Override
	public void initView() {
		super.initView();

		// Builds the helpers and presenters that onClick and the presenter callbacks rely on.
		// mPhoneNum is read with all spaces stripped, the same form afterTextChanged keeps.
		mClickExitHelper = new DoubleClickExitHelper(this);

		//获取手机号码
		mPhoneNum = etPhone.getText().toString().replaceAll(" ", "");
		//登录接口请求
		mPresenter = new LoginAuthCodePresenter(this, this);
		//获取验证码
		mMsgCodePresenter = new GetMsgCodePresenter(this);
		//微信
		mUmShareAPI = UMShareAPI.get(this);

		mLocationView = new LocationView(this);
		// When cached customer info exists as JSON, its phone number is placed in the field so a
		// returning user need not retype it.
		if (!StringUtils.isEmpty(Constants.getInfo())) {
			LoginResult.CustomerInfoBean loginBean = new Gson().fromJson(Constants.getInfo(), LoginResult.CustomerInfoBean.class);
			etPhone.setText(loginBean.getPhone());
		}

		//无sim卡隐藏返回键
		if (!DeviceUtils.ishasSimCard(this)) {
			ibt_back.setVisibility(View.GONE);
		}
		// The back button is also hidden when the App flag isJiGaung is set or the launching
		// intent passes isShow=true; any one of the three checks is enough to hide it.
		if (App.getContext().isJiGaung) {
			ibt_back.setVisibility(View.GONE);
		}
		boolean isShow = getIntent().getBooleanExtra("isShow",false);
		if (isShow){
			ibt_back.setVisibility(View.GONE);
		}
	}

	private LoginAuthCodePresenter mPresenter;
	private GetMsgCodePresenter mMsgCodePresenter;
	@OnClick({R.id.tv_accountPwd, R.id.tv_login_activity_private, R.id.tv_login_activity_member,
			R.id.img_pwd_login_activity_clear, R.id.tv_login_activity_weChat, R.id.tv_login_activity_qq,
			R.id.bt_login_activity_login, R.id.ibt_back})
	public void onClick(View v) {

		// Only the account-password case fills in this intent; the other branches leave it unused.
		Intent intent = new Intent();

		switch (v.getId()) {
			case R.id.ibt_back:
				finishAnimation();
				break;
			case R.id.img_pwd_login_activity_clear:
				etPhone.setText("");
				// This must come after setText, because setText fires afterTextChanged, which
				// makes the clear icon visible again.
				icClear.setVisibility(View.GONE);
				break;
			case R.id.tv_login_activity_private:
				WebPageHandlePresenter webPageHandlePresenter = new WebPageHandlePresenter(this);
				webPageHandlePresenter.startPage(Constants.USER_DETAIL_INTIMATE);
				break;
			case R.id.tv_login_activity_member:
				WebPageHandlePresenter presenter = new WebPageHandlePresenter(this);
				presenter.startPage(Constants.USER_DETAIL);
				break;
			case R.id.bt_login_activity_login:
				// Login does nothing but show a toast until the agreement checkbox is ticked.
				if(!ck.isChecked()){
					showToast("请先同意用户隐私协议及用户协议");
					break;
				}
				// Snapshot taken before the puzzle opens. The listener below may run much later,
				// after the user has solved the puzzle.
				originalMobile = mPhoneNum;
				// fastClickAvoider throttles repeated taps so quick double taps do not stack
				// puzzle dialogs. Once the puzzle is solved, its captcha is stored and sent with
				// the snapshot number and the literal 2 to request the SMS code.
				if (!fastClickAvoider.isFastClick()) {
					//加载验证码
					BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
					blockPuzzleDialog.show();
					blockPuzzleDialog.setOnBlockPuzzleListener((captchaBean -> {
						mCaptchaBean = captchaBean;
						mMsgCodePresenter.getMsgCode(originalMobile, 2, mCaptchaBean,this);
					}));
				}
				break;
			case R.id.tv_accountPwd:
				intent.setClass(this, AccountPwdActivity.class);
				// Hands the current space-stripped number to the password login screen.
				intent.putExtra("phone", mPhoneNum);
				startActivity(intent);
				break;
			case R.id.tv_login_activity_weChat:
				// The WeChat path uses the same agreement check as phone login.
				if(!ck.isChecked()){
					showToast("请先同意用户隐私协议及用户协议");
					break;
				}
				BPSDK.getInstance().track(this, "login_wx_click");
				UMShareConfig config = new UMShareConfig();
				// Sets isNeedAuthOnGetUserInfo(true) on the share config before the profile
				// request below is made.
				config.isNeedAuthOnGetUserInfo(true);
				mUmShareAPI.setShareConfig(config);
				// Without WeChat installed, only a toast is shown and no request is made.
				if (mUmShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
					mUmShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
						@Override
						public void onStart(SHARE_MEDIA share_media) {

						}

						@Override
						public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
							LoginAccountWXModule loginAccountWXModule = new LoginAccountWXModule();
							loginAccountWXModule.setOpenId(map.get("openid"));
							loginAccountWXModule.setUnionId(map.get("unionid"));
							loginAccountWXModule.setAvatar(map.get("iconurl"));
							loginAccountWXModule.setGender(map.get("gender"));
							loginAccountWXModule.setNickName(map.get("name"));
							Log.e("111111111", "---上传参数--"+ new Gson().toJson(loginAccountWXModule));
							mPresenter.loginWXAuthCode(loginAccountWXModule);

						}

						@Override
						public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
							FToastUtils.init().show("登录失败");
						}

						@Override
						public void onCancel(SHARE_MEDIA share_media, int i) {
							FToastUtils.init().show("取消微信登录");
						}
					});
				} else {
					FToastUtils.init().show("请先安装微信");
				}
				break;
		}
	}

	private SMSBody.CaptchaBean mCaptchaBean;
	private String mPhoneNum;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every activity result to Umeng, which needs it to deliver the WeChat
		// authorization outcome to the listener set up in onClick.
		mUmShareAPI.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 校验输入
	 * @param s
	 */
	@OnTextChanged(value = R.id.et_login_activity_phone, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
	public void afterTextChanged(Editable s) {
		// The icon is shown on every change, including when the field becomes empty; only the
		// clear button hides it.
		icClear.setVisibility(View.VISIBLE);
		mPhoneNum = etPhone.getText().toString().replaceAll(" ", "");

		// The button is enabled only when exactly 11 characters remain after removing spaces. For
		// example, "123 4567 8901" strips to 11 and enables it, while "123 4567" strips to 7 and
		// disables it.
		if (StringUtils.isEmpty(etPhone.getText().toString())
				|| etPhone.getText().toString().replaceAll(" ", "").length() != 11) {
			btLogin.setEnabled(false);
			btLogin.setBackgroundResource(R.drawable.bg_round_gray_e0);
		} else {
			btLogin.setEnabled(true);
			btLogin.setBackgroundResource(R.drawable.bg_round_main_color);

		}
	}

	@Override
	public void initData() {
		super.initData();
		// Colors the range 11–17 of this string. Index 11 is 《 and index 16 is 》, so the range
		// covers 《隐私协议》.
		SpannableStringBuilder builder = SpannableStringUtil.getColoredText("登录代表您已阅读并同意《隐私协议》及", getResources().getColor(R.color.color_orange), 11, 17);
		tvPrivate.setText(builder);
	}

	/**
	 * 判断网络环境是否支持认证
	 *
	 * @return
	 */
	private boolean isHasApprove() {
		// Returns true when the verification SDK reports that the current network cannot verify,
		// and false when it can.
		boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
		if (!verifyEnable) {
			Log.e("极光认证信息-------。", "当前网络环境不支持认证");
			return true;
		} else {
			return false;
		}
	}

	private LocationView mLocationView;
	@Override
	public void setEvent() {
		super.setEvent();

	}

	@BuriedPoint(type = 1, eventId = "login_code_view")
	@Override
	protected void onResume() {
		super.onResume();
		// Page-view timing starts here and stops in onPause, so each visible period is timed
		// separately.
		BPSDK.getInstance().startTrack("login_code_view");
	}

	@Override
	protected void onPause() {
		super.onPause();
		BPSDK.getInstance().endTrack("login_code_view");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the Umeng reference and hides any loading indicator still showing.
		if (mUmShareAPI != null) {
			mUmShareAPI = null;
		}
		hintLoading();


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
		showToast(msg);
		// The failure event, with its reason, is sent only while the views are still bound. After
		// unbind, tvErrMsg is null and only the toast appears.
		if(tvErrMsg != null){
			HashMap<String, Object> map = MapFactory.ofObjectMap();
			map.put("失败原因",msg);
			BPSDK.getInstance().track(this,"login_fail",map);
		}
	}

	@Override
	public void loginAuthCodeSuccess(LoginResult loginResult) {
		// The main screen is started before LoginManager records the result.
		startActivity(new Intent(this, MainActivity.class),true);
		LoginManager.getInstance().loginIn(loginResult);
		CustomerServiceChatUtils.getInstance().utLogin(loginResult);

		BPSDK.getInstance().track(this, "login_success_count");
	}

	@Override
	public void loginWXAuthCodeSuccess(LoginResult loginResult) {
		// Token and phone are cached for every WeChat login. New users stop there and go to phone
		// binding, while existing users also get their info cached, newcomer flags set and login
		// status marked before the main screen opens.
		Constants.cacheToken(loginResult.getToken());
		Constants.cacheAccountPhone(loginResult.getCustomerInfo().getPhone());
		if (loginResult.isNewUser()) {
			startActivity(new Intent(this, WXBindPhoneActivity.class), false);
		} else {
			Constants.cacheInfo(new Gson().toJson(loginResult.getCustomerInfo()));
			LoginManager.getInstance().notifyUser(loginResult.getCustomerInfo());
			App.getContext().isNewcomer = loginResult.isNewcomer();
			//判断新人
			App.getContext().isNewComerShowDialog = loginResult.isNewcomer();
			Constants.cacheLoginStatus(true);
			startActivity(new Intent(this, MainActivity.class),true);
			CustomerServiceChatUtils.getInstance().utLogin(loginResult);
		}
	}

	@Override
	public void smsCodeSuccess(SMSBean smsBean) {
		ToastCenter.init().showCenter(smsBean.getMessage());
		// Code 0 opens the SMS page. Code 1 opens a fresh puzzle and retries with the same
		// originalMobile. Any other code only shows the server message.
		if (smsBean.getCode() == 0) {
		// Opens the SMS page with the snapshot in originalMobile, the number the code was sent to.
		SMSActivity.start(this,originalMobile);
		}else if (smsBean.getCode() == 1) {
			BlockPuzzleDialog blockPuzzleDialog = new BlockPuzzleDialog(this,this);
			blockPuzzleDialog.show();
			blockPuzzleDialog.setOnBlockPuzzleListener((captchaBean -> {
				mCaptchaBean = captchaBean;
				mMsgCodePresenter.getMsgCode(originalMobile, 2, mCaptchaBean,this);
			}));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes to the double-press exit helper; all other keys get default handling.
		return (keyCode == KeyEvent.KEYCODE_BACK) ? mClickExitHelper.onKeyDown(keyCode, event) : super.onKeyDown(keyCode, event);
	}

}
