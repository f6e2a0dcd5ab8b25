package app.zalletix.common.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the presenters on NetFactory: holds the requests of its observers so that
 * detachView cancels those still running.
 */
public class BaseNPresenter {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void detachView() {
        disposables.clear();
    }
}
