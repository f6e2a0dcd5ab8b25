/*
 * Wraps two balance API calls and turns each outcome into a CurrentBalanceResult passed to the
 * caller's observer through onNext. Status 0 carries the data on success. Status 1 carries a
 * message: either the server's error message from onFail, or a fixed network message when the
 * request fails with something other than an ApiException. Each callback checks the observer for
 * null, so a null observer just drops the result.
 */
package app.zalletix.zpage.balance;

import app.zalletix.common.base.BaseObserver;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.BalancePayResult;
import app.zalletix.entity.resulte.BalanceResultEntity;
import app.zalletix.entity.resulte.CurrentBalanceResult;
import app.zalletix.remote.ApiException;
import app.zalletix.remote.NetFactory;

public class BalanceRequest{

    public void getUserBalance(String account, String mChannelNo,String showChannel, BaseObserver<CurrentBalanceResult> observer) {
        NetFactory.SERVICE_API.getUserBalance(account,mChannelNo,showChannel)
                .subscribe(new SuccessObserver<BalanceResultEntity>() {
                    @Override
                    public void onSuccess(BalanceResultEntity model) {
                        if (observer != null) {
                            observer.onNext(new CurrentBalanceResult(0,model.getBalance(),""));
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (observer != null) {
                            observer.onNext(new CurrentBalanceResult(1,errorMsg));
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than ApiException are sent to the observer as a status 1
                        // result; the rest, and any error when the observer is null, go on to the
                        // default handling.
                        if (!sentAsFailure(e, observer)) {
                            super.onError(e);
                        }
                    }
                });
    }

    public void getUserBalanceCode(String account,String mChannelNo,BaseObserver<CurrentBalanceResult> observer) {
        NetFactory.SERVICE_API.getBalanceCode(account,mChannelNo)
                .subscribe(new SuccessObserver<BalancePayResult>() {
                    @Override
                    public void onSuccess(BalancePayResult s) {
                        if (observer != null) {
                            // Status 0 result carrying the balance, both image URLs and the pay
                            // code that BalancePayActivity shows and passes on.
                            observer.onNext(new CurrentBalanceResult(0,s.getBalance(),s.getBarCodeUrl(),s.getQrCodeUrl(),"",s.getPayCode()));
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (observer != null) {
                            // Failures reach the observer through onNext too, so it tells them
                            // apart by the status code 1.
                            observer.onNext(new CurrentBalanceResult(1,errorMsg));
                        }
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!sentAsFailure(e, observer)) {
                            super.onError(e);
                        }
                    }
                });
    }

    /**
     * A failed connection never reaches onFail; it goes to the observer as a failure all the same.
     * Returns false otherwise, and the caller's super.onError goes on as before (a refusal to
     * onFail).
     */
    private static boolean sentAsFailure(Throwable e, BaseObserver<CurrentBalanceResult> observer) {
        // An ApiException is left to the default onError handling.
        if (e instanceof ApiException || observer == null) {
            return false;
        }
        observer.onNext(new CurrentBalanceResult(1,"网络异常，请稍后重试"));
        return true;
    }
}
