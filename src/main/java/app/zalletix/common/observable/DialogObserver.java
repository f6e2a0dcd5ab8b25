/*
 * Drives the BaseActivity's own loading indicator: showLoading on subscribe, then hintLoading
 * before the answer or error goes on to SuccessObserver. No Disposable is kept, so the request is
 * not tied to a presenter.
 */
package app.zalletix.common.observable;

import app.zalletix.common.base.BaseActivity;
import io.reactivex.disposables.Disposable;

/**
 * A SuccessObserver that shows the activity's loading dialog while the request runs.
 */
public abstract class DialogObserver<T> extends SuccessObserver<T> {

    private final BaseActivity activity;

    public DialogObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        activity.showLoading();
    }

    @Override
    public void onNext(T t) {
        activity.hintLoading();
        super.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        activity.hintLoading();
        super.onError(e);
    }
}
