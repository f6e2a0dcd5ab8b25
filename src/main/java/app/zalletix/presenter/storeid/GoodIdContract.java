package app.zalletix.presenter.storeid;

import java.util.List;

import app.zalletix.common.base.BaseView;

/**
 * Maps commodity ids to their listings in stores.
 */
public interface GoodIdContract {

    interface Presenter {
        void loadData(List<Integer> storeIds, List<Integer> shopIds);
    }

    interface View extends BaseView {
        /**
         * The store listing ids found.
         */
        void showData(List<Long> storeCommodityIds);
    }
}
