package app.zalletix.common.observer;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;

/**
 * An observer that shows the loading dialog while the request runs; a failed answer goes to
 * onFailure, whose message is shown when it returns true.
 */
public abstract class PresenterResponseObserver<T> extends BDialogObserver<T> {

    public PresenterResponseObserver(BaseNPresenter presenter, Activity activity) {
        super(presenter, activity);
    }

    public PresenterResponseObserver(BaseNPresenter presenter, Activity activity, boolean showLoading) {
        super(presenter, activity, showLoading);
    }

    @Override
    protected boolean onFail(String errorCode, String errorMsg) {
        return onFailure(errorCode, errorMsg);
    }

    protected boolean onFailure(String resultCode, String resultDesc) {
        return true;
    }
}
