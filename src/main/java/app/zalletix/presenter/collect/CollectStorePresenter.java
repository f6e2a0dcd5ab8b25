/*
 * Fetches the followed stores and passes the result to the CollectStoreView. The view is kept only
 * here, so detachView clears it here and the success callback checks it for null. Failures are not
 * overridden and stay with SuccessObserver.
 */
package app.zalletix.presenter.collect;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.entity.resulte.CollectStoreResult;
import app.zalletix.remote.NetFactory;

/**
 * Loads the stores the logged-in customer follows.
 */
public class CollectStorePresenter extends BasePresenter {

    private CollectStoreView storeView;

    public CollectStorePresenter(CollectStoreView view, RxAppCompatActivity activity) {
        // BasePresenter receives null as its view; the CollectStoreView lives only in storeView.
        super(null, activity);
        this.storeView = view;
    }

    public void getListData() {
        NetFactory.SERVICE_API.getCollectStoreList()
                .subscribe(new SuccessObserver<CollectStoreResult>() {
                    @Override
                    public void onSuccess(CollectStoreResult result) {
                        if (storeView != null) {
                            storeView.getSucceedList(result);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared after super.detachView, so an answer arriving later is dropped by the null
        // check.
        storeView = null;
    }
}
