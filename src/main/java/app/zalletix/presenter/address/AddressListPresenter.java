/*
 * Fetches the account's address list and hands it to the AddressListView. That view is passed to
 * the BasePresenter constructor and also kept here, so detachView can clear it. Both callbacks
 * check the view for null, so an answer arriving after detachView is dropped instead of reaching a
 * closed screen.
 */
package app.zalletix.presenter.address;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.zalletix.common.base.BasePresenter;
import app.zalletix.common.observable.SuccessObserver;
import app.zalletix.model.javabean.addressbean.AddressListBean;
import app.zalletix.remote.NetFactory;

/**
 * Loads the account's addresses.
 */
public class AddressListPresenter extends BasePresenter {

    private AddressListView addressListView;

    public AddressListPresenter(AddressListView view, RxAppCompatActivity activity) {
        super(view, activity);
        this.addressListView = view;
    }

    /**
     * params: extra query fields, or null for none.
     */
    public void requestAddressList(Map<String, Object> params) {
        // A null params becomes an empty HashMap, so the request always receives a map; a map that
        // is given is passed as it is.
        NetFactory.SERVICE_API.getAddressList(params == null ? new HashMap<>() : params)
                .subscribe(new SuccessObserver<List<AddressListBean>>() {
                    @Override
                    public void onSuccess(List<AddressListBean> list) {
                        if (addressListView != null) {
                            addressListView.showAddressList(list);
                        }
                    }

                    @Override
                    protected boolean onFail(String errorCode, String errorMsg) {
                        if (addressListView != null) {
                            // The view gets only the message; errorCode is not forwarded.
                            addressListView.onError(errorMsg);
                        }
                        return false;
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cleared after super.detachView; the null checks in both callbacks rely on this to drop
        // late answers.
        addressListView = null;
    }
}
