package app.zalletix.model.javabean.goods;

/**
 * Detail of one store commodity.
 */
public class GoodsDetailsBeanRequest {
}
