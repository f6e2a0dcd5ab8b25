package app.zalletix.model.javabean.shopcart;

/**
 * Answer to an add-to-cart request: the id of the cart item, empty when nothing was added.
 */
public class AddShopBeanRequest {

    private String id;

    public String getId() {
        return id;
    }
}
