package app.zalletix.presenter.shopcart;

import java.util.List;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.shopcart.ShoppingCartBean;

/**
 * Answers of ShopCartPresenter to the older cart page.
 */
public interface ShopCartView extends BaseView {

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    void showShoppingCartList(List<ShoppingCartBean> shopList);

    /**
     * The cart list with the invalid items moved to the last store; noIds is true when the
     * request named no items. The page shows it as its cart list.
     */
    default void showShoppingCartItemList(List<ShoppingCartBean> shopList, boolean noIds) {
        showShoppingCartList(shopList);
    }

    /**
     * An empty result means the items were deleted.
     */
    void deleteShopCartItem(String result);

    /**
     * An empty result means the quantity was changed.
     */
    void modityShopResult(String result);
}
