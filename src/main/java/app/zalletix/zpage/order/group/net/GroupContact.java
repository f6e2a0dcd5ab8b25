package app.zalletix.zpage.order.group.net;

import app.zalletix.model.javabean.order.OrderBeanRequest;

/**
 * The group-buy order lists.
 */
public interface GroupContact {

    interface View {

        void onOrderDataPrePare(OrderBeanRequest model);

        void onError(String msg);

        void deleteOrderSuccess(int position);
    }

    interface Presenter {

        /**
         * currentIndex: the tab (0 all, 1 to pick up, 2 grouping, 3 grouped).
         */
        void requestOrderData(int currentIndex, int pageIndex, int pageSize);
    }
}
