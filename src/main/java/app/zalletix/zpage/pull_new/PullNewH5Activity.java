/*
 * Hosts a JS-bridge web page and answers the calls it makes back into the app. initData parses the
 * cached customer info, prepares a share popup and registers four handler names that all route to
 * onBridgeCall, then loads the url from the "pull_new" extra. A lottery-wheel url is replaced with
 * one rebuilt from the current login and store. onBridgeCall matches the tag to return customer or
 * token data, jump to coupons or the main screen, or open the share popup. One Gson, created
 * lazily on first use, serves all of these calls.
 */
package app.zalletix.zpage.pull_new;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.zalletix.BuildConfig;
import app.zalletix.R;
import app.zalletix.common.AppConfig;
import app.zalletix.common.LoginManager;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.ext.InternalIntent;
import app.zalletix.common.store.StoreConfigManager;
import app.zalletix.dialog.SharePopDialog;
import app.zalletix.entity.resulte.HomePageEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.LotteryH5ResultData;
import app.zalletix.entity.resulte.ShareEntity;
import app.zalletix.model.bridge.result.BridgeResult;
import app.zalletix.view.BridgeWebViewBuilder;
import app.zalletix.zpage.coupon.CouponNewActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class PullNewH5Activity extends BaseActivity implements BridgeWebViewBuilder.BridgeHandler {
    public static final Companion Companion = new Companion();

    private BridgeWebView bridgeWebView;
    private BridgeWebViewBuilder bridgeWebViewBuilder;
    private SharePopDialog sharePopDialog;

    /**
     * The Gson is built by GsonFactory on the first getGson call and reused afterwards.
     */
    private final Lazy<Gson> gson$delegate = LazyKt.lazy((Function0<Gson>) GsonFactory.INSTANCE);
    private LoginResult.CustomerInfoBean customerInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.onCreate(bundle, R.layout.activity_web_h5, R.layout.title_default);
    }

    @Override
    public void initData() {
        super.initData();

        final View view = this.findViewById(R.id.JsBridgeWebView);
        this.bridgeWebView = (BridgeWebView)view;
        // customerInfo is read once here, so getAppCustomerInfo reports the customer stored when
        // the page opened, not any later change.
        customerInfo = getGson().fromJson(AppConfig.getCustomerInfoJson(), LoginResult.CustomerInfoBean.class);
        sharePopDialog = new SharePopDialog((Activity) this);
        sharePopDialog.init();
        sharePopDialog.setActivity((Activity) this);
        // Every registered name is handled by this activity's onBridgeCall, which tells them apart
        // by tag.
        bridgeWebViewBuilder = new BridgeWebViewBuilder.Builder().setWebView(bridgeWebView)
                .registerHandler("shareWechat", (BridgeWebViewBuilder.BridgeHandler)this)
                .registerHandler("getAppCustomerInfo", (BridgeWebViewBuilder.BridgeHandler)this)
                .registerHandler("lotteryPageJump", (BridgeWebViewBuilder.BridgeHandler)this)
                .registerHandler("getAndroidToken", (BridgeWebViewBuilder.BridgeHandler)this)
                .build();
        final String stringExtra = this.getIntent().getStringExtra("pull_new");
        // A missing or empty extra leaves the web view without any page loaded.
        if (!TextUtils.isEmpty((CharSequence)stringExtra)) {
            // lottery wheel pages get a freshly built url carrying the current user and store
            if (StringsKt.contains((CharSequence)stringExtra, (CharSequence)"/#/pageMain/lotteryWheel/lotteryWheel", false)) {
                // Any query string in the passed url is discarded in favour of the rebuilt one.
                bridgeWebViewBuilder.loadUrl(PullNewH5Activity.Companion.buildLotteryUrl((Context)this));
            }
            else {
                bridgeWebViewBuilder.loadUrl(stringExtra);
            }
        }
    }

    @Override
    public void onBridgeCall(final String tag, final String data, final CallBackFunction function) {
        // The hash code picks a branch and equals then confirms the tag. An unknown tag, or one
        // whose hash matches but whose text does not, falls through without calling back.
        switch (tag.hashCode()) {
            default: {
                break;
            }
            case 1515237431: {
                if (tag.equals("getAppCustomerInfo")) {
                    final BridgeResult result = new BridgeResult();
                    result.setMessage("");
                    // The page gets a status of 0 with an empty message, and the customer id as a
                    // string inside data.
                    result.setStatus(0);
                    final BridgeResult.CustomerData customerData = new BridgeResult.CustomerData();
                    LoginResult.CustomerInfoBean customerInfo = this.customerInfo;
                    customerData.setCustomerId(String.valueOf(customerInfo.getCustomerId()));
                    result.setData(customerData);
                    function.onCallBack(this.getGson().toJson(result));
                    return;
                }
                break;
            }
            case 972082630: {
                if (tag.equals("lotteryPageJump")) {
                    // Page type 2 opens the coupon screen, and type 1 posts ToMainFragment(true)
                    // on RxBus and closes this page. Any other type does nothing, and no branch
                    // calls the bridge callback.
                    switch (this.getGson().fromJson(data, LotteryH5ResultData.class).getPageType()) {
                        default: {
                            return;
                        }
                        case 2: {
                            CouponNewActivity.Companion.start(this);
                            return;
                        }
                        case 1: {
                            RxBus.getDefault().post(new ShoppingCartEvent().new ToMainFragment(true));
                            this.finishAnimation();
                            return;
                        }
                    }
                }
                break;
            }
            case 624546624: {
                if (tag.equals("getAndroidToken")) {
                    final LoginManager loginManager = LoginManager.getInstance();
                    // The token is returned as a raw string, not wrapped in a BridgeResult JSON
                    // object.
                    function.onCallBack(loginManager.getToken());
                    return;
                }
                break;
            }
            case 164570085: {
                if (tag.equals("shareWechat")) {
                    final ShareEntity shareEntity = this.getGson().fromJson(data, ShareEntity.class);
                    Log.e(this.getClass().getSimpleName(), shareEntity.toString());
                    // The share data is replaced on every call, even while the popup is already
                    // open. This branch never calls the bridge callback.
                    sharePopDialog.setShareData(shareEntity, 0, 1);
                    // The popup is only shown when it is not already visible, so repeated share
                    // calls just update its data.
                    if (!sharePopDialog.isShowing()) {
                        sharePopDialog.showAtLocation((View)bridgeWebView, 80, 0, 0);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The builder is destroyed only after the base class has finished its own teardown.
        bridgeWebViewBuilder.destroy();
    }

    private final Gson getGson() {
        return (Gson)gson$delegate.getValue();
    }

    public static final class Companion
    {
        private Companion() {
        }

        public final void startLotteryPage(final Context context) {
            // The lottery url is passed under "pull_new". initData recognises the lottery path in
            // it and builds the url again before loading.
            InternalIntent.internalStartActivity(context, PullNewH5Activity.class, new Pair[] { new Pair<>("pull_new", buildLotteryUrl(context)) });
        }
        
        public final String buildLotteryUrl(final Context context) {
            final HomePageEntity.MatchedStore store = StoreConfigManager.getInstance().getMatchedStore();
            String storeId;
            // When no store is matched, or the store has no id, storeId falls back to "0".
            if (store == null || (storeId = store.getStoreId()) == null) {
                storeId = "0";
            }
            final String string = context.getString(R.string.app_h5_name);
            final LoginManager loginManager = LoginManager.getInstance();
            final LoginResult.CustomerInfoBean userInfo = loginManager.getUserInfo();
            // For customer 42 with no matched store, this gives H5_URL +
            // "/#/pageMain/lotteryWheel/lotteryWheel?appName=<app_h5_name>&customerId=42&channelId=<easy_channel_id>&storeId=0".
            return BuildConfig.H5_URL + "/#/pageMain/lotteryWheel/lotteryWheel?appName=" + string + "&customerId=" + userInfo.getCustomerId() + "&channelId=" + context.getString(R.string.easy_channel_id) + "&storeId=" + storeId;
        }
    }
}
