/*
 * Shows a start button whose route depends on two inputs that arrive at different times. initData
 * fires the connect-count request at once, and its reply sets isTime. The button then reads
 * isTime, so a tap before the reply, after an empty reply or after onJiGuangError skips one-tap
 * login. The logged-in branch only sends a token check through the start-ad presenter. The screen
 * changes later in getLoginCheck or onCheckTokenError.
 */
package app.zalletix;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import app.quanqiuwa.bussinessutils.utils.DeviceUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.common.JiGuangHelp;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.presenter.ad.StartADModule;
import app.zalletix.presenter.ad.StartAdPresenter;
import app.zalletix.presenter.ad.StartAdView;
import app.zalletix.presenter.login.ConnectPresenter;
import app.zalletix.presenter.login.ConnectView;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.login.OauthActivity;

/**
 * The first launch's welcome page. Its button clears the first-launch flag and goes on the way
 * the splash goes on at a later launch: the token check for a logged-in user with cached info,
 * else one-tap login where the SIM, the SDK and the connect count allow it, else LoginActivity.
 */
public class WelcomeActivity extends BaseActivity implements ConnectView, StartAdView {

    /**
     * Created in initData together with the click listener, so goOn never finds it null.
     */
    private StartAdPresenter mStartAdPresenter;
    /**
     * True only when the last connect count was 3 or less.
     */
    private boolean isTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_welcome, 0);
    }

    @Override
    public void initData() {
        super.initData();
        mStartAdPresenter = new StartAdPresenter(this);
        // The reply is asynchronous and arrives through connectTime.
        new ConnectPresenter(this).connectTime(this);
        findViewById(R.id.bt_welcome_start).setOnClickListener(v -> {
            Constants.cacheIsFirstLoad(false);
            goOn();
        });
    }

    private void goOn() {
        // This branch only starts a request; no screen opens until one of the token callbacks
        // runs.
        if (Constants.getLoginStatus() && !StringUtils.isEmpty(Constants.getInfo())) {
            mStartAdPresenter.getLoginCheck();
        } else if (DeviceUtils.ishasSimCard(this) && !JiGuangHelp.isHasApprove(this) && isTime) {
            OauthActivity.start(this);
            // Only this branch finishes the welcome page directly.
            finish();
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("isShow", true);
            startActivity(intent, true);
        }
    }

    @Override
    public void connectTime(String time) {
        if (!StringUtils.isEmpty(time)) {
            // For example "3" gives isTime true and isJiGaung false, while "4" gives isTime false
            // and isJiGaung true; an empty reply changes neither.
            isTime = Integer.parseInt(time) <= 3;
            App.getContext().isJiGaung = !isTime;
        }
    }

    @Override
    public void onJiGuangError() {
        isTime = false;
    }

    @Override
    public void getLoginCheck(LoginResult result) {
        // An empty token opens login but leaves the cached login status as it is.
        if (!StringUtils.isEmpty(result.getToken())) {
            LoginManager.getInstance().loginIn(result);
            startActivity(new Intent(this, MainActivity.class), true);
        } else {
            startActivity(new Intent(this, LoginActivity.class), true);
        }
    }

    /**
     * The cached login is no longer valid: it is cleared and login opens.
     */
    @Override
    public void onCheckTokenError(String msg) {
        Constants.cacheLoginStatus(false);
        LoginManager.getInstance().logout();
        startActivity(new Intent(this, LoginActivity.class));
        // Reset so that MainActivity opens on the home tab after the next login.
        MainActivity.lastTabCurrent = 0;
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * Ad results are not used on this page.
     */
    @Override
    public void AdSuccess(List<StartADModule> bean) {
    }

    @Override
    public void onAdError(String msg) {
    }
}
