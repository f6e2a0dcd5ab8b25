package app.zalletix.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.LoginResult;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** What the promotion tests share: a login of their own, server calls, reading and clicking the screen. */
final class PromotionSupport extends Screens {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private static String token;

    private PromotionSupport() {
    }

    /** Logs in as the phone (a new account when unknown) and keeps the login as the app does. */
    static LoginResult login(String phone) {
        token = null;
        JsonObject body = new JsonObject();
        body.addProperty("fastLoginToken", "stand-in-token:" + phone);
        LoginResult result = new Gson().fromJson(call("POST", "/login/regAndLogin", body), LoginResult.class);
        LoginManager.getInstance().loginIn(result);
        LoginManager.getInstance().keepToken(result.getToken());
        token = result.getToken();
        return result;
    }

    /** A request to the server stand-in as the logged-in account; answers the envelope's data. */
    static JsonElement call(String method, String path, JsonElement body) {
        Request.Builder request = new Request.Builder().url(ShopServerRule.SERVER.url() + path);
        if (token != null) {
            request.header("token", token);
        }
        request.method(method, body == null ? null : RequestBody.create(JSON, body.toString()));
        try (Response response = HTTP.newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(envelope.toString(), "0", envelope.get("code").getAsString());
            return envelope.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The logged-in account's cart quantity of a storeCommodityId, read from the server. */
    static int inCart(String storeCommodityId) {
        int quantity = 0;
        for (JsonElement store : call("POST", "/cart/list", new JsonObject()).getAsJsonArray()) {
            for (JsonElement partition : store.getAsJsonObject().getAsJsonArray("validPartition")) {
                for (JsonElement item : partition.getAsJsonObject().getAsJsonArray("cartItems")) {
                    if (storeCommodityId.equals(item.getAsJsonObject().get("storeCommodityId").getAsString())) {
                        quantity += item.getAsJsonObject().get("quantity").getAsInt();
                    }
                }
            }
        }
        return quantity;
    }

    /**
     * Adds a promotion of its own to the server's state (taken off again by removePromotion):
     * goods rows cycling over the seed's products 1001 to 1006.
     */
    static JsonObject addPromotion(int id, int type, String startTime, String endTime, int goods) {
        JsonObject promotion = new JsonObject();
        promotion.addProperty("promotionId", id);
        promotion.addProperty("promotionType", type);
        promotion.addProperty("name", "测试活动" + id);
        promotion.addProperty("tag", "测试");
        promotion.addProperty("description", "测试活动" + id + "的规则");
        promotion.add("ladderDescriptions", new JsonArray());
        promotion.addProperty("startTime", startTime);
        promotion.addProperty("endTime", endTime);
        JsonArray ids = new JsonArray();
        for (int i = 0; i < goods; i++) {
            ids.add(String.valueOf(1001 + i % 6));
        }
        promotion.add("storeCommodityIds", ids);
        ShopServerRule.SERVER.state.getAsJsonArray("promotions").add(promotion);
        return promotion;
    }

    static void removePromotion(JsonObject promotion) {
        ShopServerRule.SERVER.state.getAsJsonArray("promotions").remove(promotion);
    }

    /** The time now plus seconds, as the server writes times. */
    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + seconds * 1000));
    }

    /** Scrolls the list to its end as a user does, in a window shorter than its rows. */
    static void scrollToEnd(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 1_000_000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the pager's current page. */
    static View page(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The rows a list's adapter holds. */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The texts shown under root, lists laid out tall enough to show every row. */
    static List<String> texts(View root) {
        layOutLists(root);
        List<String> texts = new ArrayList<>();
        collect(root, view -> {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        });
        return texts;
    }

    /** The one shown view under root that shows exactly text. */
    static View withText(View root, String text) {
        List<View> found = new ArrayList<>();
        layOutLists(root);
        collect(root, view -> {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        });
        assertEquals("views showing " + text + " in " + texts(root), 1, found.size());
        return found.get(0);
    }

    /** The list row (child of a RecyclerView) that shows text. */
    static View row(View root, String text) {
        View row = withText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
            assertNotNull(row);
        }
        return row;
    }

    /** The shown view of the given id in the list row that shows text. */
    static View inRow(View root, String text, int id) {
        View view = row(root, text).findViewById(id);
        assertNotNull(view);
        return view;
    }

    private static void layOutLists(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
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

    private static void collect(View view, Consumer<View> each) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        each.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), each);
            }
        }
    }
}
