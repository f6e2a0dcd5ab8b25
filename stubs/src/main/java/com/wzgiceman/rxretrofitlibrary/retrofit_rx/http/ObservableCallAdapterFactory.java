// Stand-in for RxRetrofitLibrary (not served here): lets Retrofit service methods return
// rx.Observable (no RxJava 1 call adapter is served). Each subscription runs the call once;
// an answer outside 2xx is a retrofit2.HttpException.
package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

/**
 * Unlike retrofit's RxJava adapter, a Response<Foo> or Result<Foo> type argument goes to the
 * converter as is, and Single or Completable returns get no adapter.
 */
final class ObservableCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo>");
        }
        final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Observable<Object> adapt(final Call<Object> call) {
                return Observable.fromCallable(() -> {
                    Response<Object> response = call.clone().execute();
                    if (!response.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    return response.body();
                });
            }
        };
    }
}
