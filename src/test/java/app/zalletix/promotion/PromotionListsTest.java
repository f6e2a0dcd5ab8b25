/*
 * Covers the promotion list pages: the tabbed PromotionActivity, SubtractActivity for a single
 * promotion, and ActiveMoneyOffActivity for money-off goods. Each test builds the activity from
 * the intent its caller would send, waits for the server's data to reach the screen, and reads it
 * through PromotionSupport. The paging tests add a promotion of known size to SERVER.state and
 * take it off in finally, so the page counts follow from that size.
 */
package app.zalletix.promotion;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.promotion.PromotionSupport.click;
import static app.zalletix.promotion.PromotionSupport.inRow;
import static app.zalletix.promotion.PromotionSupport.rows;
import static app.zalletix.promotion.PromotionSupport.scrollToEnd;
import static app.zalletix.promotion.PromotionSupport.texts;
import static app.zalletix.promotion.PromotionSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.active.activity.ActiveMoneyOffActivity;
import app.zalletix.zpage.active.activity.PromotionActivity;
import app.zalletix.zpage.active.activity.SubtractActivity;
import shopserver.ShopServer;

/** The three generations of promotion lists: tabbed, single and money-off. */
@RunWith(RobolectricTestRunner.class)
public class PromotionListsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;
    /**
     * The rules text passed to the page, which its rules dialog must show unchanged.
     */
    private static final String RULES_301 = "单笔订单满99元减20元，满199元减50元；特价商品不参与";
    private static final String RULES_302 = "活动期间指定商品享折扣价，数量有限";

    /** Job 1: tabs of the promotions, their goods, add to cart and each tab's rules. */
    @Test
    public void tabbedPromotionPage() {
        PromotionSupport.login("13780000801");
        // The milk quantity before the click, so that the cart check is relative.
        int milk = PromotionSupport.inCart("1002");
        // as the product page's promotion row opens it (UIHelper.startToPromotionPage)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("promotionId", "301,302").putExtra("description", RULES_301)
                .putExtra("promotionName", "满99减20").putExtra("promotionType", 2);
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);
        waitUntil(() -> texts(root).contains("五常大米 5kg"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("红富士苹果") && shown.contains("有机鲜牛奶 1L"));
        // The second promotion's tab label must be shown next to the first tab's goods.
        assertTrue(shown.toString(), shown.contains("限时折扣"));
        assertTrue(shown.toString(), shown.contains("满99元减20元"));

        click(inRow(root, "有机鲜牛奶 1L", R.id.addCommodityToCart));
        waitUntil(() -> PromotionSupport.inCart("1002") == milk + 1);

        click(activity.findViewById(R.id.fl_active_rule));
        Dialog rules = ShadowDialog.getLatestDialog();
        // The first tab's rules dialog shows the description the intent carried.
        assertEquals(RULES_301, ((TextView) rules.findViewById(R.id.tv_message)).getText().toString());
        click(rules.findViewById(R.id.fl_close));
        // The close button must dismiss the dialog, not just hide its content.
        assertFalse(rules.isShowing());

        // the second tab lists its own goods and its own rules
        click(withText(root, "限时折扣"));
        waitUntil(() -> texts(root).contains("进口车厘子 500g"));
        // its cherries also sit in the 16:00 flash sale (promotion 403); until that starts, the
        // list shows their own price alone (CommodityDealProxy.dealPrice)
        String cherries = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 16 ? "¥19.90" : "¥39.90";
        // The expected price depends on the local hour when the test runs. At 15:59 the hour is
        // 15, so 39.90 is expected; from 16:00 on it is 19.90.
        assertTrue(texts(root).toString(), texts(root).contains(cherries));
        click(activity.findViewById(R.id.fl_active_rule));
        // The second tab opens its own rules, not the description from the intent.
        assertEquals(RULES_302, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString());
    }

    /**
     * A new intent shows the promotion it names; a single tab gives the page its name, and a
     * time-limited discount counts down to its end.
     */
    @Test
    public void newIntentShowsTheNewPromotion() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class)
                .putExtra("promotionId", "301,302").putExtra("promotionType", 2);
        // The controller is kept so that a second intent can be delivered to the same activity.
        ActivityController<PromotionActivity> controller = Robolectric.buildActivity(PromotionActivity.class, intent).setup();
        View root = controller.get().findViewById(android.R.id.content);
        waitUntil(() -> texts(root).contains("五常大米 5kg"));

        // The copy keeps the first intent's extras, narrowed to promotion 302 alone with type 1.
        controller.newIntent(new Intent(intent).putExtra("promotionId", "302").putExtra("promotionType", 1));
        // The wait also requires the old tab's goods to be gone, so stale rows are not read.
        waitUntil(() -> texts(root).contains("进口车厘子 500g") && !texts(root).contains("五常大米 5kg"));
        TextView title = controller.get().findViewById(R.id.tv_title);
        assertEquals("限时折扣", title.getText().toString());
        List<String> shown = texts(root);
        int hint = shown.indexOf("距结束：");
        // The countdown is the text right after the hint label. Its pattern is days, then
        // hh:mm:ss, for example "3天 04:05:06".
        assertTrue(shown.toString(), hint >= 0 && shown.get(hint + 1).matches("\\d+天 \\d\\d:\\d\\d:\\d\\d"));
    }

    /** Job 2: the single promotion list, page by page (20 a page) until all are shown. */
    @Test
    public void singlePromotionListPages() {
        // Type 9, open over a window that covers now, with 23 goods: a page of 20, then 3.
        JsonObject promotion = PromotionSupport.addPromotion(9801, 9, "2020-01-01 00:00:00", "2099-12-31 23:59:59", 23);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubtractActivity.class)
                    .putExtra("promotionId", 9801).putExtra("promotionType", 9)
                    .putExtra("description", "测试活动9801的规则");
            SubtractActivity activity = Robolectric.buildActivity(SubtractActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.recyclerView);
            waitUntil(() -> rows(list) > 0);
            assertEquals(20, rows(list));
            // The page names itself from the promotion type in the intent.
            assertEquals("一口价活动", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(texts(list).contains("新鲜小白菜 500g"));
            scrollToEnd(list);
            waitUntil(() -> rows(list) > 20);
            // 23 is the first 20 plus the remaining 3.
            assertEquals(23, rows(list));
        } finally {
            PromotionSupport.removePromotion(promotion);
        }
    }

    /** Job 2: the money-off page lists the goods of every money-off promotion, 10 a page. */
    @Test
    public void moneyOffListPages() {
        JsonObject promotion = PromotionSupport.addPromotion(9802, 3, "2020-01-01 00:00:00", "2099-12-31 23:59:59", 12);
        try {
            // The mark extra is 6 here.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActiveMoneyOffActivity.class).putExtra("mark", 6);
            ActiveMoneyOffActivity activity = Robolectric.buildActivity(ActiveMoneyOffActivity.class, intent).setup().get();
            RecyclerView list = activity.findViewById(R.id.rc_group);
            waitUntil(() -> rows(list) > 0);
            // This page fills 10 rows per page, not 20.
            assertEquals(10, rows(list));
            List<String> shown = texts(list);
            assertTrue(shown.toString(), shown.contains("五常大米 5kg") && shown.contains("¥59.00"));
            // 301's three goods and 9802's twelve
            scrollToEnd(list);
            waitUntil(() -> rows(list) > 10);
            // 15 rows take two pages of 10: 10 on the first, 5 on the second.
            assertEquals(15, rows(list));
        } finally {
            PromotionSupport.removePromotion(promotion);
        }
    }
}
