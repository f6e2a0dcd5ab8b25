/*
 * Queries the tracking position for a mail number and passes a non-null result to the contract
 * view's dealPositionResult. When the request fails, its error message goes to the view's onError.
 */
package app.zalletix.presenter.order;

import android.text.TextUtils;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PostionResulte;
import app.zalletix.remote.NetFactory;

public class PositionPresenter extends BaseNPresenter implements PositionContract.Presenter{

    private PositionContract.View view;

    public PositionPresenter(PositionContract.View view) {
        this.view = view;
    }

    @Override
    public void getPosition(String mailNo) {

        // A null or empty mail number is sent as an empty string, so the request is always made.
        mailNo = TextUtils.isEmpty(mailNo) ? "" : mailNo;

        NetFactory.SERVICE_API.getPosition(mailNo)
                .subscribe(new BSuccessObserver<PostionResulte>(this) {
                    @Override
                    public void onSuccess(PostionResulte response) {
                        if (response!=null)
                            view.dealPositionResult(response);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        view.onError(errorMsg);
                        // The returned false goes back to BSuccessObserver, which decides what it
                        // means.
                        return false;
                    }
                });
    }
}
