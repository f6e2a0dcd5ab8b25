/*
 * Backs the comment-publishing screen. It fetches comment counts, asks whether the customer has
 * commented on a store, and saves a comment. Each request runs through a dialog observer bound to
 * the activity given at construction and forwards its result to the matching PublishAssessmentView
 * method.
 */
package app.zalletix.presenter.publish;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.entity.resulte.PublishNumberResult;
import app.zalletix.remote.NetFactory;

public class PublishAssessmentPresenter extends BaseNPresenter {
    private PublishAssessmentView mPublishAssessmentView;
    private Activity activity;

    public PublishAssessmentPresenter(PublishAssessmentView connectionView, Activity activity) {
        this.mPublishAssessmentView = connectionView;
        this.activity = activity;
    }

    /**
     * isShowLoading changes neither the request nor its observer; it is only handed back to the
     * view with the counts. The request's arguments are fixed.
     */
    public void getNumber(boolean isShowLoading) {
        NetFactory.SERVICE_API.getCommentCount(6,1,10)
                .subscribe(new BDialogObserver<PublishNumberResult>(this,activity) {
                    @Override
                    public void onSuccess(PublishNumberResult model) {
                        mPublishAssessmentView.onNumberSuccess(model, isShowLoading);
                    }
                });
    }

    public void isCommentStoreByCustomer(PublishStoreModule publishStoreModule){
        NetFactory.SERVICE_API.isCommentStoreByCustomer(publishStoreModule)
                .subscribe(new BDialogObserver<String>(this,activity) {
                    @Override
                    public void onSuccess(String model) {
                        mPublishAssessmentView.isCommentStore(model);
                    }
                });
    }

    public void saveComment(PublishAssessmentModule publishAssessmentModule) {
        NetFactory.SERVICE_API.saveComment(publishAssessmentModule)
                .subscribe(new BDialogObserver<Boolean>(this, activity) {
                    @Override
                    public void onSuccess(Boolean model) {
                        // The server's Boolean is passed on as is, so a false answer still arrives
                        // through this success path.
                        mPublishAssessmentView.saveComment(model);
                    }
                });
    }

}
