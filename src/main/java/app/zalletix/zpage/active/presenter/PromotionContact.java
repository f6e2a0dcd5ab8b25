/*
 * Contract pairing a view that receives promotion lists and category commodities with a presenter
 * that requests them; PromotionPresenter implements IPresenter and reports back through IView.
 */
package app.zalletix.zpage.active.presenter;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.CategoryCommoditiesResult;
import app.zalletix.model.javabean.PromotionBean;

import java.util.List;

/**
 * 文件描述：活动商品
 */
public interface PromotionContact {

    interface IView extends BaseView {

        void onPromotionSuccess(List<PromotionBean> promotionBeans);

        void onCategoryCommoditiesSuccess(CategoryCommoditiesResult result);
    }

    interface IPresenter {

        void getDecorationPromotion(int type, String storeId, String promotionIds);

        /**
         * pageNo is sent as the page index, and PromotionPresenter fixes the page size at 30.
         */
        void getCategoryCommodities(List<String> ids, int pageNo);
    }


}
