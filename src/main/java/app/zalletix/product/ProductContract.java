/*
 * Pairs the product screen's presenter operations (paged loads, cart adds, toasts and teardown)
 * with a view that is a ProductView of the page type.
 */
package app.zalletix.product;

import app.zalletix.presenter.shopcart.AddShopCartPresenter;
import app.zalletix.rn.module.result.AddCartResult;

import java.util.HashMap;

public interface ProductContract {



    interface Presenter {

        public <T> void loadData(Class<T> tClass,HashMap<String,Object> parames);

        public void addShopCardControl(AddShopCartPresenter presenter);

        public void addShopCard(AddCartResult id);

        public void showMessage(String msg,boolean isShort);

        void destroy();
    }

    interface View<T> extends ProductView<T> {

    }

}
