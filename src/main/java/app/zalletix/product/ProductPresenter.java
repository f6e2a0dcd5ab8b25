/*
 * Forwards product page loads to a ProductRequest built from the same view, the activity and the
 * inherited token. It turns a card result into a one-item cart add through a separately supplied
 * AddShopCartPresenter. Messages go through a lazily created FToastUtils, and destroy hides the
 * dialog and releases the request's activity.
 */
package app.zalletix.product;

import app.zalletix.common.Constants;
import app.zalletix.common.base.BasePresenter;
import app.zalletix.presenter.shopcart.AddShopCartModule;
import app.zalletix.presenter.shopcart.AddShopCartPresenter;
import app.zalletix.rn.module.result.AddCartResult;

import cn.hotapk.fastandrutils.utils.FToastUtils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;

public class ProductPresenter extends BasePresenter implements ProductContract.Presenter {
    private ProductContract.View view;
    private FToastUtils fToastUtils;
    private AddShopCartPresenter addShopCartPresenter;
    private ProductRequest productRequest;

    public ProductPresenter(ProductContract.View view, RxAppCompatActivity activity) {
        super(view, activity);
        this.view = view;
        // token is read from BasePresenter, so it must already be set when super returns.
        // ProductRequest asserts it is non-empty when assertions are enabled.
        productRequest = new ProductRequest.Builder()
                .addProductView(view).addRxAppCompatActivity(activity)
                .addToken(token).build();

    }

    @Override
    public <T> void loadData(Class<T> tClass, HashMap<String, Object> parames) {
        if (productRequest != null)
            productRequest.loadData(tClass, parames);
    }


    @Override
    public void addShopCardControl(AddShopCartPresenter presenter) {
        this.addShopCartPresenter = presenter;
    }

    @Override
    public void addShopCard(AddCartResult id) {
        // Only results flagged as addable become a request, with cart type 1, quantity 1, the
        // commodity id as a string and the current store id. Any other result gets a short toast.
        if (id.isAddcart()) {
            AddShopCartModule cartList = new AddShopCartModule();
            cartList.setCartType(1);
            cartList.setQuantity(1);
            cartList.setCommodityId(id.getCommodityId() + "");
            cartList.setStoreId(Constants.getStoreId());

            if (addShopCartPresenter != null) {
                addShopCartPresenter.addShopCartList(cartList);
            }
        } else {
            showMessage("该商品不能加入购物车", true);
        }
    }

    @Override
    public void showMessage(String msg, boolean isShort) {
        // Created on the first message and reused afterwards.
        if (fToastUtils == null)
            fToastUtils = FToastUtils.init();
        if (isShort)
            fToastUtils.show(msg);
        else
            fToastUtils.showLong(msg);
    }

    @Override
    public void destroy() {
        view.hintLoadingDialog();
        if (productRequest != null) {
            productRequest.recycle();
        }
    }
}
