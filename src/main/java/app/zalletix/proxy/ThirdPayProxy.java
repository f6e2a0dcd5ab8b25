package app.zalletix.proxy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.ThirdPayResultBean;
import app.zalletix.model.javabean.pay.AliPayParamsBean;
import app.zalletix.model.javabean.pay.WxPayParamsBean;
import app.zalletix.remote.NetFactory;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.Map;

/**
 * Hands an order's pay parameters to the payment app: WeChat through the WeChat open SDK, Alipay
 * through the Alipay SDK; parameters that carry a UnionPay trade sheet (tn) go through UnionPay,
 * whose outcome the server is asked for afterwards. Results reach the PayResultListener.
 */
public class ThirdPayProxy {

    /** The server's trade states (ThirdPayResultBean.tradeStatus). */
    public static final int TRADE_PAID = 1;
    public static final int TRADE_FAILED = 2;

    private static final String ALI_PAID = "9000";
    private static final String ALI_CANCELLED = "6001";

    private PayResultListener payResultListener;
    private boolean isYinLianPay;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
    }

    /**
     * true while the last payment went through UnionPay, whose result has to be queried.
     */
    public boolean isYinLianPay() {
        return isYinLianPay;
    }

    public void startWxPay(WxPayParamsBean bean, Activity activity) {
        isYinLianPay = false;
        if (!TextUtils.isEmpty(bean.getTn())) {
            startYinLianPay(bean.getTn(), activity);
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.getAppId(), true);
        if (!api.isWXAppInstalled()) {
            if (payResultListener != null) {
                payResultListener.onDealError("-1", "您还没有安装微信，请选择其他支付方式");
                payResultListener.onPayFail();
            }
            return;
        }
        api.registerApp(bean.getAppId());
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.partnerId = bean.getPartnerId();
        req.prepayId = bean.getPrepayId();
        req.nonceStr = bean.getNonceStr();
        req.timeStamp = bean.getTimeStamp();
        req.packageValue = bean.getPackageValue();
        req.sign = bean.getSign();
        // WeChat answers its pay screen's callback; until then the outcome is open
        if (!api.sendReq(req) && payResultListener != null) {
            payResultListener.onPayFail();
        }
    }

    public void startAliPay(AliPayParamsBean bean, Activity activity) {
        isYinLianPay = false;
        if (!TextUtils.isEmpty(bean.getTn())) {
            startYinLianPay(bean.getTn(), activity);
            return;
        }
        // The SDK waits for the user, so it runs off the main thread
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(bean.getOrderInfo(), true);
            mainHandler.post(() -> dealAliResult(result.get("resultStatus")));
        }).start();
    }

    private void dealAliResult(String resultStatus) {
        if (payResultListener == null) {
            return;
        }
        if (ALI_PAID.equals(resultStatus)) {
            payResultListener.onPaySuccess();
        } else if (ALI_CANCELLED.equals(resultStatus)) {
            payResultListener.onPayCancel();
        } else {
            payResultListener.onPayFail();
        }
    }

    private void startYinLianPay(String tn, Activity activity) {
        isYinLianPay = true;
        UPPayAssistEx.startPay(activity, null, null, tn, "00", payResult -> {
            if (payResultListener == null) {
                return;
            }
            if ("success".equals(payResult)) {
                payResultListener.onThirdPaySuccess();
            } else if ("cancel".equals(payResult)) {
                payResultListener.onPayCancel();
            } else {
                payResultListener.onThirdPayFailed();
            }
        });
    }

    /**
     * Asks the server how the trade ended: paid, failed, or still unknown.
     */
    public void queryThirdPayResult(String tradeNo) {
        NetFactory.SERVICE_API.queryThirdPayResult(tradeNo)
                .subscribe(new SuccessObserver<ThirdPayResultBean>() {
                    @Override
                    public void onSuccess(ThirdPayResultBean model) {
                        if (payResultListener == null) {
                            return;
                        }
                        if (model.getTradeStatus() == TRADE_PAID) {
                            payResultListener.onThirdPaySuccess();
                        } else if (model.getTradeStatus() == TRADE_FAILED) {
                            payResultListener.onThirdPayFailed();
                        } else {
                            payResultListener.onThirdPayUnknown(model);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (payResultListener != null) {
                            payResultListener.onDealError(errorCode, errorMsg);
                        }
                        return true;
                    }
                });
    }

    public interface PayResultListener {

        /** The trade number of the payment about to start. */
        void onDealOnNext(String tradeNo);

        void onDealError(String code, String msg);

        void onDealCancel();

        void onPaySuccess();

        void onPayCancel();

        void onPayFail();

        void onThirdPaySuccess();

        void onThirdPayFailed();

        /** The server does not know the outcome yet. */
        void onThirdPayUnknown(ThirdPayResultBean resultBean);
    }
}
