package app.zalletix.presenter.confirmorder;

import java.util.List;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.order.ConfirmShopBean;

/**
 * Answers of ConfirmPresenter.
 */
public interface ConfirmView extends BaseView {

    /**
     * The checked-out order, one entry per store.
     */
    void orderCheck(List<ConfirmShopBean> confirmBean);

    void submitOrderSuccess(ConfirmSuccessBean confirmSuccessBean);
}
