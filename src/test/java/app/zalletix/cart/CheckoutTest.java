package app.zalletix.cart;

import static app.zalletix.ShopServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;

import app.zalletix.MainActivity;
import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.presenter.confirmorder.ConfirmSuccessBean;
import app.zalletix.zpage.confirmorder.ConfirmOrderActivity;
import app.zalletix.zpage.pay.PayActivity;
import shopserver.ShopServer;

/** Checking the cart out: the settle bar, ConfirmOrderActivity and the order on the server. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest extends CartTestBase {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    private ActivityController<MainActivity> main;
    private View list;

    @After
    public void closeMain() {
        // close also puts the main screen back on its home tab, so the next test starts from the
        // same place.
        close(main);
    }

    /** Opens the cart through the home tab (which picks the store) and settles it. */
    private ActivityController<ConfirmOrderActivity> settle(int pieces) {
        main = openCart(true);
        list = main.get().findViewById(R.id.recyclerview);
        // The cart loads from the server after setup, so the settle bar is clicked only once its
        // count matches what the test put in.
        waitUntil(() -> texts(list).contains("结算(" + pieces + ")"));
        click(withText(list, "结算(" + pieces + ")"));
        // started asserts that the cart asked for ConfirmOrderActivity; Robolectric does not
        // launch it, so it is built here from that intent.
        return open(ConfirmOrderActivity.class, started(ConfirmOrderActivity.class));
    }

    /** Commits the confirm screen: PayActivity opens with the new order, as the server keeps it. */
    private static JsonObject commit(ActivityController<ConfirmOrderActivity> confirm) {
        click(confirm.get().findViewById(R.id.tv_commit));
        // The new order number is only read from the successBean extra PayActivity was started
        // with.
        ConfirmSuccessBean success = (ConfirmSuccessBean) started(PayActivity.class).getSerializableExtra("successBean");
        confirm.destroy();
        // A GET with a null body, the order number passed in the query string.
        return call("GET", "/order/details?orderNo=" + success.getOrderNo(), null).getAsJsonObject();
    }

    /** Job 5: settle, confirm with the address and a remark, commit: an order waits for payment. */
    @Test
    public void settledGoodsBecomeAnOrderToPay() {
        login("13790000011");
        // Two milks at 9.90 each give the ¥19.80 the confirm screen is expected to show.
        addToCart("102", 2);
        saveAddress("王五");
        // The address is picked before settling so the confirm screen opens with it.
        pickAddress("王五");
        ActivityController<ConfirmOrderActivity> confirm = settle(2);
        assertEquals("addCart", confirm.get().getIntent().getStringExtra("confirmType"));
        List<String> shown = texts(content(confirm));
        for (String text : new String[]{"王五", MILK, "x2", "共2件", "¥19.80"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        ((EditText) confirm.get().findViewById(R.id.edOrderRemark)).setText("放门口");

        JsonObject order = commit(confirm);
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("放门口", order.get("remark").getAsString());
        assertEquals("王五", order.getAsJsonObject("address").get("name").getAsString());
        // below the free-delivery amount the store's fee is added
        assertTrue(order.get("orderAmount").getAsDouble() > 19.80);
        // Committing removes the settled goods from the server's cart.
        assertTrue(cartOnServer().isEmpty());
    }

    /** Checkout rules: a store is needed, something checked, and without an address it is self-pickup. */
    @Test
    public void settleRefusesWhatTheCodeRefuses() {
        login("13790000012");
        addToCart("102", 1);
        // no store yet (the home tab picks it): out of the delivery area
        main = openCart(false);
        View cart = main.get().findViewById(R.id.recyclerview);
        waitUntil(() -> texts(cart).contains("结算(1)"));
        click(withText(cart, "结算(1)"));
        assertEquals("超出配送范围", ShadowToast.getTextOfLatestToast());
        // Closed before reopening through the home tab, which picks the store this first attempt
        // lacked.
        close(main);

        main = openCart(true);
        list = main.get().findViewById(R.id.recyclerview);
        waitUntil(() -> texts(list).contains("结算(1)"));
        // Unchecking the only item drops the count to zero, which settling refuses with a toast.
        click(rowWith(list, MILK).findViewById(R.id.check));
        waitUntil(() -> texts(list).contains("结算(0)"));
        click(withText(list, "结算(0)"));
        assertEquals("您还没有选择商品哦", ShadowToast.getTextOfLatestToast());
        click(rowWith(list, MILK).findViewById(R.id.check));
        waitUntil(() -> texts(list).contains("结算(1)"));

        // no address: self-pickup, which needs the person who picks up
        click(withText(list, "结算(1)"));
        // Without an address, settling shows a dialog; its left button goes on to the confirm
        // screen.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hint_left));
        ActivityController<ConfirmOrderActivity> confirm = open(ConfirmOrderActivity.class, started(ConfirmOrderActivity.class));
        click(confirm.get().findViewById(R.id.tv_commit));
        assertEquals("请填写提货人姓名和电话", ShadowToast.getTextOfLatestToast());
        // The refused commit starts no PayActivity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) confirm.get().findViewById(R.id.et_confirm_order_activity_address_pickUp_name)).setText("赵六");
        ((EditText) confirm.get().findViewById(R.id.et_confirm_order_activity_address_pickUp_phone)).setText("13700000000");
        JsonObject order = commit(confirm);
        // deliveryType 3 is the self-pickup order, and its amount is the single 9.90 milk with no
        // delivery fee added.
        assertEquals(3, order.get("deliveryType").getAsInt());
        assertEquals("9.90", order.get("orderAmount").getAsString());
    }

    /** Checkout rule: the coupon chosen on the confirm screen comes off its total and off the order. */
    @Test
    public void chosenCouponComesOffTheOrder() {
        login("13790000013");
        // Four milks make 39.60, enough for the 满39.00减5.00 coupon claimed next.
        addToCart("102", 4);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponNo", "CP702");
        call("POST", "/home/claimCoupon", coupon);
        saveAddress("钱七");
        pickAddress("钱七");
        ActivityController<ConfirmOrderActivity> confirm = settle(4);
        TextView total = confirm.get().findViewById(R.id.tv_confirm_order_activity_total);
        // substring(1) drops the leading ¥ before parsing.
        BigDecimal before = new BigDecimal(total.getText().toString().substring(1));

        click(confirm.get().findViewById(R.id.ll_confirm_order_activity_coupon));
        // The coupon list opens in a popup window, so its content view is searched rather than the
        // activity's.
        View coupons = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(rowWith(coupons, "满39.00减5.00"));
        // Both amounts keep two decimals, so for example a total of 44.60 gives 39.60 and the
        // string matches "¥39.60".
        BigDecimal after = before.subtract(new BigDecimal("5.00"));
        assertEquals("¥" + after, total.getText().toString());
        JsonObject order = commit(confirm);
        assertEquals(after.toString(), order.get("orderAmount").getAsString());
        assertEquals("CP702", order.getAsJsonObject("usedCoupon").get("couponId").getAsString());
    }
}
