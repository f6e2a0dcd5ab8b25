package app.zalletix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "app.openroad.guan";
  public static final String BUILD_TYPE = "guan_master";
  public static final String FLAVOR = "guan";
  public static final int VERSION_CODE = 108050;
  public static final String VERSION_NAME = "1.8.5";
  // Fields from build type: guan_master
  // The one setting of the hosts: the system property zalletix.server (a base URL such as
  // http://127.0.0.1:8080) points all three at that server.
  private static final String SERVER = System.getProperty("zalletix.server");
  public static final String H5_URL = SERVER != null ? SERVER + "/h5" : "https://h5.shop.example";
  public static final String UPDATE_URL = SERVER != null ? SERVER + "/update" : "https://update.shop.example";
  public static final String URL = SERVER != null ? SERVER : "https://api.shop.example";
}
