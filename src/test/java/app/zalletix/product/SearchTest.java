/*
 * Tests the store search: the search screen's history, the results screen for a word, its size
 * pop, and its sort and filter bar. The search helper types a word, clicks go and takes the
 * started intent. results then builds StoreSearchGoodsActivity from that intent and waits for the
 * adapter to hold rows. names and pricesAscend read the adapter's data list rather than the
 * laid-out views, so they cover rows that are not on screen. Fresh accounts keep the cart checks
 * independent of other tests.
 */
package app.zalletix.product;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.product.ProductFixture.click;
import static app.zalletix.product.ProductFixture.text;
import static app.zalletix.product.ProductFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.search.SearchActivity;
import app.zalletix.zpage.search.StoreSearchGoodsActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** Types the word into the store search and returns the screen it opens. */
    private static Intent search(SearchActivity search, String word) {
        ((EditText) search.findViewById(R.id.et_search)).setText(word);
        // Taking the started intent consumes it, so each call sees only the screen that its own
        // search opened.
        click(search.findViewById(R.id.tv_search_go));
        return shadowOf(search).getNextStartedActivity();
    }

    private static SearchActivity openSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // FORM_STORE makes go open the store's goods screen, carrying the store id cached by
        // login.
        intent.putExtra(SearchActivity.FORM_CONTEXT, SearchActivity.FORM_STORE);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    static StoreSearchGoodsActivity results(Intent intent) {
        StoreSearchGoodsActivity goods = Robolectric.buildActivity(StoreSearchGoodsActivity.class, intent).setup().get();
        // Waits on the adapter's item count, so data may be there before rows are laid out.
        waitUntil(() -> ((RecyclerView) goods.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        return goods;
    }

    /** Job 7: the store search keeps its history, finds the store's goods and adds one in its size. */
    @Test
    public void searchKeepsHistoryAndAddsTheGoods() {
        String phone = ProductFixture.newAccount();
        ProductFixture.login(phone);
        SearchActivity search = openSearch();
        Intent found = search(search, "苹果");
        assertEquals(StoreSearchGoodsActivity.class.getName(), found.getComponent().getClassName());
        assertEquals("苹果", found.getStringExtra(StoreSearchGoodsActivity.COMMODITYNAME));
        assertEquals("1", found.getStringExtra(StoreSearchGoodsActivity.STOREID));
        // Searching "苹果" again after "牛奶" moves it back to the front without adding it twice.
        search(search, "牛奶");
        search(search, "苹果");
        // newest first, each word once; a new screen reads it from the database
        assertEquals(List.of("苹果", "牛奶"), texts(openSearch().findViewById(R.id.flow_history)));

        StoreSearchGoodsActivity goods = results(found);
        RecyclerView rows = goods.findViewById(R.id.recyclerView);
        // Two matches for "苹果": listing 1001, which has two sizes, first, and listing 1007 second.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("红富士苹果", text(rows.getChildAt(0), R.id.tv_commodity_name));
        // a row opens its product, where it is bought now (ProDetailsTest)
        click(rows.getChildAt(1));
        Intent product = shadowOf(goods).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1007", product.getStringExtra(ProDetailsActivity.STORECOMMODITYID));
        // the listing of two sizes opens the size pop; the size chosen goes into the cart
        click(rows.getChildAt(0).findViewById(R.id.iv_add_cart));
        waitUntil(ProductFixture::popupShown);
        click(ProductFixture.withText(ProductFixture.popup(), "1kg"));
        assertEquals("(库存: 2件)", text(ProductFixture.popup(), R.id.tv_limitBuyNum));
        click(ProductFixture.popup().findViewById(R.id.btn_add_cart));
        waitUntil(() -> ProductFixture.inCart(phone, "1007") == 1);
        // The chosen 1kg size, 1007, went into the cart; nothing was added under the row's own
        // listing, 1001.
        assertEquals(0, ProductFixture.inCart(phone, "1001"));

        // an empty word searches the whole store, as the code sends it
        Intent all = search(openSearch(), "");
        assertEquals("", all.getStringExtra(StoreSearchGoodsActivity.COMMODITYNAME));
        assertEquals(8, ((RecyclerView) results(all).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** In the size pop, minus on an emptied quantity stays at the minimum: no -1 shown or sent. */
    @Test
    public void sizePopMinusOnEmptyQuantityGoesNoLower() {
        String phone = ProductFixture.newAccount();
        ProductFixture.login(phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchGoodsActivity.class);
        intent.putExtra(StoreSearchGoodsActivity.COMMODITYNAME, "苹果");
        intent.putExtra(StoreSearchGoodsActivity.STOREID, "1");
        RecyclerView rows = results(intent).findViewById(R.id.recyclerView);
        click(rows.getChildAt(0).findViewById(R.id.iv_add_cart));
        waitUntil(ProductFixture::popupShown);
        View pop = ProductFixture.popup();
        click(ProductFixture.withText(pop, "1kg"));
        ((EditText) pop.findViewById(R.id.edit_num_et)).setText("");
        click(pop.findViewById(R.id.jian_num_btn));
        assertNotEquals("-1", text(pop, R.id.edit_num_et));
        click(pop.findViewById(R.id.btn_add_cart));
        // The add that follows still puts exactly one into the cart.
        waitUntil(() -> ProductFixture.inCart(phone, "1007") == 1);
    }

    private static List<String> names(StoreSearchGoodsActivity goods) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = goods.findViewById(R.id.recyclerView);
        // The cast holds only while the screen's adapter is a BaseQuickAdapter of ListBean rows.
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            names.add(((CategoryCommoditiesResult.ListBean) row).getCommodityName());
        }
        return names;
    }

    /**
     * Walks the rows' final prices in order and fails on the first drop. Equal neighbours pass,
     * since only compareTo below zero fails, and an empty list passes. For example, 3.50, 9.90,
     * 9.90 passes, while 9.90 then 3.50 fails. Starting from zero means any negative price fails
     * too.
     */
    private static boolean pricesAscend(StoreSearchGoodsActivity goods) {
        RecyclerView rows = goods.findViewById(R.id.recyclerView);
        BigDecimal last = BigDecimal.ZERO;
        for (Object row : ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData()) {
            BigDecimal price = new BigDecimal(((CategoryCommoditiesResult.ListBean) row).getFinalPrice());
            if (price.compareTo(last) < 0) {
                return false;
            }
            last = price;
        }
        return true;
    }

    /**
     * The sort bar: sales high to low, price up then down, overall back to the store's order;
     * the word searched stays after a size pop. The filter opens under its box, reset empties the
     * prices and confirm closes it.
     */
    @Test
    public void sortAndFilterTheStoresGoods() {
        ProductFixture.login(ProductFixture.newAccount());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreSearchGoodsActivity.class);
        intent.putExtra(StoreSearchGoodsActivity.COMMODITYNAME, "");
        intent.putExtra(StoreSearchGoodsActivity.STOREID, "1");
        StoreSearchGoodsActivity goods = results(intent);
        assertEquals(8, names(goods).size());
        assertEquals("红富士苹果", names(goods).get(0));
        RecyclerView rows = goods.findViewById(R.id.recyclerView);
        // Opens and closes a size pop before sorting, so the sorts below also show the empty word
        // survives a pop.
        click(rows.getChildAt(0).findViewById(R.id.iv_add_cart));
        waitUntil(ProductFixture::popupShown);
        click(ProductFixture.popup().findViewById(R.id.iv_close));

        click(goods.findViewById(R.id.tv_screening_sales));
        // Sorting by sales puts the mineral water first.
        waitUntil(() -> names(goods).get(0).startsWith("天然矿泉水"));
        assertEquals(8, names(goods).size());
        // by the price shown, which a running promotion may set
        click(goods.findViewById(R.id.tv_screening_price));
        // The size check keeps a half-loaded list from passing the order check.
        waitUntil(() -> names(goods).size() == 8 && pricesAscend(goods));
        // Ascending order puts the rice, the dearest item, last.
        assertEquals("五常大米 5kg", names(goods).get(7));
        assertEquals("价格↑", text(goods, R.id.tv_screening_price));
        // A second click on price flips the order to descending, so the rice moves to the front.
        click(goods.findViewById(R.id.tv_screening_price));
        waitUntil(() -> names(goods).get(0).equals("五常大米 5kg"));
        assertEquals("价格↓", text(goods, R.id.tv_screening_price));
        // Overall returns to the store's own order and resets the price label to plain text.
        click(goods.findViewById(R.id.tv_screening_all));
        waitUntil(() -> names(goods).get(0).equals("红富士苹果"));
        assertEquals("价格", text(goods, R.id.tv_screening_price));

        CheckBox filter = goods.findViewById(R.id.cb_filtrate);
        click(filter);
        assertTrue(ProductFixture.popupShown());
        View pop = ProductFixture.popup();
        ((EditText) pop.findViewById(R.id.et_min)).setText("10");
        // Reset clears the typed minimum price.
        click(pop.findViewById(R.id.tv_reset));
        assertEquals("", text(pop, R.id.et_min));
        // Confirm closes the pop and unchecks the filter box.
        click(pop.findViewById(R.id.tv_filtrate));
        assertFalse(ProductFixture.popupShown());
        assertFalse(filter.isChecked());
    }
}
