/*
 * Takes every field at construction and has no setters or getters, so a new page or location needs
 * a new instance.
 */
package app.zalletix.presenter.store;

/**
 * Request for one page of coupons near a location.
 */
public class CardVoucherModule {

    private int pageIndex;
    private int pageSize;
    private String lat;
    private String lng;
    /**
     * type and status are stored as given, with no range check.
     */
    private int type;
    private int status;

    public CardVoucherModule(int pageIndex, int pageSize, String lat, String lng, int type, int status) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.lat = lat;
        this.lng = lng;
        this.type = type;
        this.status = status;
    }
}
