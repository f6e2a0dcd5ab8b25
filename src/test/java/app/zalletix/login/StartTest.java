package app.zalletix.login;

import static app.zalletix.login.LoginSupport.DEMO_PHONE;
import static app.zalletix.login.LoginSupport.cacheLogin;
import static app.zalletix.login.LoginSupport.click;
import static app.zalletix.login.LoginSupport.nextStarted;
import static app.zalletix.login.LoginSupport.open;
import static app.zalletix.login.LoginSupport.started;
import static app.zalletix.login.LoginSupport.updateDialog;
import static app.zalletix.login.LoginSupport.withNewerVersion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

import app.quanqiuwa.bussinessutils.rxbus.RxBus;
import app.quanqiuwa.bussinessutils.utils.DeviceUtils;
import app.zalletix.AppStartActivity;
import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.WelcomeActivity;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.login.OauthActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @After
    public void settle() {
        LoginSupport.settle();
    }

    /** Jobs 1 and 8 (no update): the launcher's first launch goes splash -> welcome -> login. */
    @Test
    public void firstLaunchGoesThroughWelcomeToLogin() {
        LoginSupport.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())) instanceof AppStartActivity);
        WelcomeActivity welcome = open(started(WelcomeActivity.class));
        click(welcome.findViewById(R.id.bt_welcome_start));
        assertTrue(started(LoginActivity.class).getBooleanExtra("isShow", false));
        assertFalse(Constants.getIsFirstLoad());
    }

    /** Jobs 1 and 8: a later launch offers the update, then shows the ad's countdown; skip goes on. */
    @Test
    public void laterLaunchShowsUpdateThenAdCountdownAndSkipGoesOn() {
        LoginSupport.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Constants.cacheIsFirstLoad(false);
        withNewerVersion(() -> {
            AppStartActivity splash = open(AppStartActivity.class, new Intent());
            Dialog dialog = updateDialog();
            assertEquals("最新版本9.9.9", ((TextView) dialog.findViewById(R.id.dialog_version_update_version_tv)).getText().toString());
            View ad = splash.findViewById(R.id.advertImage);
            ShopServerRule.waitUntil(ad::isClickable);
            click(dialog.findViewById(R.id.dialog_version_update_close_iv));
            TextView timer = splash.findViewById(R.id.timer);
            assertEquals(View.VISIBLE, timer.getVisibility());
            int left = seconds(timer);
            assertTrue(left == 4 || left == 5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(left - 2, seconds(timer));
            click(timer);
            assertTrue(started(LoginActivity.class).getBooleanExtra("isShow", false));
        });
    }

    private static int seconds(TextView timer) {
        String text = timer.getText().toString();
        assertTrue(text, text.matches("跳过 \\d+s"));
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    /** Job 1: a tap on the ad of a logged-in user opens the main screen and then the ad's link. */
    @Test
    public void adTapFollowsItsLink() {
        Constants.cacheIsFirstLoad(false);
        cacheLogin(DEMO_PHONE);
        withNewerVersion(() -> {
            AppStartActivity splash = open(AppStartActivity.class, new Intent());
            Dialog dialog = updateDialog();
            View ad = splash.findViewById(R.id.advertImage);
            ShopServerRule.waitUntil(ad::isClickable);
            click(dialog.findViewById(R.id.dialog_version_update_close_iv));
            click(ad);
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(SERVER.url() + "/h5/activity", nextStarted().getDataString());
            assertTrue(splash.isFinishing());
        });
    }

    /** Job 1: a logged-in user with cached info gets the token check and lands on the main screen. */
    @Test
    public void loggedInLaunchChecksTheTokenAndOpensMain() {
        Constants.cacheIsFirstLoad(false);
        String token = cacheLogin(DEMO_PHONE);
        open(AppStartActivity.class, new Intent());
        open(started(MainActivity.class));
        assertEquals(token, LoginManager.getInstance().getToken());
        assertEquals(10001, LoginManager.getInstance().getUserInfo().getCustomerId());
    }

    /** Job 1: a token the server no longer knows clears the login and opens LoginActivity. */
    @Test
    public void invalidTokenClearsTheLoginAndOpensLogin() {
        Constants.cacheIsFirstLoad(false);
        cacheLogin("no-such-token", DEMO_PHONE);
        open(AppStartActivity.class, new Intent());
        started(LoginActivity.class);
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(Constants.getLoginStatus());
    }

    /**
     * Splash routing after a first launch: one-tap login needs a SIM, a network that can verify
     * (approval) and one of the device's first three connects (isTime); else LoginActivity.
     */
    @Test
    public void splashRoutesBySimApprovalAndConnectCount() {
        Constants.cacheIsFirstLoad(false);
        // a channel without ads: the splash goes on when the (held) version check is answered
        Constants.cacheChannelId("no-ads");
        withNewerVersion(() -> {
            // a locked SIM cannot verify the phone (no approval); no SIM at all
            LoginSupport.setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
            assertEquals(LoginActivity.class.getName(), route(true));
            LoginSupport.setSimState(TelephonyManager.SIM_STATE_ABSENT);
            assertEquals(LoginActivity.class.getName(), route(true));
            // the third connect of this device is the last one in the one-tap window
            LoginSupport.setSimState(TelephonyManager.SIM_STATE_READY);
            assertEquals(OauthActivity.class.getName(), route(true));
            assertEquals(LoginActivity.class.getName(), route(false));
            // a logged-in flag without cached info goes the way of no login
            SERVER.connects.remove(DeviceUtils.getUUID(RuntimeEnvironment.getApplication()));
            Constants.cacheLoginStatus(true);
            assertEquals(OauthActivity.class.getName(), route(true));
        });
    }

    /** Launches the splash, waits for its connect count (isTime as given) and lets it go on. */
    private static String route(boolean isTime) {
        App.getContext().isJiGaung = isTime;
        open(AppStartActivity.class, new Intent());
        Dialog dialog = updateDialog();
        ShopServerRule.waitUntil(() -> App.getContext().isJiGaung != isTime);
        click(dialog.findViewById(R.id.dialog_version_update_close_iv));
        Intent next = nextStarted();
        assertEquals(!next.getComponent().getClassName().equals(OauthActivity.class.getName()),
                next.getBooleanExtra("isShow", false));
        return next.getComponent().getClassName();
    }

    /** The start ads take turns, one per launch, wrapping to the first after the last. */
    @Test
    public void startAdsTakeTurnsAndWrap() {
        String channel = "turns-" + UUID.randomUUID();
        JsonArray ads = SERVER.state.getAsJsonArray("startAds");
        synchronized (SERVER) {
            for (String link : new String[]{"/h5/first", "/h5/second"}) {
                JsonObject ad = ads.get(0).getAsJsonObject().deepCopy();
                ad.addProperty("channelId", channel);
                ad.getAsJsonArray("pageModuleList").get(0).getAsJsonObject().getAsJsonArray("pmContentList")
                        .get(0).getAsJsonObject().addProperty("linkValue", link);
                ads.add(ad);
            }
        }
        Constants.cacheIsFirstLoad(false);
        Constants.cacheChannelId(channel);
        cacheLogin(DEMO_PHONE);
        for (String link : new String[]{"/h5/first", "/h5/second", "/h5/first"}) {
            AppStartActivity splash = open(AppStartActivity.class, new Intent());
            View ad = splash.findViewById(R.id.advertImage);
            ShopServerRule.waitUntil(ad::isClickable);
            click(ad);
            Intent opened;
            do {
                opened = nextStarted();
            } while (!Intent.ACTION_VIEW.equals(opened.getAction()));
            assertEquals(SERVER.url() + link, opened.getDataString());
        }
    }

    /** Job 8: the update button opens the download if storage may be written; either way the splash goes on. */
    @Test
    public void updateButtonOpensTheDownloadAndTheSplashGoesOn() {
        withNewerVersion(() -> {
            open(AppStartActivity.class, new Intent());
            click(updateDialog().findViewById(R.id.dialog_version_update_btn));
            started(WelcomeActivity.class);

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            open(AppStartActivity.class, new Intent());
            click(updateDialog().findViewById(R.id.dialog_version_update_btn));
            assertEquals(SERVER.url() + "/download/app.apk", nextStarted().getDataString());
            started(WelcomeActivity.class);
        });
    }

    /** Job 9: a request refused for an expired login clears it, closes the screens and reopens login. */
    @Test
    public void expiredLoginOnTheMainScreenReopensLogin() {
        cacheLogin("expired-token", DEMO_PHONE);
        MainActivity.lastTabCurrent = MainActivity.TAB_CART;
        MainActivity main = open(MainActivity.class, new Intent());
        Intent login = started(LoginActivity.class);
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("身份过期，请重新登录！", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
        assertFalse(Constants.getLoginStatus());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.TAB_HOME, MainActivity.lastTabCurrent);
    }

    /** The main screen opens on the tab asked for, remembers the last one and follows the tab events. */
    @Test
    public void mainScreenTabs() {
        cacheLogin(DEMO_PHONE);
        MainActivity.isClassify = true;
        MainActivity main = open(MainActivity.class, new Intent());
        assertTrue(main.findViewById(R.id.tv_main_tab_classify).isSelected());
        assertFalse(MainActivity.isClassify);
        click(main.findViewById(R.id.fl_main_tab_cart));
        assertTrue(main.findViewById(R.id.tv_main_tab_cart).isSelected());
        assertEquals(MainActivity.TAB_CART, MainActivity.lastTabCurrent);
        RxBus.getDefault().post(new ShoppingCartEvent().new ToMainFragment(true));
        ShopServerRule.waitUntil(() -> main.findViewById(R.id.tv_main_tab_home).isSelected());
        RxBus.getDefault().post(new ShoppingCartEvent().new ToClassifyFragment(true));
        ShopServerRule.waitUntil(() -> main.findViewById(R.id.tv_main_tab_classify).isSelected());
        // a later start opens on the tab shown last
        MainActivity again = open(MainActivity.class, new Intent());
        assertTrue(again.findViewById(R.id.tv_main_tab_classify).isSelected());
    }
}
