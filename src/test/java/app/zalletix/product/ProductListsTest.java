/*
 * Covers three list screens in store 1: the "more" goods for a list of commodity ids, the store's
 * goods, and the "eat" articles. A fresh account is logged in first, so the cart counts read from
 * the server and from the badge start at zero. Each list is built through the local open helper,
 * and rows waits until the RecyclerView has laid out at least one child before a test reads or
 * clicks its rows.
 */
package app.zalletix.product;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.product.ProductFixture.click;
import static app.zalletix.product.ProductFixture.text;
import static app.zalletix.product.ProductFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.more.MoreProductActivity;
import app.zalletix.more.eat.EatMoreActivity;
import app.zalletix.zpage.decoration.DecorationSecondActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProductListsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * Puts the string extra on the intent only when a key is given; ProductActivity is opened with
     * none.
     */
    private static <T extends Activity> T open(Class<T> screen, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extra != null) {
            intent.putExtra(extra, value);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Waits on laid-out children rather than the adapter's count, so getChildAt(0) is safe to use
     * on return.
     */
    private static RecyclerView rows(Activity screen, int id) {
        RecyclerView rows = screen.findViewById(id);
        waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** Job 8: the "more" goods in the order given, the store's goods, the articles; a row's add goes to the cart. */
    @Test
    public void listsShowTheirGoodsAndAddToTheCart() {
        String phone = ProductFixture.newAccount();
        ProductFixture.login(phone);
        // with the main screen alive, the count comes through its cart event
        Robolectric.buildActivity(MainActivity.class).setup();
        // Comma-separated commodity ids; the rows come back in the order given, 102 then 106.
        MoreProductActivity more = open(MoreProductActivity.class, "products", "102,106");
        RecyclerView goods = rows(more, R.id.recyclerView);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertTrue(texts(goods.getChildAt(0)).contains("有机鲜牛奶 1L"));
        assertTrue(texts(goods.getChildAt(1)).contains("新鲜小白菜 500g"));
        click(goods.getChildAt(0).findViewById(R.id.addCommodityToCart));
        // Commodity 102 is listing 1002 in store 1, so the server's cart gains that listing.
        waitUntil(() -> ProductFixture.inCart(phone, "1002") == 1);
        waitUntil(() -> text(more, R.id.shopping_cart_num).equals("1"));
        click(goods.getChildAt(1).findViewById(R.id.addCommodityToCart));
        // The badge counts every item in the cart, so a second product takes it from 1 to 2.
        waitUntil(() -> text(more, R.id.shopping_cart_num).equals("2"));

        // the store's goods, through the older request path
        RecyclerView store = rows(open(ProductActivity.class, null, null), R.id.recyclerView);
        // All 8 goods of store 1, the same count that an empty search word returns.
        assertEquals(8, store.getAdapter().getItemCount());
        assertTrue(texts(store.getChildAt(0)).contains("红富士苹果"));
        // The second row is listing 1007.
        click(store.getChildAt(1).findViewById(R.id.addCommodityToCart));
        waitUntil(() -> ProductFixture.inCart(phone, "1007") == 1);

        EatMoreActivity eat = open(EatMoreActivity.class, "eat", "202");
        RecyclerView articles = rows(eat, R.id.decorationRecyclerView);
        assertEquals("今天吃什么", text(articles.getChildAt(0), R.id.tv_eat_title));
        // Opening an article caches its page id, 202, in Constants, which the decoration screen
        // reads.
        click(articles.getChildAt(0));
        Intent page = shadowOf(eat).getNextStartedActivity();
        assertEquals(DecorationSecondActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("202", Constants.getPageId());
    }
}
