package app.zalletix.presenter.assessment;

import app.zalletix.common.base.BaseView;
import app.zalletix.model.javabean.order.OrderBeanRequest;

/**
 * Answers of AssessmentCenterPresenter: one page of orders to evaluate or already evaluated.
 */
public interface AssessmentCenterView extends BaseView {

    void getCommentList(OrderBeanRequest assessmentCenterResult);
}
