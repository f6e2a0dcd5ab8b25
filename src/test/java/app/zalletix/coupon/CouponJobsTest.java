/*
 * Robolectric tests of the coupon screens: each seeds an account on the shared ShopServer through
 * CouponSupport.login, opens the real activity or dialog, then asserts on its views, on the
 * intents it starts and on the account the server keeps. Screens fill in from asynchronous
 * answers, so assertions that need an answer wait with waitUntil, and timed animations are stepped
 * by idling the main looper for a set duration. Helpers at the end read a tab's RecyclerView out
 * of the ViewPager's fragments, collect coupon names, count bitmap pictures, and post the
 * cashier's verify request straight to the server.
 */
package app.zalletix.coupon;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.coupon.CouponSupport.click;
import static app.zalletix.coupon.CouponSupport.login;
import static app.zalletix.coupon.CouponSupport.row;
import static app.zalletix.coupon.CouponSupport.started;
import static app.zalletix.coupon.CouponSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.common.ext.DialogExtKt;
import app.zalletix.dialog.RedEnvelopeDialog;
import app.zalletix.dialog.RedPacketDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.more.MoreProductAdapter;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.product.coupon.CouponProductActivity;
import app.zalletix.zpage.coupon.CouponNewActivity;
import app.zalletix.zpage.coupon.CouponOffLineUseActivity;
import app.zalletix.zpage.coupon.CouponUseRecordActivity;
import app.zalletix.zpage.coupon.CouponUseResultOfOffLineActivity;
import app.zalletix.zpage.me.activity.ShareRuleActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.sharenew.Face2FaceDialog;
import kotlin.Unit;
import shopserver.ShopServer;

