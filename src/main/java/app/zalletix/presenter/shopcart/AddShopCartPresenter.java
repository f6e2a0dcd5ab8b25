/*
 * Sends an AddShopCartModule to the service API and brackets the call with the view's loading
 * dialog. It passes either the AddShopBeanRequest answer or the error message to AddShopCartView.
 * The view is kept in its own field so detachView can null it, and every callback checks it first.
 */
package app.zalletix.presenter.shopcart;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.BSuccessObserver;
import app.zalletix.model.javabean.shopcart.AddShopBeanRequest;
import app.zalletix.remote.NetFactory;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Adds a product (with its SKU and quantity) to the cart on the server and tells the view.
 */
public class AddShopCartPresenter extends BasePresenter {

    private AddShopCartView view;

    public AddShopCartPresenter(AddShopCartView view, RxAppCompatActivity activity) {
        super(view, activity);
        this.view = view;
    }

    public void addShopCartList(AddShopCartModule module) {
        if (view != null) {
            // Shown before subscribing so the dialog covers the whole request. The success and
            // onError paths each hide it again.
            view.showLoadingDialog();
        }
        NetFactory.SERVICE_API.addShopCartList(module).subscribe(new BSuccessObserver<AddShopBeanRequest>(this) {
            @Override
            public void onSuccess(AddShopBeanRequest result) {
                if (view != null) {
                    view.hintLoadingDialog();
                    view.addShopCartSuccess(result);
                }
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                if (view != null) {
                    // The server's error text goes to the view as it is.
                    view.onError(errorMsg);
                }
                return true;
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is hidden before the base error handling runs, so a late error still
                // closes it when the view is attached.
                if (view != null) {
                    view.hintLoadingDialog();
                }
                super.onError(e);
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // After this call every pending callback finds view null and does nothing.
        view = null;
    }
}
