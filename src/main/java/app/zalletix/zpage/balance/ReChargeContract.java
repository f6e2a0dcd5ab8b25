package app.zalletix.zpage.balance;

import java.util.List;

import app.zalletix.common.base.BaseView;

/**
 * The recharge screen: the amount cards, and how a recharge payment went.
 */
public interface ReChargeContract {

    interface View extends BaseView {

        /**
         * One card per recharge amount, and the recharge rules (may be empty).
         */
        void showData(List<android.view.View> viewList, String rechargeDescription);

        /**
         * The amount of the card now shown.
         */
        void dealConfirm(String rechargeBalance);

        void dealPaySuccess();

        /**
         * The trade number of the payment just started.
         */
        void dealTradeNo(String tradeNo);

        void dealPayFail();

        /**
         * The server does not know yet how the trade ended.
         */
        void dealThirdPayKnown(String tradeNo);

        void dealThirdPayFailed();

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);
    }
}
