// Stand-in for RxRetrofitLibrary (not served here): only the members this app calls.
// One request: the subclass builds its Observable from the Retrofit that HttpManager hands it.
// The base URL is the app's BuildConfig.URL.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api;

import app.zalletix.BuildConfig;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import retrofit2.Retrofit;

import rx.Observable;

public abstract class BaseApi<T> {

    private final HttpOnNextListener<T> listener;
    private final RxAppCompatActivity activity;
    private final String baseUrl = BuildConfig.URL;

    public BaseApi(HttpOnNextListener<T> listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    public abstract Observable getObservable(Retrofit retrofit);

    public HttpOnNextListener<T> getListener() {
        return listener;
    }

    public RxAppCompatActivity getActivity() {
        return activity;
    }

    /** Retrofit needs a base URL that ends with a slash. */
    public String getBaseUrl() {
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }
}
