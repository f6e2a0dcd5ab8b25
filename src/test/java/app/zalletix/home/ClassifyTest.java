package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.home.HomeTestSupport.click;
import static app.zalletix.home.HomeTestSupport.tapRow;
import static app.zalletix.home.HomeTestSupport.texts;
import static app.zalletix.home.HomeTestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.zpage.classify.PlatformClassifyActivity;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.store.activity.DiscountCouponActivity;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Before
    public void setUp() {
        HomeTestSupport.reset();
    }

    /**
     * Job 5: the category tab of a style-one store shows its tree, the goods of the chosen
     * category by sales and by price both ways, and the category's ad banner.
     */
    @Test
    public void categoryTabShowsTreeGoodsAndBanner() {
        View tab = openClassifyTab("13760000031", null, "中关村店");
        waitFor(asList("1001", "1006", "1007"), () -> goods(tab));
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.containsAll(asList("生鲜果蔬", "水果", "进口水果", "蔬菜", "乳品蛋饮", "粮油米面", "烘焙")));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.banner).getVisibility());

        click(tab.findViewById(R.id.tv_price));
        waitFor(asList("1006", "1001", "1007"), () -> goods(tab));
        click(tab.findViewById(R.id.tv_price));
        waitFor(asList("1007", "1001", "1006"), () -> goods(tab));
        click(tab.findViewById(R.id.tv_sales));
        waitFor(asList("1001", "1006", "1007"), () -> goods(tab));
    }

    /**
     * Category rules: another sub-category, and a category without children, load their goods;
     * a category link while the tab is open opens that category in it.
     */
    @Test
    public void choosingCategoriesReloadsGoods() {
        View tab = openClassifyTab("13760000032", null, "中关村店");
        waitFor(asList("1001", "1006", "1007"), () -> goods(tab));
        tapRow(tab, "进口水果");
        waitFor(asList("1004"), () -> goods(tab));
        tapRow(tab, "粮油米面");
        waitFor(asList("1003"), () -> goods(tab));
        tapRow(tab, "乳品蛋饮");
        waitFor(asList("1008", "1002", "1005"), () -> goods(tab));
        assertTrue(texts(tab).containsAll(asList("牛奶", "蛋品", "饮用水")));
        DecorationClickProxy.getInstance().jumpByLinkType(tab.getContext(), HomeTestSupport.detail(21, "3"));
        waitFor(asList("1003"), () -> goods(tab));
    }

    /** Job 5: a style-two store shows first levels on top and the chosen one's sub-categories. */
    @Test
    public void styleTwoShowsFirstLevelsOnTop() {
        View tab = openClassifyTab("13760000033", "2", "望京店");
        waitFor(asList("2001"), () -> goods(tab));
        RecyclerView firstLevels = tab.findViewById(R.id.rv_first_level);
        assertEquals(asList("生鲜果蔬", "乳品蛋饮", "烘焙"), texts(firstLevels));
        tapRow(firstLevels, "乳品蛋饮");
        waitFor(asList("2002"), () -> goods(tab));
        // A first level sent without a child list stands for itself (no blank sub-category): no
        // goods here.
        tapRow(firstLevels, "烘焙");
        waitUntil(() -> texts(tab).contains("抱歉，没和符合条件的商品~"));
        assertFalse(texts(tab).contains("  "));
    }

    /**
     * Job 6: the platform categories show in two panes; a tile opens the store's category page
     * (job 5) on that category, with a back button.
     */
    @Test
    public void platformCategoriesInTwoPanes() {
        PlatformClassifyActivity page = HomeTestSupport.open("13760000035", PlatformClassifyActivity.class);
        View primaries = page.findViewById(R.id.lv_platform_classify_activity_first);
        View tiles = page.findViewById(R.id.rv_platform_classify_activity_second);
        waitUntil(() -> texts(tiles).contains("粮油米面"));
        assertEquals(asList("生鲜果蔬", "乳品饮料"), texts(primaries));
        tapRow(primaries, "乳品饮料");
        waitUntil(() -> texts(tiles).contains("乳品蛋饮"));
        assertFalse(texts(tiles).contains("粮油米面"));
        click((View) HomeTestSupport.withText(tiles, "乳品蛋饮").getParent());
        Intent intent = HomeTestSupport.awaitStarted(page, StoreClassifyActivity.class);
        Activity classify = Robolectric.buildActivity(StoreClassifyActivity.class, intent).setup().get();
        waitFor(asList("1008", "1002", "1005"), () -> goods(classify.getWindow().getDecorView()));
        click(classify.findViewById(R.id.ibt_back));
        assertTrue(classify.isFinishing());
    }

    /** Logs in, opens the main screen on the store (the nearest when null) and its category tab. */
    private static View openClassifyTab(String phone, String storeId, String storeName) {
        App.getContext().storeId = storeId;
        MainActivity main = HomeTestSupport.openMain(phone, storeName);
        click(main.findViewById(R.id.tv_main_tab_classify));
        return main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView();
    }

    /** The store commodity ids the goods list shows, in order. */
    private static List<String> goods(View root) {
        RecyclerView list = root.findViewById(R.id.rv_store_classify_fragment_shopList);
        List<String> ids = new ArrayList<>();
        if (list.getAdapter() instanceof BaseQuickAdapter && list.getVisibility() == View.VISIBLE) {
            for (Object bean : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
                ids.add(((CategoryCommoditiesResult.ListBean) bean).getStoreCommodityId());
            }
        }
        return ids;
    }

    /** Job 7: the store's claimable coupons are listed; a tap claims one for the customer. */
    @Test
    public void claimableCouponsListAndClaim() {
        View page = HomeTestSupport.open("13760000041", DiscountCouponActivity.class).getWindow().getDecorView();
        waitUntil(() -> texts(page).contains("生鲜专享券"));
        List<String> shown = texts(page);
        assertTrue(shown.toString(), shown.contains("全场通用券") && shown.contains("¥5.00"));
        // Only the store coupons (type 2) are listed here.
        assertFalse(shown.toString(), shown.contains("新品尝鲜券"));
        tapRow(page, "生鲜专享券");
        waitUntil(() -> "领取成功！".equals(getTextOfLatestToast()));
        assertEquals(List.of("SC602"), HomeTestSupport.claimed("13760000041"));
    }
}