/** The coupon jobs, one test each: my coupons, history, offline use, invites, red packets, tips. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    /**
     * The instance ShopServerRule serves from; the tests read accounts back from it to check what
     * a claim stored.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Test
    public void myCouponsListTheHeldCouponsByTabAndTheButtonsOpenTheirGoods() {
        // the new-customer coupon as the home screen hands it out
        login("13700131001", 13101, "CP701", "CP702", "CP703", "NU401");
        // The tabs below list what the server answers for the seeded coupons, so their names and
        // order come from those seeds.
        Activity activity = Robolectric.buildActivity(CouponNewActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpMyCouponDetails);

        // all, online (use types 0 and 1), offline (0 and 2)
        assertEquals(List.of("全场满减券", "苹果专享券", "到店专享券", "新人专享券"), names(pager, 0));
        // Against tab 0, the online tab leaves out the store-only coupon.
        assertEquals(List.of("全场满减券", "苹果专享券", "新人专享券"), names(pager, 1));
        // Against tab 0, the offline tab leaves out the product coupon.
        assertEquals(List.of("全场满减券", "到店专享券", "新人专享券"), names(pager, 2));

        // a one-product coupon opens its product, an all-goods one the categories
        pager.setCurrentItem(0);
        // Tab 0's order above puts the all-goods coupon at row 0 and the product coupon at row 1.
        RecyclerView all = list(pager, 0);
        click(row(all, 1).findViewById(R.id.couponUse));
        // The product coupon's button passes commodity id 101 to the product page.
        assertEquals("101", started(ProDetailsActivity.class).getStringExtra(ProDetailsActivity.COMMODITYID));
        click(row(all, 0).findViewById(R.id.couponUse));
        started(MainActivity.class);
        // isClassify is a static flag read after the home screen is started, so it must be set by
        // the time the intent is sent.
        assertTrue(MainActivity.isClassify);
    }

    @Test
    public void couponHistoryListsTheUsedAndTheExpiredCoupons() {
        // login returns the account the server keeps, so editing this object changes what the
        // server answers afterwards.
        JsonObject account = login("13700131002", 13102, "CP701", "CP702", "CP705");
        // Marks the second seeded coupon as used, so the history's first tab has a row to show.
        account.getAsJsonArray("coupons").get(1).getAsJsonObject().addProperty("used", true);
        Activity coupons = Robolectric.buildActivity(CouponNewActivity.class).setup().get();
        click(coupons.findViewById(R.id.tvUseRecord));
        Intent intent = started(CouponUseRecordActivity.class);
        // The history screen is built from the intent the coupons screen started, so whatever
        // extras that screen passed reach it.
        Activity history = Robolectric.buildActivity(CouponUseRecordActivity.class, intent).setup().get();
        ViewPager pager = history.findViewById(R.id.vpMyCouponDetails);

        // Tab 0 holds the used coupons, tab 1 the expired ones.
        assertEquals(List.of("苹果专享券"), names(pager, 0));
        View used = row(list(pager, 0), 0);
        assertEquals("已使用", text(used, R.id.couponUse));
        // A used row's button shows its state and can't be tapped.
        assertFalse(used.findViewById(R.id.couponUse).isEnabled());
        assertEquals(List.of("春节满减券"), names(pager, 1));
        assertEquals("已过期", text(row(list(pager, 1), 0), R.id.couponUse));
    }

    @Test
    public void inviteFriendsShowsTheShareInfoAndSharesThroughWeChat() throws Exception {
        login("13700131003", 13103);
        // The returned list collects each request the app sends to WeChat, in order, so
        // sent.get(0) is the first share.
        List<BaseReq> sent = Screens.recordWeChat();
        Activity share = CouponSupport.openShare(13103, true, false, false);

        // the reward coupon and both lists of friends
        assertEquals("满29元使用", text(row(share.findViewById(R.id.recycler), 0), R.id.couponRule));
        ViewPager pager = share.findViewById(R.id.vp_order);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        // Two friends under the first tab and one under the second, as the server holds them for
        // customer 13103.
        assertEquals(2, ((ViewGroup) tabs.getItem(0).getView().findViewById(R.id.ll_container)).getChildCount());
        assertEquals(1, ((ViewGroup) tabs.getItem(1).getView().findViewById(R.id.ll_container)).getChildCount());

        // a mini-program card to a chat, the poster to Moments
        click(share.findViewById(R.id.iv_share_wechat));
        SendMessageToWX.Req card = (SendMessageToWX.Req) sent.get(0);
        // WXSceneSession sends to a chat; the Moments share below uses WXSceneTimeline.
        assertEquals(SendMessageToWX.Req.WXSceneSession, card.scene);
        // The path carries customer 13103 and the reward coupon's number, id and discount, so the
        // friend's mini-program can find the coupon.
        assertEquals("/pages/stores-list/stores-list?customerId=13103&couponNo=CP706&type=1&couponId=706&discountMoney=10.00",
                ((WXMiniProgramObject) card.message.mediaObject).path);
        click(share.findViewById(R.id.iv_share_moment));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) sent.get(1)).scene);

        // face to face: the QR code of the invite, once its address has come
        waitUntil(() -> {
            click(share.findViewById(R.id.tv_face2face));
            return ShadowDialog.getLatestDialog() instanceof Face2FaceDialog;
        });
        Dialog face2face = ShadowDialog.getLatestDialog();
        // The QR code is drawn into the ImageView as a bitmap once the dialog has made it.
        waitUntil(() -> ((ImageView) face2face.findViewById(R.id.img)).getDrawable() instanceof BitmapDrawable);

        // the rules
        click(share.findViewById(R.id.tv_rule));
        // The rules page is built from the intent the share page started.
        Activity rules = Robolectric.buildActivity(ShareRuleActivity.class, started(ShareRuleActivity.class)).setup().get();
        WebView web = rules.findViewById(R.id.webview);
        // The rules come in as HTML through loadDataWithBaseURL, which the WebView shadow records.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("您可获得10元红包"));
    }

    @Test
    public void redPacketClaimsItsCouponBehindTheAnimation() {
        login("13700131004", 13104);
        // A blank Activity is enough to host the dialog; the dialog needs no screen of its own.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RedPacketDialog dialog = new RedPacketDialog(home);
        dialog.setData(CouponSupport.redPackets());
        dialog.show();

        // The tap sends the claim; the coupon's texts fill in when the answer comes.
        click(dialog.findViewById(R.id.loadAnim));
        waitUntil(() -> text(dialog.getWindow().getDecorView(), R.id.tvUnit).equals("满49.00元可用"));
        assertEquals("2099年12月31日到期", text(dialog.getWindow().getDecorView(), R.id.tvEndTime));
        // Five seconds lets the opening animation finish, after which the obtain button shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.obtainConstrain).getVisibility());
        // The account held no coupons before, so one means the claim stored exactly one.
        assertEquals(1, SERVER.account("13700131004").getAsJsonArray("coupons").size());

        // its coupon's goods, not the whole store's
        click(dialog.findViewById(R.id.obtainConstrain));
        Activity goods = CouponSupport.open(started(CouponProductActivity.class));
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        // Collects the store commodity ids of the rows, in the order the list shows them.
        for (CategoryCommoditiesResult.ListBean row : ((MoreProductAdapter) list.getAdapter()).getData()) {
            names.add(row.getStoreCommodityId());
        }
        // Only the two goods of the packet's coupon, in server order.
        assertEquals(List.of("1002", "1005"), names);
    }

    /** The red envelope dialog with the seeded packets, shown to a newly logged-in user. */
    private static RedEnvelopeDialog showRedEnvelope(String phone, int customerId) {
        // Each caller passes its own phone and customer id, so the accounts and their coupons
        // don't mix between tests.
        login(phone, customerId);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        RedEnvelopeDialog dialog = new RedEnvelopeDialog(home);
        dialog.setData(CouponSupport.redPackets());
        dialog.show();
        return dialog;
    }

    @Test
    public void redEnvelopeShowsThePrizeOfThePickedEnvelope() {
        RedEnvelopeDialog dialog = showRedEnvelope("13700131005", 13105);

        // Tapping the middle envelope claims its prize.
        click(dialog.findViewById(R.id.center));
        View center = dialog.findViewById(R.id.center);
        // The rule text appears once the claim's answer has come.
        waitUntil(() -> text(center, R.id.rule).equals("满49.00元可用"));
        assertEquals("¥8.00", text(center, R.id.money));
        // Three seconds lets the other two envelopes turn over and show their tips.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("谢谢参与", text(dialog.findViewById(R.id.first), R.id.otherTip));
        assertEquals("谢谢参与", text(dialog.findViewById(R.id.last), R.id.otherTip));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.use).getVisibility());
        // The account starts empty, so one coupon means the claim stored the prize.
        assertEquals(1, SERVER.account("13700131005").getAsJsonArray("coupons").size());

        click(dialog.findViewById(R.id.use));
        // The use button opens the goods of coupon 501 and closes the dialog.
        assertEquals(501, started(CouponProductActivity.class).getIntExtra("couponId", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void redEnvelopeClosesWhileItsCouponGrows() {
        RedEnvelopeDialog dialog = showRedEnvelope("13700131006", 13106);

        // from the tap on, animations advance with the clock only, a frame at a time as on a phone
        ShadowChoreographer.setPaused(true);
        click(dialog.findViewById(R.id.center));
        waitUntil(() -> {
            // 16 ms a poll is about one frame at 60 Hz.
            CouponSupport.idleFor(16);
            return text(dialog.findViewById(R.id.center), R.id.rule).equals("满49.00元可用");
        });
        // into the coupon's grow, which starts 1.2 s after the flip: closing cancels it there
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        // Closing mid-grow must cancel the animation and dismiss the dialog at once.
        click(dialog.findViewById(R.id.close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineCouponShowsItsCodesAndAfterUseCountsDownBackToTheList() throws Exception {
        // The held coupon gets the same detail number the activity is given, so the status check
        // and verify both find it on the server.
        JsonObject held = login("13700130001", 13001, "CP701").getAsJsonArray("coupons").get(0).getAsJsonObject();
        String detailNo = "80130001";
        held.addProperty("couponDetailNo", detailNo);
        // The bean is built from JSON so its fields are set by their JSON names, as a server
        // answer would set them.
        JsonObject vo = new JsonObject();
        vo.addProperty("couponDetailNo", detailNo);
        vo.addProperty("couponDetailStatus", 0);
        vo.addProperty("type", 1);
        vo.addProperty("requiredMoney", "99.00");
        vo.addProperty("discountMoney", "15.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponOffLineUseActivity.class)
                .putExtra("bean", new Gson().fromJson(vo, CouponNewVo.class));
        Activity offline = Robolectric.buildActivity(CouponOffLineUseActivity.class, intent).setup().get();

        // both codes drawn; while unused the status answer opens no result
        assertEquals(2, pictures(offline.getWindow().getDecorView()));
        // couponName fills in when the status answer has come, so the check below follows that
        // answer.
        waitUntil(() -> ((TextView) offline.findViewById(R.id.couponName)).length() > 0);
        // A status of 0, unused, must start nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // the store uses it; a refresh shows so and opens the result
        verify(detailNo);
        offline.findViewById(R.id.refreshCouponStatus).performClick();
        Intent result = started(CouponUseResultOfOffLineActivity.class);
        Activity done = Robolectric.buildActivity(CouponUseResultOfOffLineActivity.class, result).setup().get();
        // 3100 ms runs the result page's countdown to its end, after which it goes back to the
        // coupon list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        started(CouponNewActivity.class);
        assertNotNull(done);
    }

    @Test
    public void simpleTipDialogShowsItsTextsAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> chosen = new ArrayList<>();
        // Kotlin lambdas passed from Java must return Unit.INSTANCE.
        DialogExtKt.showSimpleTipDialog(activity, "确定删除吗？", true, "再想想", d -> {
            chosen.add("cancel");
            return Unit.INSTANCE;
        }, true, "删除", d -> {
            chosen.add("confirm");
            return Unit.INSTANCE;
        }, true, "提示", true, true, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确定删除吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        assertEquals("再想想", ((TextView) dialog.findViewById(R.id.cancel)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // Only the confirm callback ran; cancel stays unrecorded.
        assertEquals(List.of("confirm"), chosen);
        // Confirming also dismisses the dialog.
        assertFalse(dialog.isShowing());

        // the one-button tip: its confirm alone, labelled as asked
        DialogExtKt.showOnlyConfirmSimpleTipDialog(activity, "券已领完", "知道了", d -> {
            chosen.add("ok");
            return Unit.INSTANCE;
        }, true, "提示");
        Dialog tip = ShadowDialog.getLatestDialog();
        // The one-button tip hides cancel rather than leaving it blank.
        assertEquals(View.GONE, tip.findViewById(R.id.cancel).getVisibility());
        assertEquals("知道了", ((TextView) tip.findViewById(R.id.confirm)).getText().toString());
        tip.findViewById(R.id.confirm).performClick();
        assertEquals(List.of("confirm", "ok"), chosen);
    }

    /** The cashier's side: the store verifies the code the app shows. */
    private static void verify(String detailNo) throws Exception {
        // The request goes straight to the server as form data, outside the app, as the store's
        // till would send it.
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER.url() + "/coupon/verify").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("couponDetailNo=" + detailNo).getBytes(StandardCharsets.UTF_8));
        }
        // Anything but 200 means the coupon wasn't marked used, and the refresh would open no
        // result.
        assertEquals(200, connection.getResponseCode());
    }

    private static RecyclerView list(ViewPager pager, int tab) {
        // Needs the tab's fragment to have its view already, so the pager must have shown or kept
        // that tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.recyclerView);
    }

    /** The coupon names of a tab, once its first page has arrived. */
    private static List<String> names(ViewPager pager, int tab) {
        // Shows the tab first so its fragment loads its page.
        pager.setCurrentItem(tab);
        RecyclerView list = list(pager, tab);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // couponName is a group whose first child holds the name text.
            ViewGroup name = row(list, i).findViewById(R.id.couponName);
            names.add(((TextView) name.getChildAt(0)).getText().toString());
        }
        return names;
    }

    /** The number of pictures drawn from bitmaps under the view. */
    private static int pictures(View view) {
        // Counts an ImageView only when its drawable is a BitmapDrawable; other drawables count 0.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() instanceof BitmapDrawable ? 1 : 0;
        }
        int n = 0;
        // Adds up the children's counts, so a layout holding a QR and a barcode image gives 2.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += pictures(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }
}
