package app.zalletix.home;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.home.HomeTestSupport.tapRow;
import static app.zalletix.home.HomeTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.zpage.store.activity.DiscountCouponActivity;
import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** Job 7: the store's claimable coupons are listed; a tap claims one for the customer. */
    @Test
    public void claimableCouponsListAndClaim() {
        HomeTestSupport.login("13760000041");
        Constants.cacheStoreId("1");
        Activity page = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("生鲜专享券"));
        List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.contains("全场通用券") && shown.contains("¥5.00"));
        // Only the store coupons (type 2) are listed here.
        assertFalse(shown.toString(), shown.contains("新品尝鲜券"));

        tapRow(root, "生鲜专享券");
        waitUntil(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("SC602"), claimed("13760000041"));
    }

    /** Claim rules: a coupon claimed up to its limit is refused; the list tells what is claimed. */
    @Test
    public void claimLimitIsKept() {
        HomeTestSupport.login("13760000042");
        Constants.cacheStoreId("1");
        Activity page = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get();
        View root = page.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("全场通用券"));
        tapRow(root, "全场通用券");
        waitUntil(() -> "领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        tapRow(root, "全场通用券");
        waitUntil(() -> "已达到领取上限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("SC601"), claimed("13760000042"));

        View again = Robolectric.buildActivity(DiscountCouponActivity.class).setup().get().getWindow().getDecorView();
        waitUntil(() -> texts(again).contains("已领取"));
        List<String> shown = texts(again);
        assertEquals(shown.toString(), shown.indexOf("全场通用券") + 2, shown.indexOf("已领取"));
    }

    private static List<String> claimed(String phone) {
        List<String> numbers = new ArrayList<>();
        for (JsonElement coupon : SERVER.account(phone).getAsJsonArray("coupons")) {
            numbers.add(coupon.getAsJsonObject().get("couponNo").getAsString());
        }
        return numbers;
    }
}
