package app.zalletix.presenter.platinum;

/**
 * Request for the member card types of a district.
 */
public class DistrictVipModule {
}
