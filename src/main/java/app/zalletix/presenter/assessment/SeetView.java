package app.zalletix.presenter.assessment;

import app.zalletix.entity.resulte.CommodityEvaluateResult;

/**
 * Answers of SeePresentEvaluation: an order's evaluation, and whether deleting evaluations worked.
 */
public interface SeetView {

    void getCommentDetail(CommodityEvaluateResult result);

    void deleteEvaluationSuccess();

    void deleteEvaluationFail();
}
