package app.zalletix.presenter.order;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.order.OrderBeanRequest;

/**
 * The answers of OrderListPresenter.
 */
public interface OrderListView extends BaseView {

    void orderListSuccess(OrderBeanRequest orderBeanRequest);

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);

    /**
     * The often-bought goods shown under the order list.
     */
    default void dealCommonShop(CategoryCommoditiesResult result) {
    }

    /**
     * The order at this row was deleted.
     */
    default void deleteOrderSuccess(int position) {
    }
}
