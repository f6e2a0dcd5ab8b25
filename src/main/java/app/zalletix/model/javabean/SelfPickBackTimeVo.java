package app.zalletix.model.javabean;

/**
 * When an unpicked self-pickup order is refunded: the deadline and the number of days.
 */
public class SelfPickBackTimeVo {

    private String overTime;
    private int overDays;

    public String getOverTime() {
        return overTime;
    }

    public int getOverDays() {
        return overDays;
    }
}
