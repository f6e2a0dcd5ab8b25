package app.zalletix.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import shopserver.ShopServer;

/**
 * The order tests' own account on the server stand-in and its orders, copied from the seed (so no
 * other test changes what they read), the login the app keeps, and view helpers.
 */
final class OrderTestData extends Screens {

    static final ShopServer SERVER = ShopServerRule.SERVER;
    static final String PHONE = "13800000010";
    static final String PAY_PASSWORD = "123456";
    private static int seq;

    private OrderTestData() {
    }

    /** The account, added once as a copy of the demo account with a pay password. */
    static JsonObject account() {
        JsonObject account = SERVER.account(PHONE);
        if (account == null) {
            account = seed("seed-account.json").getAsJsonArray("accounts").get(0).getAsJsonObject();
            account.addProperty("phone", PHONE);
            account.addProperty("customerId", 10010);
            account.addProperty("payPassword", PAY_PASSWORD);
            SERVER.state.getAsJsonArray("accounts").add(account);
        }
        return account;
    }

    /** Logs the account in as the login screen leaves the app, in the store the home chose. */
    static JsonObject login() {
        JsonObject account = account();
        String token = SERVER.login(PHONE);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"customerId", "phone", "nickName", "avatarUrl", "vipType"}) {
            info.add(key, account.get(key));
        }
        Constants.cacheToken(token);
        Constants.cacheAccountPhone(PHONE);
        Constants.cacheInfo(info.toString());
        Constants.cacheLoginStatus(true);
        LoginManager.getInstance().keepToken(token);
        Constants.cacheStoreId("1");
        App.getContext().storeId = "1";
        return account;
    }

    /** A new order of the account copied from a seed order, placed now, in this state. */
    static JsonObject newOrder(String seedNo, int status) {
        account();
        JsonObject order = null;
        for (JsonElement element : seed("seed-order.json").getAsJsonArray("orders")) {
            order = no(element.getAsJsonObject()).equals(seedNo) ? element.getAsJsonObject() : order;
        }
        order.addProperty("phone", PHONE);
        order.addProperty("orderNo", "N" + System.currentTimeMillis() + "-" + ++seq);
        order.addProperty("orderStatus", status);
        order.addProperty("createTime", time(0));
        if (status == 1) {
            for (String key : new String[]{"payTime", "payInfos", "sharePacket", "outboundStatus"}) {
                order.remove(key);
            }
        }
        SERVER.state.getAsJsonArray("orders").add(order);
        return order;
    }

    static String no(JsonObject order) {
        return order.get("orderNo").getAsString();
    }

    static String time(long millisAgo) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() - millisAgo));
    }

    /** The order's state on the server (the test's order is the server's own object). */
    static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    /** How many of the account's orders (not deleted) are in one of these states (any if none). */
    static int count(int... states) {
        int count = 0;
        for (JsonElement element : SERVER.state.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("orderStatus").getAsInt();
            count += PHONE.equals(order.get("phone").getAsString()) && !order.has("deleted")
                    && (states.length == 0 || Arrays.stream(states).anyMatch(s -> s == status)) ? 1 : 0;
        }
        return count;
    }

    static int cartQuantity() {
        int quantity = 0;
        JsonObject carts = SERVER.state.has("carts") ? SERVER.state.getAsJsonObject("carts") : new JsonObject();
        for (JsonElement item : carts.has(PHONE) ? carts.getAsJsonArray(PHONE) : new JsonArray()) {
            quantity += item.getAsJsonObject().get("quantity").getAsInt();
        }
        return quantity;
    }

    /** The row at position of a list, laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next screen the activity starts, once it does. */
    static Intent next(Activity activity) {
        ShopServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String started(Activity activity) {
        return next(activity).getComponent().getClassName();
    }

    /** Lets answers on the way arrive (half a second). */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        ShopServerRule.waitUntil(() -> System.currentTimeMillis() > end);
    }

    private static JsonObject seed(String name) {
        return JsonParser.parseReader(new InputStreamReader(ShopServer.class.getResourceAsStream(name), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
