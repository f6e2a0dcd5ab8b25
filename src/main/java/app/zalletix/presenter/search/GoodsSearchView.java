/*
 * Search view callback that receives the result of a goods search as a SearchGoodsBeanRequest.
 */
package app.zalletix.presenter.search;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.search.SearchGoodsBeanRequest;

public interface GoodsSearchView extends BaseView {

    void getGoodsList(SearchGoodsBeanRequest searchGoodsBeanRequest);
}
