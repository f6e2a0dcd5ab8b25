/*
 * Robolectric tests of a coupon row's rules, mostly without the server: coupons are built as JSON,
 * read into CouponNewVo by Gson and fed to a CouponNewAdapter or CouponNewPop. Times are set
 * relative to the current clock, so a row's state depends only on the gap between now and its end
 * time, which the tests fix in hours or milliseconds. Other tests use the shared ShopServer for
 * paging, claiming and red packets already taken. The last checks that the offline QR page's data
 * binding redraws only the views tied to the variable that changed.
 */
package app.zalletix.coupon;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.coupon.CouponSupport.click;
import static app.zalletix.coupon.CouponSupport.login;
import static app.zalletix.coupon.CouponSupport.pullUp;
import static app.zalletix.coupon.CouponSupport.row;
import static app.zalletix.coupon.CouponSupport.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.databinding.DataBindingUtil;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.databinding.ActivityOffLineQrcodeBinding;
import app.zalletix.dialog.RedEnvelopeDialog;
import app.zalletix.dialog.RedPacketDialog;
import app.zalletix.entity.resulte.RreceiveBean;
import app.zalletix.model.javabean.CouponNewVo;
import app.zalletix.zpage.coupon.CouponNewActivity;
import app.zalletix.zpage.coupon.CouponNewAdapter;
import app.zalletix.zpage.prodetails.widget.CouponNewPop;
import shopserver.ShopServer;

