/*
 * Holds a status code and two counts, already received and still receivable, all read-only ints
 * that default to zero.
 */
package app.zalletix.entity.resulte;

public class CouponPackageBean {
    private int status;
    private int hasReceiveNum;
    private int canReceiveNum;

    public int getStatus() {
        return status;
    }

    public int getHasReceiveNum() {
        return hasReceiveNum;
    }

    public int getCanReceiveNum() {
        return canReceiveNum;
    }
}
