/*
 * Hands each subscription's Disposable to the presenter through addDisposable so the presenter can
 * cancel it; this replaces SuccessObserver's empty onSubscribe.
 */
package app.zalletix.common.observable;

import app.zalletix.common.base.BaseNPresenter;
import io.reactivex.disposables.Disposable;

/**
 * A SuccessObserver whose request the presenter cancels in detachView.
 */
public abstract class BSuccessObserver<T> extends SuccessObserver<T> {

    private final BaseNPresenter presenter;

    public BSuccessObserver(BaseNPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.addDisposable(d);
    }
}
