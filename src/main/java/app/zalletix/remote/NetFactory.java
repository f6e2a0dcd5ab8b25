/*
 * Builds two Retrofit services over one OkHttp client, sharing the base URL, the token header and
 * one Gson. A request first gets its token header, then passes TokenErrorInterceptor. Its answer
 * is read either by the envelope converter, which parses BaseResultEntity<T> and hands on T
 * through unwrap, or by plain Gson. The call adapter makes each Observable subscribe on io and
 * deliver on the main thread. Both services are static finals, built once when the class is first
 * used.
 */
package app.zalletix.remote;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.zalletix.BuildConfig;
import app.zalletix.common.Constants;
import app.zalletix.common.base.TokenErrorInterceptor;
import app.zalletix.entity.BaseResultEntity;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop server's APIs: SERVICE_API answers with the envelope's data (an answer whose code is
 * not success arrives as an ApiException; a method that declares the envelope itself gets the
 * whole successful envelope), SERVICE_API_2 with the whole BaseResultEntity. Requests
 * run on io and answer on the main thread, sent with the cached token.
 */
public class NetFactory {

    /**
     * A single Gson serves both services and the envelope converter, so every body is parsed with
     * the same settings.
     */
    private static final Gson GSON = new Gson();

    /**
     * Interceptors run in the order they are added, so the token header is already set when
     * TokenErrorInterceptor sees the request.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request.Builder request = chain.request().newBuilder();
                // The token is read on every request, so a token cached after login applies to the
                // next call without rebuilding the client.
                String token = Constants.getToken();
                // A null or empty token sends no header at all.
                if (token != null && !token.isEmpty()) {
                    // header() replaces any token header the call already carries instead of
                    // adding a second one.
                    request.header("token", token);
                }
                return chain.proceed(request.build());
            })
            .addInterceptor(new TokenErrorInterceptor())
            .build();

    /**
     * CLIENT must be declared above these fields. Static initialisers run in textual order, and
     * Retrofit's build rejects a null client.
     */
    public static final ApiService SERVICE_API = retrofit(new EnvelopeConverterFactory()).create(ApiService.class);

    public static final ApiService2 SERVICE_API_2 = retrofit(GsonConverterFactory.create(GSON)).create(ApiService2.class);

    private static Retrofit retrofit(Converter.Factory converter) {
        // The trailing slash lets relative paths such as "home/info" resolve under the base URL.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.URL + "/")
                .client(CLIENT)
                .addConverterFactory(converter)
                .addCallAdapterFactory(new MainThreadCallAdapterFactory())
                .build();
    }

    /**
     * Reads the envelope around the declared type and hands on its data.
     */
    private static class EnvelopeConverterFactory extends Converter.Factory {

        private final GsonConverterFactory gson = GsonConverterFactory.create(GSON);

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // For String, whole is false and the body is parsed as BaseResultEntity<String>. For
            // BaseResultEntity<X>, whole is true and the type is parsed as declared.
            boolean whole = TypeToken.get(type).getRawType() == BaseResultEntity.class;
            Type envelope = whole ? type : TypeToken.getParameterized(BaseResultEntity.class, type).getType();
            @SuppressWarnings("unchecked")
            Converter<ResponseBody, BaseResultEntity<?>> converter = (Converter<ResponseBody, BaseResultEntity<?>>)
                    gson.responseBodyConverter(envelope, annotations, retrofit);
            // unwrap runs for whole envelopes too, so a failed code raises ApiException either
            // way.
            return body -> {
                BaseResultEntity<?> result = converter.convert(body);
                Object data = unwrap(result, type);
                return whole ? result : data;
            };
        }

        @Override
        public Converter<?, okhttp3.RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                      Annotation[] methodAnnotations, Retrofit retrofit) {
            // Request bodies go through plain Gson unchanged; only answers are enveloped.
            return gson.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        }
    }

    /**
     * Checks run in order: a null body, then a failed code, then empty data for String.
     */
    static Object unwrap(BaseResultEntity<?> result, Type type) throws IOException {
        if (result == null) {
            throw new IOException("empty answer");
        }
        if (!result.isSuccess()) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
        // RxJava carries no null: an empty text answer is an empty string
        if (result.getData() == null && type == String.class) {
            return "";
        }
        return result.getData();
    }

    /**
     * RxJava2 calls that subscribe on io and observe on the main thread.
     */
    private static class MainThreadCallAdapterFactory extends CallAdapter.Factory {

        /**
         * createWithScheduler(io) makes each created call subscribe on io, so callers need no
         * subscribeOn.
         */
        private final RxJava2CallAdapterFactory rx = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io());

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            @SuppressWarnings("unchecked")
            CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rx.get(returnType, annotations, retrofit);
            if (adapter == null) {
                // Returning null lets Retrofit try other factories for return types that RxJava2
                // does not handle.
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    return adapter.responseType();
                }

                @Override
                public Object adapt(retrofit2.Call<Object> call) {
                    Object adapted = adapter.adapt(call);
                    // Only an Observable gets observeOn; any other adapted type is returned as
                    // RxJava2 built it.
                    return adapted instanceof Observable
                            ? ((Observable<?>) adapted).observeOn(AndroidSchedulers.mainThread()) : adapted;
                }
            };
        }
    }
}
