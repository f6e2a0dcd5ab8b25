/*
 * Routes a payment by channel. Pure WeChat or Alipay goes straight to startThirdPay, and every
 * other channel is paid on the server through orderPayByBalance. The two mixed channels then go on
 * to startThirdPay for the rest of the amount. startThirdPay fetches the channel's parameters and
 * hands them to ThirdPayProxy, which reports back through the PayResultListener methods registered
 * in the constructor. isCustomerCancel is cleared at each new payment and set when the user
 * cancels in the payment app; isCustomerCancel() exposes it.
 */
package app.zalletix.zpage.pay;

import android.app.Activity;

import app.zalletix.center.ToastCenter;
import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PayModule;
import app.zalletix.entity.resulte.PayParamsBean;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.model.javabean.pay.AliPayParamsBean;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import app.zalletix.proxy.ThirdPayProxy;
import app.zalletix.remote.NetFactory;

import app.quanqiuwa.bussinessutils.utils.BaseParser;
import app.quanqiuwa.bussinessutils.utils.DateUtils;

import java.util.HashMap;

/**
 * Pays an order from the pay screen. The balance (and a stored-value card) is paid on the
 * server; WeChat and Alipay go through ThirdPayProxy, whose results come back here.
 */
public class PayOrderPresenter extends BaseNPresenter implements PayOrderContract.Presenter, ThirdPayProxy.PayResultListener {

    /** The server's code for a refused pay password. */
    public static final String CODE_PAY_PASSWORD_ERROR = "990301";
    /** The server's code for an order over a purchase limit. */
    public static final String CODE_LIMITING = "990407";

    private final PayOrderContract.View view;
    private final Activity activity;
    /**
     * One proxy per presenter. Registering this presenter in the constructor makes the results of
     * startWxPay, startAliPay and queryThirdPayResult come back here.
     */
    private final ThirdPayProxy thirdPayProxy = new ThirdPayProxy();
    /**
     * true only from onPayCancel until the next dealBalancePayAndThirdPay.
     */
    private boolean isCustomerCancel;

    public PayOrderPresenter(PayOrderContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        thirdPayProxy.setPayResultListener(this);
    }

    /**
     * The pay screen's state: when the time to pay ends ("yyyy-MM-dd HH:mm:ss", from the
     * milliseconds left that the server answers) and the balance to pay with.
     */
    @Override
    public void getOrderPayTime(String orderNo) {
        // The pay time and the balance are two independent requests, so the view may receive them
        // in either order.
        NetFactory.SERVICE_API.getPayTime(orderNo)
                .subscribe(new BSuccessObserver<String>(this) {
                    @Override
                    public void onSuccess(String model) {
                        // End time = device clock + milliseconds left: a server answer of "900000"
                        // yields a time 15 minutes from now, formatted as text.
                        view.onGetOrderPayTime(DateUtils.formatLong2String(System.currentTimeMillis() + BaseParser.parseLong(0, model)));
                    }
                });
        NetFactory.SERVICE_API.getPayBalance()
                .subscribe(new BSuccessObserver<String>(this) {
                    @Override
                    public void onSuccess(String model) {
                        view.dealBalanceResult(model);
                    }
                });
    }

