/*
 * Callbacks through which a promotion page receives the promotion, its commodity lists and errors,
 * and is told when to show or end its loading dialog.
 */
package app.zalletix.presenter.ac;

import app.zalletix.common.base.BaseView;
import app.zalletix.entity.resulte.PromotionListResult;
import app.zalletix.entity.resulte.PromotionResult;

/**
 * Callbacks of the money-off page's PromotionPresenter.
 */
public interface PromotionView extends BaseView {

    void getPromotionList(PromotionResult promotionResult);

    /**
     * Receives a commodity list of the promotion, using the same result type as
     * getPromotionCutList.
     */
    void getPromotionCommodityList(PromotionListResult promotionListResult);

    /**
     * One page of the promotion's commodities.
     */
    void getPromotionCutList(PromotionListResult promotionListResult);

    void showLoadingDialog();

    void hintLoadingDialog();

    void onError(String msg);
}
