/*
 * Robolectric tests that drive each wallet screen against the shared ShopServer: balance, balance
 * history, pay code, recharge, commission withdrawal, commission records and invoices. Each test
 * calls loginNew for a fresh account with its own phone, seeds server state under that phone, and
 * opens a screen. It then waits until the server's answer is rendered and checks texts, started
 * intents and the server's JSON. The account and commission objects the tests keep are the ones
 * held in SERVER.state, so a test can change what the server answers or read what it wrote.
 */
package app.zalletix.money;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.money.MoneySupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.Constants;
import app.zalletix.common.LoginManager;
import app.zalletix.zpage.balance.*;
import app.zalletix.zpage.commission.WithDrawActivity;
import app.zalletix.zpage.commission.WithDrawRecordActivity;
import app.zalletix.zpage.commission.WithDrawRecordDetailActivity;
import app.zalletix.zpage.commission.WithDrawResultActivity;
import app.zalletix.zpage.invoice.BuildInvoiceActivity;
import app.zalletix.zpage.invoice.InvoiceActivity;
import app.zalletix.zpage.invoice.InvoiceDetailActivity;
import app.zalletix.zpage.login.LoginActivity;
import app.zalletix.zpage.me.activity.CommissionActivity;
import app.zalletix.zpage.me.activity.CommissionDetailActivity;
import app.zalletix.zpage.me.activity.RechargeRemainActivity;
import shopserver.ShopServer;

