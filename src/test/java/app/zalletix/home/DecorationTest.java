package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.home.HomeTestSupport.commodity;
import static app.zalletix.home.HomeTestSupport.detail;
import static app.zalletix.home.HomeTestSupport.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.Constants;
import app.zalletix.dialog.HomeDecCouponDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.view.customeview.DecorationOnePlusNView;
import app.zalletix.zpage.active.activity.ActiveMoneyOffActivity;
import app.zalletix.zpage.active.activity.PromotionActivity;
import app.zalletix.zpage.balance.BalanceActivity;
import app.zalletix.zpage.decoration.CouponListActivity;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.DecorationSecondActivity;
import app.zalletix.zpage.integral.IntegralActivity;
import app.zalletix.zpage.live.LiveActivity;
import app.zalletix.zpage.me.activity.CouponActivity;
import app.zalletix.zpage.me.activity.RiseCardActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.pull_new.PullNewH5Activity;
import app.zalletix.zpage.store.activity.DiscountCouponActivity;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class DecorationTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;
    private final DecorationClickProxy proxy = DecorationClickProxy.getInstance();

    @Before
    public void setUp() {
        HomeTestSupport.reset();
    }

    /** Job 3: each link type opens the screen it names, with the extras that screen reads. */
    @Test
    public void linkTypesOpenTheirScreens() {
        Activity host = HomeTestSupport.open("13760000011", StoreClassifyActivity.class);

        String pullUrl = SERVER.url() + "/h5/pullCustomer?id=1";
        assertEquals(pullUrl, follow(host, 2, pullUrl, PullNewH5Activity.class).getStringExtra("pull_new"));
        Intent web = jump(host, () -> proxy.jumpByLinkType(host, detail(2, SERVER.url() + "/h5/page")));
        assertEquals(Intent.ACTION_VIEW + " " + SERVER.url() + "/h5/page", web.getAction() + " " + web.getDataString());
        follow(host, 3, "", RiseCardActivity.class);
        follow(host, 8, "201", DecorationSecondActivity.class);
        assertEquals("201", Constants.getPageId());
        assertEquals("301", follow(host, 11, "{\"activityType\":1,\"idStr\":\"301\"}", PromotionActivity.class).getStringExtra("promotionId"));
        assertEquals(6, follow(host, 12, "{\"activityType\":6,\"idStr\":\"301\"}", ActiveMoneyOffActivity.class).getIntExtra("mark", 0));
        follow(host, 14, "", DiscountCouponActivity.class);
        follow(host, 21, "2", StoreClassifyActivity.class);
        assertEquals("2", App.getContext().catageCode);
        follow(host, 23, "", BalanceActivity.class);
        assertEquals(7, follow(host, 24, "7", LiveActivity.class).getIntExtra("liveId", 0));
        DecorationEntity.DecorationDetail newCoupons = new Gson().fromJson(
                "{\"linkType\":25,\"linkValue\":\"\",\"extendStr\":\"新品券\"}", DecorationEntity.DecorationDetail.class);
        assertEquals("新品券", follow(host, () -> proxy.jumpByLinkType(host, newCoupons), CouponListActivity.class).getStringExtra("extra_data"));
        follow(host, 26, "", CouponActivity.class);
        follow(host, 30, "", IntegralActivity.class);
        // The theme page the recipe lists open.
        Intent theme = follow(host, () -> proxy.jumpEatProDetail(host, "202", 1), DecorationSecondActivity.class);
        assertEquals(1, theme.getIntExtra("pageTag", 0));
        assertEquals("202", Constants.getPageId());
    }

    /** Job 3: product and coupon links ask the server first. */
    @Test
    public void serverBackedLinks() {
        Activity host = HomeTestSupport.open("13760000012", StoreClassifyActivity.class);

        // A product link names the product; the store's copy opens, a sold-out one only says so.
        proxy.jumpByLinkType(host, detail(5, "101"));
        assertEquals("1001", HomeTestSupport.awaitStarted(host, ProDetailsActivity.class).getStringExtra("storeCommodityId"));
        proxy.jumpByLinkType(host, detail(5, "108"));
        waitUntil(() -> "商品已售罄".equals(getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());

        // A card-voucher link claims the coupon for the customer.
        proxy.jumpByLinkType(host, detail(16, "NP603"));
        waitUntil(() -> "领取卡券成功！".equals(getTextOfLatestToast()));
        assertEquals("NP603", HomeTestSupport.claimed("13760000012").get(0));

        proxy.jumpByLinkType(host, detail(28, "SC601"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeDecCouponDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Routing rules: the service link offers the store's phone; shut, or without a link, nothing opens. */
    @Test
    public void routingRules() {
        MainActivity main = HomeTestSupport.openMain("13760000015", "中关村店");
        shadowOf(main).clearNextStartedActivities();
        proxy.jumpByLinkType(main, detail(31, ""));
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(HomeTestSupport.texts(call.getWindow().getDecorView()).contains("13800000001"));
        HomeTestSupport.click(call.findViewById(android.R.id.button1));
        assertEquals("tel:13800000001", shadowOf(main).getNextStartedActivity().getDataString());

        proxy.setCanDealClick(false);
        proxy.jumpByLinkType(main, detail(14, ""));
        proxy.jumpProDetail(main, "1001");
        proxy.setCanDealClick(true);
        proxy.jumpByLinkType(main, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 3: add to cart from a decorated page fills the server's cart; the page's badge follows. */
    @Test
    public void addToCartFromDecoratedPage() {
        Constants.cachePageId("201");
        DecorationSecondActivity page = HomeTestSupport.open("13760000013", DecorationSecondActivity.class);
        proxy.addShopCart(page.findViewById(R.id.iv_share), commodity("102"));
        TextView badge = page.findViewById(R.id.shopping_cart_num);
        waitUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals("加入购物车成功", getTextOfLatestToast());
        assertEquals(1, HomeTestSupport.call("GET", "/cart/count", null).getAsInt());
    }

    /**
     * Rules of adding: a product that can't be bought, or whose stock the cart holds, is not sent;
     * from the main screen the cart tab's badge follows, without a toast.
     */
    @Test
    public void addToCartRules() {
        MainActivity main = HomeTestSupport.openMain("13760000014", "中关村店");
        TextView badge = main.findViewById(R.id.tv_main_cart_num);
        proxy.addShopCart(badge, commodity("108"));
        assertEquals("该商品不能加入购物车", getTextOfLatestToast());
        CategoryCommoditiesResult.ListBean apples = commodity("107");
        // A quantity below one adds one.
        proxy.addShopCart(badge, apples, 0, false, null);
        waitUntil(() -> "1".equals(badge.getText().toString()));
        proxy.addShopCart(badge, apples, 1, false, null);
        waitUntil(() -> "2".equals(badge.getText().toString()));
        assertEquals("该商品不能加入购物车", getTextOfLatestToast());
        // Both apples of the stock are in the cart now.
        proxy.addShopCart(badge, apples, 1, false, null);
        assertEquals("库存不足！", getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, HomeTestSupport.call("GET", "/cart/count", null).getAsInt());
    }

    /** Job 4: the second-level page shows the modules of the page id it is handed. */
    @Test
    public void secondLevelPageShowsItsModules() {
        Constants.cachePageId("201");
        DecorationSecondActivity page = HomeTestSupport.open("13760000021", DecorationSecondActivity.class);
        View root = page.getWindow().getDecorView();
        waitUntil(() -> "夏日特惠".equals(page.getTitleText()));
        // Navigation icons, anchor tabs and the pre-sale products with their countdowns.
        waitUntil(() -> texts(root).contains("进口车厘子 500g"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(asList("生鲜", "乳品蛋饮", "领券", "新品", "满减", "折扣", "有机鲜牛奶 1L")));
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith("距结束")));
        // The share settings show the share button and the cart.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_share).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.shopTitle).getVisibility());

        // The one-plus-two advert, bound again as on a refresh, keeps its cells.
        DecorationOnePlusNView advert = (DecorationOnePlusNView) HomeTestSupport.shown(root).stream()
                .filter(DecorationOnePlusNView.class::isInstance).findFirst().get();
        int cells = advert.getChildCount();
        View list = advert;
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        ((RecyclerView) list).getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(cells, advert.getChildCount());
        // Its big picture follows its product link.
        advert.getChildAt(0).performClick();
        assertEquals("1002", HomeTestSupport.awaitStarted(page, ProDetailsActivity.class).getStringExtra("storeCommodityId"));
    }

    /** A pre-sale that has not started counts down to its start, and from there to its end. */
    @Test
    public void preSaleCountsToItsStartThenToItsEnd() {
        JsonObject discount = null;
        for (JsonElement promotion : SERVER.state.getAsJsonArray("promotions")) {
            if (promotion.getAsJsonObject().get("promotionId").getAsInt() == 302) {
                discount = promotion.getAsJsonObject();
            }
        }
        String startTime = discount.get("startTime").getAsString();
        discount.addProperty("startTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + 6000)));
        try {
            Constants.cachePageId("201");
            View root = HomeTestSupport.open("13760000023", DecorationSecondActivity.class).getWindow().getDecorView();
            waitUntil(() -> texts(root).stream().anyMatch(text -> text.startsWith("距开始")));
            waitUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                return texts(root).stream().noneMatch(text -> text.startsWith("距开始") || text.equals("已结束"));
            });
        } finally {
            discount.addProperty("startTime", startTime);
        }
    }

    /** A page the server does not have shows the error item; its retry asks again. */
    @Test
    public void missingPageShowsErrorAndRetries() {
        Constants.cachePageId("299");
        DecorationSecondActivity page = HomeTestSupport.open("13760000022", DecorationSecondActivity.class);
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("页面不存在"));
        // The page appears on the server; the retry shows it.
        JsonObject added = SERVER.state.getAsJsonArray("decorationPages").get(2).getAsJsonObject().deepCopy();
        added.addProperty("pageId", 299);
        added.addProperty("title", "补上的页面");
        SERVER.state.getAsJsonArray("decorationPages").add(added);
        HomeTestSupport.click(root.findViewById(R.id.re_load));
        waitUntil(() -> "补上的页面".equals(page.getTitleText()));
    }

    private Intent follow(Activity host, int linkType, String linkValue, Class<? extends Activity> screen) {
        return follow(host, () -> proxy.jumpByLinkType(host, detail(linkType, linkValue)), screen);
    }

    /** The jump starts one screen, of the class, and that screen opens; answers its intent. */
    private static Intent follow(Activity host, Runnable jump, Class<? extends Activity> screen) {
        Intent intent = jump(host, jump);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // What that screen opens in turn is its own business.
        shadowOf(host).clearNextStartedActivities();
        return intent;
    }

    private static Intent jump(Activity host, Runnable jump) {
        jump.run();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertTrue("nothing opened", intent != null);
        assertNull("two screens opened", shadowOf(host).peekNextStartedActivity());
        return intent;
    }
}
