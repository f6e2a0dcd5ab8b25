/*
 * Keeps the signed-in user's session. Login stores the token, phone, user JSON and login flag
 * through Constants and holds the user object in memory. Logout and token expiry sign the user out
 * of the chat, customer-service and point SDKs. init must run before getInstance, which otherwise
 * returns null. getUserInfo prefers the in-memory user over the stored JSON, so both notifyUser
 * overloads decide what it returns.
 */
package app.zalletix.common;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.zalletix.MainActivity;
import app.zalletix.entity.resulte.LoginResult;
import app.zalletix.entity.resulte.LoginWxResult;
import app.zalletix.zpage.login.LoginActivity;
import app.quanqiuwa.bussinessutils.utils.LogUtil;

import cn.hotapk.fastandrutils.utils.FToastUtils;
import cn.ntalker.api.Ntalker;

import com.belrotia.point.BPSDK;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

public class LoginManager {

    private static final String SP_KEY_USERINFO = "userInfo";
    private static final String SP_KEY_UID = "uid";
    private static final String SP_KEY_TOKEN = "token";

    /**
     * Set only by init; each call replaces the previous instance.
     */
    private static LoginManager INSTANCE;
    private final SharedPreferences sharedPreferences;
    /**
     * In-memory user; null makes getUserInfo rebuild it from the JSON kept by Constants.
     */
    private LoginResult.CustomerInfoBean customerInfoBean;
    private Gson gson;

