package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.view.customeview.DecorationOnePlusNView;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.DecorationSecondActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DecorationPageTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Before
    public void setUp() {
        AppManager.getAppManager().finishAllActivity();
        DecorationClickProxy.getInstance().setCanDealClick(true);
    }

    /** Job 4: the second-level page shows the modules of the page id it is handed. */
    @Test
    public void secondLevelPageShowsItsModules() {
        HomeTestSupport.login("13760000021");
        Constants.cacheStoreId("1");
        Constants.cachePageId("201");
        DecorationSecondActivity page = Robolectric.buildActivity(DecorationSecondActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> "夏日特惠".equals(page.getTitleText()));
        // Navigation icons, anchor tabs and the pre-sale products with their countdowns.
        waitUntil(() -> texts(root).contains("进口车厘子 500g"));
        List<String> shown = texts(root);
        for (String text : new String[]{"生鲜", "乳品蛋饮", "领券", "新品", "满减", "折扣", "有机鲜牛奶 1L"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("距结束")));
        // The share settings show the share button and the cart.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.shopTitle).getVisibility());

        // The big picture of the one-plus-two advert follows its product link.
        DecorationOnePlusNView advert = find(root, DecorationOnePlusNView.class);
        advert.getChildAt(0).performClick();
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent product = shadowOf(page).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1002", product.getStringExtra("storeCommodityId"));
    }

    /** A page the server does not have shows the error item; its retry asks again. */
    @Test
    public void missingPageShowsErrorAndRetries() {
        HomeTestSupport.login("13760000022");
        Constants.cacheStoreId("1");
        Constants.cachePageId("299");
        DecorationSecondActivity page = Robolectric.buildActivity(DecorationSecondActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("页面不存在"));
        // The page appears on the server; the retry shows it.
        com.google.gson.JsonObject added = SERVER.state.getAsJsonArray("decorationPages").get(2).getAsJsonObject().deepCopy();
        added.addProperty("pageId", 299);
        added.addProperty("title", "补上的页面");
        SERVER.state.getAsJsonArray("decorationPages").add(added);
        HomeTestSupport.click(root.findViewById(R.id.re_load));
        waitUntil(() -> "补上的页面".equals(page.getTitleText()));
    }

    /** The first shown view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        texts(root);
        T found = search(root, type);
        assertTrue(type.getSimpleName() + " in " + texts(root), found != null);
        return found;
    }

    private static <T extends View> T search(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = search(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
