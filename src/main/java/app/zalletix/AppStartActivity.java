/*
 * Runs the launch screen. It starts a connection-time check, a version check and, except on the
 * first launch, a start-ad request. Whatever the version check answers, startTimer runs the ad
 * countdown, or moves on at once if no countdown was built. The countdown's end and the skip label
 * both lead to nextActivity, which chooses the next screen from the first-load flag, the cached
 * login state, the stored info, the SIM state and isTime. Presenter callbacks fill the shared
 * fields (mTimer, mLinkType, mLinkValue, isTime) that the later taps and navigation read.
 */
package app.zalletix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.center.ChangeAppLogoCenter;
import app.zalletix.center.VersionControl;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.common.JiGuangHelp;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.utils.Clipboard;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.presenter.ad.StartADModule;
import app.zalletix.presenter.ad.StartAdPresenter;
import app.zalletix.presenter.ad.StartAdView;
import app.zalletix.presenter.login.ConnectPresenter;
import app.zalletix.presenter.login.ConnectView;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.login.OauthActivity;
import app.zalletix.zpage.store.event.RefreshLoadingEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.CountDownTimer;
import app.quanqiuwa.bussinessutils.utils.DeviceUtils;
import app.quanqiuwa.bussinessutils.utils.ListUtils;
import app.quanqiuwa.bussinessutils.utils.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动页
 */
public class AppStartActivity extends BaseActivity implements StartAdView, View.OnClickListener, ConnectView {

    @BindView(R.id.advertImage)
    ImageView advertImage;
    @BindView(R.id.timer)
    TextView timer;
    /**
     * Parses the ad's extend string into StartADModule.AdExtend to get the countdown length.
     */
    private Gson gson = new Gson();
    private StartAdPresenter mStartAdPresenter;
    /**
     * Rotating index into the ad list; it is read from and written back to Constants so each
     * launch shows the next ad.
     */
    private int adCount;
    /**
     * Stays null until an ad with a parsable extend arrives; startTimer relies on that null to
     * skip the countdown.
     */
    private CountDownTimer mTimer;

    /**
     * Link type and value of the shown ad's first content item, used when the ad is tapped.
     */
    private int mLinkType;
    private String mLinkValue;
    private ConnectPresenter connectPresenter;
    /**
     * True when the reported connect time is at most 3; it decides between OauthActivity and the
     * login screen in nextActivity.
     */
    private boolean isTime;

