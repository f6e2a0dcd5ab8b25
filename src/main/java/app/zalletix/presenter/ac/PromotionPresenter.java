/*
 * Sends a PromotionListModule to the promotion list API and passes each page, or the server's
 * error message, straight to the PromotionView.
 */
package app.zalletix.presenter.ac;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PromotionListResult;
import app.zalletix.remote.NetFactory;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Loads the pages of a money-off promotion for PromotionView.
 */
public class PromotionPresenter extends BaseNPresenter {

    private final PromotionView mView;

    public PromotionPresenter(PromotionView view, RxAppCompatActivity activity) {
        mView = view;
    }

    /**
     * Asks one page of the promotion's commodities.
     */
    public void getPromotionCutList(PromotionListModule module) {
        NetFactory.SERVICE_API.getPromotionCutList(module)
                .subscribe(new BSuccessObserver<PromotionListResult>(this) {
                    @Override
                    public void onSuccess(PromotionListResult model) {
                        // Each page is forwarded as received; this presenter keeps no paging
                        // state, so the caller must put the next page index in each module.
                        mView.getPromotionCutList(model);
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        // Only errorMsg reaches the view; errorCode is not passed on.
                        mView.onError(errorMsg);
                        return true;
                    }
                });
    }
}
