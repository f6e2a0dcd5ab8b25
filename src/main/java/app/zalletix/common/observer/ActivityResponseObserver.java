package app.zalletix.common.observer;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BSuccessObserver;

/**
 * An observer whose request the presenter cancels in detachView.
 */
public abstract class ActivityResponseObserver<T> extends BSuccessObserver<T> {

    public ActivityResponseObserver(BaseNPresenter presenter) {
        super(presenter);
    }
}
