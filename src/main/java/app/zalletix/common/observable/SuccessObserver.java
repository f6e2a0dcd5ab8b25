package app.zalletix.common.observable;

import android.widget.Toast;

import app.zalletix.common.App;
import app.zalletix.remote.ApiException;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a NetFactory request: data goes to onSuccess, an answer whose code is not success
 * to onFail, whose message is shown when onFail returns true.
 */
public abstract class SuccessObserver<T> implements Observer<T> {

    public abstract void onSuccess(T model);

    /**
     * @return true to show the server's message, false when the caller has dealt with it
     */
    protected boolean onFail(String errorCode, String errorMsg) {
        return true;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            if (onFail(((ApiException) e).getCode(), e.getMessage())) {
                showMessage(e.getMessage());
            }
        } else {
            showMessage("网络异常，请稍后重试");
        }
    }

    @Override
    public void onComplete() {
    }

    private static void showMessage(String msg) {
        if (msg != null && App.getContext() != null) {
            Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
