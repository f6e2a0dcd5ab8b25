/*
 * Callback through which SkuPresenter delivers the fetched SKU response to the screen.
 */
package app.zalletix.presenter.goods;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.goods.GoodsSkuBeanRequest;

public interface SkuView extends BaseView {

    void getSkuSuccess(GoodsSkuBeanRequest data);

}
