package app.zalletix.zpage.pay;

import app.zalletix.entity.resulte.ThirdPayResultBean;

/**
 * Paying an order on the pay screen: with the balance, a third-party app, both, or a
 * stored-value card.
 */
public interface PayOrderContract {

    interface View {

        void showLoadingDialog();

        void hintLoadingDialog();

        void onError(String msg);

        /** When the time to pay ends, "yyyy-MM-dd HH:mm:ss". */
        void onGetOrderPayTime(String time);

        /** The account's balance in yuan. */
        void dealBalanceResult(String balance);

        /**
         * isMixing: the balance part of a mixed payment went through and the third-party part
         * follows; false: the order is paid.
         */
        void dealPaySuccess(boolean isMixing);

        void dealPayFail();

        /** The order exceeds a purchase limit. */
        void onLimitingError();

        /** The pay password was refused. */
        void onPayPwdError(String code, String msg);

        void dealTradeNo(String tradeNo);

        /** A third-party payment whose outcome the server does not know yet. */
        void dealPayUnknown(ThirdPayResultBean resultBean);
    }

    interface Presenter {

        void getOrderPayTime(String orderNo);

        void dealBalancePayAndThirdPay(String password, String channel, String balanceMoney, String orderNo, String cardNo);
    }
}
