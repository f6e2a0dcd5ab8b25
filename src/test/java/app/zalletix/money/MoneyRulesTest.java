/*
 * Robolectric tests of the amount rules on the commission withdrawal screen and of the recharge
 * cards. withdrawPage logs in a fresh account, gives it commission and opens the withdrawal screen
 * once that amount shows; enter and type then drive the amount field and read the tip text and the
 * button state. The last test replaces PayTask.payV2 through a Robolectric shadow, so that a
 * chosen recharge card runs through to a trade on the shared server.
 */
package app.zalletix.money;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.money.MoneySupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.zpage.balance.ReChargeActivity;
import app.zalletix.zpage.commission.WithDrawActivity;
import shopserver.ShopServer;

/** The amount rules: what an amount input takes, the withdrawal limits and the recharge amounts. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {

    /**
     * The shared server whose state the recharge test reads back.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /** The commission withdrawal screen for a new account, once its commission is in. */
    private static Activity withdrawPage(String canWithdraw) {
        // Each call makes a new account, so tests never share commission.
        commission(loginNew(), canWithdraw);
        Activity withdraw = open(WithDrawActivity.class);
        // Waiting for the shown amount makes sure the limits are loaded before any input.
        waitUntil(() -> text(withdraw, R.id.tv_can_withdraw).equals(canWithdraw));
        return withdraw;
    }

    /**
     * setText replaces the whole input at once, unlike type, which adds one key at a time; the
     * result is whether withdrawal is then allowed.
     */
    private static boolean enter(Activity page, String amount) {
        ((EditText) page.findViewById(R.id.et_amount)).setText(amount);
        return page.findViewById(R.id.btn_withdraw).isEnabled();
    }

    @Test
    public void amountInputTakesOnlyYuanWithTwoDecimals() {
        // Each key passes the input's rules one at a time: ".5" becomes "0.5", a digit after a
        // leading zero is refused, a third decimal is refused, and at most eight integer digits
        // are kept.
        EditText amount = withdrawPage("80.00").findViewById(R.id.et_amount);
        type(amount, ".5");
        assertEquals("0.5", amount.getText().toString());
        // Cleared between cases so that each starts from an empty input.
        amount.setText("");
        type(amount, "05");
        assertEquals("0", amount.getText().toString());
        amount.setText("");
        type(amount, "12.345");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("");
        type(amount, "1234567890");
        assertEquals("12345678", amount.getText().toString());
    }

    @Test
    public void withdrawalStaysWithinTheCommission() {
        Activity page = withdrawPage("80.00");
        // Zero is refused without a warning; the tip keeps the no-fee text.
        assertFalse(enter(page, "0"));
        assertEquals("提现到余额不收手续费", text(page, R.id.tv_ratetip));
        assertFalse(enter(page, "80.01"));
        assertEquals("输入金额超过可提现佣金", text(page, R.id.tv_ratetip));
        // The limit is inclusive: exactly 80 enables the button.
        assertTrue(enter(page, "80"));
        assertEquals("提现到余额不收手续费", text(page, R.id.tv_ratetip));
        assertFalse(enter(page, ""));
    }

    @Test
    public void commissionWithdrawalLimitsAndFee() {
        // 6000.00 of commission, more than the 5000.00 one withdrawal may take.
        Activity withdraw = withdrawPage("6000.00");
        View button = withdraw.findViewById(R.id.btn_withdraw);
        EditText amount = withdraw.findViewById(R.id.et_amount);

        // all of it is capped at the maximum
        click(withdraw, R.id.tv_all);
        // All fills in the smaller of 6000.00 and the 5000.00 maximum.
        assertEquals("5000.00", amount.getText().toString());
        assertTrue(button.isEnabled());
        amount.setText("0.99");
        // 0.99 is below the 1.00 minimum.
        assertEquals("单次提现不能少于¥1.00", text(withdraw, R.id.tv_ratetip));
        assertFalse(button.isEnabled());
        amount.setText("5000.01");
        assertEquals("单次提现不能超过¥5000.00", text(withdraw, R.id.tv_ratetip));
        assertFalse(button.isEnabled());

        // to the balance without a fee; out of the app the fee is rounded up to the fen
        amount.setText("1.01");
        // To the balance no fee is charged, so the received amount row stays hidden.
        assertEquals("提现到余额不收手续费", text(withdraw, R.id.tv_ratetip));
        assertEquals(View.GONE, withdraw.findViewById(R.id.ll_real).getVisibility());
        click(withdraw, R.id.rb_bank);
        // Bank withdrawal: 0.6% of 1.01 is 0.00606, rounded up to 0.01, which leaves 1.00
        // received.
        assertEquals("手续费率0.6%", text(withdraw, R.id.tv_ratetip));
        assertEquals("¥0.01", text(withdraw, R.id.tv_rate));
        assertEquals("¥1.00", text(withdraw, R.id.tv_real_num));
    }

    /** Alipay answering paid: its stand-in always answers cancelled. */
    @Implements(PayTask.class)
    public static class PaidAlipay {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            return result;
        }
    }

    @Test
    @Config(shadows = PaidAlipay.class, instrumentedPackages = "com.alipay.sdk")
    public void rechargeCardsShowTheirGiftAndAPaidTradeClosesTheScreen() {
        JsonObject account = loginNew();
        storeChannelConfig("1");
        ReChargeActivity recharge = open(ReChargeActivity.class);
        ViewGroup pager = recharge.findViewById(R.id.reChargeViewPager);
        // Three recharge cards once the configuration answer has arrived.
        waitUntil(() -> pager.getChildCount() == 3);
        Map<String, String> gifts = new HashMap<>();
        // Maps each card's amount label to its gift text, or to null when the gift line is hidden.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            View give = card.findViewById(R.id.tv_recharge_give);
            gifts.put(text(card, R.id.tv_recharge_amount), give.getVisibility() == View.VISIBLE ? text(card, R.id.tv_recharge_give) : null);
        }
        assertNull(gifts.get("¥100"));
        assertEquals("赠送¥10", gifts.get("¥200"));
        assertEquals("赠送¥30", gifts.get("¥500"));

        ((ViewPager) pager).setCurrentItem(1);
        // The second channel row; the trade below is checked to carry the alipay channel.
        click(((ViewGroup) recharge.findViewById(R.id.payMethodView)).getChildAt(1).findViewById(R.id.itemLayout));
        click(recharge, R.id.reChargePay);
        // The pay result returned by the shadow makes the screen finish.
        waitUntil(recharge::isFinishing);
        JsonObject trade = null;
        for (JsonElement element : SERVER.state.getAsJsonArray("rechargeTrades")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(account.get("phone").getAsString())) {
                trade = element.getAsJsonObject();
            }
        }
        // The 200 card was chosen, and its gift of 10 is sent with the trade.
        assertEquals("200.00", trade.get("amount").getAsString());
        assertEquals("10", trade.get("giveAmount").getAsString());
        assertEquals("alipay", trade.get("channel").getAsString());
    }
}
