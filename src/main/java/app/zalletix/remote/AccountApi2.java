package app.zalletix.remote;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of the start, login, registration and passwords, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface AccountApi2 {

    /** Records that sharingCustomerId brought in sharedCustomerId. */
    @POST("account/sharing")
    Observable<BaseResultEntity<Boolean>> userRegisterSharing(@Body Map<String, Object> map);
}
