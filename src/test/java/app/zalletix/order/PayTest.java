/*
 * Robolectric tests that drive PayActivity and PaySuccessActivity against the in-process
 * ShopServer whose JSON state they read and change directly. Each pay test logs in through
 * OrderTestData, creates a fresh unpaid order (status 1) copied from a seed order, and opens the
 * page with openPay. They then check the page, the order's status, the account balance and the
 * payTrades entries on the server. Because newOrder returns the server's own JsonObject, edits
 * such as a backdated createTime must be made before openPay for the page to see them. The
 * result-screen test builds PaySuccessActivity from intent extras alone and checks each tag's
 * title and where its buttons lead.
 */
package app.zalletix.order;

import static app.zalletix.order.OrderTestData.click;
import static app.zalletix.order.OrderTestData.no;
import static app.zalletix.order.OrderTestData.started;
import static app.zalletix.order.OrderTestData.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.Screens;
import app.zalletix.ShopServerRule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.view.controls.CountDownTimeView;
import app.zalletix.view.customeview.PayMethodView;
import app.zalletix.zpage.integral.IntegralOrderListActivity;
import app.zalletix.zpage.order.activity.OrderDetailsReachActivity;
import app.zalletix.zpage.order.activity.OrderListActivity;
import app.zalletix.zpage.pay.PayActivity;
import app.zalletix.zpage.pay.PaySuccessActivity;
import app.zalletix.zpage.pay.dialog.PayLockDialog;
import shopserver.ShopServer;

