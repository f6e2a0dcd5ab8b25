/*
 * Callbacks that GoodsDetailsPresenter calls with the detail response and the description string,
 * after hiding the loading dialog.
 */
package app.zalletix.presenter.goods;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.goods.GoodsDetailsBeanRequest;

public interface GoodsDetailsView extends BaseView {

    void getGoodsDetailsSuccess(GoodsDetailsBeanRequest data);

    void getCommodityDescriptionSuccess(String data);

}
