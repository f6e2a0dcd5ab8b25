package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.App;
import app.zalletix.common.AppManager;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseObserver;
import app.zalletix.dialog.HomeDecCouponDialog;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.entity.resulte.DecorationEntity;
import app.zalletix.zpage.active.activity.ActiveMoneyOffActivity;
import app.zalletix.zpage.balance.BalanceActivity;
import app.zalletix.zpage.decoration.CommodityRequest;
import app.zalletix.zpage.decoration.CouponListActivity;
import app.zalletix.zpage.decoration.DecorationClickProxy;
import app.zalletix.zpage.decoration.DecorationSecondActivity;
import app.zalletix.more.eat.EatMoreActivity;
import app.zalletix.zpage.commodity.SpecialCommodityActivity;
import app.zalletix.zpage.integral.IntegralActivity;
import app.zalletix.zpage.live.LiveActivity;
import app.zalletix.zpage.spike.SpikeActivity;
import app.zalletix.zpage.me.activity.CouponActivity;
import app.zalletix.zpage.me.activity.RiseCardActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.active.activity.PromotionActivity;
import app.zalletix.zpage.pull_new.PullNewH5Activity;
import app.zalletix.zpage.sharenew.ShareNewActivity;
import app.zalletix.zpage.store.activity.DiscountCouponActivity;
import app.zalletix.zpage.store.activity.StoreClassifyActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LinkRouterTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    @Before
    public void setUp() {
        // Screens of earlier tests are gone: the proxy looks for a live MainActivity.
        AppManager.getAppManager().finishAllActivity();
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
        DecorationClickProxy.getInstance().setCanDealClick(true);
    }

    /** Job 3: each link type (and each jump of the proxy) opens the screen it names, with its extras. */
    @Test
    public void linkTypesOpenTheirScreens() {
        HomeTestSupport.login("13760000011");
        Constants.cacheStoreId("1");
        Activity host = Robolectric.buildActivity(StoreClassifyActivity.class).setup().get();
        DecorationClickProxy proxy = DecorationClickProxy.getInstance();

        Intent pull = follow(host, 2, SERVER.url() + "/h5/pullCustomer?id=1", PullNewH5Activity.class);
        assertEquals(SERVER.url() + "/h5/pullCustomer?id=1", pull.getStringExtra("pull_new"));
        Intent web = jump(host, () -> proxy.jumpByLinkType(host, detail(2, SERVER.url() + "/h5/page")));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(SERVER.url() + "/h5/page", web.getDataString());
        follow(host, 3, "", RiseCardActivity.class);
        follow(host, 8, "201", DecorationSecondActivity.class);
        assertEquals("201", Constants.getPageId());
        Intent promotion = follow(host, 11, "{\"activityType\":1,\"idStr\":\"301\"}", PromotionActivity.class);
        assertEquals("301", promotion.getStringExtra("promotionId"));
        Intent moneyOff = follow(host, 12, "{\"activityType\":6,\"idStr\":\"301\"}", ActiveMoneyOffActivity.class);
        assertEquals(6, moneyOff.getIntExtra("mark", 0));
        follow(host, 14, "", DiscountCouponActivity.class);
        follow(host, 21, "2", StoreClassifyActivity.class);
        assertEquals("2", App.getContext().catageCode);
        follow(host, 23, "", BalanceActivity.class);
        Intent live = follow(host, 24, "7", LiveActivity.class);
        assertEquals(7, live.getIntExtra("liveId", 0));
        DecorationEntity.DecorationDetail newCoupons = new Gson().fromJson(
                "{\"linkType\":25,\"linkValue\":\"\",\"extendStr\":\"新品券\"}", DecorationEntity.DecorationDetail.class);
        Intent coupons = follow(host, () -> proxy.jumpByLinkType(host, newCoupons), CouponListActivity.class);
        assertEquals("新品券", coupons.getStringExtra("extra_data"));
        follow(host, 26, "", CouponActivity.class);
        follow(host, 30, "", IntegralActivity.class);

        Intent spike = follow(host, () -> proxy.jumpSpike(host, "401,402"), SpikeActivity.class);
        assertEquals("401,402", spike.getStringExtra("promotionIds"));
        Intent eat = follow(host, () -> proxy.jumpEatMore(host, "202"), EatMoreActivity.class);
        assertEquals("202", eat.getStringExtra("eat"));
        Intent special = follow(host, () -> proxy.jumpSpecialCommodity(host, 0, "501", true), SpecialCommodityActivity.class);
        assertEquals("501", special.getStringExtra("buy_gifts_data"));
        Intent theme = follow(host, () -> proxy.jumpEatProDetail(host, "202", 1), DecorationSecondActivity.class);
        assertEquals(1, theme.getIntExtra("pageTag", 0));
        assertEquals("202", Constants.getPageId());
    }

    /**
     * Routing rules: the service link offers the current store's phone; while the proxy is shut,
     * or without a link, nothing opens.
     */
    @Test
    public void routingRules() {
        HomeTestSupport.login("13760000015");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> "中关村店".equals(((TextView) main.findViewById(R.id.storeName)).getText().toString()));
        shadowOf(main).clearNextStartedActivities();

        DecorationClickProxy.getInstance().jumpByLinkType(main, detail(31, ""));
        android.app.Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(HomeTestSupport.texts(call.getWindow().getDecorView()).contains("13800000001"));
        HomeTestSupport.click(call.findViewById(android.R.id.button1));
        assertEquals("tel:13800000001", shadowOf(main).getNextStartedActivity().getDataString());

        DecorationClickProxy.getInstance().setCanDealClick(false);
        DecorationClickProxy.getInstance().jumpByLinkType(main, detail(14, ""));
        DecorationClickProxy.getInstance().jumpProDetail(main, "1001");
        DecorationClickProxy.getInstance().setCanDealClick(true);
        DecorationClickProxy.getInstance().jumpByLinkType(main, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Job 3: product, coupon and share links ask the server first. */
    @Test
    public void serverBackedLinks() {
        HomeTestSupport.login("13760000012");
        Constants.cacheStoreId("1");
        Activity host = Robolectric.buildActivity(StoreClassifyActivity.class).setup().get();

        // A product link names the product; its store's copy opens, a sold-out one only says so.
        DecorationClickProxy.getInstance().jumpByLinkType(host, detail(5, "101"));
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent product = shadowOf(host).getNextStartedActivity();
        assertEquals(ProDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("storeCommodityId"));
        DecorationClickProxy.getInstance().jumpByLinkType(host, detail(5, "108"));
        waitUntil(() -> "商品已售罄".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());

        // A card-voucher link claims the coupon for the customer.
        DecorationClickProxy.getInstance().jumpByLinkType(host, detail(16, "NP603"));
        waitUntil(() -> "领取卡券成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("NP603", SERVER.account("13760000012").getAsJsonArray("coupons").get(0).getAsJsonObject().get("couponNo").getAsString());

        DecorationClickProxy.getInstance().jumpByLinkType(host, detail(28, "SC601"));
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof HomeDecCouponDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        DecorationClickProxy.getInstance().jumpByLinkType(host, detail(29, "SC601"));
        waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(ShareNewActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 3: add to cart from a decorated page puts the product in the server's cart; the page's badge follows. */
    @Test
    public void addToCartFromDecoratedPage() {
        HomeTestSupport.login("13760000013");
        Constants.cacheStoreId("1");
        Constants.cachePageId("201");
        DecorationSecondActivity page = Robolectric.buildActivity(DecorationSecondActivity.class).setup().get();
        CategoryCommoditiesResult.ListBean milk = commodity("102");

        DecorationClickProxy.getInstance().addShopCart(page.findViewById(R.id.iv_share), milk);
        TextView badge = page.findViewById(R.id.shopping_cart_num);
        waitUntil(() -> "1".equals(badge.getText().toString()));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, HomeTestSupport.call("GET", "/cart/count", null).getAsInt());
    }

    /**
     * Rules of adding: a product that can't be bought or whose stock the cart already holds is
     * not sent; from the main screen the cart tab's badge follows, without a toast.
     */
    @Test
    public void addToCartRules() {
        HomeTestSupport.login("13760000014");
        Constants.cacheStoreId("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.tv_main_cart_num);

        DecorationClickProxy.getInstance().addShopCart(badge, commodity("108"));
        assertEquals("该商品不能加入购物车", ShadowToast.getTextOfLatestToast());
        CategoryCommoditiesResult.ListBean apples = commodity("107");
        // A quantity below one adds one.
        DecorationClickProxy.getInstance().addShopCart(badge, apples, 0, false, null);
        waitUntil(() -> "1".equals(badge.getText().toString()));
        DecorationClickProxy.getInstance().addShopCart(badge, apples, 1, false, null);
        waitUntil(() -> "2".equals(badge.getText().toString()));
        assertEquals("该商品不能加入购物车", ShadowToast.getTextOfLatestToast());
        // Both apples of the stock are in the cart now.
        DecorationClickProxy.getInstance().addShopCart(badge, apples, 1, false, null);
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, HomeTestSupport.call("GET", "/cart/count", null).getAsInt());
    }

    private static Intent follow(Activity host, int linkType, String linkValue, Class<?> screen) {
        return follow(host, () -> DecorationClickProxy.getInstance().jumpByLinkType(host, detail(linkType, linkValue)), screen);
    }

    /** The jump starts one screen, of the class, which opens; answers its intent. */
    private static Intent follow(Activity host, Runnable jump, Class<?> screen) {
        Intent intent = jump(host, jump);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen opens with what the link handed it.
        Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup();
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

    static DecorationEntity.DecorationDetail detail(int linkType, String linkValue) {
        DecorationEntity.DecorationDetail detail = new DecorationEntity.DecorationDetail();
        detail.setLinkType(linkType);
        detail.setLinkValue(linkValue);
        return detail;
    }

    /** The store's product as the decorated pages get it from the server. */
    static CategoryCommoditiesResult.ListBean commodity(String commodityId) {
        AtomicReference<CategoryCommoditiesResult.ListBean> found = new AtomicReference<>();
        new CommodityRequest().getCommodityData(null, commodityId, "1", new BaseObserver<CategoryCommoditiesResult.ListBean>() {
            @Override
            public void onNext(CategoryCommoditiesResult.ListBean bean) {
                found.set(bean);
            }
        });
        waitUntil(() -> found.get() != null);
        return found.get();
    }
}
