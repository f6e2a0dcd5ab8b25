/*
 * Exercises the pull-new H5 activity's JS bridge without a browser. pageCalls feeds a handler call
 * into the bridge web view the way the page script would, idles the main looper, and returns the
 * last JavaScript the app evaluated, which holds the reply and its callback id. Each test logs in
 * first so that handlers reading the token or the customer see that account. The tests also check
 * what the handlers start: share sheets, chat requests recorded by Screens.recordWeChat, next
 * activities, dialogs and toasts.
 */
package app.zalletix.promotion;

import static app.zalletix.promotion.PromotionSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import app.zalletix.BuildConfig;
import app.zalletix.R;
import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.dialog.LotteryGifDialog;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.h5.presenter.AndroidClickJsHandler;
import app.zalletix.zpage.coupon.CouponNewActivity;
import app.zalletix.zpage.pull_new.PullNewH5Activity;
import shopserver.ShopServer;

/** The H5 pages: the bridge web view, its handlers, the lottery link and the page's click actions. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * The page address travels in the pull_new extra; callers pass null when they need only a host
     * activity and no loaded page.
     */
    private static PullNewH5Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PullNewH5Activity.class).putExtra("pull_new", url);
        return Robolectric.buildActivity(PullNewH5Activity.class, intent).setup().get();
    }

    /** The page calls a handler as its script does: it queues the call and the bridge fetches the queue. */
    private static String pageCalls(BridgeWebView web, String handler, String data, String callbackId) {
        try {
            // The call has the bridge's message shape: handlerName, data (a JSON string or null)
            // and callbackId, which the reply must echo.
            JSONObject call = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId);
            // The call is wrapped as a one-element array and URL-encoded after the _fetchQueue
            // return address, which the bridge's web view client takes as the page's answer to its
            // queue fetch. For example, getAndroidToken with js_cb_1 becomes the encoded form of
            // [{...}] after that prefix.
            String queue = "yy://return/_fetchQueue/" + URLEncoder.encode("[" + call + "]", "UTF-8");
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, queue);
        } catch (JSONException | UnsupportedEncodingException e) {
            // The checked exceptions are rethrown unchecked, so the helper needs no throws clause
            // and still fails the test.
            throw new AssertionError(e);
        }
        // Handlers may post their work to the main thread, so idling runs that work before the
        // evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** Job 6: the page loads in the bridge web view and each handler answers the page. */
    @Test
    public void pullNewPageBridge() throws Exception {
        LoginResult login = PromotionSupport.login("13780000806");
        // as a decoration link of type 2 to a pull-new page opens it
        String url = SERVER.url() + "/h5/pullCustomer?from=home";
        PullNewH5Activity activity = open(url);
        BridgeWebView web = activity.findViewById(R.id.JsBridgeWebView);
        // The activity must load the address it was given, unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The page load is finished by hand, as a browser would report it, before the page makes
        // its calls.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);

        String reply = pageCalls(web, "getAndroidToken", null, "js_cb_1");
        // The reply must carry both the callback id it answers and this account's token.
        assertTrue(reply, reply.contains("js_cb_1") && reply.contains(login.getToken()));
        reply = pageCalls(web, "getAppCustomerInfo", null, "js_cb_2");
        assertTrue(reply, reply.contains("js_cb_2") && reply.contains(String.valueOf(login.getCustomerInfo().getCustomerId())));

        // each page's share goes to a chat as a web page card of that page
        List<BaseReq> sent = Screens.recordWeChat();
        // Each row is a title and a path. Every pass shares one page and checks the single card it
        // produces.
        String[][] pages = {{"邀请好友", "/h5/pullCustomer?from=home"}, {"幸运大转盘", "/h5/lottery"}};
        for (String[] page : pages) {
            pageCalls(web, "shareWechat", "{\"title\":\"" + page[0] + "\",\"desc\":\"新人领券\",\"link\":\"" + SERVER.url() + page[1] + "\"}", null);
            // The share opens a popup sheet. Its first option in ll_countainer sends to a chat
            // session.
            PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(sheet.isShowing());
            click(((ViewGroup) sheet.getContentView().findViewById(R.id.ll_countainer)).getChildAt(0));
            // The newest recorded request is the card this pass just sent.
            SendMessageToWX.Req card = (SendMessageToWX.Req) sent.get(sent.size() - 1);
            assertEquals(SendMessageToWX.Req.WXSceneSession, card.scene);
            assertEquals(page[0], card.message.title);
            assertEquals("新人领券", card.message.description);
            assertEquals(SERVER.url() + page[1], ((WXWebpageObject) card.message.mediaObject).webpageUrl);
        }
        // Two pages and two cards, so each share sent exactly once.
        assertEquals(2, sent.size());

        // pageType 2 starts the coupon page, and pageType 1 closes the H5 page itself.
        pageCalls(web, "lotteryPageJump", "{\"pageType\":2}", null);
        assertEquals(CouponNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        pageCalls(web, "lotteryPageJump", "{\"pageType\":1}", null);
        assertTrue(activity.isFinishing());
    }

    /** The lottery dialog opens the lottery page, whose address is built for this customer. */
    @Test
    public void lotteryDialogOpensTheLotteryPage() {
        LoginResult login = PromotionSupport.login("13780000807");
        PullNewH5Activity host = open(null);
        LotteryGifDialog dialog = new LotteryGifDialog(host, "恭喜获得一次抽奖机会");
        dialog.show();
        assertEquals("恭喜获得一次抽奖机会", ((TextView) dialog.findViewById(app.openroad.guan.R.id.tvTitle)).getText().toString());
        click(dialog.findViewById(R.id.goLottery));
        // The started activity is read from the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String lottery = next.getStringExtra("pull_new");
        // The address must begin with the build's H5 base and lottery route. The id is checked
        // together with the '&' after it so that it matches whole: customerId=12 does not match
        // customerId=123&.
        assertTrue(lottery, lottery.startsWith(BuildConfig.H5_URL + "/#/pageMain/lotteryWheel/lotteryWheel?")
                && lottery.contains("customerId=" + login.getCustomerInfo().getCustomerId() + "&"));

        // Launching the recorded intent shows that the page loads exactly that address.
        PullNewH5Activity page = Robolectric.buildActivity(PullNewH5Activity.class, next).setup().get();
        assertEquals(lottery, shadowOf((BridgeWebView) page.findViewById(R.id.JsBridgeWebView)).getLastLoadedUrl());
    }

    /** The page's click actions, called from the bridge's own thread, run on the main thread. */
    @Test
    public void pageClickActions() throws InterruptedException {
        PromotionSupport.login("13780000808");
        AndroidClickJsHandler handler = new AndroidClickJsHandler(open(null));
        // clickOnAndroid runs on a thread of its own, as the bridge calls it. join waits for it,
        // and idling then runs what it posted to the main looper.
        Thread page = new Thread(() -> handler.clickOnAndroid(2, "4008001234"));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("4008001234", ((TextView) prompt.findViewById(R.id.tv_hint_message1)).getText().toString());
        // Confirming the prompt must open the dialer with the number as a tel: address, not place
        // a call.
        click(prompt.findViewById(R.id.tv_hint_right));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // without a chat template the chat is not offered
        page = new Thread(() -> handler.clickOnAndroid(1, ""));
        // Type 1 with an empty second argument must only raise a toast.
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂未开通，敬请期待~", ShadowToast.getTextOfLatestToast());
    }
}
