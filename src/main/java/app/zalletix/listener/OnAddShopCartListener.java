package app.zalletix.listener;

import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;

/**
 * The answer to an add-to-cart request.
 */
public interface OnAddShopCartListener {
    void onSuccess(AddShopBeanRequest addShopBeanRequest);

    void onFail();
}
