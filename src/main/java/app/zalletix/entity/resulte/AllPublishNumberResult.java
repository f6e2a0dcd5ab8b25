package app.zalletix.entity.resulte;

/**
 * How many evaluations a commodity has, and the share of good ones (e.g. "98%").
 */
public class AllPublishNumberResult {

    private int allNumber;
    private String goodRate;

    public int getAllNumber() {
        return allNumber;
    }

    public String getGoodRate() {
        return goodRate;
    }
}
