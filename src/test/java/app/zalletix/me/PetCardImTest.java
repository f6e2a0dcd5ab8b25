package app.zalletix.me;

import static app.zalletix.ShopServerRule.waitUntil;
import static app.zalletix.me.MeTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.zalletix.R;
import app.zalletix.ShopServerRule;
import app.zalletix.common.AppConfig;
import app.zalletix.entity.resulte.*;
import app.zalletix.im.ConversationActivity;
import app.zalletix.zpage.me.activity.SearchByExpressActivity;
import app.zalletix.zpage.petcard.contract.*;
import app.zalletix.zpage.petcard.dialog.UnbindCardDialog;
import app.zalletix.zpage.petcard.presenter.*;
import shopserver.ShopServer;

/** Job 6: the stored-value card presenters and UnbindCardDialog, and the IM conversation screen. */
@RunWith(RobolectricTestRunner.class)
public class PetCardImTest implements BindPetCardContract.BindView, PetCardCenterContract.PetCardCenterView,
        CardTradeContract.CardTradeView {

    private static final ShopServer SERVER = ShopServerRule.SERVER;

    // what the card presenters answered: this test is their view
    private boolean bound;
    private boolean submitted;
    private List<PetCardEntity> cards;
    private PageInationEntity<PetCardTradeEntity> trades;

    @Override
    public void onBindSuccess() {
        bound = true;
    }

    @Override
    public void showPetCards(List<PetCardEntity> cards) {
        this.cards = cards;
    }

    @Override
    public void onSubmitSuccess() {
        submitted = true;
    }

    @Override
    public void showTradeDetails(PageInationEntity<PetCardTradeEntity> trades) {
        this.trades = trades;
    }

    @Override
    public void onError(String msg) {
    }

    @Test
    public void storedValueCardIsBoundListedTradedAndUnbound() {
        JsonObject account = loginNew();
        String cardNo = "77001100" + string(account, "customerId");
        JsonObject card = JsonParser.parseString("{'strCardNo':'" + cardNo + "','bindPassword':'112233','balance':'60.00',"
                + "'trades':[{'tradeTime':'2024-05-01 10:00:00','tradeType':'充值','amount':'60.00'}]}").getAsJsonObject();
        addTo("unboundPetCards", card);
        Activity host = open(SearchByExpressActivity.class);

        // a wrong password binds nothing; the right one binds the card to the account
        BindPetCardPresenter bind = new BindPetCardPresenter(this);
        bind.bindCard(cardNo, "000000");
        waitUntil(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bound);
        bind.bindCard(cardNo, "112233");
        waitUntil(() -> bound);

        PetCardCenterPresenter center = new PetCardCenterPresenter(this);
        center.loadPetCards(host);
        waitUntil(() -> cards != null);
        assertEquals(1, cards.size());
        assertEquals("60.00", cards.get(0).getBalance());

        new CardTradeDetailPresenter(this).loadTradeDetails(cardNo, 1, host);
        waitUntil(() -> trades != null);
        assertEquals(1, trades.getList().size());

        // unbinding through the dialog
        UnbindCardDialog dialog = UnbindCardDialog.newInstance(host, cardNo);
        dialog.setonUnbindClickListener(() -> center.submitCard(host, cardNo, AppConfig.getAccount()));
        dialog.show();
        assertEquals("卡号:" + cardNo, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        click(dialog, R.id.btn_unbind);
        waitUntil(() -> submitted);
        cards = null;
        center.loadPetCards(host);
        waitUntil(() -> cards != null);
        assertEquals(0, cards.size());
    }

    @Test
    public void conversationOpensWithTheTitleItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .setData(Uri.parse("rong://app.openroad.guan/conversation/private?targetId=1&title=中关村店"));
        Activity activity = open(ConversationActivity.class, intent);
        assertEquals("中关村店", text(activity, R.id.tv_title));
    }
}
