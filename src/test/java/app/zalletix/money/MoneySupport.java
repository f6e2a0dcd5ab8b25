package app.zalletix.money;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import shopserver.ShopServer;

/** What the money tests share: a fresh logged-in account, screens, clicks and the server's lists. */
final class MoneySupport extends Screens {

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

    /** The rows of a list; a list showing its empty view has none. */
    static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        int rows = adapter.getItemCount();
        return rows == 1 && adapter.getItemViewType(0) == BaseQuickAdapter.EMPTY_VIEW ? 0 : rows;
    }
}
