/*
 * A read-only record with no setters; fields missing from the source data read 0 or null, so a
 * type of 0 matches none of the documented kinds.
 */
package app.zalletix.model.javabean;

/**
 * One commission the account earned: type 1 gift pack, 2 promotion, 3 service.
 */
public class CommissionRecordVo {

    private int type;
    private String title;
    private String amount;
    private String createTime;
    private String orderNo;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
