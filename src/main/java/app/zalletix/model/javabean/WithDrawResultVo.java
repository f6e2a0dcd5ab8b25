/*
 * Read-only record of one withdrawal: four private fields with getters and no setters or
 * constructor, so values arrive only by reflection, as a JSON parser fills them.
 */
package app.zalletix.model.javabean;

/**
 * State of one withdrawal: status 1 in progress, 2 succeeded, 3 failed.
 */
public class WithDrawResultVo {

    /**
     * A missing status reads as 0, which is none of the three codes.
     */
    private int applyStatus;
    private String applyTime;
    private String operateTime;
    private String invalidReason;

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getOperateTime() {
        return operateTime;
    }

    public String getInvalidReason() {
        return invalidReason;
    }
}
