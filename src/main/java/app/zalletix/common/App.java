/*
 * Keeps the process's one Application object in a static field set in onCreate, so getContext and
 * getInstance both return it and both return null before onCreate runs. onCreate gives SpManager
 * and LoginManager each their own preference file and starts the statistics SDK. The database
 * session opens only on the first getDaoSession call.
 */
package app.zalletix.common;

import android.app.Application;
import android.content.Context;

import com.belrotia.point.BPSDK;

import app.zalletix.db.DaoMaster;
import app.zalletix.db.DaoSession;
import app.zalletix.model.javabean.addressbean.AddressListBean;

/**
 * The Application: sets up the stores and statistics the screens use, and holds the session's
 * location, address and store that the screens share.
 */
public class App extends Application {

    private static App instance;

    /**
     * Plain public fields that any screen reads and writes in memory; nothing here saves them, so
     * they start empty in each new process.
     */
    public String cityName;
    public String addressId;
    public String address;
    public String addressDetails;
    public String customerCityType;
    public String current_city_code;
    public double customerLat;
    public double customerLng;
    public double current_lat;
    public double current_lng;
    public AddressListBean addressBean;
    public String storeId;
    public String channelId;
    public String configId;
    public String catageCode;
    public boolean isNewcomer;
    public boolean isNewComerShowDialog;
    public boolean isJiGaung;
    public boolean categoryLimitEnabled;

    public static App getContext() {
        return instance;
    }

    public static App getInstance() {
        return instance;
    }

    private DaoSession daoSession;

    /**
     * The greenDAO session over the app's SQLite database, opened on first use.
     */
    public DaoSession getDaoSession() {
        if (daoSession == null) {
            // Opens zalletix.db for writing once; every later call gets this same session back.
            daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "zalletix.db").getWritableDb()).newSession();
        }
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SpManager.init(getSharedPreferences("sp_manager", Context.MODE_PRIVATE));
        LoginManager.init(getSharedPreferences("login_manager", Context.MODE_PRIVATE));
        BPSDK.getInstance().init(this, BPSDK.Flavor.umen);
    }
}
