package app.zalletix.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.view.customeview.dialog.VersionUpdateDialog;
import app.zalletix.zpage.login.imagesafe.BlockPuzzleDialog;
import shopserver.AccountRoutes;
import shopserver.ShopServer;

/** What the login tests share: screens, clicks, the puzzle, SMS codes, logins and server data. */
final class LoginSupport {

    static final String DEMO_PHONE = "13800000000";
    /** The demo account with two member cards. */
    static final String CARD_PHONE = "13900000000";

    private static final ShopServer SERVER = ShopServerRule.SERVER;
    /** Screens started and not looked at yet, oldest first (Robolectric hands out the newest first). */
    private static final Deque<Intent> STARTED = new ArrayDeque<>();
    private static Application startedBy;

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            return (T) open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks an enabled view (as a user can) and lets ButterKnife's debouncing reset. */
    static void click(View view) {
        assertTrue("disabled: " + view, view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void agree(Activity activity) {
        ((CheckBox) activity.findViewById(R.id.ck_login_activity_check)).setChecked(true);
    }

    /** Waits for the next screen the app starts, letting its clock run (countdowns tick). */
    static Intent nextStarted() {
        if (startedBy != RuntimeEnvironment.getApplication()) {
            startedBy = RuntimeEnvironment.getApplication();
            STARTED.clear();
        }
        ShopServerRule.waitUntil(() -> {
            Deque<Intent> newest = new ArrayDeque<>();
            for (Intent next; (next = shadowOf(startedBy).getNextStartedActivity()) != null; ) {
                newest.push(next);
            }
            STARTED.addAll(newest);
            if (STARTED.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            return !STARTED.isEmpty();
        });
        return STARTED.poll();
    }

    /** Waits until the app starts the given screen (skipping others started before it). */
    static Intent started(Class<? extends Activity> type) {
        while (true) {
            Intent next = nextStarted();
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                return next;
            }
        }
    }

    /** Lets answers still on their way reach this test's app (not the next test's); resets the tab. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        ShopServerRule.waitUntil(() -> System.currentTimeMillis() > end);
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
    }

    /** Slides the latest puzzle's piece onto its gap and lets go, as a user does. */
    static void solvePuzzle() {
        Dialog dialog = slidePuzzle(0);
        ShopServerRule.waitUntil(() -> !dialog.isShowing());
    }

    /** Slides the latest puzzle's piece to this far from its gap and lets go. */
    static Dialog slidePuzzle(int miss) {
        ShopServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BlockPuzzleDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar bar = dialog.findViewById(R.id.sb_block_puzzle);
        ShopServerRule.waitUntil(bar::isEnabled);
        View gap = dialog.findViewById(R.id.v_block_puzzle_gap_left);
        bar.setProgress((int) ((LinearLayout.LayoutParams) gap.getLayoutParams()).weight + miss);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        return dialog;
    }

    /** Waits for the code the server sent to the phone. */
    static String code(String phone) {
        String[] code = new String[1];
        ShopServerRule.waitUntil(() -> (code[0] = AccountRoutes.lastSmsCode(phone)) != null);
        return code[0];
    }

    /** Starts a session of the account and caches it the way the app's login does. */
    static String cacheLogin(String phone) {
        return cacheLogin(SERVER.login(phone), phone);
    }

    static String cacheLogin(String token, String phone) {
        JsonObject result = new JsonObject();
        result.addProperty("token", token);
        result.add("customerInfo", SERVER.account(phone));
        LoginManager.getInstance().loginIn(new Gson().fromJson(result, LoginResult.class));
        return token;
    }

    static void setSimState(int state) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /** Runs the body while the server offers a version newer than this build. */
    static void withNewerVersion(Runnable body) {
        JsonObject version = SERVER.state.getAsJsonObject("version");
        JsonObject before;
        synchronized (SERVER) {
            before = version.deepCopy();
            version.addProperty("versionCode", before.get("versionCode").getAsInt() + 1);
            version.addProperty("standardVersion", "9.9.9");
        }
        try {
            body.run();
        } finally {
            synchronized (SERVER) {
                before.entrySet().forEach(entry -> version.add(entry.getKey(), entry.getValue()));
            }
        }
    }

    static Dialog updateDialog() {
        ShopServerRule.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** A phone no account has yet. */
    static String newPhone() {
        String phone;
        do {
            phone = "136" + String.format("%08d", (int) (Math.random() * 1e8));
        } while (SERVER.account(phone) != null);
        return phone;
    }

    /** Adds an account like the demo one with this phone and these member cards. */
    static void addAccount(String phone, String... cards) {
        synchronized (SERVER) {
            JsonArray accounts = SERVER.state.getAsJsonArray("accounts");
            JsonObject account = SERVER.account(DEMO_PHONE).deepCopy();
            account.addProperty("phone", phone);
            account.addProperty("customerId", 20000 + accounts.size());
            JsonArray list = new JsonArray();
            for (String card : cards) {
                JsonObject cardNo = new JsonObject();
                cardNo.addProperty("cardNo", card);
                list.add(cardNo);
            }
            account.add("wjhCards", list);
            accounts.add(account);
        }
    }
}
