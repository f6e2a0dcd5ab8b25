package app.zalletix.model.javabean.order.orderdetails;

/**
 * Answer to an order cancel request.
 */
public class OrderCancleBeanRequest {
}
