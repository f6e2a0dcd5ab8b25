/*
 * Checks the new-customer specials page, SpecialCommodityActivity. open builds the intent that the
 * product page would send, and the tests read the list through PromotionSupport. One test uses
 * promotion 501 and the account's server cart. The other adds promotion 9806 with 25 goods to
 * check paging, and removes it afterwards.
 */
package app.zalletix.promotion;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.promotion.PromotionSupport.click;
import static app.zalletix.promotion.PromotionSupport.inRow;
import static app.zalletix.promotion.PromotionSupport.rows;
import static app.zalletix.promotion.PromotionSupport.scrollToEnd;
import static app.zalletix.promotion.PromotionSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.commodity.SpecialCommodityActivity;
import shopserver.ShopServer;

/** New-customer specials in SpecialCommodityActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewPersonTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * The promotion id travels as a string in buy_gifts_data, together with buy_gifts 0 and
     * show_all true.
     */
    private static SpecialCommodityActivity open(String promotionId) {
        // as the product page's promotion row opens it (UIHelper.startToSpecialCommodityPage)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialCommodityActivity.class)
                .putExtra("buy_gifts", 0).putExtra("buy_gifts_data", promotionId).putExtra("show_all", true);
        return Robolectric.buildActivity(SpecialCommodityActivity.class, intent).setup().get();
    }

    /** Job 4: the promotion's goods under its one-per-customer header; a special goes into the cart. */
    @Test
    public void newCustomerSpecials() {
        PromotionSupport.login("13780000804");
        // The quantity is taken before the click, so the check is relative and does not depend on
        // what the account's cart already held.
        int eggs = PromotionSupport.inCart("1005");
        SpecialCommodityActivity activity = open("501");
        View root = activity.findViewById(android.R.id.content);
        // The wait covers both the header and a good, because they may arrive apart.
        waitUntil(() -> texts(root).contains("特价一人限定一份") && texts(root).contains("新鲜小白菜 500g"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("农家土鸡蛋 10枚"));
        // the header and the two goods, no more
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The page title must be the app's own new-customer string resource.
        assertEquals(activity.getString(R.string.promotion_new_person), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        click(inRow(root, "农家土鸡蛋 10枚", R.id.addCommodityToCart));
        // The server's cart must gain exactly one of that good.
        waitUntil(() -> PromotionSupport.inCart("1005") == eggs + 1);
    }

    /** The first page holds 20 goods; load-more brings the rest, each once. */
    @Test
    public void specialsPage() {
        // Type 6, open over a window that covers now, with 25 goods rows cycling over the six
        // products.
        JsonObject promotion = PromotionSupport.addPromotion(9806, 6, "2020-01-01 00:00:00", "2099-12-31 23:59:59", 25);
        try {
            RecyclerView list = open("9806").findViewById(R.id.recyclerView);
            waitUntil(() -> rows(list) > 0);
            // The first page holds exactly 20 rows.
            assertEquals(20, rows(list));
            scrollToEnd(list);
            waitUntil(() -> rows(list) > 20);
            // 25 is 20 plus the 5 of the second page. An exact count would also catch a page added
            // twice.
            assertEquals(25, rows(list));
        } finally {
            PromotionSupport.removePromotion(promotion);
        }
    }
}
