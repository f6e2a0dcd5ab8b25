/*
 * Chooses a login route as soon as the screen opens. If one-tap carrier verification is
 * unavailable, it forwards to LoginActivity. Otherwise it opens the JVerification auth page and
 * sends the returned token to getRegAndLogin. The card list in the server's reply decides what
 * happens next: with no cards the session is stored at once; with one card a second request
 * carries that card number; with several, VipCardBindActivity picks one and hands it back through
 * onActivityResult to the same second request. loginIn is the shared end point of every successful
 * path.
 */
package app.zalletix.zpage.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.JiGuangHelp;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.presenter.login.LoginAuthCodeModule;
import app.zalletix.remote.NetFactory;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.LoginSettings;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.belrotia.point.BPSDK;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;

public class OauthActivity extends BaseActivity {
    /**
     * Starts this screen with no extras, so the route is decided entirely inside oauth.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, OauthActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout through BaseActivity's overload and then runs oauth, so the login route
        // starts once on each creation.
        onCreate(savedInstanceState, R.layout.activity_oauth, 0);
        oauth();
    }
    private void oauth() {

        // isHasApprove returns true only when verification is not usable, so this branch is the
        // fallback to the normal login screen.
        if (isHasApprove()) {
            startActivity(new Intent(OauthActivity.this, LoginActivity.class));
            finishAnimation();
        } else {
            // Auto-finish is off because the auth page is closed explicitly by
            // dismissLoginAuthActivity after the server accepts the token.
            LoginSettings settings = new LoginSettings();
            //设置是否自动finish
            settings.setAutoFinish(false);
            //设置超时时间，单位毫秒
            settings.setTimeout(15 * 1000);
            //设置授权页面事件监听
            settings.setAuthPageEventListener(new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {
                }
            });
            JVerificationInterface.loginAuth(this, settings, new VerifyListener() {
                @Override
                public void onResult(final int code, final String content, String operator) {
                    // Only code 6000 takes the success path, where content holds the token. Any
                    // other code sends the user to LoginActivity with isShow set to true.
                    if (code == 6000) {
                        // The isJiGaung flag on App records whether this session came from one-tap
                        // verification: true here, false in the failure branch.
                        App.getContext().isJiGaung = true;
                        Log.e("极光认证信息======>loginAuth", "code=" + code + " ,operator=" + operator);
                        NetFactory.SERVICE_API.getRegAndLogin(new LoginAuthCodeModule(content))
                                .subscribe(new SuccessObserver<LoginResult>() {
                                    @Override
                                    public void onSuccess(LoginResult result) {
                                        if (null != result) {
                                            BPSDK.getInstance().track(OauthActivity.this, "register_success_count");
                                            // A null or empty card list goes straight to loginIn.
                                            // Exactly one card triggers a second request with its
                                            // number, and more than one opens the picker with
                                            // request code 1.
                                            if (result.getWjhCards() != null && result.getWjhCards().size() > 0) {
                                                if (result.getWjhCards().size() == 1) {
                                                    loginMeihui(result.getWjhCards().get(0).getCardNo(), content);
                                                } else {
                                                    Intent intent = new Intent(OauthActivity.this, VipCardBindActivity.class);
                                                    intent.putParcelableArrayListExtra("cardList", result.getWjhCards());
                                                    // The token travels with the picker so it can come
                                                    // back in the result and be reused by loginMeihui.
                                                    intent.putExtra("token",content);
                                                    startActivityForResult(intent, 1);
                                                }
                                            } else {
                                                loginIn(result);
                                            }
                                            // The auth page is dismissed after the next screen or
                                            // request has started, in every branch with a non-null
                                            // result. A null result leaves the auth page open.
                                            JVerificationInterface.dismissLoginAuthActivity();
                                        }
                                    }
                                });
                    } else {
                        App.getContext().isJiGaung = false;
                        Log.e("极光认证信息======>loginAuth", "code=" + code + ", message=" + content);
                        Intent intent = new Intent(OauthActivity.this, LoginActivity.class);
                        intent.putExtra("isShow", true);
                        startActivity(intent);
                        finishAnimation();
                    }
                }
            });
            JiGuangHelp.jiguang(this);
        }
    }

    /**
     * Builds a request from the chosen card number and the one-tap token, then sends it to the
     * same getRegAndLogin endpoint. Its result goes to loginIn without the null check that the
     * first response gets.
     */
    private void loginMeihui(String cardNo,String token) {
        LoginAuthCodeModule loginAuthCodeModule = new LoginAuthCodeModule();
        loginAuthCodeModule.setCardNo(cardNo);
        loginAuthCodeModule.setFastLoginToken(token);
        NetFactory.SERVICE_API.getRegAndLogin(loginAuthCodeModule).subscribe(new SuccessObserver<LoginResult>() {
            @Override
            public void onSuccess(LoginResult model) {
                loginIn(model);
            }
        });
    }

    /**
     * Stores the session through LoginManager and copies the newcomer flag to App.
     * result.getCustomerInfo() must be non-null when a sharer id is present.
     */
    private void loginIn(LoginResult result) {
        LoginManager.getInstance().loginIn(result);
        App.getContext().isNewcomer = result.isNewcomer();
        if (!TextUtils.isEmpty(Constants.getSharUsreId())) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("sharingCustomerId", Constants.getSharUsreId());
            map.put("sharedCustomerId", result.getCustomerInfo().getCustomerId());
            // The sharing report's answer is ignored, and the main screen opens without waiting
            // for it.
            NetFactory.SERVICE_API_2.userRegisterSharing(map).subscribe(new SuccessObserver<BaseResultEntity<Boolean>>() {
                @Override
                public void onSuccess(BaseResultEntity<Boolean> model) {

                }
            });
        }
        startActivity(new Intent(OauthActivity.this, MainActivity.class));
        finishAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 0 and data continues the login. Any other result
        // leaves this activity open with nothing started.
        if (requestCode == 1 && resultCode == 0 && data != null) {
            String cardNo = data.getStringExtra("cardNo");
            String token = data.getStringExtra("token");
            loginMeihui(cardNo,token);
        }
    }
    private boolean isHasApprove() {
        boolean result = false;
        // When verification is unsupported in the current network, the method returns true.
        // Otherwise it returns false and oauth proceeds with one-tap login.
        boolean verifyEnable = JVerificationInterface.checkVerifyEnable(this);
        if (!verifyEnable) {
            Log.e("极光认证信息-------。", "当前网络环境不支持认证");
            //应该立即启动正常的登陆界面，让用户继续操作
            result = true;
        }
        return result;
    }
}
