package app.zalletix.model.javabean.order;

/**
 * The third-party courier of an order and its tracking page.
 */
public class ThirdDeliveryInfoBean {

    private String name;
    private String phone;
    private String trackUrl;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getTrackUrl() {
        return trackUrl;
    }
}
