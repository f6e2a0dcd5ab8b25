package app.zalletix.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import shopserver.ShopServer;

/** What the money tests share: a fresh logged-in account, screens, clicks and the server's lists. */
final class MoneySupport {

    static final ShopServer SERVER = ShopServerRule.SERVER;
    private static final AtomicInteger SEQ = new AtomicInteger();

    private MoneySupport() {
    }

    static JsonObject seed(String file) {
        try (InputStreamReader in = new InputStreamReader(ShopServer.class.getResourceAsStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new account (the seed's demo account under a phone of its own), logged in as the login screen leaves the app. */
    static JsonObject loginNew() {
        JsonObject account = seed("seed-account.json").getAsJsonArray("accounts").get(0).getAsJsonObject();
        int n = SEQ.incrementAndGet();
        account.addProperty("phone", String.format("1370012%04d", n));
        account.addProperty("customerId", 12000 + n);
        synchronized (SERVER) {
            SERVER.state.getAsJsonArray("accounts").add(account);
        }
        String phone = account.get("phone").getAsString();
        String token = SERVER.login(phone);
        Constants.cacheToken(token);
        Constants.cacheAccountPhone(phone);
        Constants.cacheInfo(account.toString());
        Constants.cacheLoginStatus(true);
        LoginManager.getInstance().keepToken(token);
        return account;
    }

    /** Gives the account canWithdraw of commission to withdraw; answers its commission. */
    static JsonObject commission(JsonObject account, String canWithdraw) {
        JsonObject commission = new JsonObject();
        commission.addProperty("canWithdraw", canWithdraw);
        commission.addProperty("waitSettle", "5.00");
        commission.addProperty("ingCommission", "0.00");
        synchronized (SERVER) {
            if (!SERVER.state.has("commissions")) {
                SERVER.state.add("commissions", new JsonObject());
            }
            SERVER.state.getAsJsonObject("commissions").add(account.get("phone").getAsString(), commission);
        }
        return commission;
    }

    /** Types keys one by one at the end of the input, as a keyboard does. */
    static void type(EditText input, String keys) {
        for (char key : keys.toCharArray()) {
            input.getText().insert(input.length(), String.valueOf(key));
        }
    }

    /** state.KEY.PHONE (a per-account list), made when missing. */
    static JsonArray perAccount(String key, JsonObject account) {
        synchronized (SERVER) {
            if (!SERVER.state.has(key)) {
                SERVER.state.add(key, new JsonObject());
            }
            JsonObject all = SERVER.state.getAsJsonObject(key);
            String phone = account.get("phone").getAsString();
            if (!all.has(phone)) {
                all.add(phone, new JsonArray());
            }
            return all.getAsJsonArray(phone);
        }
    }

    /** Adds a copy of a seed order to the account. */
    static JsonObject addOrder(JsonObject account, String seedNo) {
        for (JsonElement element : seed("seed-order.json").getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (seedNo.equals(order.get("orderNo").getAsString())) {
                order.addProperty("phone", account.get("phone").getAsString());
                order.addProperty("orderNo", seedNo + "-" + account.get("customerId").getAsString());
                synchronized (SERVER) {
                    SERVER.state.getAsJsonArray("orders").add(order);
                }
                return order;
            }
        }
        throw new AssertionError(seedNo);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen the intent names, as the system does. */
    static Activity open(Intent intent) {
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks and lets ButterKnife's debouncing reset. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at position of a list, laid out on a phone-sized screen. */
    static View row(View list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
    }

    /** A finger pulling the view up from y 400 to 50, as a user asks for the next page. */
    static void pullUp(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        long down = SystemClock.uptimeMillis();
        float[] path = {400, 365, 225, 50};
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, path[0], 0));
        for (int i = 1; i < path.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, path[i], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 100, 50, 0));
    }

    /** The rows of a list; a list showing its empty view has none. */
    static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        int rows = adapter.getItemCount();
        return rows == 1 && adapter.getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW ? 0 : rows;
    }

    /** Waits until the app starts the screen (skipping others) and returns its intent. */
    static Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        ShopServerRule.waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
