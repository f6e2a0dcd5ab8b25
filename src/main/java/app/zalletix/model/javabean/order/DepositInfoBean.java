package app.zalletix.model.javabean.order;

/**
 * Deposit and final payment information of a pre-sale (type 10) order.
 */
public class DepositInfoBean {
}
