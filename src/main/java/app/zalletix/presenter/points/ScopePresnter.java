/*
 * Fetches the delivery areas of a channel from the service API and passes the store-to-rings map
 * to a ScopeContract.View. The view reference is the only state. detachView clears it, and both
 * callbacks check it before use.
 */
package app.zalletix.presenter.points;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Map;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Loads the delivery areas of a channel.
 */
public class ScopePresnter extends BaseNPresenter {

    /**
     * Nulled by detachView; every callback reads it only after a null check.
     */
    private ScopeContract.View scopeView;

    /**
     * activity: the screen asking; its requests end with detachView.
     */
    public ScopePresnter(ScopeContract.View view, RxAppCompatActivity activity) {
        this.scopeView = view;
    }

    public void getScopeList(String channelNo) {
        NetFactory.SERVICE_API.getScopeList(channelNo)
                .subscribe(new BSuccessObserver<Map<String, List<List<String>>>>(this) {
                    @Override
                    public void onSuccess(Map<String, List<List<String>>> result) {
                        // A response can arrive after detachView has cleared the view; this check
                        // drops it instead of calling a screen that is gone.
                        if (scopeView != null) {
                            scopeView.dealResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs before the view is told, so the view hears
                        // of the error last.
                        super.onError(e);
                        if (scopeView != null) {
                            scopeView.onError();
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        scopeView = null;
    }
}
