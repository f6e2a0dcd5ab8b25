package app.zalletix.common.observer;

import app.zalletix.common.observable.SuccessObserver;

/**
 * A SuccessObserver whose answer goes to onResult.
 */
public class ResponseObserver<T> extends SuccessObserver<T> {

    @Override
    public void onSuccess(T model) {
        onResult(model);
    }

    public void onResult(T result) {
    }
}
