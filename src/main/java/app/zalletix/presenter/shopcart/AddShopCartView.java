package app.zalletix.presenter.shopcart;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;

/**
 * A screen that adds products to the cart through AddShopCartPresenter.
 */
public interface AddShopCartView extends BaseView {

    void addShopCartSuccess(AddShopBeanRequest addShopBeanRequest);

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);
}