    private LoginManager(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public static void init(SharedPreferences sharedPreferences) {
        INSTANCE = new LoginManager(sharedPreferences);
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Writes to the injected preferences under its own key; getToken and isLogin read from
     * Constants, not from this entry.
     */
    public void keepToken(String token) {
        sharedPreferences
                .edit()
                .putString("CACHE_LOGIN_TOKEN", token)
                .apply();
    }

    /**
     * Emptying the cached token first is what makes isLogin return false afterwards. SpManager
     * must already be initialised, because the close-leader flag is reset through it.
     */
    public void logout() {
        Constants.cacheToken("");
        //RC退出登录
        RongIM.getInstance().logout();
        //小能客服退出登录
        Ntalker.getInstance().logout();
        SpManager.getInstance().keepHasCloseLeader(false);
        BPSDK.getInstance().signOut();
    }

    /**
     * Caches the token, phone, user JSON and in-memory user, then the login flag and the newcomer
     * flags on App. getCustomerInfo must not return null, since its phone is read right after the
     * token is cached.
     */
    public void loginIn(LoginResult loginResult) {
        LogUtil.e("token请求--登录", "token已缓存");
        Constants.cacheToken(loginResult.getToken());//把token存到本地
        Constants.cacheAccountPhone(loginResult.getCustomerInfo().getPhone());

        Constants.cacheInfo(new Gson().toJson(loginResult.getCustomerInfo()));//用户信息，其它的信息存贮
        notifyUser(loginResult.getCustomerInfo());
        Constants.cacheLoginStatus(true);
        App.getContext().isNewcomer = loginResult.isNewcomer();
        App.getContext().isNewComerShowDialog = loginResult.isNewcomer();
    }

    //微信登录，和普通登录的返回数据不大一样，需要手动组装用户信息
    public void loginIn(LoginWxResult loginResult) {
        // The user bean is fully built before anything is cached, so an exception while building
        // it, such as a null getVipType, leaves nothing stored and is only printed. Unlike the
        // other overload, this one does not touch the App newcomer flags.
        try {
            LoginResult.CustomerInfoBean customerInfoBean = new LoginResult.CustomerInfoBean();
            LoginResult.CustomerInfoBean.VipType vipType = new LoginResult.CustomerInfoBean.VipType();
            vipType.setVipType(loginResult.getVipType().getVipType());
            vipType.setScoreGrowthRate(loginResult.getVipType().getScoreGrowthRate());
            vipType.setVipName(loginResult.getVipType().getVipName());
            vipType.setActiveLevel(loginResult.getVipType().getActiveLevel());
            vipType.setMinValue(loginResult.getVipType().getMinValue());
            customerInfoBean.setVipType(vipType);
            customerInfoBean.setVipExpireTime(loginResult.getVipExpireTime());
            customerInfoBean.setAvatarUrl(loginResult.getAvatarUrl());
            customerInfoBean.setCustomerId(loginResult.getCustomerId());
            customerInfoBean.setGender(loginResult.getGender());
            customerInfoBean.setNickName(loginResult.getNickName());
            customerInfoBean.setPhone(loginResult.getPhone());
            customerInfoBean.setChannelNo(loginResult.getChannelNo());
            customerInfoBean.setChannelId(loginResult.getChannelId());

            Constants.cacheToken(loginResult.getToken());//把token存到本地
            Constants.cacheAccountPhone(loginResult.getPhone());

            Constants.cacheInfo(new Gson().toJson(customerInfoBean));//用户信息，其它的信息存贮
            notifyUser(customerInfoBean);
            Constants.cacheLoginStatus(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String getToken() {
        return Constants.getToken();
    }

    /**
     * Example: after logout caches "", this returns false; after a login with token "abc", it
     * returns true.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Opens the login screen through an implicit action built from the package name, with extra
     * "type" set to 0. The caller gets the outcome in onActivityResult under request code 101.
     */
    public static void startLoginActivity(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.setAction(activity.getPackageName() + ".account.activity.LoginActivity");
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Replaces only the in-memory user and writes nothing to storage.
     */
    public void notifyUser(LoginResult.CustomerInfoBean userInfoBean) {
        customerInfoBean = userInfoBean;
    }

    /**
     * 用json更新内存中的用户信息，json为空时清空
     * @param userInfoBeanJson
     */
    public void notifyUser(String userInfoBeanJson) {
        if (gson == null) {
            gson = new Gson();
        }
        // A null or empty string clears the in-memory user, so the next getUserInfo call parses
        // the stored JSON again.
        if (!TextUtils.isEmpty(userInfoBeanJson)) {
            customerInfoBean = gson.fromJson(userInfoBeanJson, LoginResult.CustomerInfoBean.class);
        }else {
            customerInfoBean = null;
        }
    }

    /**
     * Returns null when neither an in-memory user nor stored JSON exists.
     */
    public LoginResult.CustomerInfoBean getUserInfo() {
        if (customerInfoBean == null) {
            String userInfoBeanJson = Constants.getInfo();
            if (!TextUtils.isEmpty(userInfoBeanJson)) {
                if (gson == null) {
                    gson = new Gson();
                }
                customerInfoBean = gson.fromJson(userInfoBeanJson, LoginResult.CustomerInfoBean.class);
            }
        }
        return customerInfoBean;
    }

    /***
     * 登录过期
     * 1，关闭全部页面
     * 2，清理token和定位相关的缓存
     * 3，跳转登录页，提示登录
     */
    public void dealTokenInvalid(){
        FToastUtils.init().show("身份过期，请重新登录！");

        // The login status is set to false before logout empties the token. The App address and
        // coordinate fields are then reset to null or 0.0.
        Constants.cacheLoginStatus(false);
        getInstance().logout();
        App.getContext().cityName = null;
        App.getContext().addressId = null;
        App.getContext().address = null;
        App.getContext().customerCityType = null;
        App.getContext().customerLat = 0.0;
        App.getContext().customerLng = 0.0;
        App.getContext().addressBean = null;
        App.getContext().current_lng = 0.0;
        App.getContext().current_lat = 0.0;
        App.getContext().current_city_code = null;


        // Every activity is finished, and MainActivity is also finished by class, before the login
        // screen opens.
        AppManager.getAppManager().finishAllActivity();
        AppManager.getAppManager().finishActivity(MainActivity.class);
        Intent intent = new Intent();
        intent.setClass(App.getContext(), LoginActivity.class);
        // The login screen is started from the application context rather than from an activity,
        // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        App.getContext().startActivity(intent);
        // Resets the remembered main tab to index 0.
        MainActivity.lastTabCurrent = 0;
    }
}
