/*
 * Fetches an order's comment detail and deletes evaluations, passing each outcome back through the
 * SeetView given to the constructor. Both requests use a BDialogObserver bound to this presenter
 * and the calling Activity.
 */
package app.zalletix.presenter.assessment;

import android.app.Activity;

import app.zalletix.common.base.BaseNPresenter;
import app.zalletix.common.observable.BDialogObserver;
import app.zalletix.entity.resulte.CommodityEvaluateResult;
import app.zalletix.remote.NetFactory;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.Api.BaseResultEntity;

import java.util.List;

public class SeePresentEvaluation extends BaseNPresenter {

    private SeetView view;
    public SeePresentEvaluation(SeetView view) {
        this.view=view;
    }

    /**
     * 获取商品评论
     * @param orderId 订单id
     */
    public void getCommentDetail(String orderId, Activity activity){
        // The result goes to view.getCommentDetail unchanged; failures are left to
        // BDialogObserver's own handling.
        NetFactory.SERVICE_API.getCommentDetail(orderId)
                .subscribe(new BDialogObserver<CommodityEvaluateResult>(this,activity) {
                    @Override
                    public void onSuccess(CommodityEvaluateResult entity) {
                        view.getCommentDetail(entity);
                    }
                });
    }

    /**
     * The whole list of ids is sent in one request.
     */
    public void deleteEvaluation(List<String> evaluationId, Activity activity){
        NetFactory.SERVICE_API_2.deleteEvaluation(evaluationId).subscribe(new BDialogObserver<BaseResultEntity>(
                this,activity) {
            @Override
            public void onSuccess(BaseResultEntity entity) {
                // Success needs both a non-null entity and isSuccess(); any other reply is
                // reported as a failure.
                if (entity != null && entity.isSuccess() ){
                    view.deleteEvaluationSuccess();

                }else {
                    view.deleteEvaluationFail();
                }
            }

            @Override
            protected boolean onFail(String errorCode, String errorMsg) {
                // A failed request also reports deleteEvaluationFail, then returns whatever the
                // base onFail returns after its default handling.
                view.deleteEvaluationFail();
                return super.onFail(errorCode, errorMsg);
            }
        });
    }
}
