/*
 * Robolectric tests that drive the app's login, register, password-reset, one-tap and WeChat
 * screens against the shared ShopServer from ShopServerRule, and check where each flow ends. A
 * typical test fills fields with type, taps with click, passes the slider puzzle with solvePuzzle,
 * reads the code issued for a phone with code(phone) and opens the screen the app started next.
 * Success is judged by LoginManager's user and login flag, the latest toast, or the screen that
 * was started. Server account data, AccountRoutes.SMS_CODES and the zalletix.* system properties
 * live beyond a single test, so tests that set a property or add a field to an account undo it in
 * a finally block, and settle() runs after every test. newPhone() supplies unused phones, so
 * registration and reset tests never collide on one account.
 */
package app.zalletix.login;

import static app.zalletix.login.LoginSupport.CARD_PHONE;
import static app.zalletix.login.LoginSupport.DEMO_PHONE;
import static app.zalletix.login.LoginSupport.agree;
import static app.zalletix.login.LoginSupport.click;
import static app.zalletix.login.LoginSupport.code;
import static app.zalletix.login.LoginSupport.newPhone;
import static app.zalletix.login.LoginSupport.nextStarted;
import static app.zalletix.login.LoginSupport.open;
import static app.zalletix.login.LoginSupport.solvePuzzle;
import static app.zalletix.login.LoginSupport.started;
import static app.zalletix.login.LoginSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.zpage.login.AccountPwdActivity;
import app.zalletix.zpage.login.ForgetPassWordActivity;
import app.zalletix.zpage.login.ForgetRestActivity;
import app.zalletix.zpage.login.ForgetVerificationActivity;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.login.LoginWXActivity;
import app.zalletix.zpage.login.OauthActivity;
import app.zalletix.zpage.login.RegisterActivity;
import app.zalletix.zpage.login.SMSActivity;
import app.zalletix.zpage.login.VipCardBindActivity;
import app.zalletix.zpage.login.WXBindPhoneActivity;
import app.zalletix.zpage.login.WXBindPhoneSMSActivity;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import app.zalletix.zpage.me.activity.PersonalDetailsActivity;
import shopserver.AccountRoutes;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * One server for every test in the run, so an account field added here, such as cardNo, is
     * still there for later tests unless it is removed.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @After
    public void settle() {
        // JUnit runs this after every test, failed ones included, so whatever LoginSupport.settle
        // resets is reset before the next test starts.
        LoginSupport.settle();
    }

    /** The older register screen: phone, puzzle, the code sent, agreement, next. */
    private static void register(String phone) {
        // The phone arrives through the "phone" extra, so the helper never types it and only fills
        // in the code.
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("phone", phone));
        click(register.findViewById(R.id.tv_register_activity_getMsgCode));
        // The code is only issued after the puzzle is passed, so code(phone) on the next line
        // depends on this step.
        solvePuzzle();
        type(register, R.id.et_register_activity_msgCode, code(phone));
        agree(register);
        // Nothing is asserted here; each caller checks the outcome itself, because with card
        // binding on the same steps lead to the card picker instead of the main screen.
        click(register.findViewById(R.id.bt_register_activity_next));
    }

    /**
     * Checks three separate facts: that MainActivity was started, that the login flag is set, and
     * that the stored user's phone is the expected one. The last check catches a user left over
     * from an earlier login.
     */
    private static void assertLoggedIn(String phone) {
        started(MainActivity.class);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(phone, LoginManager.getInstance().getUserInfo().getPhone());
    }

    /** Job 2: phone, captcha, code sent, SMSActivity; a wrong code shows the server's message. */
    @Test
    public void smsCodeLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isShow", true));
        type(login, R.id.et_login_activity_phone, DEMO_PHONE);
        agree(login);
        click(login.findViewById(R.id.bt_login_activity_login));
        solvePuzzle();
        SMSActivity sms = open(started(SMSActivity.class));
        String code = code(DEMO_PHONE);
        // The wrong code is picked so that it can never equal the real one. If the real code is
        // 482913, this types 000000. If the real code is 000000, it types 111111.
        type(sms, R.id.editText, code.equals("000000") ? "111111" : "000000");
        click(sms.findViewById(R.id.bt_login_activity_login));
        // The server's answer arrives asynchronously, so the test waits for the toast instead of
        // reading it once.
        ShopServerRule.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The same screen is reused: after one wrong try, the real code must still be accepted.
        type(sms, R.id.editText, code);
        click(sms.findViewById(R.id.bt_login_activity_login));
        assertLoggedIn(DEMO_PHONE);
    }

    /** Job 3: from the login screen to phone and password; a wrong password shows the error. */
    @Test
    public void passwordLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent().putExtra("isShow", true));
        type(login, R.id.et_login_activity_phone, DEMO_PHONE);
        // The password screen is reached from the login screen carrying the phone already typed,
        // which is why that phone is never entered on pwd.
        click(login.findViewById(R.id.tv_accountPwd));
        AccountPwdActivity pwd = open(started(AccountPwdActivity.class));
        agree(pwd);
        type(pwd, R.id.et_pwd_login_activity_pwd, "654321");
        click(pwd.findViewById(R.id.bt_pwd_login_activity_login));
        ShopServerRule.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected password must leave the user logged out before the correct one is tried.
        assertFalse(LoginManager.getInstance().isLogin());
        // 123456 is the password every test here uses for a valid login.
        type(pwd, R.id.et_pwd_login_activity_pwd, "123456");
        click(pwd.findViewById(R.id.bt_pwd_login_activity_login));
        assertLoggedIn(DEMO_PHONE);
    }

    /** Logging out and in as another user in the same run makes the app's user the new one. */
    @Test
    public void loginAfterLogoutSwitchesToTheNewUser() {
        String other = newPhone();
        // The second account must exist on the server before the logout, or the second login could
        // not succeed.
        LoginSupport.addAccount(other);
        // Opened directly with an empty Intent, so the phone has to be typed on this screen.
        AccountPwdActivity pwd = open(AccountPwdActivity.class, new Intent());
        type(pwd, R.id.et_pwd_login_activity_phone, DEMO_PHONE);
        type(pwd, R.id.et_pwd_login_activity_pwd, "123456");
        agree(pwd);
        click(pwd.findViewById(R.id.bt_pwd_login_activity_login));
        assertLoggedIn(DEMO_PHONE);
        PersonalDetailsActivity details = open(PersonalDetailsActivity.class, new Intent());
        click(details.findViewById(R.id.btn_personal_details_activity_exit));
        // Logging out needs a confirmation in a dialog; the tap goes to that dialog's
        // tv_hint_right button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_right));
        LoginActivity login = open(started(LoginActivity.class));
        // The logout must already have cleared the login before the other user signs in, so any
        // switch of user comes from the new login.
        assertFalse(LoginManager.getInstance().isLogin());
        type(login, R.id.et_login_activity_phone, other);
        click(login.findViewById(R.id.tv_accountPwd));
        pwd = open(started(AccountPwdActivity.class));
        agree(pwd);
        type(pwd, R.id.et_pwd_login_activity_pwd, "123456");
        click(pwd.findViewById(R.id.bt_pwd_login_activity_login));
        // assertLoggedIn compares phones, so a user left over from DEMO_PHONE fails here.
        assertLoggedIn(other);
    }

    /** Job 4: forgotten password: phone, code, new password, logged out; the new password logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        String phone = newPhone();
        LoginSupport.addAccount(phone);
        LoginSupport.cacheLogin(phone);
        click(open(AccountPwdActivity.class, new Intent()).findViewById(R.id.tvPaw));
        ForgetPassWordActivity forget = open(started(ForgetPassWordActivity.class));
        type(forget, R.id.et_pwd_login_activity_phone, phone);
        click(forget.findViewById(R.id.bt_forget_pwd_activity_next));
        // As at login, the reset code is only sent once the puzzle is passed.
        solvePuzzle();
        ForgetVerificationActivity verify = open(started(ForgetVerificationActivity.class));
        type(verify, R.id.editText, code(phone));
        click(verify.findViewById(R.id.bt_login_activity_login));
        ForgetRestActivity reset = open(started(ForgetRestActivity.class));
        type(reset, R.id.et_forget_pwd_activity_pwd, "abc12345");
        type(reset, R.id.et_forget_pwd_activity_again, "abc12345");
        click(reset.findViewById(R.id.bt_forget_pwd_activity_commit));
        // After the new password is committed, the app returns to the password screen.
        AccountPwdActivity pwd = open(started(AccountPwdActivity.class));
        // The success toast is checked before anything else is done on the screen, because a later
        // action could replace it.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
        type(pwd, R.id.et_pwd_login_activity_phone, phone);
        type(pwd, R.id.et_pwd_login_activity_pwd, "abc12345");
        agree(pwd);
        click(pwd.findViewById(R.id.bt_pwd_login_activity_login));
        assertLoggedIn(phone);
    }

    /** Job 5: one-tap login of an account with two member cards: the picked card is bound. */
    @Test
    public void oneTapLoginPicksAMemberCard() {
        // This is a precondition rather than part of the flow: the picker is only shown for an
        // account with more than one card. With a single card it is bound at once, as the last
        // test shows.
        assertEquals(2, SERVER.account(CARD_PHONE).getAsJsonArray("wjhCards").size());
        // Set only for the length of this test; the finally block clears it so later one-tap tests
        // do not inherit CARD_PHONE.
        System.setProperty("zalletix.demoPhone", CARD_PHONE);
        try {
            OauthActivity oauth = open(OauthActivity.class, new Intent());
            Intent pick = started(VipCardBindActivity.class);
            VipCardBindActivity cards = open(pick);
            RecyclerView list = cards.findViewById(R.id.rv_card_list);
            // Taps the second row (index 1), so the bound card must differ from the first card.
            click(list.getChildAt(1));
            click(cards.findViewById(R.id.bt_card_bind));
            // Robolectric does not hand one activity's result back to the activity that started
            // it. The picker's result code and Intent are therefore passed to OauthActivity by
            // hand.
            shadowOf(oauth).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
            assertLoggedIn(CARD_PHONE);
            // The server stores the chosen card in the account's cardNo field. That field is what
            // proves the bind reached the server.
            assertEquals("6200880000000002", SERVER.account(CARD_PHONE).get("cardNo").getAsString());
        } finally {
            System.clearProperty("zalletix.demoPhone");
            // The shared account is changed under the SERVER lock, as other edits to server state
            // are. Removing cardNo returns CARD_PHONE to an account with no bound card.
            synchronized (SERVER) {
                SERVER.account(CARD_PHONE).remove("cardNo");
            }
        }
    }

    /** Job 6: WeChat login of a new user binds a phone by its code and logs in. */
    @Test
    public void weChatLoginBindsAPhone() {
        // A random openid makes every run a WeChat user the server has never seen, which is what
        // leads to the bind-a-phone screens.
        String openId = "wx-" + UUID.randomUUID();
        String phone = newPhone();
        System.setProperty("zalletix.wxOpenid", openId);
        try {
            // Registers a package named com.tencent.mm with Robolectric's package manager, so the
            // app finds WeChat installed and offers the WeChat login.
            PackageInfo weChat = new PackageInfo();
            weChat.packageName = "com.tencent.mm";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
            LoginActivity login = open(LoginActivity.class, new Intent());
            agree(login);
            click(login.findViewById(R.id.tv_login_activity_weChat));
            WXBindPhoneActivity bind = open(started(WXBindPhoneActivity.class));
            type(bind, R.id.et_phone, phone);
            click(bind.findViewById(R.id.bt_next));
            solvePuzzle();
            WXBindPhoneSMSActivity sms = open(started(WXBindPhoneSMSActivity.class));
            type(sms, R.id.editText, code(phone));
            click(sms.findViewById(R.id.btn_sure));
            assertLoggedIn(phone);
            // The openid set through the system property must now be stored on the phone's
            // account.
            assertEquals(openId, SERVER.account(phone).get("wxOpenId").getAsString());
        } finally {
            System.clearProperty("zalletix.wxOpenid");
        }
    }

    /** Job 7: the older register screen registers a new phone by its code and logs in. */
    @Test
    public void registerActivityRegistersAndLogsIn() {
        String phone = newPhone();
        register(phone);
        assertLoggedIn(phone);
    }

    /** With the channel's card binding on, registering a phone that has two member cards asks for one. */
    @Test
    public void registeringAPhoneWithTwoCardsAsksForOne() {
        // Switches the channel's card binding on, as the test's own comment describes; the next
        // test does the same.
        Screens.storeChannelConfig("1");
        register(CARD_PHONE);
        // Registration does not go straight to the main screen here: the picker is started with
        // both of CARD_PHONE's cards in its cardList extra.
        assertEquals(2, started(VipCardBindActivity.class).getParcelableArrayListExtra("cardList").size());
    }

    /** With card binding on, a phone changed after asking its code registers without the first phone's cards. */
    @Test
    public void changedPhoneRegistersWithoutTheFirstPhonesCards() {
        Screens.storeChannelConfig("1");
        String phone = newPhone();
        RegisterActivity register = open(RegisterActivity.class, new Intent().putExtra("phone", CARD_PHONE));
        click(register.findViewById(R.id.tv_register_activity_getMsgCode));
        solvePuzzle();
        // Reads CARD_PHONE's code, which proves the first code was really sent before the phone is
        // changed.
        code(CARD_PHONE);
        // a new code can be asked once the 60 second wait is over
        Screens.idleFor(60_000);
        // The field is retyped, so the second code request and the registration both use the new
        // phone.
        type(register, R.id.et_register_activity_phone, phone);
        click(register.findViewById(R.id.tv_register_activity_getMsgCode));
        solvePuzzle();
        type(register, R.id.et_register_activity_msgCode, code(phone));
        agree(register);
        click(register.findViewById(R.id.bt_register_activity_next));
        // The very next screen must be MainActivity rather than the card picker. Reaching the
        // picker would mean the first phone's cards were carried over to the second phone.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(phone, LoginManager.getInstance().getUserInfo().getPhone());
    }

    /** Job 7: the older WeChat bind screen logs in by phone and code. */
    @Test
    public void loginWXActivityLogsInByPhoneAndCode() {
        // Drops any code stored earlier for CARD_PHONE, so code(CARD_PHONE) returns the one this
        // screen asks for. This screen sends the code without a puzzle.
        AccountRoutes.SMS_CODES.remove(CARD_PHONE);
        LoginWXActivity wx = open(LoginWXActivity.class, new Intent());
        type(wx, R.id.et_login_activity_bind_phone, CARD_PHONE);
        click(wx.findViewById(R.id.tv_login_activity_bind_getMsgCode));
        type(wx, R.id.et_login_activity_bind_msgCode, code(CARD_PHONE));
        click(wx.findViewById(R.id.bt_login_activity_bind_next));
        started(MainActivity.class);
        // This screen's login is checked through Constants' stored flag rather than through
        // LoginManager.isLogin.
        assertTrue(Constants.getLoginStatus());
        assertEquals(CARD_PHONE, LoginManager.getInstance().getUserInfo().getPhone());
    }

    /** No code is sent before the puzzle is solved: a piece let go off the gap gets a new puzzle. */
    @Test
    public void puzzleMissGetsANewPuzzleAndNoCode() {
        String phone = newPhone();
        LoginActivity login = open(LoginActivity.class, new Intent());
        type(login, R.id.et_login_activity_phone, phone);
        agree(login);
        click(login.findViewById(R.id.bt_login_activity_login));
        // the gap lies between 10 and 90 along the track: 9 short of it misses (by more than 3)
        Dialog dialog = LoginSupport.slidePuzzle(-9);
        TextView tip = dialog.findViewById(R.id.tv_block_puzzle_tip);
        // The tip text changes only after the server has answered the slide, so the test waits for
        // it.
        ShopServerRule.waitUntil(() -> "验证失败，请重试".equals(tip.getText().toString()));
        // After a miss the dialog stays open with a new puzzle instead of closing.
        assertTrue(dialog.isShowing());
        // No code may be recorded for the phone after a failed slide.
        assertNull(AccountRoutes.lastSmsCode(phone));
        // The same dialog can still be solved, and only then is a code issued and SMSActivity
        // started.
        solvePuzzle();
        open(started(SMSActivity.class));
        code(phone);
    }

    /** The login screens send nothing they can't: a short phone, no agreement, an unknown phone, unequal passwords. */
    @Test
    public void loginScreensRefuseIncompleteInput() {
        LoginActivity login = open(LoginActivity.class, new Intent());
        // A number one digit short of a full phone leaves the login button disabled.
        type(login, R.id.et_login_activity_phone, "1380000000");
        assertFalse(login.findViewById(R.id.bt_login_activity_login).isEnabled());
        type(login, R.id.et_login_activity_phone, DEMO_PHONE);
        click(login.findViewById(R.id.bt_login_activity_login));
        assertEquals("请先同意用户隐私协议及用户协议", ShadowToast.getTextOfLatestToast());
        // Without agreement the app shows a toast and no dialog at all, so no puzzle is opened and
        // no code is sent.
        assertNull(ShadowDialog.getLatestDialog());

        ForgetPassWordActivity forget = open(ForgetPassWordActivity.class, new Intent());
        // A fresh phone has no account, so the reset is refused once the server answers.
        type(forget, R.id.et_pwd_login_activity_phone, newPhone());
        click(forget.findViewById(R.id.bt_forget_pwd_activity_next));
        ShopServerRule.waitUntil(() -> "请输入已注册的手机号".equals(ShadowToast.getTextOfLatestToast()));
        // Looks through every dialog shown so far, not just the latest, to prove no puzzle was
        // opened for an unknown phone.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof BlockPuzzleDialog));

        // The reset screen is opened directly, with the phone passed in its PHONE extra, skipping
        // the code step.
        ForgetRestActivity reset = open(ForgetRestActivity.class, new Intent().putExtra(ForgetRestActivity.PHONE, DEMO_PHONE));
        type(reset, R.id.et_forget_pwd_activity_pwd, "abc12345");
        // The two passwords differ only in their last character, which is enough for the mismatch
        // toast.
        type(reset, R.id.et_forget_pwd_activity_again, "abc12346");
        click(reset.findViewById(R.id.bt_forget_pwd_activity_commit));
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    /** One-tap login: without a verifiable SIM it falls back to LoginActivity; a single card is bound at once. */
    @Test
    public void oneTapFallsBackOrBindsTheOnlyCard() {
        // With no SIM, one-tap cannot verify the phone, so the user lands on LoginActivity and
        // stays logged out.
        LoginSupport.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        open(OauthActivity.class, new Intent());
        started(LoginActivity.class);
        assertFalse(LoginManager.getInstance().isLogin());

        LoginSupport.setSimState(TelephonyManager.SIM_STATE_READY);
        String phone = newPhone();
        // The account gets exactly one card, which is the case where no picker is shown.
        LoginSupport.addAccount(phone, "6200880000000099");
        System.setProperty("zalletix.demoPhone", phone);
        try {
            open(OauthActivity.class, new Intent());
            // The flow goes straight to MainActivity, and the single card is stored on the account
            // as cardNo.
            started(MainActivity.class);
            assertEquals(phone, LoginManager.getInstance().getUserInfo().getPhone());
            assertEquals("6200880000000099", SERVER.account(phone).get("cardNo").getAsString());
        } finally {
            System.clearProperty("zalletix.demoPhone");
        }
    }
}
