/*
 * Exercises the points mall end to end against the shared test server, starting from an account
 * holding 2000 points. A 300-point coupon is exchanged, and the success screen leads through the
 * exchange list to that exchange's order detail. Then a 1500-point member card is bought. Each
 * step opens the activity the previous click started, and the point balance is checked after each
 * payment.
 */
package app.zalletix.me;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.me.MeTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.LoginManager;
import app.zalletix.zpage.integral.*;
import shopserver.ShopServer;

/** Job 4: from the points mall, a coupon exchanged (result, exchanges, order) and a member card bought. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * Reads the points of the account object the test created; the balance checks below expect the
     * server's deductions to show up in this same object.
     */
    private static int points(JsonObject account) {
        return account.get("integral").getAsInt();
    }

    @Test
    public void couponExchangedAndMemberCardBoughtWithPoints() {
        JsonObject account = newAccount();
        account.addProperty("integral", 2000);
        login(account);
        Activity mall = open(IntegralActivity.class);
        View goods = mall.findViewById(R.id.recyclerView);
        // Waiting for row 2 means at least three goods rows are in place before row 0 and row 1
        // are clicked further down.
        waitUntil(() -> row(goods, 2) != null);

        // the coupon: its detail, confirmed and paid with points
        click(row(goods, 0));
        Activity coupon = open(started(ProDetailIntegralActivity.class));
        waitUntil(() -> text(coupon, R.id.tv_name).equals("满50减10元优惠券"));
        assertEquals("300", text(coupon, R.id.tv_integral));
        assertEquals("可用积分2000", text(coupon, R.id.tv_myIntegral));
        assertEquals("限兑3件", text(coupon, R.id.tv_purchase));
        click(coupon, R.id.btn_yes);
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm_dialog_ok);
        Activity result = open(started(VipCadSuccessActivity.class));
        // 2000 points minus the coupon's price of 300 leaves 1700.
        assertEquals(1700, points(account));

        // the result leads to the exchanges, and an exchange to its order
        click(row(result.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_pay_success_activity_order));
        Activity exchanges = open(started(IntegralOrderListActivity.class));
        View orders = exchanges.findViewById(R.id.recyclerView);
        waitUntil(() -> row(orders, 0) != null);
        click(row(orders, 0));
        Activity order = open(started(VipOrderDetailActivity.class));
        waitUntil(() -> text(order, R.id.tvStatus).equals("兑换完成"));
        assertEquals("满50减10元优惠券", text(order, R.id.tvName));
        assertEquals("消耗:  300积分", text(order, R.id.tvNumber));

        // the member card: bought with its points price, which opens the membership
        click(row(goods, 1));
        Activity card = open(started(VipCadDetailActivity.class));
        waitUntil(() -> text(card, R.id.btn_yes).equals("立即支付1500积分"));
        click(card, R.id.btn_yes);
        click(ShadowDialog.getLatestDialog(), R.id.btn_confirm_dialog_ok);
        started(VipCadSuccessActivity.class);
        // The card's 1500 points are taken from the 1700 left after the coupon, leaving 200.
        assertEquals(200, points(account));
        waitUntil(() -> {
            // Asks for the user info again on each poll, so the membership type the card opened
            // can show up in the cached user.
            LoginManager.getInstance().notifyUser("");
            return LoginManager.getInstance().getUserInfo().getVipType().getVipType() == 2;
        });
    }
}
