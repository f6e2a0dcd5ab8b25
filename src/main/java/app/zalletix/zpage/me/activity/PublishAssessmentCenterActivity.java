/*
 * Builds an evaluation for the order in the "orderBean" extra. The names of its non-gift goods are
 * joined for display and their ids kept. On submit, a whole-star score of at least 1, the text and
 * the anonymity flag go with those ids into a PublishAssessmentModule, which is passed to the
 * presenter. The presenter answers through saveComment, which closes the screen only on a true
 * result. The other PublishAssessmentView callbacks do nothing on this screen.
 */
package app.zalletix.zpage.me.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.center.ToastCenter;
import app.zalletix.common.base.BaseActivity;
import app.zalletix.entity.resulte.PublishNumberResult;
import app.zalletix.model.javabean.order.OrderBeanRequest;
import app.zalletix.presenter.publish.PublishAssessmentModule;
import app.zalletix.presenter.publish.PublishAssessmentPresenter;
import app.zalletix.presenter.publish.PublishAssessmentView;

import java.util.ArrayList;
import java.util.List;

/**
 * Evaluates a finished order: a score, a text, anonymous or not. Extras: "orderBean"
 * (OrderBeanRequest.ListBean), "data" (its goods without the gifts).
 */
public class PublishAssessmentCenterActivity extends BaseActivity implements PublishAssessmentView {

    private OrderBeanRequest.ListBean orderBean;
    private PublishAssessmentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first. initView uses it without a null check, so the extra must be present.
        orderBean = (OrderBeanRequest.ListBean) getIntent().getSerializableExtra("orderBean");
        onCreate(savedInstanceState, R.layout.activity_publish_assessment, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText("发表评价");
        presenter = new PublishAssessmentPresenter(this, this);
        StringBuilder names = new StringBuilder();
        List<String> commodityIds = new ArrayList<>();
        for (OrderBeanRequest.CommodityInfo info : orderBean.getCommodityInfos()) {
            if (!info.isGift()) {
                // The separator is added only before the second and later names. For example,
                // goods A and B plus a gift C show "A、B".
                names.append(names.length() == 0 ? "" : "、").append(info.getName());
                // Ids are collected in the same pass, so gifts are left out of the evaluation as
                // well.
                commodityIds.add(info.getCommodityId());
            }
        }
        ((TextView) findViewById(R.id.tv_publish_goods)).setText(names);
        findViewById(R.id.tv_publish_submit).setOnClickListener(v -> {
            // getRating returns a float and the cast drops the fraction. So 3.5 becomes 3, and
            // half a star alone (0.5) becomes 0 and is refused.
            int score = (int) ((RatingBar) findViewById(R.id.rb_publish_score)).getRating();
            if (score < 1) {
                showToast("请为商品打分");
                return;
            }
            PublishAssessmentModule module = new PublishAssessmentModule();
            module.setOrderId(orderBean.getOrderId());
            module.setCommodityIds(commodityIds);
            module.setScore(score);
            module.setContent(((EditText) findViewById(R.id.et_publish_content)).getText().toString());
            // Sent as 1 for anonymous and 0 otherwise.
            module.setAnonymity(((CheckBox) findViewById(R.id.cb_publish_anonymity)).isChecked() ? 1 : 0);
            presenter.saveComment(module);
        });
    }

    @Override
    public void saveComment(Boolean saved) {
        // A false or null answer leaves the screen open, with no message from this method.
        if (Boolean.TRUE.equals(saved)) {
            ToastCenter.init().showCenter("评价成功");
            finishAnimation();
        }
    }

    @Override
    public void onNumberSuccess(PublishNumberResult result, boolean isShowLoading) {
    }

    @Override
    public void isCommentStore(String result) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
