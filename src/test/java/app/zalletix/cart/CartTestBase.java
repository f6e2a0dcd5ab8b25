package app.zalletix.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.zpage.address.AddressSearchActivity;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the cart tests share: an account of their own (one-tap login on the server stand-in, kept
 * as the app's login keeps it), server calls as that account, and reading and clicking the screen.
 */
abstract class CartTestBase {

    static final String MILK = "有机鲜牛奶 1L";
    static final String CHERRY = "进口车厘子 500g";

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static String token;

    /** Logs in as the phone (a new account when unknown), as the app's login does. */
    static void login(String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("fastLoginToken", "stand-in-token:" + phone);
        token = null;
        LoginResult result = new Gson().fromJson(call("POST", "/login/regAndLogin", body), LoginResult.class);
        LoginManager.getInstance().loginIn(result);
        LoginManager.getInstance().keepToken(result.getToken());
        token = result.getToken();
    }

    /** A request to the server stand-in as the logged-in account; answers the envelope's data. */
    static JsonElement call(String method, String path, JsonElement body) {
        Request.Builder request = new Request.Builder().url(ShopServerRule.SERVER.url() + path);
        if (token != null) {
            request.header("token", token);
        }
        request.method(method, body == null ? null
                : RequestBody.create(MediaType.get("application/json; charset=utf-8"), body.toString()));
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(envelope.toString(), "0", envelope.get("code").getAsString());
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Puts goods of store 1 into the account's cart: commodityId, quantity, commodityId, ... */
    static void addToCart(Object... items) {
        for (int i = 0; i < items.length; i += 2) {
            JsonObject body = new JsonObject();
            body.addProperty("storeId", "1");
            body.addProperty("commodityId", (String) items[i]);
            body.addProperty("quantity", (Integer) items[i + 1]);
            call("POST", "/cart/add", body);
        }
    }

    /** Saves an address at the seed's place in Haidian for the account; answers its id. */
    static String saveAddress(String name) {
        JsonObject body = JsonParser.parseString("{province:'北京市',city:'北京市',district:'海淀区',"
                + "districtCode:'110108',area:'中关村小区',address:'北京市海淀区中关村大街27号',houseNumber:'1号',"
                + "mobile:'13800000000',lat:39.982,lng:116.315}").getAsJsonObject();
        body.addProperty("name", name);
        return call("POST", "/address/save", body).getAsString();
    }

    /** The account's cart items by storeCommodityId, as the server lists them. */
    static Map<String, JsonObject> cartOnServer() {
        Map<String, JsonObject> items = new LinkedHashMap<>();
        for (JsonElement store : call("POST", "/cart/list", new JsonObject()).getAsJsonArray()) {
            for (JsonElement partition : store.getAsJsonObject().getAsJsonArray("validPartition")) {
                for (JsonElement item : partition.getAsJsonObject().getAsJsonArray("cartItems")) {
                    items.put(item.getAsJsonObject().get("storeCommodityId").getAsString(), item.getAsJsonObject());
                }
            }
        }
        return items;
    }

    static int quantityOnServer(String storeCommodityId) {
        JsonObject item = cartOnServer().get(storeCommodityId);
        return item == null ? 0 : item.get("quantity").getAsInt();
    }

    static boolean checkedOnServer(String storeCommodityId) {
        return cartOnServer().get(storeCommodityId).get("checked").getAsBoolean();
    }

    /**
     * Opens the main screen on its cart tab: straight (isShopCard, as callers set it), or through
     * the home tab, which picks the store.
     */
    static ActivityController<MainActivity> openCart(boolean throughHome) {
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
        MainActivity.isShopCard = !throughHome;
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        if (throughHome) {
            ShopServerRule.waitUntil(() -> App.getContext().storeId != null);
            click(main.get().findViewById(R.id.fl_main_tab_cart));
        }
        return main;
    }

    /** Closes the main screen; it opens on the home tab again for whoever comes next. */
    static void close(ActivityController<MainActivity> main) {
        if (main != null) {
            main.pause().stop().destroy();
        }
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
    }

    /** Waits for the next screen the app starts, which must be of this class. */
    static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        ShopServerRule.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static View content(ActivityController<? extends Activity> screen) {
        return screen.get().getWindow().getDecorView();
    }

    /** Picks the account's address with this name in the address screen, as the cart asks (mark 1). */
    static void pickAddress(String name) {
        ActivityController<AddressSearchActivity> search = open(AddressSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressSearchActivity.class).putExtra("mark", 1));
        ShopServerRule.waitUntil(() -> texts(content(search)).contains(name));
        click(rowWith(content(search), name));
        assertTrue(search.get().isFinishing());
        search.destroy();
    }

    /** Waits until the last dialog (the loading one, while a request runs) is closed. */
    static void waitForAnswer() {
        ShopServerRule.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Clicks the view and lets the app handle it. ButterKnife's click guard resets through a post
     * that only runs once the view is attached: a window just shown (a dialog) is let attach first.
     */
    static void click(View view) {
        if (!view.isAttachedToWindow()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(view.isAttachedToWindow());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts shown under root; lists are laid out tall enough first to show all their rows. */
    static List<String> texts(View root) {
        layOutLists(root);
        List<String> texts = new ArrayList<>();
        visit(root, view -> {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        });
        return texts;
    }

    /** The first shown view under root with this text (the cart's rows come before recommended ones). */
    static View withText(View root, String text) {
        layOutLists(root);
        List<View> found = new ArrayList<>();
        visit(root, view -> {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        });
        assertFalse(text + " not in " + texts(root), found.isEmpty());
        return found.get(0);
    }

    /** The row of a list that shows text. */
    static View rowWith(View root, String text) {
        View view = withText(root, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void layOutLists(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 20000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void visit(View view, Consumer<View> each) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        each.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visit(((ViewGroup) view).getChildAt(i), each);
            }
        }
    }
}
