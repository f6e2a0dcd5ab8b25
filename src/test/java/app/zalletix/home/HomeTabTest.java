/*
 * Drives the main screen's home tab under Robolectric against a shared shop server and checks what
 * it shows after the app's own requests return. Each test logs in with its own phone number
 * through HomeTestSupport, opens MainActivity and polls with waitUntil, because the server's
 * answers arrive asynchronously. The home page is a WebView, so send plays the page's side of the
 * JavaScript bridge: it posts one message as the bridge's fetch-queue URL, runs the main looper
 * and returns the last script the app evaluated. reply unwraps that script into the handler's
 * response data. setUp resets static app state first, since activities and tab flags would
 * otherwise carry over between tests.
 */
package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.home.HomeTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.dialog.HomePopDialog;
import app.zalletix.dialog.NewUserCouponDialog;
import app.zalletix.dialog.RedPacketDialog;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.zpage.address.AddressSearchActivity;
import app.zalletix.zpage.store.activity.DiscountCouponActivity;
import app.zalletix.zpage.store.fragment.StoreTabItemFragment;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * The server's state is live JSON, so edits to it here change what the app receives in later
     * requests.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Before
    public void setUp() {
        // Finishes activities left by an earlier test and puts the static tab flags back to home,
        // so openMain starts from the same state every time.
        HomeTestSupport.reset();
    }

    /**
     * Job 1: the home tab shows the server's store, notice, banner and pages; the page's bridge
     * handlers give its data, jump, add to the cart and show or hide the load error.
     */
    @Test
    public void homeTabShowsStoreAndItsPages() throws Exception {
        // Set before opening the main screen so the home looks up the store for these coordinates;
        // the page reads the latitude back through getPosition.
        App.getContext().customerLat = 39.9836;
        App.getContext().customerLng = 116.3164;
        MainActivity main = HomeTestSupport.openMain("13760000001", "中关村店");
        // the notice and the banner come by their own requests
        waitUntil(() -> texts(main.getWindow().getDecorView()).contains("满39元免配送费，今日鲜果到店")
                && main.findViewById(R.id.banner_title).getVisibility() == View.VISIBLE);
        // texts lays the window out and keeps only visible TextViews with non-empty text.
        List<String> shown = texts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(asList("北京市海淀区中关村大街1号", "首页", "生鲜")));

        View page = pageView(main);
        WebView web = page.findViewById(R.id.JsBridgeWebView);
        assertEquals(Constants.H5_URL, shadowOf(web).getLastLoadedUrl());
        JsonObject data = reply(web, "homePageData").getAsJsonObject("data");
        // storeId goes through JsonElement.toString, so this passes only when the server sends it
        // as the number 1 (a string would print with quotes), giving for example "101 1 abc" for
        // token abc.
        assertEquals("101 1 " + HomeTestSupport.token, data.get("pageId").getAsString() + " " + data.get("storeId") + " " + data.get("token").getAsString());
        assertEquals(39.9836, reply(web, "getPosition").getAsJsonObject("data").get("lat").getAsDouble(), 1e-9);

        send(web, "jumpDetail", "{\"storeCommodityId\":\"1002\"}");
        assertEquals("1002", shadowOf(main).getNextStartedActivity().getStringExtra("storeCommodityId"));
        send(web, "jumpMore", "{\"products\":\"1001,1002\"}");
        assertEquals("1001,1002", shadowOf(main).getNextStartedActivity().getStringExtra("products"));
        // A linkType of 14 with an empty linkValue is expected to open the coupon screen.
        send(web, "jumpPage", "{\"linkType\":14,\"linkValue\":\"\"}");
        assertEquals(DiscountCouponActivity.class.getName(), HomeTestSupport.started(main));

        // A product without SKUs goes straight into the server's cart and the cart badge follows.
        send(web, "addToShoppingCart", "{\"commodityId\":102,\"storeId\":1,\"addcart\":true,\"isOpenSku\":false,"
                + "\"storeCommoditySkuDto\":{\"storeCommodityId\":1002,\"stock\":30}}");
        TextView badge = main.findViewById(R.id.tv_main_cart_num);
        waitUntil(() -> "1".equals(badge.getText().toString()));
        // Reads the count back from the server, proving the add reached the cart and not only the
        // badge.
        assertEquals(1, HomeTestSupport.call("GET", "/cart/count", null).getAsInt());

        View error = page.findViewById(R.id.errorLayout);
        send(web, "decorationApiFail", "");
        assertEquals("页面加载错误，刷新试试～", ((TextView) error.findViewById(R.id.errorTip)).getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());
        send(web, "appCloseLoading", "");
        assertEquals(View.GONE, error.getVisibility());
    }

    /** Job 2: the pop-up ad, the new customer's coupons and the red packet show one after another. */
    @Test
    public void homePopUpsShowInOrder() {
        // A pop-up of its own: each pop-up shows once while the app runs.
        JsonArray pops = SERVER.state.getAsJsonArray("homePopUps");
        // The copy gets id 1000 plus the list size (1002 when two pop-ups exist), so no earlier
        // test in this run has shown it.
        JsonObject pop = pops.get(0).getAsJsonObject().deepCopy();
        pop.addProperty("id", 1000 + pops.size());
        pops.add(pop);
        HomeTestSupport.openMain("13760000003", "中关村店");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        List<Class<?>> shown = new ArrayList<>();
        // Three dialogs are expected in turn; each is dismissed before the next may appear.
        for (int i = 0; i < 3; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            waitUntil(dialog::isShowing);
            shown.add(dialog.getClass());
            dialog.dismiss();
            // Running the looper lets the dismiss callbacks create the next dialog.
            shadowOf(Looper.getMainLooper()).idle();
            // After the third dialog none follows, so waiting for a different one would only time
            // out.
            if (i < 2) {
                waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
            }
        }
        assertEquals(asList(HomePopDialog.class, NewUserCouponDialog.class, RedPacketDialog.class), shown);
        // Checked on the server, so showing the coupon dialog must also have claimed the coupon
        // for this account.
        assertEquals("NU401", HomeTestSupport.claimed("13760000003").get(0));
    }

    /** Another address finds the store that serves it; where none serves, the home says so. */
    @Test
    public void changingAddressFindsItsStore() {
        MainActivity main = HomeTestSupport.openMain("13760000004", "中关村店");
        HomeTestSupport.click(main.findViewById(R.id.tv_main_fragment_location));
        assertEquals(AddressSearchActivity.class.getName(), HomeTestSupport.started(main));

        // Feeds the address in as if the search screen returned it; the home then asks for the
        // store serving these coordinates.
        AddressSearchActivity.applyAddress(new Gson().fromJson("{\"area\":\"望京小区\",\"lat\":39.9967,\"lng\":116.4706}", AddressListBean.class));
        TextView storeName = main.findViewById(R.id.storeName);
        waitUntil(() -> "望京店".equals(storeName.getText().toString()));
        assertEquals("望京小区", ((TextView) main.findViewById(R.id.tv_main_fragment_location)).getText().toString());
        // The new store has a single page, so the indicator holds one tab.
        assertEquals(asList("首页"), texts(main.findViewById(R.id.magic_indicator)));
        // That store has no notice and no banner.
        waitUntil(() -> main.findViewById(R.id.rlRemind).getVisibility() == View.GONE);
        waitUntil(() -> main.findViewById(R.id.banner_title).getVisibility() == View.GONE);

        // No store serves these coordinates, so the home swaps the store layout for its empty view
        // and clears the tabs.
        AddressSearchActivity.applyAddress(new Gson().fromJson("{\"area\":\"外滩\",\"lat\":31.24,\"lng\":121.49}", AddressListBean.class));
        waitUntil(() -> main.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.storeLayout).getVisibility());
        assertEquals(0, texts(main.findViewById(R.id.magic_indicator)).size());
    }

    /** The view of the home's first page (page 101), once made. */
    private static View pageView(MainActivity main) {
        // The home tab's fragment is looked up by its tag, and the pages sit in its child fragment
        // manager.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        List<View> found = new ArrayList<>();
        // Polls until page 101 has been created and has a view; the list carries the result out of
        // the lambda, which cannot assign a local.
        waitUntil(() -> {
            home.getChildFragmentManager().getFragments().stream().filter(page -> page instanceof StoreTabItemFragment
                    && page.getArguments().getInt("id") == 101 && page.getView() != null).forEach(page -> found.add(page.getView()));
            return !found.isEmpty();
        });
        return found.get(0);
    }

    /** The page calls the handler and answers what the app replied (as the bridge's reply script). */
    private static JsonObject reply(WebView web, String handler) throws Exception {
        String script = send(web, handler, "");
        String prefix = "WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(script, script.startsWith(prefix));
        // Cuts the prefix and the trailing two characters (the closing parenthesis and semicolon),
        // leaving a quoted JSON string.
        String quoted = script.substring(prefix.length(), script.length() - 2);
        // The first parse removes the string quoting; the second reads the message object inside
        // it.
        JsonObject reply = JsonParser.parseString(JsonParser.parseString(quoted).getAsString()).getAsJsonObject();
        // The callback id sent with the message comes back as responseId, proving the reply
        // belongs to this handler.
        assertEquals("js_cb_" + handler, reply.get("responseId").getAsString());
        // responseData is itself JSON text, so it is parsed once more.
        return JsonParser.parseString(reply.get("responseData").getAsString()).getAsJsonObject();
    }

    /** Plays the page: it has loaded and calls the handler; answers the last script the app ran in it. */
    private static String send(WebView web, String handler, String data) throws Exception {
        // Plays the page finishing its load before each message, so the bridge takes the message
        // as coming from a loaded page.
        shadowOf(web).getWebViewClient().onPageFinished(web, Constants.H5_URL);
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.addProperty("data", data);
        // A callback id derived from the handler name lets reply match the answer to the call.
        message.addProperty("callbackId", "js_cb_" + handler);
        JsonArray queue = new JsonArray();
        queue.add(message);
        // The bridge's page hands messages to the app by loading this URL: the scheme and path
        // name the fetched queue, followed by the URL-encoded JSON array of messages.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8"));
        // Handlers post their work to the main thread, so the looper must run before their reply
        // script exists.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }
}