    @Override
    public void dealBalancePayAndThirdPay(String password, String channel, String balanceMoney, String orderNo, String cardNo) {
        // Cleared first, so a cancel from an earlier attempt does not carry over to this one.
        isCustomerCancel = false;
        // Pure third-party channels skip the balance request entirely, so password, balanceMoney
        // and cardNo go unused for them.
        if (Constants.PAYCHANNEL_WXPAY.equals(channel) || Constants.PAYCHANNEL_ALIPAY.equals(channel)) {
            startThirdPay(channel, orderNo);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("payChannel", channel);
        params.put("password", password);
        params.put("balanceMoney", balanceMoney);
        params.put("cardNo", cardNo);
        NetFactory.SERVICE_API.orderPayByBalance(params, orderNo)
                .subscribe(new BDialogObserver<PayParamsBean<String>>(this, activity) {
                    @Override
                    public void onSuccess(PayParamsBean<String> model) {
                        // a mixed payment goes on with the third-party part
                        if (Constants.PAYCHANNEL_BALANCE_WXPAY.equals(channel) || Constants.PAYCHANNEL_BALANCE_ALIPAY.equals(channel)) {
                            // true tells the view the balance part went through before the
                            // third-party request starts.
                            view.dealPaySuccess(true);
                            // The mixed channel itself is passed on; startThirdPay sends
                            // BALANCE_WXPAY to WeChat and every other channel to Alipay.
                            startThirdPay(channel, orderNo);
                        } else {
                            view.dealPaySuccess(false);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (CODE_PAY_PASSWORD_ERROR.equals(errorCode)) {
                            view.onPayPwdError(errorCode, errorMsg);
                        } else if (CODE_LIMITING.equals(errorCode)) {
                            // Only the limiting case hides the loading dialog here; the other two
                            // failures leave that to the view's handlers.
                            view.hintLoadingDialog();
                            view.onLimitingError();
                        } else {
                            view.onError(errorMsg);
                        }
                        return false;
                    }
                });
    }

    /**
     * Asks the server for the pay parameters of the channel and hands them to the payment app.
     */
    private void startThirdPay(String channel, String orderNo) {
        PayModule module = new PayModule();
        module.setPayChannel(channel);
        // Any channel other than the two WeChat ones takes the Alipay request, including
        // PAYCHANNEL_BALANCE_ALIPAY.
        if (Constants.PAYCHANNEL_WXPAY.equals(channel) || Constants.PAYCHANNEL_BALANCE_WXPAY.equals(channel)) {
            NetFactory.SERVICE_API.orderWxPayInfo(orderNo, module)
                    .subscribe(new BDialogObserver<WxPayParamsBean>(this, activity) {
                        @Override
                        public void onSuccess(WxPayParamsBean model) {
                            // The view gets the trade number before the payment app opens;
                            // queryThirdPayResult later takes such a number to ask for the
                            // outcome.
                            onDealOnNext(model.getTradeNo());
                            thirdPayProxy.startWxPay(model, activity);
                        }

                        @Override
                        protected boolean onFail(String errorCode, String errorMsg) {
                            onDealError(errorCode, errorMsg);
                            return false;
                        }
                    });
        } else {
            NetFactory.SERVICE_API.orderAliPayInfo(orderNo, module)
                    .subscribe(new BDialogObserver<AliPayParamsBean>(this, activity) {
                        @Override
                        public void onSuccess(AliPayParamsBean model) {
                            // Same order as the WeChat branch: trade number to the view first,
                            // then the proxy opens Alipay with the fetched parameters.
                            onDealOnNext(model.getTradeNo());
                            thirdPayProxy.startAliPay(model, activity);
                        }

                        @Override
                        protected boolean onFail(String errorCode, String errorMsg) {
                            onDealError(errorCode, errorMsg);
                            return false;
                        }
                    });
        }
    }

    public boolean getIsYinLianPay() {
        return thirdPayProxy.isYinLianPay();
    }

    public boolean isCustomerCancel() {
        return isCustomerCancel;
    }

    /**
     * Asks the proxy for the outcome of a trade; the answer comes back through onThirdPaySuccess,
     * onThirdPayFailed or onThirdPayUnknown.
     */
    public void queryThirdPayResult(String tradeNo) {
        thirdPayProxy.queryThirdPayResult(tradeNo);
    }

    @Override
    public void onDealOnNext(String tradeNo) {
        view.dealTradeNo(tradeNo);
    }

    @Override
    public void onDealError(String code, String msg) {
        // the error line sits under the password, which a third-party payment hides
        ToastCenter.init().showCenter(msg);
        // The message goes both to a centered toast and to the view's error handler.
        view.onError(msg);
    }

    /**
     * A cancel reported here changes nothing; only onPayCancel sets isCustomerCancel.
     */
    @Override
    public void onDealCancel() {
    }

    @Override
    public void onPaySuccess() {
        // Both success callbacks report a finished payment with false, since no further part
        // follows.
        view.dealPaySuccess(false);
    }

    @Override
    public void onPayCancel() {
        // The flag is set before the dialog is hidden, so the view can tell a user cancel from a
        // failure, which calls dealPayFail instead.
        isCustomerCancel = true;
        view.hintLoadingDialog();
    }

    @Override
    public void onPayFail() {
        view.hintLoadingDialog();
        view.dealPayFail();
    }

    @Override
    public void onThirdPaySuccess() {
        view.dealPaySuccess(false);
    }

    @Override
    public void onThirdPayFailed() {
        view.hintLoadingDialog();
        view.dealPayFail();
    }

    @Override
    public void onThirdPayUnknown(ThirdPayResultBean resultBean) {
        // Unlike a failure or a cancel, an unknown outcome does not hide the loading dialog here;
        // the view receives the result bean as it stands.
        view.dealPayUnknown(resultBean);
    }
}
