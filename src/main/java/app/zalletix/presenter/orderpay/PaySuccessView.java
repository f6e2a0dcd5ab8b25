package app.zalletix.presenter.orderpay;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.ThirdPayResultBean;

/**
 * The answers of the order-pay PayPresenter.
 */
public interface PaySuccessView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    /**
     * The time left to pay, in milliseconds.
     */
    void onGetPayTime(String time);

    void onIntegralPaySuccess();

    void paySuccess();

    void onPayFail();

    void onThirdPayFailed();

    void dealTradeNo(String tradeNo);

    /**
     * A third-party payment whose outcome was queried afterwards.
     */
    void onThirdPayKnown(ThirdPayResultBean resultBean);
}
