/*
 * Sends the cart check-out to SERVICE_API_2 and reports back through the ConfirmView cast from the
 * BaseView at construction. The loading dialog is shown before the request. It is then hinted on
 * each outcome: success with data, a refusal, or a thrown error. Every outcome is skipped once
 * detachView has cleared the view.
 */
package app.zalletix.presenter.confirmorder;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.base.BaseView;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.order.ConfirmShopBean;
import app.zalletix.remote.NetFactory;

/**
 * Checks out cart items before the order confirmation screen. The view must be a ConfirmView.
 */
public class ConfirmPresenter extends BasePresenter {

    private ConfirmView confirmView;

    public ConfirmPresenter(BaseView baseView, RxAppCompatActivity activity) {
        super(baseView, activity);
        // The cast throws ClassCastException at construction if the view is not a ConfirmView.
        confirmView = (ConfirmView) baseView;
    }

    /**
     * Checks out the module's cart items; a refusal shows the server's message and ends in
     * onError.
     */
    public void checkOrder(ConfirmSubmitModule module) {
        // Called before subscribing; the view must still be attached at this point, because there
        // is no null check here.
        confirmView.showLoadingDialog();
        NetFactory.SERVICE_API_2.orderCheckOut(module)
                .subscribe(new SuccessObserver<BaseResultEntity<List<ConfirmShopBean>>>() {
                    @Override
                    public void onSuccess(BaseResultEntity<List<ConfirmShopBean>> result) {
                        // After detachView the answer is ignored entirely; even the dialog is not
                        // hinted.
                        if (confirmView == null) {
                            return;
                        }
                        confirmView.hintLoadingDialog();
                        // An answer counts as checked out only if it is successful and its list is
                        // non-null and non-empty. A successful answer with an empty list therefore
                        // goes to onError with the server's message.
                        if (result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
                            confirmView.orderCheck(result.getData());
                        } else {
                            confirmView.onError(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first. The view then gets the exception's message,
                        // which may be null if the throwable carries none.
                        super.onError(e);
                        if (confirmView != null) {
                            confirmView.hintLoadingDialog();
                            confirmView.onError(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        confirmView = null;
    }
}
