/*
 * Holds a title's name, anchor picture URL and a selected flag; only the flag can change, through
 * setSelected, and it starts false.
 */
package app.zalletix.entity.resulte;

public class DecorationStickTitleEntity {
    private String anchorPicUrl;
    private String name;
    private boolean isSelected;

    public String getAnchorPicUrl() {
        return anchorPicUrl;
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
}
