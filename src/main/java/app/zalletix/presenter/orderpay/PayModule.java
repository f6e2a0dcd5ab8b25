/*
 * Mutable holder for a payment channel, null until set, and a service type that starts as
 * "GUAN_APP_PAY" until a setter replaces it.
 */
package app.zalletix.presenter.orderpay;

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
