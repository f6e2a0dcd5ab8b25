package app.zalletix.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import app.zalletix.ShopServerRule;
import app.zalletix.common.LoginManager;
import app.zalletix.entity.resulte.LoginResult;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * What the home tests share: a login of their own (one-tap login on the server stand-in, kept as
 * the app's login keeps it), server calls as that account, and reading what a screen shows.
 */
final class HomeTestSupport {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    static String token;

    private HomeTestSupport() {
    }

    /** Logs in as the phone (a new account when unknown) and keeps the login as the app does. */
    static LoginResult login(String phone) {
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

    /** Waits until actual gives expected; on time-out tells what it gave. */
    static <T> void waitFor(T expected, Supplier<T> actual) {
        try {
            ShopServerRule.waitUntil(() -> expected.equals(actual.get()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, actual.get());
            throw timedOut;
        }
    }

    /** Clicks the view and lets the app handle it (and ButterKnife's click guard reset). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the row of a list (AdapterView or RecyclerView) that shows text, as a finger on the
     * row would.
     */
    static void tapRow(View root, String text) {
        View row = withText(root, text);
        while (!(row.getParent() instanceof AdapterView || row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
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

    /** The texts shown under root, lists laid out tall enough to show every row. */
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
        List<View> found = new ArrayList<>();
        for (View view : shown(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                found.add(view);
            }
        }
        assertEquals("views showing " + text + " in " + texts(root), 1, found.size());
        return found.get(0);
    }

    private static List<View> shown(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 20000);
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }
}
