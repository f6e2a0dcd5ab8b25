/*
 * Callbacks of the address list screen: the fetched list, and messages after a delete or a new
 * default. AddressListPresenter calls showAddressList.
 */
package app.zalletix.presenter.address;

import java.util.List;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.addressbean.AddressListBean;

/**
 * Answers of AddressListPresenter.
 */
public interface AddressListView extends BaseView {

    void showAddressList(List<AddressListBean> addressList);

    void onDeleteSuccess(String msg);

    void setDefaultAddress(String msg);
}
