package app.zalletix.presenter.publish;

import java.util.List;

/**
 * An order evaluation to save: the order, its evaluated goods, the score (1 to 5), the text and
 * whether it is anonymous (1).
 */
public class PublishAssessmentModule {

    private String orderId;
    private List<String> commodityIds;
    private int score;
    private String content;
    private int anonymity;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCommodityIds(List<String> commodityIds) {
        this.commodityIds = commodityIds;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnonymity(int anonymity) {
        this.anonymity = anonymity;
    }
}
