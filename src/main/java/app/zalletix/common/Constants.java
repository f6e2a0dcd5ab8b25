/*
 * Holds the app's fixed values, such as agreement page URLs, payment channel names and promotion
 * type lists, along with static getters and cache setters over one private SharedPreferences file.
 * Each get and cache pair uses the same key, so a value cached by one screen is what the next
 * getter returns, even after a restart. The card-binding, Alipay and integral switches are not
 * kept in this file but read from SpManager. Nothing here needs an instance, and every preference
 * call goes through App's static context.
 */
package app.zalletix.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.List;

import app.zalletix.BuildConfig;
import app.zalletix.entity.resulte.ChannelConfig;

/**
 * The app's constants and its small cache of session values in SharedPreferences.
 */
public class Constants {

    /**
     * The channel whose start ad is asked for before a store has given one.
     */
    public static final String FLAVOR_CHANNELLED = "1";

    /**
     * Each agreement or rule page is a path on the build's H5 base, so a build with a different
     * base moves all five together.
     */
    public static final String H5_URL = BuildConfig.H5_URL;
    public static final String USER_DETAIL = H5_URL + "/userAgreement";
    public static final String USER_DETAIL_INTIMATE = H5_URL + "/privacyAgreement";
    public static final String VIP_DETAIL = H5_URL + "/vipAgreement";
    public static final String BALANCE_DETAIL = H5_URL + "/balanceAgreement";
    public static final String INVOICE_RULE = H5_URL + "/invoiceRule";

    /**
     * Payment channel identifiers, kept as these exact strings.
     */
    public static final String PAYCHANNEL_WXPAY = "wxpay";
    public static final String PAYCHANNEL_ALIPAY = "alipay";
    public static final String PAYCHANNEL_BALANCE = "balance";
    public static final String PAYCHANNEL_BALANCE_WXPAY = "balance_wxpay";
    public static final String PAYCHANNEL_BALANCE_ALIPAY = "balance_alipay";
    public static final String PAYCHANNEL_PET_CARD = "pet_card";

    /**
     * Promotion types shown as a promotion on product pages.
     */
    public static final List<Integer> promotionTypeArray = Arrays.asList(1, 4, 5, 6, 8, 10);

    /**
     * The cache's own preference file, separate from the sp_manager and login_manager files that
     * App hands to SpManager and LoginManager.
     */
    private static final String SP_NAME = "zalletix_constants";

    /**
     * Looks the file up through App's static instance on every call, so no getter or setter works
     * before App.onCreate has set that instance.
     */
    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never cached reads as an empty string rather than null, so callers should
     * test it with isEmpty.
     */
    private static String getString(String key) {
        return sp().getString(key, "");
    }

    private static void putString(String key, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after a cache call already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static String getToken() {
        return getString("token");
    }

    public static void cacheToken(String token) {
        putString("token", token);
    }

    public static String getInfo() {
        return getString("info");
    }

    public static void cacheInfo(String info) {
        putString("info", info);
    }

    /**
     * Reads false until cacheLoginStatus(true) is stored; BusinessCommon relies on this to skip
     * the cart request and show 0.
     */
    public static boolean getLoginStatus() {
        return sp().getBoolean("loginStatus", false);
    }

    public static void cacheLoginStatus(boolean login) {
        sp().edit().putBoolean("loginStatus", login).apply();
    }

    public static void cacheAccountPhone(String phone) {
        putString("accountPhone", phone);
    }

    public static String getStoreId() {
        return getString("storeId");
    }

    public static void cacheStoreId(String storeId) {
        putString("storeId", storeId);
    }

    public static String getChannelId() {
        return getString("channelId");
    }

    public static void cacheChannelId(String channelId) {
        putString("channelId", channelId);
    }

    public static String getPlatFormTemplatedId() {
        return getString("templatedId");
    }

    public static String getSharUsreId() {
        return getString("shareUserId");
    }

    public static String getNotice() {
        return getString("notice");
    }

    public static String getAdCode() {
        return getString("adCode");
    }

    public static String getCardNumber() {
        return getString("cardNumber");
    }

    public static void cacheCardNumber(String json) {
        putString("cardNumber", json);
    }

    public static String getPageId() {
        return getString("pageId");
    }

    public static void cachePageId(String pageId) {
        putString("pageId", pageId);
    }

    public static void cacheIsStorePageId(boolean isStorePage) {
        sp().edit().putBoolean("isStorePageId", isStorePage).apply();
    }

    /**
     * Reads 0 when nothing has been cached.
     */
    public static int getAdCount() {
        return sp().getInt("adCount", 0);
    }

    public static void cacheAdCount(int adCount) {
        sp().edit().putInt("adCount", adCount).apply();
    }

    /**
     * Reads true until cacheIsFirstLoad(false) is stored, so a fresh install counts as a first
     * load.
     */
    public static boolean getIsFirstLoad() {
        return sp().getBoolean("isFirstLoad", true);
    }

    public static void cacheIsFirstLoad(boolean isFirstLoad) {
        sp().edit().putBoolean("isFirstLoad", isFirstLoad).apply();
    }

    /** The channel config's card-binding switch; off until the home screen has stored a config. */
    public static boolean isOpenCardBind() {
        ChannelConfig config = SpManager.getInstance().getChannelConfig();
        return config != null && config.isOpenCardBind();
    }

    /** The channel config's Alipay switch; off until the home screen has stored a config. */
    public static boolean isOpenAliPay() {
        ChannelConfig config = SpManager.getInstance().getChannelConfig();
        return config != null && config.isOpenAliPay();
    }

    /**
     * Unlike the other getters, this reads from SpManager's file, not this one.
     */
    public static boolean isOpenInteGral() {
        return SpManager.getInstance().getIsOpenIntegral();
    }

    public static void cacheCityName(String cityName) {
        putString("cityName", cityName);
    }

    public static void cacheCityType(String cityType) {
        putString("cityType", cityType);
    }

    public static void cacheAddress(String address) {
        putString("address", address);
    }

    /**
     * Both coordinates are stored in one edit as strings, so 31.23 becomes "31.23" and a reader
     * must parse them back to doubles.
     */
    public static void cacheLocationData(double lat, double lng) {
        sp().edit().putString("lat", String.valueOf(lat)).putString("lng", String.valueOf(lng)).apply();
    }
}
