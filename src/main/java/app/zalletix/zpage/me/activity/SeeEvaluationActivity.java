/*
 * Shows the user's evaluation of one order and lets the user delete it. initView creates the
 * presenter and wires the delete button, and initData asks the presenter for the detail of the
 * "orderId" extra. The presenter answers through the SeetView callbacks. getCommentDetail stores
 * the evaluation and fills in the rating, text and time. deleteEvaluationSuccess shows a toast and
 * closes the screen.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.CommodityEvaluateResult;
import app.zalletix.presenter.assessment.SeePresentEvaluation;
import app.zalletix.presenter.assessment.SeetView;

import java.util.Collections;

/**
 * The evaluation of an order, which can be deleted. Extras: "orderId", "deliveryType".
 */
public class SeeEvaluationActivity extends BaseActivity implements SeetView {

    private SeePresentEvaluation presenter;
    /**
     * Null until getCommentDetail runs; the delete button reads its id.
     */
    private CommodityEvaluateResult evaluation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreate(savedInstanceState, R.layout.activity_see_evaluation, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("我的评价");
        presenter = new SeePresentEvaluation(this);
        findViewById(R.id.tv_see_delete).setOnClickListener(v -> {
            // A tap before the detail has loaded does nothing, because there is no id to delete
            // yet.
            if (evaluation != null) {
                // The presenter takes a list of ids; here the list holds only this one evaluation.
                presenter.deleteEvaluation(Collections.singletonList(evaluation.getEvaluationId()), this);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        presenter.getCommentDetail(getIntent().getStringExtra("orderId"), this);
    }

    @Override
    public void getCommentDetail(CommodityEvaluateResult result) {
        // Kept so that the delete button can use this evaluation's id later.
        evaluation = result;
        ((RatingBar) findViewById(R.id.rb_see_score)).setRating(result.getScore());
        ((TextView) findViewById(R.id.tv_see_content)).setText(result.getContent());
        ((TextView) findViewById(R.id.tv_see_time)).setText(result.getCreateTime());
    }

    @Override
    public void deleteEvaluationSuccess() {
        ToastCenter.init().showCenter("评价已删除");
        finishAnimation();
    }

    @Override
    public void deleteEvaluationFail() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only set in initView, so this assumes initView has run.
        presenter.detachView();
    }
}