    /**
     * 是否是第一次进入
     */
    private boolean isFirstIn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the task is only being brought to the front, the splash closes without inflating
        // its layout or starting any checks.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            onCreate(savedInstanceState, R.layout.activity_app_start, 0);
        }
    }


    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initData() {
        super.initData();
        ChangeAppLogoCenter.getInstance().getConfig();
        // The image only becomes tappable in AdSuccess, so a tap can never use an empty mLinkType
        // or mLinkValue.
        advertImage.setClickable(false);
        mStartAdPresenter = new StartAdPresenter(this);
        connectPresenter = new ConnectPresenter(this);
        // The answer arrives later in connectTime or onJiGuangError; if neither has run before
        // nextActivity, isTime is still false and the login screen is chosen.
        connectPresenter.connectTime(this);
        isFirstIn = Constants.getIsFirstLoad();
        JiGuangHelp.init(this);
        // On the first launch no ad is requested, mTimer stays null, and startTimer goes straight
        // to nextActivity, which opens WelcomeActivity.
        if (!isFirstIn) {
            String channelId = Constants.getChannelId();
            // An empty channel id falls back to Constants.FLAVOR_CHANNELLED.
            mStartAdPresenter.getStartADPage(TextUtils.isEmpty(channelId) ? Constants.FLAVOR_CHANNELLED : channelId);

        }
        // The version listener is the only caller of startTimer, so the countdown begins only
        // after the check reports no update, go next or an error.
        checkVersion();
        Clipboard.getClipboardContent(this);

    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the ad_view duration that onPause ends with endTrack, tagged with the channel id.
        BPSDK.getInstance().startTrack("ad_view");
    }

    @Override
    protected void onPause() {
        super.onPause();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("渠道", Constants.getChannelId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BPSDK.getInstance().endTrack("ad_view", jsonObject);
    }

    @Override
    @OnClick({R.id.advertImage, R.id.timer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertImage:
                // Stops the countdown so its onFinish cannot call nextActivity after this tap has
                // already navigated.
                cancelTimer();
                boolean isLogin = Constants.getLoginStatus();
                if (isLogin) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent, true);

                    List<DecorationEntity.DecorationDetail> list = new ArrayList<>();
                    DecorationEntity.DecorationDetail detail = new DecorationEntity.DecorationDetail();
                    detail.setLinkValue(mLinkValue);
                    detail.setLinkType(mLinkType);
                    list.add(detail);
                    // Type 21 also posts a refresh event and sets MainActivity.isClassify; every
                    // other type clears it, while types 8, 9 and 10 set isShopCard.
                    if (mLinkType == 21) {
                        RxBus.getDefault().post(new RefreshLoadingEvent().new RefreshEvent(true));
                        MainActivity.isClassify = true;
                    } else {
                        MainActivity.isClassify = false;
                    }

                    if (mLinkType == 8 || mLinkType == 9 || mLinkType == 10) {
                        MainActivity.isShopCard = true;
                    }

                    // The one-item list only wraps the detail built above; the jump uses its only
                    // entry.
                    DecorationClickProxy.getInstance().jumpByLinkType(v.getContext(), list.get(0));
                } else {

                    startPage(LoginActivity.class);
                }
                // Runs for both branches, so the splash closes whether the ad link or the login
                // screen was opened.
                finish();
                BPSDK.getInstance().track(AppStartActivity.this, "ad_click");
                break;
            case R.id.timer:
                cancelTimer();
                nextActivity();
                break;
        }
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    @Override
    public void AdSuccess(List<StartADModule> bean) {
        if (!ListUtils.isEmpty(bean)) {
            advertImage.setClickable(true);
            // Example: with 3 ads and a cached count of 3, the index resets to 0, ad 0 is shown
            // and 1 is stored, so the next launch shows ad 1.
            adCount = Constants.getAdCount();
            if (adCount >= bean.size()) {
                adCount = 0;
            }
            if (adCount <= bean.size()) {
                StartADModule startADModule = bean.get(adCount);
                String extend = startADModule.getExtend();
                List<StartADModule.pageModuleListBean> pageModuleList = startADModule.getPageModuleList();
                if (!ListUtils.isEmpty(pageModuleList)) {
                    List<StartADModule.pageModuleListBean.pmContentListBean> pmContentList = startADModule.getPageModuleList().get(0).getPmContentList();
                    if (!ListUtils.isEmpty(pmContentList)) {
                        Glide.with(this).load(pmContentList.get(0).getValue()).into(advertImage);
                        mLinkType = pmContentList.get(0).getLinkType();
                        mLinkValue = pmContentList.get(0).getLinkValue();
                    }
                }
                // If the parse yields null, no timer is built and startTimer moves on without a
                // countdown.
                StartADModule.AdExtend adExtend = gson.fromJson(extend, StartADModule.AdExtend.class);
                if (adExtend != null) {
                    int time = adExtend.getTime();
                    createTimer(time);
                }
                adCount++;
                Constants.cacheAdCount(adCount);
            }
        }
    }

    private void createTimer(int time) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        // The time is in seconds; for example, 5 gives a 5000 ms countdown whose onFinish calls
        // nextActivity.
        mTimer = new CountDownTimer(time * 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long mills) {
                super.onTick(mills);
                // Integer division truncates, so 4999 ms shows as "跳过 4s".
                long seconds = mills / 1000;
                if (timer != null) {
                    timer.setText("跳过 " + seconds + "s");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                nextActivity();
            }
        };
    }

    private void startTimer() {
        // Stops a version callback from starting the countdown or navigating once the activity is
        // already finishing, for example after an ad tap.
        if (!AppStartActivity.this.isFinishing()) {
            if (mTimer != null) {
                if (timer != null) {
                    timer.setVisibility(View.VISIBLE);
                }
                mTimer.start();
            } else {
                nextActivity();
            }
        }
    }


    @Override
    public void getLoginCheck(LoginResult result) {
        // A non-empty token logs the user in and opens MainActivity; otherwise the login screen
        // opens.
        if (!StringUtils.isEmpty(result.getToken())) {
            LoginManager.getInstance().loginIn(result);
            startPage(MainActivity.class);
        } else {
            startPage(LoginActivity.class);
        }
    }

    @Override
    public void onAdError(String msg) {
    }

    @Override
    public void onCheckTokenError(String msg) {
        // A failed token check clears the login flag, logs out, and resets the cached address and
        // location fields on App before opening the login screen and finishing the activities
        // tracked by AppManager.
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
        startPage(LoginActivity.class);
        MainActivity.lastTabCurrent = 0;
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a running countdown from calling nextActivity after the activity
        // is destroyed.
        cancelTimer();
    }

    private void checkVersion() {
        VersionControl.getInstance().checkUpdate(this, true).setVersionUpdateListener(new VersionControl.VersionUpdateListener() {
            @Override
            public void onNoUpdate() {
                startTimer();
            }

            @Override
            public void onGoNext() {
                startTimer();
            }

            @Override
            public void onError(String errorMsg) {
                startTimer();
            }
        });
    }

    private void nextActivity() {
        // Only a logged-in user with stored info gets a token check, whose result comes back to
        // getLoginCheck or onCheckTokenError. In all other non-first cases, a device with a SIM
        // card that JiGuangHelp reports as not approved goes to OauthActivity when isTime is true;
        // everyone else gets LoginActivity with isShow set.
        if (isFirstIn) {
            startPage(WelcomeActivity.class);
        } else {
            if (Constants.getLoginStatus()) {
                if (StringUtils.isEmpty(Constants.getInfo())) {
                    if (DeviceUtils.ishasSimCard(this)&&!JiGuangHelp.isHasApprove(this)) {
                        if (isTime) {
                            OauthActivity.start(this);
                        } else {
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("isShow", true);
                            startActivity(intent, true);
                        }
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("isShow", true);
                        startActivity(intent, true);
                    }
                } else {
                    mStartAdPresenter.getLoginCheck();
                }
            } else {
                if (DeviceUtils.ishasSimCard(this)&&!JiGuangHelp.isHasApprove(this)) {
                    if (isTime) {
                        OauthActivity.start(this);
                    } else {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.putExtra("isShow", true);
                        startActivity(intent, true);
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("isShow", true);
                    startActivity(intent, true);
                }
            }
        }
    }

    /**
     * Opens the given screen through the two-argument startActivity that the rest of this class
     * also uses.
     */
    private void startPage(Class clazz) {
        Intent intent = new Intent(AppStartActivity.this, clazz);
        startActivity(intent, true);
    }

    @Override
    public void connectTime(String time) {
        if (!StringUtils.isEmpty(time)) {
            // Example: "2" sets isTime true and isJiGaung false; "5" sets isTime false and
            // isJiGaung true. An empty time leaves both unchanged.
            isTime = Integer.parseInt(time) <= 3;
            App.getContext().isJiGaung = isTime ? false : true;
        }

    }

    @Override
    public void onJiGuangError() {
        // An error forces the login-screen path in nextActivity instead of OauthActivity.
        isTime = false;
    }

}
