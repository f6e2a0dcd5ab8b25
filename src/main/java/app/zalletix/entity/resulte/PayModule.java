package app.zalletix.entity.resulte;

/**
 * The body of a pay-parameter request: the pay channel and the service type (default
 * "GUAN_APP_PAY").
 */
public class PayModule {

    private String payChannel;
    private String serviceType = "GUAN_APP_PAY";

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
