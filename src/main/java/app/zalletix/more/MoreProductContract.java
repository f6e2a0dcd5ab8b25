package app.zalletix.more;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;

/**
 * The "more products" list: a page of the given commodities in a store.
 */
public interface MoreProductContract {

    interface View extends BaseView {
        void showData(CategoryCommoditiesResult moreProductResult);
    }
}
