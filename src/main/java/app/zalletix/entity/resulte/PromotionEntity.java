/*
 * Describes one promotion with an id, name, selection flag, start and end times and a status. It
 * is Serializable, so it can go into an Intent or Bundle, and setSelected and setStatus let a list
 * change a row's state in place.
 */
package app.zalletix.entity.resulte;

import java.io.Serializable;

public class PromotionEntity implements Serializable {
    private int promotionId;
    private String name;
    private boolean isSelected;
    /** Flash-sale sessions: the time slot and 1 not started, 2 running, 3 ended. */
    private String startTime;
    private String endTime;
    private int status;

    public int getPromotionId() {
        return promotionId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
