/*
 * Drives the product details screen and the screens it opens against the shop server's shared JSON
 * state, under Robolectric. Each test logs an account in through ProductFixture, which caches
 * store 1 and channel 1, and opens the page with a listing id or commodity id extra. It then waits
 * for the loaded data to fill the views before it clicks, and checks the screen, the next started
 * activity's intent, the latest toast or the server's state. Tests that write to a cart or claim
 * coupons use a fresh account from newAccount, so their counts start from zero even though every
 * test of the run shares the same server state.
 */
package app.zalletix.product;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.product.ProductFixture.click;
import static app.zalletix.product.ProductFixture.text;
import static app.zalletix.product.ProductFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.active.activity.PromotionActivity;
import app.zalletix.zpage.prodetails.PosterActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ProDetailsTest {

    /**
     * The rule's single server; tests read its state object and one test edits a product in it
     * directly.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * Package-level so StockLimitTest opens the page the same way. The extra key picks how the id
     * is read, as either STORECOMMODITYID or COMMODITYID. setup runs the activity up to resumed,
     * but its data arrives later, so every caller waits with waitUntil before reading views.
     */
    static ProDetailsActivity open(String extra, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProDetailsActivity.class);
        intent.putExtra(extra, id);
        return Robolectric.buildActivity(ProDetailsActivity.class, intent).setup().get();
    }

    /** Job 1: the page of a listing, and of a commodity in the chosen store. */
    @Test
    public void detailsShowTheProduct() {
        ProductFixture.login(ProductFixture.PHONE);
        // Listing 1002 of store 1, the store that login cached.
        ProDetailsActivity page = open(ProDetailsActivity.STORECOMMODITYID, "1002");
        RecyclerView peopleBuy = page.findViewById(R.id.rv_people_buy);
        // The wait covers the comment count, six "people also bought" rows, the first coupon label
        // and a comment's text, so the containsAll check below finds every section already filled
        // instead of failing on whichever came in last.
        waitUntil(() -> text(page, R.id.tv_comment_count).equals("商品评价(1)") && peopleBuy.getChildCount() == 6
                && !text(page, R.id.tv_coupon1).isEmpty() && texts(page).contains("口感醇厚"));
        // texts keeps only visible TextViews with non-empty text, in depth-first order;
        // containsAll below ignores that order.
        List<String> shown = texts(page);
        // banner, price and promotion (a running discount), coupons, comments, people also bought
        assertTrue(shown.toString(), shown.containsAll(List.of("有机鲜牛奶 1L", "当日鲜奶", "1/2", "¥9.90", "限时折扣",
                "满59减10", "满39减5", "好评率100%", "口感醇厚", "农家土鸡蛋 10枚")));
        WebView web = page.findViewById(R.id.pro_webview);
        // The description reaches the WebView through loadDataWithBaseURL, and the shadow keeps
        // the data of the last such call.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("有机牧场鲜奶"));
        // the order barrage shows once its orders came, after its delay
        waitUntil(() -> {
            // Each poll idles 500 ms first, so the barrage's delay can run out while the condition
            // is being retried.
            ProductFixture.idleFor(500);
            return page.findViewById(R.id.fightTogetherTips).getVisibility() == View.VISIBLE;
        });
        assertEquals("奶茶控刚刚购买了此商品", text(page, R.id.tip));
        // the poster shows the discount's price too
        click(page.findViewById(R.id.poster));
        // peekNextStartedActivity only looks; the next line takes the intent and builds
        // PosterActivity from exactly that intent.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The same ¥9.90 the details page shows for the running discount, not a list price.
        assertEquals("¥9.90", text(poster, R.id.tv_nowprice));

        // by commodity id: the listing of the chosen store, its limit and its write-off store
        Constants.cacheStoreId("2");
        // Store 2 replaces the store 1 cached by login, so commodity 109 resolves to store 2's
        // listing, 2003, which is edited below. Later tests call login again, which puts store 1
        // back.
        ProDetailsActivity byCommodity = open(ProDetailsActivity.COMMODITYID, "109");
        waitUntil(() -> text(byCommodity, R.id.tv_shop_name).equals("精洗服务券")
                && byCommodity.findViewById(R.id.rl_write_off).getVisibility() == View.VISIBLE);
        shown = texts(byCommodity);
        assertTrue(shown.toString(), shown.containsAll(List.of("¥30.00", "限购3件", "核销门店:望京店")));
        // refresh reloads that listing
        JsonObject listing = null;
        // Walks the server's products array for the 2003 listing and keeps the last match; the
        // seed state must contain it.
        for (JsonElement product : SERVER.state.getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("storeCommodityId").getAsString().equals("2003")) {
                listing = product.getAsJsonObject();
            }
        }
        // Changing the shared state in place means the next fetch of this listing returns the new
        // salePoint without any other setup.
        listing.addProperty("salePoint", "到店即用");
        // The finally removes the added property even when the wait fails, so later tests in the
        // run see the seed listing.
        try {
            click(byCommodity.findViewById(R.id.tvRefresh));
            waitUntil(() -> text(byCommodity, R.id.tv_shop_describe).equals("到店即用"));
        } finally {
            listing.remove("salePoint");
        }
    }

    /** Job 2: the size and quantity chosen in the SKU pop go into the cart, within the stock. */
    @Test
    public void skuPopAddsTheChosenSizeToTheCart() {
        // A fresh account with an empty cart, so inCart counts only what this test adds.
        String phone = ProductFixture.newAccount();
        ProductFixture.login(phone);
        ProDetailsActivity page = open(ProDetailsActivity.STORECOMMODITYID, "1001");
        waitUntil(() -> text(page, R.id.tv_shop_name).equals("红富士苹果"));
        click(page.findViewById(R.id.pro_bottom_add_cart));
        View pop = ProductFixture.popup();
        // Idles 350 ms before a size is picked in the pop, as the stock test does before its first
        // click.
        ProductFixture.idleFor(350);
        click(ProductFixture.withText(pop, "1kg"));
        // The 1kg size has a stock of 2, so the two plus clicks below end at 2, the size's whole
        // stock.
        assertEquals("(库存: 2件)", text(pop, R.id.tv_limitBuyNum));
        View more = pop.findViewById(R.id.jia_num_btn);
        click(more);
        click(more);
        assertEquals("2", text(pop, R.id.edit_num_et));
        click(pop.findViewById(R.id.btn_add_cart));
        // The 1kg size of listing 1001 goes into the cart as listing 1007, which is why the cart
        // is read under that id.
        waitUntil(() -> ProductFixture.inCart(phone, "1007") == 2);
        waitUntil(() -> text(page, R.id.pro_bottom_cart_num).equals("2"));

        // a sold-out listing is refused with the server's reason
        ProDetailsActivity soldOut = open(ProDetailsActivity.STORECOMMODITYID, "1008");
        // Only the start of the name is matched.
        waitUntil(() -> text(soldOut, R.id.tv_shop_name).startsWith("天然矿泉水"));
        click(soldOut.findViewById(R.id.pro_bottom_add_cart));
        // Read straight after the click with no wait: the refusal toast is already there, and the
        // cart check after it shows nothing of 1008 was added.
        assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ProductFixture.inCart(phone, "1008"));
    }

    /** Job 3: buy now opens the order confirmation with the listing's purchase. */
    @Test
    public void buyNowOpensTheOrderConfirmation() {
        ProductFixture.login(ProductFixture.newAccount());
        ProDetailsActivity page = open(ProDetailsActivity.STORECOMMODITYID, "1002");
        waitUntil(() -> text(page, R.id.tv_shop_name).equals("有机鲜牛奶 1L"));
        // Buy now opens the size pop first; the pop's own buy_now button starts the confirmation.
        click(page.findViewById(R.id.pro_bottom_buy_now));
        click(ProductFixture.popup().findViewById(R.id.buy_now));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        // The extra is some Serializable; Gson turns it into a JSON tree so its fields can be read
        // by name without naming its class.
        JsonObject module = new Gson().toJsonTree(next.getSerializableExtra("buyNowModule")).getAsJsonObject();
        // Listing 1002 is commodity 102 in store 1, bought once by default.
        assertEquals("102", module.get("commodityId").getAsString());
        assertEquals("1", module.get("storeId").getAsString());
        assertEquals(1, module.get("quantity").getAsInt());
        assertEquals("buyNow", next.getStringExtra("confirmType"));
        // The default passed is true, so this only passes if the intent really carries type=false.
        assertFalse(next.getBooleanExtra("type", true));
    }

    /** Job 4: the promotion sheet opens the promotion's page; a coupon of the store is claimed. */
    @Test
    public void promotionSheetAndCoupons() {
        String phone = ProductFixture.newAccount();
        ProductFixture.login(phone);
        ProDetailsActivity page = open(ProDetailsActivity.STORECOMMODITYID, "1002");
        waitUntil(() -> text(page, R.id.tv_coupon1).equals("满59减10"));
        click(page.findViewById(R.id.rl_sale));
        // Clicks the parent row that holds the "满99减20" label, not the label itself.
        click((View) ProductFixture.withText(ProductFixture.popup(), "满99减20").getParent());
        // Read with no wait, so the promotion screen's start follows the row click directly.
        Intent promotion = shadowOf(page).getNextStartedActivity();
        assertEquals(PromotionActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("301", promotion.getStringExtra("promotionId"));
        // Default 0, so 2 proves the intent carries the promotion type.
        assertEquals(2, promotion.getIntExtra("promotionType", 0));

        click(page.findViewById(R.id.rl_get_coupon));
        View coupons = ProductFixture.popup();
        RecyclerView list = coupons.findViewById(R.id.rv_coupon_new);
        // The first coupon row, coupon SC601, which the new account has not yet claimed.
        View first = list.getChildAt(0);
        assertEquals("立即领取", text(first, R.id.couponUse));
        click(first.findViewById(R.id.couponUse));
        waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // newAccount removed the copied coupons, so after one claim the account holds exactly this
        // one.
        assertEquals(1, SERVER.account(phone).getAsJsonArray("coupons").size());
        assertEquals("SC601", SERVER.account(phone).getAsJsonArray("coupons").get(0).getAsJsonObject().get("couponNo").getAsString());
        // The row is re-read from the list because its button changes to "已领取" only after the
        // claim succeeds.
        waitUntil(() -> text(list.getChildAt(0), R.id.couponUse).equals("已领取"));
    }

    /** Job 5: the poster shows the product's pictures and saves the chosen ones. */
    @Test
    public void posterSavesTheChosenPictures() {
        // The seed account is enough here: this test writes only picture files, never the cart.
        ProductFixture.login(ProductFixture.PHONE);
        ProDetailsActivity page = open(ProDetailsActivity.STORECOMMODITYID, "1001");
        waitUntil(() -> text(page, R.id.tv_shop_name).equals("红富士苹果"));
        click(page.findViewById(R.id.poster));
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        PosterActivity poster = Robolectric.buildActivity(PosterActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(texts(poster.findViewById(R.id.commodityName)).contains("红富士苹果"));
        ViewGroup strip = poster.findViewById(R.id.ll_hor_container);
        RecyclerView chosen = poster.findViewById(R.id.recycler);
        // the cover and the two gallery pictures; the cover is chosen
        assertEquals(3, strip.getChildCount());
        assertEquals(1, chosen.getAdapter().getItemCount());
        // Picking the second gallery picture adds it to the chosen list, so 1 becomes 2.
        click(strip.getChildAt(2));
        assertEquals(2, chosen.getAdapter().getItemCount());
        // Dropping the cover leaves 1. Dropping the last chosen picture is then refused with a
        // toast, so one picture stays chosen.
        click(strip.getChildAt(0));
        click(strip.getChildAt(2));
        assertEquals("至少选择一张图片", ShadowToast.getTextOfLatestToast());

        // Storage permission is granted before save; the saved file is then looked for in the
        // app's external pictures directory.
        shadowOf(poster.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(poster.findViewById(R.id.save));
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful save closes the poster screen.
        assertTrue(poster.isFinishing());
        File[] saved = poster.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one non-empty file is written.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
