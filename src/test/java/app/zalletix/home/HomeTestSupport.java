package app.zalletix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the home tests share: their own login, server calls as it, reading and tapping screens. */
final class HomeTestSupport extends Screens {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    static String token;

    private HomeTestSupport() {
    }

    /** Screens of earlier tests are gone and the main screen opens on home again. */
    static void reset() {
        AppManager.getAppManager().finishAllActivity();
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
        MainActivity.isClassify = false;
        MainActivity.isShopCard = false;
        DecorationClickProxy.getInstance().setCanDealClick(true);
    }

    /** Logs in as the phone (a new account when unknown) and keeps the login as the app does. */
    static void login(String phone) {
        JsonObject body = new JsonObject();
        body.addProperty("fastLoginToken", "stand-in-token:" + phone);
        LoginResult result = new Gson().fromJson(call("POST", "/login/regAndLogin", body), LoginResult.class);
        LoginManager.getInstance().loginIn(result);
        LoginManager.getInstance().keepToken(result.getToken());
        token = result.getToken();
    }

    /** Logs in and opens the screen with store 1 chosen, as the home chooses it. */
    static <T extends Activity> T open(String phone, Class<T> screen) {
        login(phone);
        Constants.cacheStoreId("1");
        Constants.cacheChannelId("1");
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Logs in and opens the main screen once its home shows the store. */
    static MainActivity openMain(String phone, String store) {
        login(phone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView storeName = main.findViewById(R.id.storeName);
        ShopServerRule.waitUntil(() -> store.equals(storeName.getText().toString()));
        return main;
    }

    /** A request to the server as the logged-in account; answers the envelope's data. */
    static JsonElement call(String method, String path, JsonElement body) {
        Request.Builder request = new Request.Builder().url(ShopServerRule.SERVER.url() + path).header("token", String.valueOf(token));
        request.method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(envelope.toString(), "0", envelope.get("code").getAsString());
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The numbers of the coupons the account holds on the server. */
    static List<String> claimed(String phone) {
        List<String> numbers = new ArrayList<>();
        for (JsonElement coupon : ShopServerRule.SERVER.account(phone).getAsJsonArray("coupons")) {
            numbers.add(coupon.getAsJsonObject().get("couponNo").getAsString());
        }
        return numbers;
    }

    /** The screen the activity started last, by class name. */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Waits for the activity to start a screen of the class; answers its intent. */
    static Intent awaitStarted(Activity activity, Class<?> screen) {
        ShopServerRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static DecorationEntity.DecorationDetail detail(int linkType, String linkValue) {
        DecorationEntity.DecorationDetail detail = new DecorationEntity.DecorationDetail();
        detail.setLinkType(linkType);
        detail.setLinkValue(linkValue);
        return detail;
    }

    /** Store 1's product as the decorated pages get it from the server. */
    static CategoryCommoditiesResult.ListBean commodity(String commodityId) {
        JsonElement product = call("GET", "/decoration/commodity?storeId=1&commodityId=" + commodityId, null);
        return new Gson().fromJson(product, CategoryCommoditiesResult.ListBean.class);
    }

    /** Waits until actual gives expected; on time-out tells what it gave. */
    static <T> void waitFor(T expected, Supplier<T> actual) {
        try {
            ShopServerRule.waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
            throw timedOut;
        }
    }

    /** Taps the row of a list (AdapterView or RecyclerView) that shows text, as a finger would. */
    static void tapRow(View root, String text) {
        View row = withText(root, text);
        while (!(row.getParent() instanceof AdapterView || row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            click(row);
        }
    }

    /** The texts shown under root. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root)) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The one shown view under root whose text is text. */
    static View withText(View root, String text) {
        List<View> found = new ArrayList<>(shown(root));
        found.removeIf(view -> !(view instanceof TextView) || !text.equals(((TextView) view).getText().toString()));
        assertEquals("views showing " + text + " in " + texts(root), 1, found.size());
        return found.get(0);
    }

    /** The shown views under root, lists laid out tall enough to show every row. */
    static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        lay(root, 1920);
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof RecyclerView) {
                lay(view, 20000);
            }
            views.add(view);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    private static void lay(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }
}
