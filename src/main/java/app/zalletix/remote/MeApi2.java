package app.zalletix.remote;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Endpoints of the profile, membership, points and other me screens, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface MeApi2 {

    /** the days left of the platinum membership */
    @GET("vip/days")
    Observable<BaseResultEntity<String>> getPlatinumDay();

    @POST("comment/delete")
    Observable<BaseResultEntity> deleteEvaluation(@Body List<String> evaluationIds);
}
