/*
 * Pairs a pre-sale order's detail object with its deposit information. Both start null and are
 * filled through setters; no constructor takes them.
 */
package app.zalletix.model.javabean.order;

import app.zalletix.model.javabean.order.orderdetails.OrderDetailsBeanRequest;

/**
 * A pre-sale order's details together with its deposit information.
 */
public class OrderDetailsDepositBean {

    /**
     * Set both fields before reading them, because a getter returns null if its setter was not
     * called.
     */
    private DepositInfoBean depositInfoBean;
    private OrderDetailsBeanRequest detailsBean;

    public DepositInfoBean getDepositInfoBean() {
        return depositInfoBean;
    }

    public void setDepositInfoBean(DepositInfoBean depositInfoBean) {
        this.depositInfoBean = depositInfoBean;
    }

    public OrderDetailsBeanRequest getDetailsBean() {
        return detailsBean;
    }

    public void setDetailsBean(OrderDetailsBeanRequest detailsBean) {
        this.detailsBean = detailsBean;
    }
}
