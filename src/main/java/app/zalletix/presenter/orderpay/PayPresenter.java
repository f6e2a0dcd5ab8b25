/*
 * Drives order payment for a PaySuccessView. It fetches the payment countdown, asks the server for
 * WeChat or Alipay parameters and hands them to a ThirdPayProxy, or pays directly by points or
 * balance. The constructor registers this presenter as the proxy's result listener, so the proxy's
 * callbacks below become view calls. Each of the four payment requests clears isCustomerCancel
 * before it starts, and only onPayCancel sets it, so the flag reflects the latest attempt.
 */
package app.zalletix.presenter.orderpay;

import android.app.Activity;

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

import java.util.HashMap;

public class PayPresenter extends BaseNPresenter implements ThirdPayProxy.PayResultListener {
    private PaySuccessView mView;
    private Activity mActivity;
    private ThirdPayProxy thirdPayProxy;

    /**
     * Set by onPayCancel and cleared when a new payment request starts; read through
     * isCustomerCancel().
     */
    private boolean isCustomerCancel = false;
    public PayPresenter(PaySuccessView view,Activity activity) {
        mView = view;
        mActivity = activity;
        thirdPayProxy = new ThirdPayProxy();
        thirdPayProxy.setPayResultListener(this);
    }

    /**
     * 获取支付倒计时
     * @param ruleId
     */
    public void getPayTime(String ruleId){
        // Uses an observer tied to the activity, as the WeChat and Alipay requests do; the
        // countdown string goes to the view unchanged.
        NetFactory.SERVICE_API.getPayTime(ruleId)
                .subscribe(new BDialogObserver<String>(this,mActivity) {
                    @Override
                    public void onSuccess(String model) {
                        mView.onGetPayTime(model);
                    }
                });
    }

    /**
     * 获取支付倒计时，可选择是否显示加载框
     * @param ruleId
     * @param showLoading
     */
    public void getPayTimeByCustomer(String ruleId, boolean showLoading){
        // Same request as getPayTime, but showLoading is passed to the observer, so the caller
        // decides whether the loading dialog appears.
        NetFactory.SERVICE_API.getPayTime(ruleId)
                .subscribe(new BDialogObserver<String>(this,mActivity,showLoading) {
                    @Override
                    public void onSuccess(String model) {
                        mView.onGetPayTime(model);
                    }
                });
    }

    public void getPayWxMsg(PayModule module, String orderId){
        isCustomerCancel = false;
        NetFactory.SERVICE_API.orderWxPayInfo(orderId, module)
                .subscribe(new BDialogObserver<WxPayParamsBean>(this,mActivity) {
                    @Override
                    public void onSuccess(WxPayParamsBean model) {
                        // The trade number reaches the view before the WeChat payment starts; when
                        // the proxy or activity is null, the payment is not started and nothing is
                        // reported.
                        onDealOnNext(model.getTradeNo());
                        if (thirdPayProxy!=null&&mActivity!=null){
                            thirdPayProxy.startWxPay(model,mActivity);
                        }
                    }
                });
    }

    public void getPayAliMsg(PayModule module, String orderId){
        isCustomerCancel = false;
        NetFactory.SERVICE_API.orderAliPayInfo(orderId, module)
                .subscribe(new BDialogObserver<AliPayParamsBean>(this,mActivity) {
                    @Override
                    public void onSuccess(AliPayParamsBean model) {
                        // Same order as the WeChat path: the trade number goes to the view first,
                        // then the Alipay payment starts through the proxy.
                        onDealOnNext(model.getTradeNo());
                        if (thirdPayProxy!=null&&mActivity!=null){
                            thirdPayProxy.startAliPay(model,mActivity);
                        }
                    }
                });
    }

    public void getPayIntegral(PayModule module,String orderId){
        isCustomerCancel = false;
        NetFactory.SERVICE_API.getPayIntegral(orderId,module)
                .subscribe(new BSuccessObserver<WxPayParamsBean>(this) {

                    @Override
                    public void onSuccess(WxPayParamsBean model) {
                        // The returned parameters are not read; any success is reported to the
                        // view as a completed points payment.
                        mView.onIntegralPaySuccess();
                    }

                });
    }

    public void dealPetCardPay(HashMap<String,Object> params,String orderId){
        isCustomerCancel = false;
        NetFactory.SERVICE_API.orderPayByBalance(params, orderId)
                .subscribe(new BSuccessObserver<PayParamsBean<String>>(this) {
                    @Override
                    public void onSuccess(PayParamsBean<String> model) {
                        // A null body is not reported at all; a server refusal goes through
                        // onDealError, which passes only its message to the view.
                        if (model != null) {
                            mView.paySuccess();
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        onDealError(errorCode,errorMsg);
                        return false;
                    }
                });
    }



    @Override
    public void onDealOnNext(String tradeNo) {
        mView.dealTradeNo(tradeNo);
    }

    @Override
    public void onDealError(String code, String msg) {
        mView.onError(msg);
    }

    @Override
    public void onDealCancel() {

    }

    @Override
    public void onPaySuccess() {
        if (mView!=null) {
            mView.paySuccess();
        }
    }

    @Override
    public void onPayCancel() {
        // Cancelling only closes the loading dialog and makes no failure call on the view; callers
        // can tell a cancel apart through isCustomerCancel().
        isCustomerCancel = true;
        if (mView!=null) {
            mView.hintLoadingDialog();
        }
    }

    @Override
    public void onPayFail() {
        // Unlike onThirdPayFailed, this hides the dialog before the view hears of the failure.
        if (mView!=null) {
            mView.hintLoadingDialog();
            mView.onPayFail();
        }
    }

    @Override
    public void onThirdPaySuccess() {
        if (mView!=null) {
            mView.paySuccess();
        }
    }

    @Override
    public void onThirdPayFailed() {
        if (mView!=null) {
            mView.onThirdPayFailed();
            mView.hintLoadingDialog();
        }
    }

    @Override
    public void onThirdPayUnknown(ThirdPayResultBean resultBean) {
        if (mView!=null) {
            mView.onThirdPayKnown(resultBean);
        }
    }


    public boolean getIsYinLianPay(){
        // False when no proxy exists; otherwise the proxy decides.
        return thirdPayProxy!=null&&thirdPayProxy.isYinLianPay();
    }

    public void queryThirdPayResult(String orderId){
        thirdPayProxy.queryThirdPayResult(orderId);
    }

    public boolean isCustomerCancel() {
        return isCustomerCancel;
    }
}
