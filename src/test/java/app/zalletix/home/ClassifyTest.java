package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.home.HomeTestSupport.click;
import static app.zalletix.home.HomeTestSupport.tapRow;
import static app.zalletix.home.HomeTestSupport.texts;
import static app.zalletix.home.HomeTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.zpage.classify.PlatformClassifyActivity;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Before
    public void setUp() {
        AppManager.getAppManager().finishAllActivity();
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
        DecorationClickProxy.getInstance().setCanDealClick(true);
    }

    /**
     * Job 5: the category tab of a style-one store shows its tree, the goods of the chosen
     * category by sales and by price both ways, and the category's ad banner.
     */
    @Test
    public void categoryTabShowsTreeGoodsAndBanner() {
        View tab = openClassifyTab("13760000031", null);
        waitFor(Arrays.asList("1001", "1006", "1007"), () -> goods(tab));
        List<String> shown = texts(tab);
        for (String name : new String[]{"生鲜果蔬", "水果", "进口水果", "蔬菜", "乳品蛋饮", "粮油米面", "烘焙"}) {
            assertTrue(name + " in " + shown, shown.contains(name));
        }
        assertEquals(View.VISIBLE, tab.findViewById(R.id.banner).getVisibility());

        click(tab.findViewById(R.id.tv_price));
        waitFor(Arrays.asList("1006", "1001", "1007"), () -> goods(tab));
        click(tab.findViewById(R.id.tv_price));
        waitFor(Arrays.asList("1007", "1001", "1006"), () -> goods(tab));
        click(tab.findViewById(R.id.tv_sales));
        waitFor(Arrays.asList("1001", "1006", "1007"), () -> goods(tab));
    }

    /** Category rules: another sub-category, and a category without children, load their goods. */
    @Test
    public void choosingCategoriesReloadsGoods() {
        View tab = openClassifyTab("13760000032", null);
        waitFor(Arrays.asList("1001", "1006", "1007"), () -> goods(tab));
        tapRow(tab, "进口水果");
        waitFor(Arrays.asList("1004"), () -> goods(tab));
        tapRow(tab, "粮油米面");
        waitFor(Arrays.asList("1003"), () -> goods(tab));
        tapRow(tab, "乳品蛋饮");
        waitFor(Arrays.asList("1008", "1002", "1005"), () -> goods(tab));
        List<String> shown = texts(tab);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("牛奶", "蛋品", "饮用水")));
        // A category link while the tab is open opens that category in it.
        DecorationClickProxy.getInstance().jumpByLinkType(tab.getContext(), LinkRouterTest.detail(21, "3"));
        waitFor(Arrays.asList("1003"), () -> goods(tab));
    }

    /** Job 5: a style-two store shows first levels on top and the chosen one's sub-categories. */
    @Test
    public void styleTwoShowsFirstLevelsOnTop() {
        View tab = openClassifyTab("13760000033", "2");
        waitFor(Arrays.asList("2001"), () -> goods(tab));
        RecyclerView firstLevels = tab.findViewById(R.id.rv_first_level);
        assertEquals(View.VISIBLE, firstLevels.getVisibility());
        List<String> top = texts(firstLevels);
        assertEquals(Arrays.asList("生鲜果蔬", "乳品蛋饮", "烘焙"), top);
        tapRow(firstLevels, "乳品蛋饮");
        waitFor(Arrays.asList("2002"), () -> goods(tab));
        // A first level without children stands for itself: it has no goods here.
        tapRow(firstLevels, "烘焙");
        waitUntil(() -> texts(tab).contains("抱歉，没和符合条件的商品~"));
        assertFalse(texts(tab).contains("  "));
    }

    /** Job 5: link type 21 opens the category page on its category, with a back button. */
    @Test
    public void categoryLinkOpensCategoryPageWithBack() {
        HomeTestSupport.login("13760000034");
        Activity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "中关村店".equals(((TextView) host.findViewById(R.id.storeName)).getText().toString()));
        DecorationClickProxy.getInstance().jumpByLinkType(host, LinkRouterTest.detail(21, "2"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreClassifyActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(StoreClassifyActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(Arrays.asList("1008", "1002", "1005"), () -> goods(root));
        View back = root.findViewById(R.id.ibt_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        click(back);
        assertTrue(page.isFinishing());
    }

    /** Job 6: the platform categories show in two panes; a tile opens the store's category page. */
    @Test
    public void platformCategoriesInTwoPanes() {
        HomeTestSupport.login("13760000035");
        Constants.cacheStoreId("1");
        PlatformClassifyActivity page = Robolectric.buildActivity(PlatformClassifyActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        View primaries = root.findViewById(R.id.lv_platform_classify_activity_first);
        View tiles = root.findViewById(R.id.rv_platform_classify_activity_second);
        waitUntil(() -> texts(tiles).contains("粮油米面"));
        assertEquals(Arrays.asList("生鲜果蔬", "乳品饮料"), texts(primaries));
        tapRow(primaries, "乳品饮料");
        waitUntil(() -> texts(tiles).contains("乳品蛋饮"));
        assertFalse(texts(tiles).contains("粮油米面"));
        click((View) HomeTestSupport.withText(tiles, "乳品蛋饮").getParent());
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(StoreClassifyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", App.getContext().catageCode);
    }

    /** Logs in, opens the main screen on the store (the nearest when null) and its category tab. */
    private static View openClassifyTab(String phone, String storeId) {
        HomeTestSupport.login(phone);
        App.getContext().storeId = storeId;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String store = storeId == null ? "中关村店" : "望京店";
        waitUntil(() -> store.equals(((TextView) main.findViewById(R.id.storeName)).getText().toString()));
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
}
