package app.zalletix.api;

import app.zalletix.remote.ApiService;
import app.zalletix.remote.ApiService2;
import app.zalletix.remote.NetFactory;

/**
 * The APIs as the presenters of the stored-value cards and the pay result reach them.
 */
public class ApiRepository {

    public static final ApiService petCardApi = NetFactory.SERVICE_API;

    public static final ApiService2 mainApi = NetFactory.SERVICE_API_2;
}
