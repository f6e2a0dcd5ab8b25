package app.zalletix.me;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.me.MeTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.LoginManager;
import app.zalletix.zpage.me.activity.PlatinumActivity;
import app.zalletix.zpage.me.activity.RiseCardActivity;
import app.zalletix.zpage.me.view.dialog.PlatinumDialog;
import shopserver.ShopServer;

/** Job 3: the platinum status and buying a card in RiseCardFragment; then the cards' price, day and points rules. */
@RunWith(RobolectricTestRunner.class)
public class PlatinumTest {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    private static String inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /** The account's newest order. */
    private static JsonObject lastOrder(JsonObject account) {
        synchronized (SERVER) {
            JsonObject last = null;
            for (JsonElement element : SERVER.state.getAsJsonArray("orders")) {
                if (string(account, "phone").equals(string(element.getAsJsonObject(), "phone"))) {
                    last = element.getAsJsonObject();
                }
            }
            return last;
        }
    }

    @Test
    public void platinumStatusThenARenewalPaidWithTheStoredValueCard() {
        JsonObject account = newAccount();
        account.getAsJsonObject("vipType").addProperty("vipType", 2);
        account.addProperty("vipExpireTime", inDays(3));
        account.addProperty("economicalMoney", "12.50");
        login(account);
        JsonObject card = JsonParser.parseString("{'strCardNo':'88001100" + string(account, "customerId") + "','balance':'100.00','phone':'"
                + string(account, "phone") + "'}").getAsJsonObject();
        addTo("petCards", card);

        Activity platinum = open(PlatinumActivity.class);
        assertEquals(string(account, "nickName"), text(platinum, R.id.tv_activity_platinum_name));
        assertEquals("到期时间:  " + inDays(3), text(platinum, R.id.tv_activity_platinum_time));
        assertEquals("白金会员为您累计节省 ¥12.50", text(platinum, R.id.tv_activity_platinum_spare));
        click(platinum, R.id.bt_activity_platinum_renewal);

        Activity rise = open(started(RiseCardActivity.class));
        waitUntil(() -> text(rise, R.id.tvMemberType).equals("周卡"));
        assertNotNull(row(rise.findViewById(R.id.cardTypeRecyclerView), 3));
        // the account's stored-value card is offered, chosen, and pays the week card
        View cardRow = rise.findViewById(R.id.petCardPay);
        waitUntil(() -> cardRow.getVisibility() == View.VISIBLE);
        click(cardRow);
        click(row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0));
        click(rise, R.id.ll_fragment_rise_card_pay);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PlatinumDialog);
        assertEquals("90.10", string(card, "balance"));
        assertEquals(inDays(10), string(account, "vipExpireTime"));
        LoginManager.getInstance().notifyUser("");
        assertEquals(inDays(10), LoginManager.getInstance().getUserInfo().getVipExpireTime());
    }

    @Test
    public void cardPricesDaysAndPointsRules() {
        JsonObject account = newAccount();
        account.addProperty("integral", 600);
        login(account);
        storeChannelConfig("1");
        Activity rise = open(RiseCardActivity.class);
        waitUntil(() -> text(rise, R.id.tvMemberType).equals("周卡") && text(rise, R.id.tv_myIntegral).contains("600"));
        // the channel's config switches Alipay on
        assertEquals(View.VISIBLE, rise.findViewById(R.id.ll_aliPay).getVisibility());
        View cards = rise.findViewById(R.id.cardTypeRecyclerView);
        // prices come in cents; per day is the price over the card's days, rounded up
        assertEquals("9.90", text(rise, R.id.tv_price));
        assertEquals("周卡仅9.90元 每天仅需1.42元", text(rise, R.id.tvMemberPriceDes));
        String[] perDay = {"1.42", "0.67", "0.56", "0.44"};
        for (int i = 0; i < perDay.length; i++) {
            assertEquals("仅￥" + perDay[i] + "元/天", text(row(cards, i), R.id.tvMoney_everyDay));
        }

        // points: enough for the week card (500), not for the month card (1500)
        click(rise, R.id.fl_integral);
        TextView pointsPay = rise.findViewById(R.id.btn_integralPay);
        assertEquals("积分支付500积分", pointsPay.getText().toString());
        assertTrue(pointsPay.isEnabled());
        assertEquals("(限兑2次)", text(rise, R.id.tvLimit));
        click(row(cards, 1));
        assertEquals("19.99", text(rise, R.id.tv_price));
        assertEquals("积分不足", pointsPay.getText().toString());
        assertFalse(pointsPay.isEnabled());
        assertEquals("需1500积分兑换", text(rise, R.id.tv_needIntegral));

        // the year card has no points price: the points choice goes
        click(row(cards, 3));
        assertEquals("年卡仅158.00元 每天仅需0.44元", text(rise, R.id.tvMemberPriceDes));
        assertEquals(View.INVISIBLE, rise.findViewById(R.id.fl_integral).getVisibility());
        assertFalse(((CheckBox) rise.findViewById(R.id.cb_integral)).isChecked());

        // paid through WeChat, which is not on this device: the order stays unpaid
        click(rise, R.id.rl_rise_card_fragment_wx);
        click(rise, R.id.ll_fragment_rise_card_pay);
        waitUntil(() -> "您还没有安装微信，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("158.00", string(lastOrder(account), "orderAmount"));
        assertEquals(1, lastOrder(account).get("orderStatus").getAsInt());
        assertEquals(1, account.getAsJsonObject("vipType").get("vipType").getAsInt());
    }
}
