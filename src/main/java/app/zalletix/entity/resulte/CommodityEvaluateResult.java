package app.zalletix.entity.resulte;

/**
 * The evaluation of an order: its id, score (1 to 5), text and when it was written.
 */
public class CommodityEvaluateResult {

    private String evaluationId;
    private int score;
    private String content;
    private String createTime;

    public String getEvaluationId() {
        return evaluationId;
    }

    public int getScore() {
        return score;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
