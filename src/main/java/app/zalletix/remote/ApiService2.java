package app.zalletix.remote;

/**
 * The shop server's endpoints as NetFactory.SERVICE_API_2 answers them: the whole envelope.
 * Each area of the app keeps its endpoints in its own interface.
 */
public interface ApiService2 extends AccountApi2, HomeApi2, ProductApi2, PromotionApi2, CartApi2, OrderApi2, MeApi2, MoneyApi2, CouponApi2 {
}
