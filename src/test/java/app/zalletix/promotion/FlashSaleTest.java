/*
 * Drives the two flash-sale activities under Robolectric against the shared shop server. Each test
 * builds an activity from an intent, polls with waitUntil until the server's answers reach the
 * views, and then reads the shown texts through PromotionSupport. Tests that need sessions of
 * their own add promotions to SERVER.state with times relative to now, and they remove them in
 * finally so later tests see the state unchanged. The countdown test moves the main looper's clock
 * forward instead of waiting in real time.
 */
package app.zalletix.promotion;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.promotion.PromotionSupport.click;
import static app.zalletix.promotion.PromotionSupport.inRow;
import static app.zalletix.promotion.PromotionSupport.page;
import static app.zalletix.promotion.PromotionSupport.row;
import static app.zalletix.promotion.PromotionSupport.scrollToEnd;
import static app.zalletix.promotion.PromotionSupport.texts;
import static app.zalletix.promotion.PromotionSupport.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.spike.SpikeActivity;
import app.zalletix.zpage.spike_new.SpikeNewActivity;
import shopserver.ShopServer;

/** Flash sales: the sessions as tabs, each session's goods, their countdowns and paging. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** Job 3: today's sessions as tabs, each with its goods at the session's price; the older page too. */
    @Test
    public void flashSaleSessionsAndTheirGoods() {
        // An empty intent carries no promotionIds, so the page picks its sessions itself; the test
        // then expects the 00:00, 10:00 and 16:00 tabs.
        SpikeNewActivity activity = Robolectric.buildActivity(SpikeNewActivity.class, new Intent()).setup().get();
        View root = activity.findViewById(android.R.id.content);
        RecyclerView tabs = activity.findViewById(R.id.spikeItemRecyclerView);
        // Loading is asynchronous, so every check first waits for a good of the first session to
        // appear.
        waitUntil(() -> texts(root).contains("红富士苹果"));
        assertTrue(texts(tabs).toString(), texts(tabs).containsAll(List.of("00:00", "10:00", "16:00")));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("红富士苹果") && shown.contains("¥5.00") && shown.contains("¥12.80"));

        // Clicking the tab's row switches the session, and its own goods arrive later, which is
        // why a second wait follows.
        click(row(tabs, "10:00"));
        waitUntil(() -> texts(root).contains("五常大米 5kg"));
        assertTrue(texts(root).toString(), texts(root).contains("¥39.90"));

        // the older page: the sessions named, one tab each
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpikeActivity.class).putExtra("promotionIds", "401,403");
        // The older page takes its sessions from the comma-separated promotionIds extra, so with
        // 401 and 403 only their two labels appear and the one between them must not.
        SpikeActivity older = Robolectric.buildActivity(SpikeActivity.class, intent).setup().get();
        View olderRoot = older.findViewById(android.R.id.content);
        waitUntil(() -> texts(olderRoot).contains("红富士苹果"));
        shown = texts(olderRoot);
        assertTrue(shown.toString(), shown.contains("早场") && shown.contains("晚场") && !shown.contains("午场"));
    }

    /**
     * A session not yet started counts down to its start, then runs (tab, header and buy button
     * change and its goods can be bought); an ended one shows no countdown and sells nothing.
     */
    @Test
    public void sessionCountdownsMoveTheSessionOn() {
        // The ended session ran from two hours ago to one hour ago. The coming one starts 120
        // seconds from now and ends in an hour. Each has one goods row.
        JsonObject ended = PromotionSupport.addPromotion(9803, 5, time(-7200), time(-3600), 1);
        JsonObject coming = PromotionSupport.addPromotion(9804, 5, time(120), time(3600), 1);
        // The promotions go into the shared server state, so finally removes them even when an
        // assertion fails.
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpikeNewActivity.class).putExtra("promotionIds", "9803,9804");
            SpikeNewActivity activity = Robolectric.buildActivity(SpikeNewActivity.class, intent).setup().get();
            ViewPager pager = activity.findViewById(R.id.spikeViewPager);
            RecyclerView tabs = activity.findViewById(R.id.spikeItemRecyclerView);
            // The pager's adapter fills only after the server answers, so the count is checked
            // before page(pager) asks for the current item.
            waitUntil(() -> pager.getAdapter().getCount() > 0 && texts(page(pager)).containsAll(List.of("测试活动9803 已结束", "红富士苹果")));
            assertTrue(texts(tabs).toString(), texts(tabs).containsAll(List.of("已结束", "即将开始")));
            assertEquals("已结束", ((TextView) inRow(page(pager), "红富士苹果", R.id.spike_commodity_buy)).getText().toString());

            click(row(tabs, "即将开始"));
            waitUntil(() -> texts(page(pager)).containsAll(List.of("距开始：", "红富士苹果")));
            TextView buy = (TextView) inRow(page(pager), "红富士苹果", R.id.spike_commodity_buy);
            assertEquals("即将开抢", buy.getText().toString());
            // Before the start the button has no click listener, so the goods cannot be bought
            // yet.
            assertFalse(buy.hasOnClickListeners());

            // 125 seconds passes the 120-second start with 5 to spare, which lets the page's
            // countdown fire and move the session to running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
            waitUntil(() -> texts(page(pager)).containsAll(List.of("距结束：", "红富士苹果")));
            assertTrue(texts(tabs).toString(), texts(tabs).contains("抢购中"));
            // The button is looked up again so that the assertions read the row as it is shown
            // after the change.
            buy = (TextView) inRow(page(pager), "红富士苹果", R.id.spike_commodity_buy);
            assertEquals("马上抢", buy.getText().toString());
            assertTrue(buy.hasOnClickListeners());
        } finally {
            PromotionSupport.removePromotion(ended);
            PromotionSupport.removePromotion(coming);
        }
    }

    /** A session's goods come 20 a page, the next page on scrolling to the end. */
    @Test
    public void sessionGoodsPage() {
        // The session started a minute ago, ends in an hour and has 23 goods: 20 on the first page
        // and 3 on the second.
        JsonObject session = PromotionSupport.addPromotion(9805, 5, time(-60), time(3600), 23);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpikeNewActivity.class).putExtra("promotionIds", "9805");
            SpikeNewActivity activity = Robolectric.buildActivity(SpikeNewActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.spikeNewRecyclerView);
            // the header row and the goods
            waitUntil(() -> list.getAdapter().getItemCount() > 1);
            // 21 is the header row plus the first 20 goods.
            assertEquals(21, list.getAdapter().getItemCount());
            scrollToEnd(list);
            waitUntil(() -> list.getAdapter().getItemCount() > 21);
            // 24 is the header plus all 23 goods once the second page has loaded.
            assertEquals(24, list.getAdapter().getItemCount());
        } finally {
            PromotionSupport.removePromotion(session);
        }
    }
}