/** The rules of a coupon row (state, store, countdown, claiming) and the data-binding rebinds. */
@RunWith(RobolectricTestRunner.class)
public class CouponRulesTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;
    /**
     * One hour in milliseconds; times are passed as offsets from now in these units.
     */
    private static final long HOUR = 3600_000L;

    @Test
    public void aRowShowsItsStateAndCouponsOfOtherStoresFoldBehindATip() {
        // Statuses 0, 1 and 2 give the three button states; D is the only one with isUseStore
        // false.
        RecyclerView list = myCoupons(List.of(
                coupon("A", 0, true, 72 * HOUR),
                coupon("B", 1, true, 72 * HOUR),
                coupon("C", 2, true, -HOUR),
                coupon("D", 0, false, 72 * HOUR)));
        // Three rows for A to C plus one tip row standing for D, which stays folded.
        assertEquals(4, list.getAdapter().getItemCount());
        assertButton(row(list, 0), "立即使用", true);
        assertButton(row(list, 1), "已使用", false);
        assertButton(row(list, 2), "已过期", false);
        // the other store's coupon shows only when the tip unfolds, and can't be used here
        click(row(list, 3).findViewById(R.id.tvExpiry));
        assertEquals(5, list.getAdapter().getItemCount());
        // D shows the use label but the button is disabled, since its store isn't this one.
        assertButton(row(list, 4), "立即使用", false);
        // A second tap folds D away again.
        click(row(list, 3).findViewById(R.id.tvExpiry));
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void anUnusedCouponCountsDownItsLast24Hours() {
        // A ends in 2 hours, B in 25, C in 3 seconds; D ends in 2 hours but is used.
        RecyclerView list = myCoupons(List.of(
                coupon("A", 0, true, 2 * HOUR),
                coupon("B", 0, true, 25 * HOUR),
                coupon("C", 0, true, 3000),
                coupon("D", 1, true, 2 * HOUR)));
        View soon = row(list, 0);
        // Under 24 hours left and unused, so the countdown shows.
        assertEquals(View.VISIBLE, soon.findViewById(R.id.timeView).getVisibility());
        assertEquals("过期", text(soon, R.id.tip));
        View later = row(list, 1);
        // 25 hours is past the 24-hour window, so the row shows its end date instead.
        assertEquals(View.GONE, later.findViewById(R.id.timeView).getVisibility());
        assertEquals(day(25 * HOUR) + "到期", text(later, R.id.tip));
        // A used coupon gets no countdown even inside the window.
        assertEquals(View.GONE, row(list, 3).findViewById(R.id.timeView).getVisibility());
        // when the countdown ends the row shows its end date again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        View ended = row(list, 2);
        assertEquals(View.GONE, ended.findViewById(R.id.timeView).getVisibility());
        assertEquals(day(3000) + "到期", text(ended, R.id.tip));
    }

    @Test
    public void theProductPagesCouponsClaimWhileAnyAreLeftAndUpToTheLimit() {
        login("13700132001", 13201);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponNewPop pop = new CouponNewPop(activity, CouponNewAdapter.TYPE_NORMAL);
        // Arguments: issued, taken, repeat allowed, received by this customer, limit. 1000 issued
        // and 0 of 1 received makes a first claim.
        CouponNewVo fresh = claimable("CP706", 1000, 0, false, 0, 1);
        pop.setCouponData(new ArrayList<>(List.of(fresh,
                claimable("X1", 10, 2, true, 1, 3),
                claimable("X2", 10, 2, true, 3, 3),
                claimable("X3", 10, 10, false, 0, 1))));
        RecyclerView list = pop.getContentView().findViewById(R.id.rv_coupon_new);

        // the plain card the page asks for, not the one with remarks
        assertNull(row(list, 0).findViewById(R.id.remark));
        assertEquals("立即领取", text(row(list, 0), R.id.couponUse));
        // X1 allows repeats and has 1 of 3 received, so it can be claimed again; X2 has 3 of 3, X3
        // has all 10 taken.
        assertEquals("再次领取", text(row(list, 1), R.id.couponUse));
        assertEquals("已领取", text(row(list, 2), R.id.couponUse));
        assertEquals("已领完", text(row(list, 3), R.id.couponUse));

        // A coupon at its limit only toasts and sends nothing.
        click(row(list, 2).findViewById(R.id.couponUse));
        assertEquals("您已领取过该卡券", ShadowToast.getTextOfLatestToast());
        click(row(list, 0).findViewById(R.id.couponUse));
        // The button turns to received once the server has answered.
        waitUntil(() -> text(row(list, 0), R.id.couponUse).equals("已领取"));
        // The account starts empty, so one coupon means exactly one claim was stored.
        assertEquals(1, SERVER.account("13700132001").getAsJsonArray("coupons").size());
    }

    @Test
    public void myCouponsComeTenAPageAndEndWithANoMoreRow() {
        // Twelve copies of one coupon, enough for a full first page and a partial second.
        String[] twelve = new String[12];
        Arrays.fill(twelve, "CP702");
        login("13700132002", 13202, twelve);
        Activity activity = Robolectric.buildActivity(CouponNewActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vpMyCouponDetails);
        View all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = all.findViewById(R.id.recyclerView);
        // The first page holds ten.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        pullUp(all.findViewById(R.id.smartRefresh));
        // The second pull brings the remaining two.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        pullUp(all.findViewById(R.id.smartRefresh));
        // The third pull brings no coupons, only the closing row, so 12 becomes 13.
        waitUntil(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("没有更多了", text(row(list, 12), R.id.tvMore));

        // none of them is for use in a store: that tab shows the empty row
        pager.setCurrentItem(2);
        RecyclerView offline = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView().findViewById(R.id.recyclerView);
        waitUntil(() -> offline.getAdapter().getItemCount() > 0);
        // The empty row stands in for a list with no coupons.
        assertNotNull(row(offline, 0).findViewById(R.id.tv_empty));
    }

    @Test
    public void aRedPacketTakenMeanwhileShowsTheFailure() {
        JsonObject account = login("13700132003", 13203);
        List<RreceiveBean> packets = CouponSupport.redPackets();
        // the customer took it on another phone meanwhile
        JsonObject taken = new JsonObject();
        taken.addProperty("couponNo", "RP501");
        // Changes the account under the SERVER monitor, so the change doesn't interleave with
        // other code that locks the same object.
        synchronized (SERVER) {
            account.getAsJsonArray("coupons").add(taken);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        RedPacketDialog packet = new RedPacketDialog(home);
        packet.setData(packets);
        packet.show();
        click(packet.findViewById(R.id.loadAnim));
        // The error view replaces the loading animation when the claim fails.
        waitUntil(() -> packet.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, packet.findViewById(R.id.loadAnim).getVisibility());
        // The toast carries the server's refusal.
        assertEquals("已达到领取上限", ShadowToast.getTextOfLatestToast());
        click(packet.findViewById(R.id.ivCloseEm));
        assertFalse(packet.isShowing());

        RedEnvelopeDialog envelope = new RedEnvelopeDialog(home);
        envelope.setData(packets);
        envelope.show();
        // The first envelope claims the same taken packet.
        click(envelope.findViewById(R.id.first));
        View ok = envelope.findViewById(R.id.ok);
        waitUntil(() -> ok.getVisibility() == View.VISIBLE);
        // The failure shows in the picked envelope's tip, and ok becomes the only way out.
        assertEquals("抱歉，红包走丢了\n到购物车领取哦~", text(envelope.findViewById(R.id.first), R.id.otherTip));
        click(ok);
        assertFalse(envelope.isShowing());
    }

    @Test
    public void anInviteListShowsThreeFriendsUntilSeeMoreAndSharingWantsWeChat() {
        login("13700132004", 13204);
        Activity share = CouponSupport.openShare(13204, false, false, false, false, false);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) share.findViewById(R.id.vp_order)).getAdapter();
        ViewGroup waiting = tabs.getItem(0).getView().findViewById(R.id.ll_container);
        // Three friends plus the see-more row.
        assertEquals(4, waiting.getChildCount());
        // Tapping the fourth child, the see-more row, adds one child to the list.
        click(waiting.getChildAt(3));
        assertEquals(5, waiting.getChildCount());
        View finished = tabs.getItem(1).getView();
        // With no finished friends, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, finished.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, finished.findViewById(R.id.ll_container).getVisibility());

        // WeChat is not installed here
        click(finished.findViewById(R.id.tv_invite));
        assertEquals("您还没有安装微信，请安装后再分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBindingRedrawsItsViewsWhenAVariableChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null parent with attach false gives the binding's root alone, not attached to the
        // activity.
        ActivityOffLineQrcodeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.activity_off_line_qrcode, null, false);
        // coupon() sets no couponDetailStatus, so the hint stays hidden.
        CouponNewVo unused = coupon("70100001", 0, true, HOUR);
        binding.setCouponVo(unused);
        // The binding rebinds on the next frame posted to the main looper, so it must idle before
        // the views change.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("券号：70100001", numberText(binding.getRoot()));
        assertEquals(View.GONE, binding.couponHint.getVisibility());

        // a used coupon set by its variable id shows the hint and its own number
        CouponNewVo used = new Gson().fromJson("{\"couponDetailNo\":\"70100002\",\"couponDetailStatus\":1}", CouponNewVo.class);
        // setVariable returns true only when the layout declares a variable with that id.
        assertTrue(binding.setVariable(4, used));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("券号：70100002", numberText(binding.getRoot()));
        assertEquals(View.VISIBLE, binding.couponHint.getVisibility());

        // a picture changes only its own view
        Bitmap qr = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        binding.setQrBitmap(qr);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(qr, ((BitmapDrawable) binding.qrImage.getDrawable()).getBitmap());
        // The barcode view keeps a drawable with no bitmap, which shows that setting the QR bitmap
        // left it alone.
        assertNull(((BitmapDrawable) binding.barcodeImage.getDrawable()).getBitmap());
    }

    private static void assertButton(View row, String text, boolean enabled) {
        assertEquals(text, text(row, R.id.couponUse));
        assertEquals(enabled, row.findViewById(R.id.couponUse).isEnabled());
    }

    /** The coupons as the my-coupons tab lists them. */
    private static RecyclerView myCoupons(List<CouponNewVo> coupons) {
        // A blank Activity hosts the list so rows are laid out and can be found by index.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        CouponNewAdapter adapter = new CouponNewAdapter();
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A mutable copy, since List.of lists reject changes.
        adapter.setNewData(new ArrayList<>(coupons));
        return list;
    }

    /** A held coupon of a fixed period that began a day ago and ends endsIn ms from now. */
    private static CouponNewVo coupon(String detailNo, int status, boolean useStore, long endsIn) {
        // The JSON goes through Gson so the fields land as a server answer would set them.
        return new Gson().fromJson(json(detailNo, status, useStore, endsIn), CouponNewVo.class);
    }

    private static JsonObject json(String detailNo, int status, boolean useStore, long endsIn) {
        JsonObject vo = new JsonObject();
        vo.addProperty("couponDetailNo", detailNo);
        vo.addProperty("couponName", "券" + detailNo);
        vo.addProperty("status", status);
        vo.addProperty("isUseStore", useStore);
        vo.addProperty("requiredMoney", "99.00");
        vo.addProperty("discountMoney", "15.00");
        vo.addProperty("useDeliveryType", "1,2,3");
        // Starts a day ago, so each coupon is already in its period.
        vo.addProperty("useStartTime", time(-24 * HOUR));
        vo.addProperty("useEndTime", time(endsIn));
        return vo;
    }

    /** A coupon on offer: num issued, getNum of them taken, received by this customer, limit each. */
    private static CouponNewVo claimable(String couponNo, int num, int getNum, boolean repeat, int received, int limit) {
        // A null detail number, since a coupon on offer isn't held yet.
        JsonObject vo = json(null, 0, true, 72 * HOUR);
        vo.addProperty("validityStartTime", time(-24 * HOUR));
        vo.addProperty("validityEndTime", time(72 * HOUR));
        vo.addProperty("couponNo", couponNo);
        vo.addProperty("num", num);
        vo.addProperty("getNum", getNum);
        vo.addProperty("isAllowedRepeat", repeat);
        vo.addProperty("hasReceivedNum", received);
        vo.addProperty("limitNum", limit);
        return new Gson().fromJson(vo, CouponNewVo.class);
    }

    private static String time(long fromNow) {
        // Relative to now, so tests don't depend on the date: time(-24 * HOUR) is the same clock
        // time yesterday.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromNow));
    }

    private static String day(long fromNow) {
        // The row's end-date format; day(25 * HOUR) is tomorrow's date, or the day after when run
        // after 23:00.
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(System.currentTimeMillis() + fromNow));
    }

    /** The text of the coupon number, the binding's one view without a field. */
    private static String numberText(View view) {
        // Depth-first, the first TextView whose text starts with the prefix wins; null when none
        // does.
        if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("券号")) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = numberText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
