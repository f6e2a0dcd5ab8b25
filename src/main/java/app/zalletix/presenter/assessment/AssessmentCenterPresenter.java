/*
 * Requests one page of the customer's orders, filtered by evaluation state, and passes either the
 * page or the failure message to the view. type, pageNum and pageSize go to the request unchanged.
 * The activity is used only for the BDialogObserver of that call.
 */
package app.zalletix.presenter.assessment;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.remote.NetFactory;

/**
 * Loads the customer's orders by evaluation state, page by page.
 */
public class AssessmentCenterPresenter extends BaseNPresenter {

    private final AssessmentCenterView view;

    public AssessmentCenterPresenter(AssessmentCenterView view) {
        this.view = view;
    }

    /**
     * type 0: orders still to evaluate, 1: orders evaluated.
     */
    public void getCommentList(int type, int pageNum, int pageSize, Activity activity) {
        NetFactory.SERVICE_API.getCommentList(type, pageNum, pageSize)
                .subscribe(new BDialogObserver<OrderBeanRequest>(this, activity, pageNum == 1) {
                    @Override
                    public void onSuccess(OrderBeanRequest model) {
                        view.getCommentList(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        view.onError(errorMsg);
                        // Unlike the other presenters here, onFail returns true after forwarding
                        // the message.
                        return true;
                    }
                });
    }
}
