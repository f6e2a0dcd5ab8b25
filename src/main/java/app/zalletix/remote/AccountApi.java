package app.zalletix.remote;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.LoginWxResult;
import app.zalletix.model.javabean.SMSBean;
import app.zalletix.model.javabean.SMSBody;
import app.zalletix.model.javabean.VersionBean;
import app.zalletix.model.javabean.VipCardBean;
import app.zalletix.presenter.ad.StartADModule;
import app.zalletix.presenter.forget.ForgetModule;
import app.zalletix.presenter.forget.ForgetResetModule;
import app.zalletix.presenter.login.LoginAccountModule;
import app.zalletix.presenter.login.LoginAccountWXModule;
import app.zalletix.presenter.login.LoginAuthCodeModule;
import app.zalletix.presenter.login.LoginBindPhoneModule;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Endpoints of the start, login, registration and passwords, as NetFactory.SERVICE_API answers them: the envelope's data.
 */
public interface AccountApi {

    @GET("ad/start")
    Observable<List<StartADModule>> getStartADPage(@Query("channelId") String channelId);

    /** The account of the token the request is sent with. */
    @GET("login/check")
    Observable<LoginResult> getLoginCheck();

    /** The app's newest version, asked at BuildConfig.UPDATE_URL. */
    @GET
    Observable<VersionBean> checkVersion(@Url String url);

    /** The name of the launcher icon to show; empty for the default one. */
    @GET("app/logo")
    Observable<String> getAppLogo();

    @POST("login/password")
    Observable<LoginResult> loginAccount(@Body LoginAccountModule module);

    @POST("login/authCode")
    Observable<LoginResult> loginAuthCode(@Body LoginAuthCodeModule module);

    /** Login by SMS code or one-tap token; a phone without an account is registered. */
    @POST("login/regAndLogin")
    Observable<LoginResult> getRegAndLogin(@Body LoginAuthCodeModule module);

    @POST("login/wechat")
    Observable<LoginResult> loginWXAuthCode(@Body LoginAccountWXModule module);

    @POST("login/bindPhone")
    Observable<LoginWxResult> loginWXAccount(@Body LoginBindPhoneModule module);

    @POST("captcha/get")
    Observable<Map<String, Object>> getCaptcha();

    @POST("captcha/check")
    Observable<Boolean> checkCaptcha(@Body Map<String, Object> point);

    @POST("sms/send")
    Observable<SMSBean> sendSmsCode(@Body SMSBody body);

    @GET("sms/code")
    Observable<String> getMsgCode(@Query("phone") String phone, @Query("type") int type);

    @GET("account/exists")
    Observable<Boolean> getByPhone(@Query("phone") String phone);

    @GET("vipCard/list")
    Observable<ArrayList<VipCardBean>> getVipCardList(@QueryMap Map<String, String> params);

    @POST("password/forget/check")
    Observable<String> getForgetSuccess(@Body ForgetModule module);

    @POST("password/reset")
    Observable<String> getResetSuccess(@Body ForgetResetModule module);
}
