package app.zalletix.remote;

/**
 * Endpoints of coupons, sharing and red packets, as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 */
public interface CouponApi2 {
}
