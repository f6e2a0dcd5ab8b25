/*
 * Sends a list of logistics maps to the getComeBatch endpoint and passes the resulting list of
 * OrderComeBatchResult to the contract view's dealComeBatchResult. The two overloads send the same
 * request and use the same callback. They differ only in the observer: one takes an Activity for
 * BDialogObserver, and the other uses BSuccessObserver without one.
 */
package app.zalletix.presenter.order;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.OrderComeBatchResult;
import app.zalletix.remote.NetFactory;

import java.util.HashMap;
import java.util.List;

public class ComeBatchPresenter extends BaseNPresenter implements ComeBatchContract.Presenter{

    private ComeBatchContract.View mView;

    public ComeBatchPresenter(ComeBatchContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getComeBatch(List<HashMap<String, Object>> logistics, Activity context) {
        NetFactory.SERVICE_API.getComeBatch(logistics)
                .subscribe(new BDialogObserver<List<OrderComeBatchResult>>(this,context) {
                    @Override
                    public void onSuccess(List<OrderComeBatchResult> response) {
                        mView.dealComeBatchResult(response);
                    }
                });
    }

    @Override
    public void getComeBatch(List<HashMap<String, Object>> logistics) {
        NetFactory.SERVICE_API.getComeBatch(logistics)
                .subscribe(new BSuccessObserver<List<OrderComeBatchResult>>(this) {
                    @Override
                    public void onSuccess(List<OrderComeBatchResult> response) {
                        mView.dealComeBatchResult(response);
                    }
                });
    }
}
