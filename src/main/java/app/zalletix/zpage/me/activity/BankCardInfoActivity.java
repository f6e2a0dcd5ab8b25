/*
 * Fetches the withdrawal bank card once in initData. It shows either the card details or an empty
 * notice, depending on whether a card number came back. When a number did come back, the bank
 * name, holder and masked number are filled in.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.common.observable.DialogObserver;
import app.zalletix.model.javabean.BankCardVo;
import app.zalletix.remote.NetFactory;

/**
 * 银行卡信息: the bank card that withdrawals are paid to, its number masked but for the last
 * four digits.
 */
public class BankCardInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_bank_card_info, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("银行卡信息");
    }

    @Override
    public void initData() {
        super.initData();
        NetFactory.SERVICE_API.getWithDrawBankCard()
                .subscribe(new DialogObserver<BankCardVo>(this) {
                    @Override
                    public void onSuccess(BankCardVo card) {
                        // A null or empty card number means no card is bound: the details block is
                        // hidden and the notice is shown.
                        boolean bound = !TextUtils.isEmpty(card.getCardNo());
                        findViewById(R.id.ll_bank_card_info).setVisibility(bound ? View.VISIBLE : View.GONE);
                        findViewById(R.id.tv_bank_card_none).setVisibility(bound ? View.GONE : View.VISIBLE);
                        if (bound) {
                            ((TextView) findViewById(R.id.tv_bank_card_bank)).setText(card.getBankName());
                            ((TextView) findViewById(R.id.tv_bank_card_holder)).setText(card.getHolderName());
                            ((TextView) findViewById(R.id.tv_bank_card_no)).setText(mask(card.getCardNo()));
                        }
                    }
                });
    }

    /**
     * "6222020000001234" gives "**** **** **** 1234".
     */
    static String mask(String cardNo) {
        // Numbers of four characters or fewer are shown whole after the fixed prefix; for example,
        // "123" gives "**** **** **** 123".
        String last = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        return "**** **** **** " + last;
    }
}