/**
 * Paying an order on PayActivity (balance and password, balance with WeChat, WeChat, Alipay, the
 * time left) and the pay result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The same server instance the rule starts, so the tests can read its state without going
     * through the app.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** PayActivity as the order confirmation and the order list open it, balance shown. */
    static PayActivity openPay(JsonObject order) {
        // The bean carries what PayActivity reads from its "successBean" extra, filled from the
        // order's own JSON so the page and the server agree on number, amount and types.
        ConfirmSuccessBean bean = new ConfirmSuccessBean();
        bean.setOrderNo(no(order));
        bean.setAmount(order.get("orderAmount").getAsString());
        bean.setOrderType(order.get("orderType").getAsInt());
        bean.setDeliveryType(order.get("deliveryType").getAsInt());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("successBean", bean);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The balance text gets its currency sign only once the balance answer has arrived, so no
        // test clicks a pay method before the page has loaded.
        ShopServerRule.waitUntil(() -> text(activity, R.id.tv_current_balance).contains("¥"));
        return activity;
    }

    /** Chooses the balance, types the password once its field shows, and confirms. */
    static void payWithBalance(PayActivity activity, String password) {
        click(activity.findViewById(R.id.balanceLayout));
        // The password field only appears after the balance method is chosen, so typing before
        // this wait would go to a hidden field.
        ShopServerRule.waitUntil(() -> activity.findViewById(R.id.balancePasswordLayout).isShown());
        ((EditText) activity.findViewById(R.id.balancePayPassword)).setText(password);
        click(activity.findViewById(R.id.orderPayConfirm));
    }

    static BigDecimal balance() {
        // Read fresh each call from the server's account object, so it reflects any deduction the
        // server made during the test.
        return OrderTestData.account().get("balance").getAsBigDecimal();
    }

    @Test
    public void balancePaymentWithPasswordPaysTheOrder() {
        OrderTestData.login();
        JsonObject order = OrderTestData.newOrder("O202405010001", 1);
        // Backdated by 30 seconds. The minute readings expected here (14) and in the back test (09
        // after 330 seconds) both fit a fifteen-minute pay window.
        order.addProperty("createTime", OrderTestData.time(30000));
        BigDecimal before = balance();
        PayActivity activity = openPay(order);
        assertEquals("¥41.50", text(activity, R.id.needPay));
        CountDownTimeView payTime = activity.findViewById(R.id.orderPayTime);
        ShopServerRule.waitUntil(() -> "14".equals(payTime.getMinuteStr()));

        payWithBalance(activity, OrderTestData.PAY_PASSWORD);
        Intent next = OrderTestData.next(activity);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(no(order), next.getStringExtra(PaySuccessActivity.PAY_SUCCESS_ORDER_NO));
        assertEquals(3, OrderTestData.status(order));
        // Compared with compareTo rather than equals, because BigDecimal equals also compares
        // scale and would fail on 41.5 against 41.50. With a balance B, the expected value is B
        // minus 41.50.
        assertEquals(0, before.subtract(new BigDecimal("41.50")).compareTo(balance()));
    }

    @Test
    public void passwordMustBeWholeAndRight() {
        OrderTestData.login();
        JsonObject order = OrderTestData.newOrder("O202405010001", 1);
        BigDecimal before = balance();
        PayActivity activity = openPay(order);
        // fewer than six digits: nothing is sent; a wrong one is refused by the server
        payWithBalance(activity, "123");
        // "123" has fewer than six digits, so the page answers with a toast and sends nothing. The
        // balance check at the end shows no payment went through.
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.balancePayPassword)).setText("000000");
        click(activity.findViewById(R.id.orderPayConfirm));
        ShopServerRule.waitUntil(() -> activity.findViewById(R.id.tv_error).isShown());
        assertEquals("支付密码错误，请重新输入", text(activity, R.id.tv_error));
        // After the server refuses the wrong password, a PayLockDialog is the latest dialog shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayLockDialog);
        assertEquals(1, OrderTestData.status(order));
        // Both attempts failed, so the order stays unpaid and the balance is unchanged.
        assertEquals(0, before.compareTo(balance()));
    }

    @Test
    public void weChatAndAlipayEndUnpaid() {
        OrderTestData.login();
        // Called before openPay so that the page loads with store "1"'s setup in place.
        Screens.storeChannelConfig("1");
        JsonObject order = OrderTestData.newOrder("O202405010001", 1);
        PayActivity activity = openPay(order);
        View confirm = activity.findViewById(R.id.orderPayConfirm);
        // WeChat starts chosen; without the WeChat app the payment cannot start
        assertEquals("微信支付41.50元", text(activity, R.id.orderPayConfirm));
        click(confirm);
        ShopServerRule.waitUntil(() -> activity.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        assertEquals("您还没有安装微信，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        // The server records a WeChat trade for the order even though the app could not hand it on
        // to WeChat.
        assertTrue(trade(no(order), "wxpay") != null);

        // Alipay left unfinished: nothing follows
        click(((PayMethodView) activity.findViewById(R.id.thirdPayMethod)).getChildAt(1).findViewById(R.id.itemLayout));
        // The second child of the third-party method view is Alipay, as the relabelled confirm
        // button shows.
        assertEquals("支付宝支付41.50元", text(activity, R.id.orderPayConfirm));
        click(confirm);
        ShopServerRule.waitUntil(() -> trade(no(order), "alipay") != null);
        // Waits half a second so any late answer could arrive. Only then does it check that no
        // screen was started and that the order is still unpaid.
        OrderTestData.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(1, OrderTestData.status(order));
    }

    @Test
    public void shortBalanceIsPaidWithWeChatForTheRest() {
        JsonObject account = OrderTestData.login();
        JsonObject order = OrderTestData.newOrder("O202405010001", 1);
        JsonElement balance = account.get("balance");
        // A balance of 10.00 cannot cover 41.50. The original element is kept so the finally block
        // can put it back, because every test shares this account.
        account.addProperty("balance", "10.00");
        try {
            PayActivity activity = openPay(order);
            payWithBalance(activity, OrderTestData.PAY_PASSWORD);
            // the balance does not cover the order: WeChat stays chosen and pays the rest
            assertTrue(((PayMethodView) activity.findViewById(R.id.thirdPayMethod)).isSelected());
            ShopServerRule.waitUntil(() -> trade(no(order), "wxpay") != null);
            assertEquals("10.00", order.get("balancePart").getAsString());
            // The split is 10.00 from the balance and 41.50 − 10.00 = 31.50 through WeChat.
            assertEquals("31.50", trade(no(order), "wxpay").get("amount").getAsString());
        } finally {
            account.add("balance", balance);
        }
    }

    @Test
    public void backAsksToGiveUpWhileTimeIsLeft() {
        OrderTestData.login();
        // placed five and a half minutes ago: nine minutes and more are left
        JsonObject order = OrderTestData.newOrder("O202405030003", 1);
        // 330000 ms is five and a half minutes, so 9 minutes 30 seconds are left. The countdown's
        // minute reads "09" and the dialog speaks of 9 minutes.
        order.addProperty("createTime", OrderTestData.time(330000));
        PayActivity activity = openPay(order);
        CountDownTimeView payTime = activity.findViewById(R.id.orderPayTime);
        ShopServerRule.waitUntil(() -> "09".equals(payTime.getMinuteStr()));
        activity.onBackPressed();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("您的订单将在9分钟后取消，请您尽快完成支付", text(dialog, R.id.tv_hint_message2));
        // The dialog's right button leaves payment and opens the order's details, passing the
        // order number as "orderNo".
        click(dialog.findViewById(R.id.tv_hint_right));
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsReachActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(no(order), details.getStringExtra("orderNo"));

        // no time left: back closes at once
        JsonObject late = OrderTestData.newOrder("O202405010001", 1);
        // A fixed creation time long past leaves no time on the countdown, so back finishes the
        // page without a dialog or a new screen.
        late.addProperty("createTime", "2024-05-01 10:00:00");
        PayActivity lateActivity = openPay(late);
        lateActivity.onBackPressed();
        assertTrue(lateActivity.isFinishing());
        assertNull(shadowOf(lateActivity).getNextStartedActivity());
    }

    /**
     * Scans every entry and keeps overwriting found, so the last trade matching both order number
     * and channel wins. It returns null when payTrades is absent or has no match.
     */
    private static JsonObject trade(String orderNo, String channel) {
        JsonObject found = null;
        for (JsonElement trade : SERVER.state.has("payTrades") ? SERVER.state.getAsJsonArray("payTrades") : new JsonArray()) {
            JsonObject t = trade.getAsJsonObject();
            found = orderNo.equals(t.get("orderNo").getAsString()) && channel.equals(t.get("channel").getAsString()) ? t : found;
        }
        return found;
    }

    // ---- the pay result

    private static PaySuccessActivity result(Intent extras) {
        // Logs in before each result screen, since the screens open here without going through
        // payment.
        OrderTestData.login();
        // The caller's intent carries only extras; setClass points it at PaySuccessActivity while
        // keeping them.
        return Robolectric.buildActivity(PaySuccessActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)).setup().get();
    }

    private static BaseQuickAdapter<?, ?> list(PaySuccessActivity activity) {
        // The buttons live in the adapter's header layout, which is why the adapter is cast to
        // BaseQuickAdapter to reach it.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** Clicks a button of the head and answers the screen it opened. */
    private static String press(PaySuccessActivity activity, int id) {
        click(list(activity).getHeaderLayout().findViewById(id));
        return started(activity);
    }

    @Test
    public void payResultShowsEachTagWithItsButtons() {
        // paid: the share packet of the order, goods to recommend, to the orders or shopping on
        String orderNo = no(OrderTestData.newOrder("O202405060006", 3));
        // Seed order O202405060006 is copied in status 3, paid, so the screen has a real order to
        // show its share packet for.
        PaySuccessActivity paid = result(new Intent().putExtra(PaySuccessActivity.PAY_SUCCESS_ORDER_NO, orderNo));
        assertEquals("支付成功 支付成功!", text(paid, R.id.tv_title) + " " + text(list(paid).getHeaderLayout(), R.id.textView3));
        // Waits until the recommended goods have loaded and the moving view shows, before checking
        // the hint in the header.
        ShopServerRule.waitUntil(() -> list(paid).getData().size() > 0 && paid.findViewById(R.id.iv_move).isShown());
        assertEquals(View.VISIBLE, list(paid).getHeaderLayout().findViewById(R.id.llHint).getVisibility());
        assertEquals(OrderListActivity.class.getName(), press(paid, R.id.tv_pay_success_activity_order));
        assertEquals(MainActivity.class.getName(), press(paid, R.id.bt_pay_success_activity_go));

        // points exchange: to the points orders
        PaySuccessActivity integral = result(new Intent().putExtra(PaySuccessActivity.PAY_SUCCESS_TAG, "integral"));
        assertEquals("兑换成功", text(integral, R.id.tv_title));
        assertEquals(IntegralOrderListActivity.class.getName(), press(integral, R.id.tv_pay_success_activity_order));

        // trade state 6, a balance exception: pay the order again
        ConfirmSuccessBean bean = new ConfirmSuccessBean();
        bean.setOrderNo("N-retry");
        // Tag "6" together with ORDER_DATA gives the retry button. Clicking it starts a page whose
        // "successBean" is the same bean, so the order number "N-retry" comes back unchanged.
        PaySuccessActivity exception = result(new Intent().putExtra(PaySuccessActivity.PAY_SUCCESS_TAG, "6").putExtra(PaySuccessActivity.ORDER_DATA, bean));
        View head = list(exception).getHeaderLayout();
        assertEquals("支付结果 余额支付异常！ 重新支付", text(exception, R.id.tv_title) + " " + text(head, R.id.textView3)
                + " " + text(head, R.id.bt_pay_success_activity_go));
        click(head.findViewById(R.id.bt_pay_success_activity_go));
        assertEquals("N-retry", ((ConfirmSuccessBean) OrderTestData.next(exception).getSerializableExtra("successBean")).getOrderNo());

        // any other state: result unknown, to the orders
        PaySuccessActivity unknown = result(new Intent().putExtra(PaySuccessActivity.PAY_SUCCESS_TAG, "0"));
        // Tag "0" matches none of the tags above, so the title falls back to the unknown-result
        // string.
        assertEquals(unknown.getString(R.string.pay_result_unknown), text(unknown, R.id.tv_title));
        assertEquals(OrderListActivity.class.getName(), press(unknown, R.id.tv_pay_success_activity_order));
    }
}
