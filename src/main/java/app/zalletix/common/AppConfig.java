package app.zalletix.common;

import app.zalletix.entity.resulte.LoginResult;

/**
 * The logged-in user's cached settings, read where the cache keeps them.
 */
public class AppConfig {

    /**
     * The cached customer info as JSON (LoginResult.CustomerInfoBean).
     */
    public static String getCustomerInfoJson() {
        return Constants.getInfo();
    }

    /**
     * The logged-in account (its phone), or null when logged out.
     */
    public static String getAccount() {
        LoginResult.CustomerInfoBean user = LoginManager.getInstance().getUserInfo();
        return user == null ? null : user.getPhone();
    }

    public static String getStoreId() {
        return Constants.getStoreId();
    }
}
