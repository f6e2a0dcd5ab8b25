/*
 * Checks that the size pop on the product details page keeps the quantity within a listing's
 * purchase limit and within the stock of a size. Pages are opened with ProDetailsTest.open, and
 * the pop read through ProductFixture.popup is the one shown last. Fresh accounts keep the cart
 * counts for size 1007 independent of the other tests.
 */
package app.zalletix.product;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.product.ProductFixture.click;
import static app.zalletix.product.ProductFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class StockLimitTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** The SKU pop keeps the quantity within the purchase limit (3) though the stock is larger. */
    @Test
    public void skuPopKeepsTheQuantityWithinTheLimit() {
        ProductFixture.login(ProductFixture.newAccount());
        // Listing 2003 is store 2's cleaning voucher, opened here by its listing id while store 1
        // is cached.
        ProDetailsActivity page = ProDetailsTest.open(ProDetailsActivity.STORECOMMODITYID, "2003");
        waitUntil(() -> text(page, R.id.tv_shop_name).equals("精洗服务券"));
        click(page.findViewById(R.id.pro_bottom_buy_now));
        View pop = ProductFixture.popup();
        assertEquals("(库存: 100件)", text(pop, R.id.tv_limitBuyNum));
        // A stock of 100 with a limit of 3, so it is the limit, not the stock, that stops the
        // quantity.
        assertEquals("(限购3件)", text(pop, R.id.tv_sku_tips));
        View more = pop.findViewById(R.id.jia_num_btn);
        click(more);
        click(more);
        // The third click would pass the limit; the quantity stays at 3 and a toast explains why.
        click(more);
        assertEquals("3", text(pop, R.id.edit_num_et));
        assertEquals("限购3件，超出部分无法添加", ShadowToast.getTextOfLatestToast());
        click(pop.findViewById(R.id.buy_now));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent confirm = shadowOf(page).getNextStartedActivity();
        JsonObject module = new Gson().toJsonTree(confirm.getSerializableExtra("buyNowModule")).getAsJsonObject();
        // The limited quantity, 3, is what reaches the order confirmation.
        assertEquals(3, module.get("quantity").getAsInt());

        // a product in a promotion: the page and the pop keep its limit (3) too
        ProDetailsActivity promoted = ProDetailsTest.open(ProDetailsActivity.STORECOMMODITYID, "1004");
        waitUntil(() -> text(promoted, R.id.tv_shop_name).equals("进口车厘子 500g"));
        assertEquals("限购3件", text(promoted, R.id.tv_limit));
        click(promoted.findViewById(R.id.pro_bottom_buy_now));
        View promotedPop = ProductFixture.popup();
        // Four clicks, one more than the limit needs, and the quantity still stops at 3.
        for (int i = 0; i < 4; i++) {
            click(promotedPop.findViewById(R.id.jia_num_btn));
        }
        assertEquals("3", text(promotedPop, R.id.edit_num_et));
    }

    /** After the whole stock of a size went into the cart, the page refuses another before asking. */
    @Test
    public void aSizeWhoseStockIsInTheCartIsRefused() {
        String phone = ProductFixture.newAccount();
        ProductFixture.login(phone);
        // Listing 1007 is the 1kg apple size with a stock of 2.
        ProDetailsActivity page = ProDetailsTest.open(ProDetailsActivity.STORECOMMODITYID, "1007");
        waitUntil(() -> text(page, R.id.tv_shop_name).equals("红富士苹果"));
        click(page.findViewById(R.id.pro_bottom_add_cart));
        View pop = ProductFixture.popup();
        ProductFixture.idleFor(350);
        // One plus click takes the quantity to 2, the whole stock, which the cart check below
        // confirms.
        click(pop.findViewById(R.id.jia_num_btn));
        click(pop.findViewById(R.id.btn_add_cart));
        waitUntil(() -> ProductFixture.inCart(phone, "1007") == 2);
        waitUntil(() -> text(page, R.id.pro_bottom_cart_num).equals("2"));
        click(page.findViewById(R.id.pro_bottom_add_cart));
        // The second add is refused with a toast straight away, and no size pop is shown.
        assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());
        assertFalse(ProductFixture.popupShown());
    }
}
