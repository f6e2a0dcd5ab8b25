package app.zalletix.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.zalletix.MainActivity;
import app.zalletix.common.LoginManager;
import app.zalletix.product.ProductActivity;
import app.zalletix.product.coupon.CouponProductActivity;
import app.zalletix.zpage.active.activity.PromotionActivity;
import app.zalletix.zpage.commodity.SpecialCommodityActivity;
import app.zalletix.zpage.prodetails.ProDetailsActivity;
import app.zalletix.zpage.search.SearchActivity;
import app.zalletix.zpage.shopcart.ModityShopCartActivity;
import app.zalletix.zpage.shopcart.event.ShoppingCartEvent;
import app.zalletix.zpage.spike_new.SpikeNewActivity;
import app.quanqiuwa.bussinessutils.rxbus.RxBus;

/**
 * Opens the app's common screens with the extras they read.
 */
public class UIHelper {

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether online customer service can be offered: it needs a logged-in customer. */
    public static boolean isShowService(Context context) {
        return LoginManager.getInstance().isLogin();
    }

    /** Opens the dialer with the number filled in. */
    public static void startToPhone(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void startGoodsDetail(Activity activity, String storeCommodityId) {
        Intent intent = new Intent(activity, ProDetailsActivity.class);
        intent.putExtra("storeCommodityId", storeCommodityId);
        activity.startActivity(intent);
    }

    /** The products a coupon applies to. */
    public static void startCouponProduct(Context context, int couponId, String couponName) {
        Intent intent = new Intent(context, CouponProductActivity.class);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponName", couponName);
        start(context, intent);
    }

    /** The main screen on its home tab. */
    public static void startHome(Context context) {
        MainActivity.isClassify = false;
        MainActivity.isShopCard = false;
        MainActivity.lastTabCurrent = MainActivity.TAB_HOME;
        startMain(context);
        RxBus.getDefault().post(new ShoppingCartEvent().new ToMainFragment(true));
    }

    /** The main screen on its classify tab. */
    public static void startSecondClass(Context context) {
        MainActivity.isClassify = true;
        startMain(context);
        RxBus.getDefault().post(new ShoppingCartEvent().new ToClassifyFragment(true));
    }

    /** The main screen on its cart tab. */
    public static void startShop(Activity activity) {
        MainActivity.isShopCard = true;
        startMain(activity);
    }

    /** The cart as a screen of its own, over the current one. */
    public static void startShopSecondPage(Activity activity) {
        activity.startActivity(new Intent(activity, ModityShopCartActivity.class));
    }

    /** The products the customer buys often. */
    public static void startCommonProduct(Context context) {
        start(context, new Intent(context, ProductActivity.class));
    }

    /** Search: from 1 the home search, 2 the store's goods. */
    public static void startToSearchPage(Activity activity, int from, String hotWord) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SearchActivity.FORM_CONTEXT, from);
        activity.startActivity(intent);
    }

    public static void startToPromotionPage(Context context, String promotionId, String description, String commodityUrl, String promotionName, int promotionType) {
        Intent intent = new Intent(context, PromotionActivity.class);
        intent.putExtra("promotionId", promotionId);
        intent.putExtra("description", description);
        intent.putExtra("commodityUrl", commodityUrl);
        intent.putExtra("promotionName", promotionName);
        intent.putExtra("promotionType", promotionType);
        start(context, intent);
    }

    /** Specials: type 0 new customers, 1 buy-and-get, 2 others; data is the promotion id. */
    public static void startToSpecialCommodityPage(Context context, int type, String data, boolean isShowAll) {
        Intent intent = new Intent(context, SpecialCommodityActivity.class);
        intent.putExtra("buy_gifts", type);
        intent.putExtra("buy_gifts_data", data);
        intent.putExtra("show_all", isShowAll);
        start(context, intent);
    }

    public static void startToSpikeNewPage(Context context, String promotionIds) {
        Intent intent = new Intent(context, SpikeNewActivity.class);
        intent.putExtra("promotionIds", promotionIds);
        start(context, intent);
    }

    private static void startMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }
}
