/*
 * Holds an activity type and an id string, which can only be read through getters.
 */
package app.zalletix.rn.module.result;

public class DiscountResult {
    private int activityType;
    private String idStr;

    public int getActivityType() {
        return activityType;
    }

    public String getIdStr() {
        return idStr;
    }
}