/** The jobs of the wallet: balance, history, pay code, recharge, withdrawal, commission, invoices. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /**
     * The same server instance ShopServerRule runs; tests read and write its state JSON directly.
     */
    private static final ShopServer SERVER = ShopServerRule.SERVER;

    /**
     * Builds one balance record as the server lists it; the history test shows type 1 on the
     * income tab and type 0 on the expense tab.
     */
    private static JsonObject record(int type, String title, String amount, String time) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("title", title);
        record.addProperty("amount", amount);
        record.addProperty("tradeTime", time);
        return record;
    }

    @Test
    public void walletShowsTheBalanceAndItsLinks() {
        // The returned object sits in the server's accounts array, so the balance set on the next
        // line is what the server answers.
        JsonObject account = loginNew();
        account.addProperty("balance", 123.45);
        Activity wallet = open(BalanceActivity.class);
        // Polls until the balance answer has been rendered on the wallet screen.
        waitUntil(() -> text(wallet, R.id.balanceDetail).equals("123.45"));

        click(wallet, R.id.tv_balance_activity_detail);
        // The detail link passes the displayed balance along as the extra_balance string.
        assertEquals("123.45", started(BalanceDetailActivity.class).getStringExtra("extra_balance"));
        click(wallet, R.id.bt_balance_code);
        started(BalancePayActivity.class);

        // a failed connection closes the loading dialog too
        account.add("balance", new JsonArray());
        Dialog loading;
        // Holding the server's lock while the screen opens catches the loading dialog while the
        // request is still pending; without the lock the dialog could already be closed when it is
        // checked.
        synchronized (SERVER) {
            open(BalanceActivity.class);
            loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
        }
        // After the lock is released the answer carries an array where the number was, and the
        // dialog must still close.
        waitUntil(() -> !loading.isShowing());
    }

    @Test
    public void balanceHistoryPagesIncomeAndExpense() {
        JsonObject account = loginNew();
        // The list lives at state.balanceRecords.<phone>, so records added here are served to this
        // account only.
        JsonArray records = perAccount("balanceRecords", account);
        // Twelve income records, numbered 10 to 21, with later trade times for higher numbers;
        // newest first at ten per page, page one holds 21 down to 12 and load-more adds 11 and 10.
        for (int i = 10; i < 22; i++) {
            records.add(record(1, "余额充值" + i, i + ".00", "2024-05-" + i + " 10:00:00"));
        }
        // A single expense record, newer than every income record, which should appear only on the
        // second tab.
        records.add(record(0, "订单支付", "8.00", "2024-05-30 10:00:00"));
        Activity history = open(BalanceDetailActivity.class);
        ViewGroup pager = history.findViewById(R.id.vp_balance_details);

        // income, newest first, ten a page; the next page follows on load-more
        View income = pager.getChildAt(0).findViewById(R.id.balanceDetailRecycle);
        waitUntil(() -> count(income) == 10);
        assertEquals("余额充值21", text(row(income, 0), R.id.tv_balance_details_title));
        // Income amounts are shown with a plus sign in front of the record's amount string.
        assertEquals("+21.00", text(row(income, 0), R.id.tv_balance_details_amount));
        // Pulling up on the first page's refresh layout asks for the next page of income.
        pullUp(pager.getChildAt(0).findViewById(R.id.balanceDetailSmartRefresh));
        idleFor(1000);
        waitUntil(() -> count(income) == 12);
        // Row 11 is the last of the 12 rows, so it holds the oldest record, number 10.
        assertEquals("余额充值10", text(row(income, 11), R.id.tv_balance_details_title));

        // expense on the second tab
        ((ViewPager) pager).setCurrentItem(1);
        idleFor(500);
        View expense = pager.getChildAt(1).findViewById(R.id.balanceDetailRecycle);
        waitUntil(() -> count(expense) == 1);
        // Expense amounts get a minus sign.
        assertEquals("-8.00", text(row(expense, 0), R.id.tv_balance_details_amount));
    }

    @Test
    public void payCodeShowsMaskedCodeAndFullCodeSideways() {
        JsonObject account = loginNew();
        Activity pay = open(BalancePayActivity.class);
        // The masked code label ends with the view-number text once the code has arrived.
        waitUntil(() -> text(pay, R.id.tv_see_num).endsWith("查看数字"));
        String code = null;
        // The server keeps state.payCodes as code to phone; the scan finds the code issued to this
        // account, and the last match wins if there are several.
        for (java.util.Map.Entry<String, JsonElement> entry : SERVER.state.getAsJsonObject("payCodes").entrySet()) {
            if (entry.getValue().getAsString().equals(account.get("phone").getAsString())) {
                code = entry.getKey();
            }
        }
        // The masked form is the code's first four characters, two spaces, six asterisks, two
        // spaces and the label.
        assertEquals(code.substring(0, 4) + "  ******  查看数字", text(pay, R.id.tv_see_num));
        // The balance comes from the seeded demo account, since this test sets none.
        assertTrue(text(pay, R.id.tv_balance_pay_activity_balance).contains("500.0"));

        click(pay, R.id.tv_see_num);
        // Tapping the masked code starts HoriPayActivity with a bar-code image URL that carries
        // the full code.
        Intent sideways = started(HoriPayActivity.class);
        assertTrue(sideways.getStringExtra("barCodeUrl").contains("/balance/payCode/bar.png?code=" + code));
        // Building the sideways screen from that intent shows the code in full.
        Activity hori = open(sideways);
        assertEquals(code, text(hori, R.id.tv_see_num));

        // logged out, the login screen opens first
        Constants.cacheLoginStatus(false);
        // Clearing the status and token makes the pay screen treat the user as logged out.
        Constants.cacheToken("");
        open(BalancePayActivity.class);
        started(LoginActivity.class);
        // its code request is still refused as expired, which opens login again: wait for that
        // answer, so that no later test meets it
        started(LoginActivity.class);
    }

    @Test
    public void rechargePicksAnAmountAndStartsAnUnpaidTrade() {
        JsonObject account = loginNew();
        ReChargeActivity recharge = open(ReChargeActivity.class);
        // The first card, 100, is selected by default and its amount is written into the pay
        // button.
        waitUntil(() -> text(recharge, R.id.reChargePay).equals("确认支付¥100"));
        ((ViewPager) recharge.findViewById(R.id.reChargeViewPager)).setCurrentItem(2);
        // Paging to the third card, 500, relabels the button at once, with no server call.
        assertEquals("确认支付¥500", text(recharge, R.id.reChargePay));

        // the rules in the tip dialog
        click(recharge, R.id.reChargeInstructions);
        // The recharge rules are shown in a dialog whose tip view holds the numbered rules.
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.tip), R.id.tip).startsWith("1. 充值金额实时到账"));
        ShadowDialog.getLatestDialog().dismiss();

        // no channel chosen: nothing asked; WeChat chosen: a trade of the amount shown, left open
        int before = SERVER.state.has("rechargeTrades") ? SERVER.state.getAsJsonArray("rechargeTrades").size() : 0;
        // With no channel chosen this tap must ask the server for nothing.
        click(recharge, R.id.reChargePay);
        // The first child of the channel list is the WeChat row, as the comment above says.
        click(((ViewGroup) recharge.findViewById(R.id.payMethodView)).getChildAt(0).findViewById(R.id.itemLayout));
        click(recharge, R.id.reChargePay);
        // Waits until the trade list has grown past the count taken before the taps.
        waitUntil(() -> SERVER.state.has("rechargeTrades") && SERVER.state.getAsJsonArray("rechargeTrades").size() > before);
        JsonObject trade = null;
        // Keeps the last trade made for this account's phone.
        for (JsonElement element : SERVER.state.getAsJsonArray("rechargeTrades")) {
            if (element.getAsJsonObject().get("phone").getAsString().equals(account.get("phone").getAsString())) {
                trade = element.getAsJsonObject();
            }
        }
        // The trade carries the selected card's amount as a two-decimal string.
        assertEquals("500.00", trade.get("amount").getAsString());
        // Status 0 is the open, unpaid trade the test name refers to, so the screen stays open.
        assertEquals(0, trade.get("tradeStatus").getAsInt());
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void commissionWithdrawnToTheBalanceAndItsRecordShown() {
        JsonObject account = loginNew();
        // The account gets 80.00 of commission it can withdraw.
        JsonObject commission = commission(account, "80.00");
        Activity mine = open(CommissionActivity.class);
        click(mine, R.id.btn_withdraw);
        Activity withdraw = open(started(WithDrawActivity.class));
        // The withdrawable amount shown comes from that commission object.
        waitUntil(() -> text(withdraw, R.id.tv_can_withdraw).equals("80.00"));

        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("90");
        // 90 is above 80.00, so the tip warns and the button stays disabled.
        assertEquals("输入金额超过可提现佣金", text(withdraw, R.id.tv_ratetip));
        assertFalse(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        ((EditText) withdraw.findViewById(R.id.et_amount)).setText("30");
        assertTrue(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        click(withdraw, R.id.btn_withdraw);
        Activity result = open(started(WithDrawResultActivity.class));
        // The result screen writes the amount with two decimals, so 30 becomes 30.00.
        assertEquals("提现¥30.00至余额已申请成功，正在等待处理。预计7个工作日到账", text(result, R.id.tv_desc));
        // The server updated the same objects: 80.00 minus 30 leaves 50.00, and a balance of 500
        // plus 30 gives 530.
        assertEquals("50.00", commission.get("canWithdraw").getAsString());
        assertEquals(530.0, account.get("balance").getAsDouble(), 0.001);

        // the records and a record's detail
        Activity records = open(WithDrawRecordActivity.class);
        View list = records.findViewById(R.id.rc_withdraw_details);
        // The one withdrawal just made is the list's only row.
        waitUntil(() -> count(list) == 1);
        click(row(list, 0));
        Activity detail = open(started(WithDrawRecordDetailActivity.class));
        waitUntil(() -> text(detail, R.id.tv_content2).equals("提现申请成功"));
    }

    @Test
    public void commissionDetailListsTheRecords() {
        JsonObject account = loginNew();
        // Commission records carry createTime where balance records carry tradeTime.
        JsonObject record = new JsonObject();
        record.addProperty("type", 1);
        record.addProperty("title", "礼包佣金");
        record.addProperty("amount", "12.00");
        record.addProperty("createTime", "2024-05-01 10:00:00");
        perAccount("commissionRecords", account).add(record);
        Activity mine = open(CommissionActivity.class);
        // The right-hand title button on the commission screen opens the detail list.
        click(mine, R.id.tv_rightBtn);
        Activity detail = open(started(CommissionDetailActivity.class));
        View list = detail.findViewById(R.id.rv_record_list);
        waitUntil(() -> count(list) == 1);
        // Type 1 commission records are shown with a plus sign.
        assertEquals("+12.00", text(row(list, 0), R.id.tv_balance_details_amount));
    }

    @Test
    public void invoiceRequestedForADoneOrderAndShown() {
        JsonObject account = loginNew();
        // addOrder stores a copy of the seed order whose number is the seed number, a dash and the
        // customerId, so it is unique to this account.
        JsonObject order = addOrder(account, "O202405010001");
        String orderNo = order.get("orderNo").getAsString();
        Activity center = open(InvoiceActivity.class);
        View list = center.findViewById(R.id.recyclerView);
        // Gives the list time to run its request before polling for the row.
        idleFor(1000);
        waitUntil(() -> count(list) == 1);
        click(row(list, 0).findViewById(R.id.tvInvoice));
        Intent build = started(BuildInvoiceActivity.class);
        // The row's invoice button passes its order number to the request form.
        assertEquals(orderNo, build.getStringExtra("orderNo"));

        Activity form = open(build);
        // The form is ready once the invoice content line has loaded.
        waitUntil(() -> text(form, R.id.tvInvoiceContent).equals("商品明细"));
        // A personal invoice needs only a title and an email.
        click(form, R.id.radioPerson);
        ((EditText) form.findViewById(R.id.edHead)).setText("张三");
        ((EditText) form.findViewById(R.id.edMail)).setText("a@b.cn");
        click(form, R.id.tvSave);
        // Saving closes the form once the server has accepted it; the server marks the order with
        // invoiceStatus 1.
        waitUntil(form::isFinishing);
        assertEquals(1, order.get("invoiceStatus").getAsInt());

        Activity detail = open(InvoiceDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                InvoiceDetailActivity.class).putExtra("orderNo", orderNo));
        waitUntil(() -> text(detail, R.id.tvHead).equals("张三"));
        // The amount comes from the seeded order.
        assertEquals("¥41.50", text(detail, R.id.tvMoney));
    }

    @Test
    public void olderWalletScreensOpen() {
        loginNew();
        // BalanceActivity and BalanceDetailActivity from the me.activity package, which share
        // names with the balance package classes; only their links are checked.
        Activity wallet = open(app.zalletix.zpage.me.activity.BalanceActivity.class);
        click(wallet, R.id.rl_activity_balance_recharge);
        open(started(RechargeRemainActivity.class));
        click(wallet, R.id.tv_rightBtn);
        open(started(app.zalletix.zpage.me.activity.BalanceDetailActivity.class));
    }
}
