package app.zalletix.common.base;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import app.zalletix.common.LoginManager;
import app.zalletix.entity.BaseResultEntity;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Looks at each answer's envelope: a token-invalid code sends the user back to login
 * (LoginManager.dealTokenInvalid, on the main thread). The answer goes on unchanged.
 */
public class TokenErrorInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String body = response.peekBody(Long.MAX_VALUE).string();
        BaseResultEntity<?> result = null;
        try {
            result = new Gson().fromJson(body, BaseResultEntity.class);
        } catch (JsonSyntaxException ignored) {
            // not an envelope (e.g. a file): nothing to check
        }
        if (result != null && BaseResultEntity.CODE_TOKEN_INVALID.equals(result.getCode())) {
            new Handler(Looper.getMainLooper()).post(() -> LoginManager.getInstance().dealTokenInvalid());
        }
        return response;
    }
}
