package app.zalletix.remote;

import app.zalletix.model.javabean.live.MsgModule;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of promotions, flash sales, live room and H5 pages, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface PromotionApi2 {

    /** id: the live room left. */
    @POST("live/leave")
    Observable<BaseResultEntity> leaveLive(@Body HashMap<String, Object> map);

    @POST("live/msg")
    Observable<BaseResultEntity> sendMsg(@Body MsgModule module);
}
