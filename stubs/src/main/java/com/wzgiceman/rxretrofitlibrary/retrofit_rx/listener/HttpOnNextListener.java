// Stand-in for RxRetrofitLibrary (not served here): only the members this app calls.
// Told on the main thread: the unwrapped data, the error message, or that the request was
// dropped because its activity ended.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

public abstract class HttpOnNextListener<T> {

    public abstract void onNext(T t);

    public void onError(String e) {
    }

    public void onCancel() {
    }
}
