package app.zalletix.common.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer whose callbacks do nothing until a caller overrides the ones it needs.
 */
public class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
