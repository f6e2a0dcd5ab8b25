package app.zalletix.presenter.store;

import app.zalletix.entity.resulte.CustomersInfoResult;

/**
 * Answer of CustomersInfoPresenter: the logged-in customer's profile, membership and points.
 */
public interface CustomersInfoView {

    void getCustomersInfo(CustomersInfoResult customersInfoResult);
}
