/*
 * Robolectric tests that drive the app's network layer against the shared ShopServer from
 * ShopServerRule: the splash's connect count, how SuccessObserver routes a failed answer, and the
 * logout that follows an expired token. Each test subscribes a Recorder, which keeps whatever
 * onSuccess or onFail handed it. Answers arrive asynchronously, so each test polls with waitUntil
 * until a Recorder field or an app flag is set, and only then asserts. The tests share the
 * server's state and the token and login status cached in Constants.
 */
package app.zalletix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.quanqiuwa.bussinessutils.utils.DeviceUtils;
import app.zalletix.AppStartActivity;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.BaseResultEntity;
import app.zalletix.entity.resulte.CustomersInfoResult;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.presenter.login.LoginAccountModule;
import app.zalletix.remote.NetFactory;
import app.zalletix.zpage.login.LoginActivity;
import shopserver.ShopServer;

/**
 * The core layer: the splash's connect request through ConnectPresenter, and the rules the
 * observers and NetFactory hold for failed answers and an expired token.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreLayerTest {

    /**
     * The same instance ShopServerRule serves from, so values put into it here are what the app's
     * requests meet.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Test
    public void splashConnectCountReachesTheView() {
        // the server counts this device's connects; past three the one-tap path is off
        SERVER.connects.put(DeviceUtils.getUUID(RuntimeEnvironment.getApplication()), 3);
        // setup() takes the splash through create, start and resume, which sends the connect
        // request; its answer comes later, hence the wait below.
        Robolectric.buildActivity(AppStartActivity.class).setup();
        // The test takes the isJiGaung flag on the App context as the sign that the connect answer
        // has reached the view.
        ShopServerRule.waitUntil(() -> App.getContext().isJiGaung);
        // The seeded 3 plus this one connect gives 4, which shows the server counted the request
        // under the same device UUID the test seeded.
        assertEquals(Integer.valueOf(4), SERVER.connects.get(DeviceUtils.getUUID(RuntimeEnvironment.getApplication())));
    }

    /** Records what an observer was given. */
    private static class Recorder<T> extends SuccessObserver<T> {
        /**
         * Set by onSuccess; stays null when the answer went to onFail.
         */
        T success;
        String code;
        String msg;
        boolean showMessage;

        /**
         * showMessage is the value onFail returns, so one Recorder type covers both the loud and
         * the quiet case.
         */
        Recorder(boolean showMessage) {
            this.showMessage = showMessage;
        }

        @Override
        public void onSuccess(T model) {
            success = model;
        }

        @Override
        protected boolean onFail(String errorCode, String errorMsg) {
            code = errorCode;
            msg = errorMsg;
            // Returning true lets SuccessObserver toast errorMsg; the first test checks both
            // outcomes.
            return showMessage;
        }
    }

    @Test
    public void failedAnswersReachOnFailAndEnvelopesStayWhole() {
        // unwrapped: a code other than "0" reaches onFail with the server's code and message,
        // which is shown only when onFail asks for it
        Recorder<LoginResult> shown = new Recorder<>(true);
        // A wrong password makes the server answer with a code other than "0", so the observer
        // calls onFail instead of onSuccess.
        NetFactory.SERVICE_API.loginAccount(new LoginAccountModule("13800000000", "wrong")).subscribe(shown);
        ShopServerRule.waitUntil(() -> shown.code != null);
        assertEquals("1001", shown.code);
        assertNull(shown.success);
        // The toast shows exactly the message handed to onFail, because this Recorder returned
        // true.
        assertEquals(shown.msg, ShadowToast.getTextOfLatestToast());

        // Clears earlier toasts so the count below sees only what the quiet call shows.
        ShadowToast.reset();
        Recorder<LoginResult> quiet = new Recorder<>(false);
        NetFactory.SERVICE_API.loginAccount(new LoginAccountModule("13800000000", "wrong")).subscribe(quiet);
        ShopServerRule.waitUntil(() -> quiet.code != null);
        assertEquals(0, ShadowToast.shownToastCount());

        // the whole envelope: the failure arrives in onSuccess with its code and message
        Recorder<com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity<String>> whole = new Recorder<>(true);
        // SERVICE_API_2 hands the whole envelope to the observer, so even a 404 for an unknown
        // commodity arrives as a success value.
        NetFactory.SERVICE_API_2.getH5("no-such-commodity").subscribe(whole);
        // Waits for either field so the test doesn't hang if the answer is routed the other way;
        // the asserts then tell which one happened.
        ShopServerRule.waitUntil(() -> whole.success != null || whole.code != null);
        assertNull(whole.code);
        assertEquals("404", whole.success.getCode());
        assertFalse(whole.success.isSuccess());
    }

    @Test
    public void expiredTokenLogsOutAndOpensLogin() {
        // Seeds a logged-in state whose token the server rejects.
        Constants.cacheToken("expired-token");
        Constants.cacheLoginStatus(true);
        Recorder<CustomersInfoResult> recorder = new Recorder<>(false);
        NetFactory.SERVICE_API.getCustomersInfo().subscribe(recorder);
        ShopServerRule.waitUntil(() -> recorder.code != null);
        assertEquals(BaseResultEntity.CODE_TOKEN_INVALID, recorder.code);
        // The logout runs after onFail, so it gets its own wait before the started intent is read.
        ShopServerRule.waitUntil(() -> !Constants.getLoginStatus());
        // getNextStartedActivity pops the earliest intent started on the application that hasn't
        // been read yet, here the login screen's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Constants.getLoginStatus());
    }
}
