package app.zalletix.remote;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The shop server's endpoints as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface ApiService {

    @GET("app/connectTime")
    Observable<String> connectTime(@Query("deviceId") String deviceId);
}
