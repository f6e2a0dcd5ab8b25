// Stand-in for RxRetrofitLibrary (not served here): only the members this app calls.
// Runs a BaseApi over Retrofit and RxJava 1: the token goes in the "token" header, the given
// interceptor sees every call, the request runs on the io scheduler and the listener is told on
// the main thread. A BaseResultEntity answer is unwrapped to its data; one whose code is not
// "0" goes to onError with the server's message. A request whose activity is destroyed first
// ends in onCancel.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import android.text.TextUtils;
import android.util.Log;

import com.trello.rxlifecycle.ActivityEvent;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseApi;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.HttpOnNextListener;

import java.util.concurrent.CancellationException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {

    private static final String TAG = "HttpManager";
    private static final HttpManager INSTANCE = new HttpManager();

    // Shared so that every request reuses one connection pool.
    private final OkHttpClient baseClient = new OkHttpClient();

    private HttpManager() {
    }

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(BaseApi basePar, final String token, Interceptor interceptor) {
        OkHttpClient.Builder clientBuilder = baseClient.newBuilder();
        clientBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            if (!TextUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        });
        if (interceptor != null) {
            clientBuilder.addInterceptor(interceptor);
        }
        Retrofit retrofit = new Retrofit.Builder()
                .client(clientBuilder.build())
                .baseUrl(basePar.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ObservableCallAdapterFactory())
                .build();

        Observable<Object> observable = ((Observable<Object>) basePar.getObservable(retrofit))
                .map(HttpManager::unwrap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (basePar.getActivity() != null) {
            // rxlifecycle 0.6.1's own transformer needs RxJava 1.1's Completable: its events serve
            observable = observable.takeUntil(basePar.getActivity().lifecycle().filter(event -> event == ActivityEvent.DESTROY));
        }
        observable.subscribe(new DealSubscriber(basePar.getListener()));
    }

    private static Object unwrap(Object result) {
        if (!(result instanceof BaseResultEntity)) {
            return result;
        }
        BaseResultEntity<?> entity = (BaseResultEntity<?>) result;
        if (!entity.isSuccess()) {
            String msg = entity.getMsg();
            throw new ServerException(TextUtils.isEmpty(msg) ? "code " + entity.getCode() : msg);
        }
        return entity.getData();
    }

    private static final class ServerException extends RuntimeException {
        ServerException(String message) {
            super(message);
        }
    }

    /** Passes the outcome to the listener; a stream that ends with nothing was cut off. */
    private static final class DealSubscriber extends Subscriber<Object> {

        private final HttpOnNextListener<Object> listener;
        private boolean delivered;

        DealSubscriber(HttpOnNextListener<Object> listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(Object data) {
            delivered = true;
            if (listener != null) {
                listener.onNext(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (listener == null) {
                return;
            }
            if (e instanceof CancellationException) {
                listener.onCancel();
                return;
            }
            if (!(e instanceof ServerException)) {
                Log.e(TAG, "request failed", e);
            }
            listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
        }

        @Override
        public void onCompleted() {
            if (!delivered && listener != null) {
                listener.onCancel();
            }
        }
    }
}
