/*
 * Reports a share for the current store when the customer is logged in. It passes the server's
 * Boolean to ShareView, or the failure message to ShareView's onError.
 */
package app.zalletix.presenter.store;

import android.app.Activity;

import app.zalletix.common.Constants;
import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.remote.NetFactory;

/**
 * Reports to the server that the logged-in customer shared a page.
 */
public class SharePresenter extends BaseNPresenter {

    private final ShareView view;

    public SharePresenter(ShareView view) {
        this.view = view;
    }

    /** Logged out, nothing is reported. */
    public void userSharing(Activity activity) {
        // The login status is read at call time from Constants.
        if (!Constants.getLoginStatus()) {
            return;
        }
        // The store reported is the store id in Constants at call time, not one passed by the
        // caller.
        NetFactory.SERVICE_API.userSharing(Constants.getStoreId()).subscribe(new BSuccessObserver<Boolean>(this) {
            @Override
            public void onSuccess(Boolean result) {
                view.userSharing(result);
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                // The server's failure message goes to the view's onError; any other kind of error
                // stays with BSuccessObserver.
                view.onError(errorMsg);
                return false;
            }
        });
    }
}
