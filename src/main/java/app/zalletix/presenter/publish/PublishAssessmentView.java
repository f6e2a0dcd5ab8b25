package app.zalletix.presenter.publish;

import app.zalletix.entity.resulte.PublishNumberResult;

/**
 * Answers of PublishAssessmentPresenter.
 */
public interface PublishAssessmentView {

    /**
     * isShowLoading: as the caller passed it to getNumber.
     */
    void onNumberSuccess(PublishNumberResult result, boolean isShowLoading);

    void isCommentStore(String result);

    void saveComment(Boolean saved);
}
