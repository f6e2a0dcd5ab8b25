package app.zalletix.me;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.me.MeTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.quanqiuwa.bussinessutils.utils.MD5Util;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.me.activity.*;
import shopserver.AccountRoutes;
import shopserver.ShopServer;

/** Job 2: the login and pay passwords set from their screens; then the screens' rules. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void savePayPassword(Activity activity, String password, String again) {
        submit(activity, R.id.btn_pay_password_save, R.id.et_pay_password_new, password, R.id.et_pay_password_confirm, again);
    }

    private static void oldLoginPassword(Activity activity, String password) {
        submit(activity, R.id.btn_setting_login_password_next, R.id.et_setting_login_password_former_paw, password);
    }

    private static void newLoginPassword(Activity activity, String password, String again) {
        submit(activity, R.id.btn_setting_login_password_affirm, R.id.et_setting_login_password, password,
                R.id.et_setting_login_password_que_ren, again);
    }

    @Test
    public void passwordScreensSetThePayPasswordAndChangeTheLoginPassword() {
        JsonObject account = loginNew();
        PasswordManageActivity manage = open(PasswordManageActivity.class);

        // the first pay password, then a change with the current one
        click(manage, R.id.ll_password_manage_activity_pay);
        Activity pay = open(started(PayPasswordActivity.class));
        waitUntil(() -> text(pay, R.id.tv_pay_password_state).equals("设置支付密码"));
        savePayPassword(pay, "246810", "246810");
        waitUntil(pay::isFinishing);
        assertEquals("246810", string(account, "payPassword"));

        Activity change = open(PayPasswordActivity.class);
        waitUntil(() -> text(change, R.id.tv_pay_password_state).equals("修改支付密码"));
        type(change, R.id.et_pay_password_old, "246810");
        savePayPassword(change, "135790", "135790");
        waitUntil(change::isFinishing);
        assertEquals("135790", string(account, "payPassword"));

        // the login password: the old one is checked, the new one set, and the login opens
        click(manage, R.id.ll_password_manage_activity_login);
        Activity login = open(started(SettingLoginPasswordActivity.class));
        oldLoginPassword(login, "123456");
        waitUntil(() -> visible(login, R.id.ll_setting_login_password_affirm));
        newLoginPassword(login, "654321", "654321");
        started(LoginActivity.class);
        assertEquals(MD5Util.encrypt("654321"), string(account, "password"));
    }

    @Test
    public void loginPasswordRules() {
        JsonObject account = loginNew();
        Activity activity = open(SettingLoginPasswordActivity.class);
        // a wrong old password keeps the first step
        oldLoginPassword(activity, "000000");
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(visible(activity, R.id.ll_setting_login_password_top));
        assertFalse(visible(activity, R.id.ll_setting_login_password_affirm));

        oldLoginPassword(activity, "123456");
        waitUntil(() -> visible(activity, R.id.ll_setting_login_password_affirm));
        // the two new passwords must match, and be six characters at least
        newLoginPassword(activity, "abcdef", "abcdeg");
        assertEquals("两次输入的密码不一致", text(activity, R.id.tv_setting_login_password_errPwd));
        newLoginPassword(activity, "abcde", "abcde");
        assertTrue(text(activity, R.id.tv_setting_login_password_errPwd).contains("6位"));
        assertEquals(MD5Util.encrypt("123456"), string(account, "password"));
    }

    @Test
    public void payPasswordRules() {
        JsonObject account = loginNew();
        Activity first = open(PayPasswordActivity.class);
        waitUntil(() -> text(first, R.id.tv_pay_password_state).equals("设置支付密码"));
        // six digits, typed the same twice
        savePayPassword(first, "12345", "12345");
        assertEquals("支付密码为6位数字", ShadowToast.getTextOfLatestToast());
        savePayPassword(first, "123456", "123457");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertNull(string(account, "payPassword"));

        // once set, a change needs the current one
        account.addProperty("payPassword", "111111");
        Activity change = open(PayPasswordActivity.class);
        waitUntil(() -> visible(change, R.id.ll_pay_password_old));
        type(change, R.id.et_pay_password_old, "000000");
        savePayPassword(change, "222222", "222222");
        waitUntil(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        assertEquals("111111", string(account, "payPassword"));

        // a forgotten one is reset with an SMS code sent to the account's phone
        click(change, R.id.tv_pay_password_forget);
        Activity forgot = open(started(EditPayPasswordActivity.class));
        click(forgot, R.id.tv_edit_pay_password_send);
        String phone = string(account, "phone");
        waitUntil(() -> AccountRoutes.lastSmsCode(phone) != null);
        submit(forgot, R.id.btn_edit_pay_password_save, R.id.et_edit_pay_password_code, AccountRoutes.lastSmsCode(phone),
                R.id.et_edit_pay_password_new, "333333", R.id.et_edit_pay_password_confirm, "333333");
        waitUntil(forgot::isFinishing);
        assertEquals("333333", string(account, "payPassword"));
    }
}
