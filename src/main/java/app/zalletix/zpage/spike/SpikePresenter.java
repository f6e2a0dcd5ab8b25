/*
 * Fetches a page's flash-sale sessions and hands them to the view. The loading view is shown
 * before the request and hidden on success, just before the list is delivered.
 */
package app.zalletix.zpage.spike;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.entity.resulte.PromotionEntity;
import app.zalletix.remote.NetFactory;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;

/**
 * Loads the flash-sale sessions for SpikeContract.View.
 */
public class SpikePresenter extends BaseNPresenter {

    private final SpikeContract.View mView;

    public SpikePresenter(SpikeContract.View view, RxAppCompatActivity activity) {
        mView = view;
    }

    /**
     * promotionIds: comma-separated ids, or empty for all sessions of promotionType.
     */
    public void getSpikePromotionList(String promotionType, String promotionIds, int activeType) {
        // Shown before the request is issued; only the success path hides it here.
        mView.showLoadingDialog();
        NetFactory.SERVICE_API.getSpikePromotionList(promotionType, promotionIds, activeType)
                .subscribe(new BSuccessObserver<List<PromotionEntity>>(this) {
                    @Override
                    public void onSuccess(List<PromotionEntity> model) {
                        mView.hintLoadingDialog();
                        mView.dealPromotionList(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view hears the message first; then BSuccessObserver's own error
                        // handling runs.
                        mView.onError(e.getMessage());
                        super.onError(e);
                    }
                });
    }
}
